package com.norlalix.app.eventbus;

/** The user's diamond balance changed; status holds the new count as text. */
public class UpdateDiamondEvent {
	private final String status;

	public UpdateDiamondEvent(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
