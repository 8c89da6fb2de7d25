/*
 * Share callback activity in the app's package that adds nothing to its library parent class.
 */
package com.rennevan.soft.norlalix;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
	public WBShareActivity() {
	}
}
