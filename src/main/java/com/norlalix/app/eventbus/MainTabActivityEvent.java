/*
 * Event object holding one int tab host status, meant to be one of the constants below.
 */
package com.norlalix.app.eventbus;

/**
 * MainTabActivity维护的TabHost显示事件
 */
public class MainTabActivityEvent {
	
	public static final int HIDE_TABHOST = 0;
	public static final int SHOW_TABHOST = 1;
	public static final int CHANGE_TAG_FIND = 2;
	
	/**当前设置的tabHost的状态*/
	private int currentTabHostStatus;
	
	
	public int getCurrentTabHostStatus() {
		return currentTabHostStatus;
	}

	public void setCurrentTabHostStatus(int currentTabHostStatus) {
		this.currentTabHostStatus = currentTabHostStatus;
	}

	/**
	 * Any int is stored as given; nothing checks it against the constants.
	 */
	public MainTabActivityEvent(int status){
		currentTabHostStatus = status;
	}
}
