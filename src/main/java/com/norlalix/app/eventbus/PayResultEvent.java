package com.norlalix.app.eventbus;

/** A payment client's answer: flag 0 paid, 1 not paid. */
public class PayResultEvent {
	private final int flag;

	public PayResultEvent(int flag) {
		this.flag = flag;
	}

	public int getFlag() {
		return flag;
	}
}
