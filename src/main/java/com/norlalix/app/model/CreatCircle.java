/*
 * Holds two strings, a circle type and an intro, with a getter and setter each.
 */
package com.norlalix.app.model;

public class CreatCircle {
	private String circletype;
	private String circleIntro;

	public String getCircletype() {
		return circletype;
	}

	public void setCircletype(String circletype) {
		this.circletype = circletype;
	}

	public String getCircleIntro() {
		return circleIntro;
	}

	public void setCircleIntro(String circleIntro) {
		this.circleIntro = circleIntro;
	}
}
