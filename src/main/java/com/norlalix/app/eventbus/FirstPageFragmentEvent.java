package com.norlalix.app.eventbus;

/**
 * Posted when an expanded group of rows is folded back to its first row: the list scrolls to that
 * row. position is the row that was tapped (the group's last one), size the group's row count.
 */
public class FirstPageFragmentEvent {
	private final int scrollByPosition;

	public FirstPageFragmentEvent(int size, int position) {
		scrollByPosition = Math.max(0, position - size + 1);
	}

	public int getScrollByPosition() {
		return scrollByPosition;
	}
}
