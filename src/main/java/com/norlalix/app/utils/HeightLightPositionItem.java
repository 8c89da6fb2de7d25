package com.norlalix.app.utils;

/** One match found by HeightLightUtils: its start, exclusive end and matched text. */
public class HeightLightPositionItem {
	private int start;
	private int end;
	private String idealStr;

	public void setStart(int start) {
		this.start = start;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public void setIdealStr(String idealStr) {
		this.idealStr = idealStr;
	}
}
