/*
 * Holds one list of HeadLineComment objects behind a plain getter and setter, with no checks.
 */
package com.norlalix.app.model;

import java.util.List;

public class NorlaLixHeadLine {
	private List<HeadLineComment> list;

	public List<HeadLineComment> getList() {
		return list;
	}

	public void setList(List<HeadLineComment> list) {
		this.list = list;
	}
	
}
