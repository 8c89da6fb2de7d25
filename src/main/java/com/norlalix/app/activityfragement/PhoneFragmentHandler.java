/*
 * Callback contract PhoneFragment implements and hands to its adapter, exposing a follow-all
 * request.
 */
package com.norlalix.app.activityfragement;

public interface PhoneFragmentHandler {
	public void getData_attention_all();
}
