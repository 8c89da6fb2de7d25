package com.norlalix.app.eventbus;

/** Posted when a login has finished; status 0 closes the screen that listens. */
public class OldUserLoginActivityEvent {
	private final int status;

	public OldUserLoginActivityEvent(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
