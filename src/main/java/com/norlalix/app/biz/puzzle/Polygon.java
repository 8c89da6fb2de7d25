/*
 * Holds a polygon's vertices as two parallel integer lists, where index i of each forms one point,
 * matching the list form that PuzzleMaths.isCollisionPolygon takes.
 */
package com.norlalix.app.biz.puzzle;

import java.util.ArrayList;

public class Polygon {
	private ArrayList<Integer> pointsX;
	private ArrayList<Integer> pointsY;

	public Polygon() {
		in();
	}

	private void in() {
		pointsX = new ArrayList<Integer>();
		pointsY = new ArrayList<Integer>();
	}

	public ArrayList<Integer> getPointListX() {
		return pointsX;
	}

	public ArrayList<Integer> getPointListY() {
		return pointsY;
	}

	public void addPoint(int x, int y) {
		pointsX.add(x);
		pointsY.add(y);
	}

	/**
	 * The casts truncate toward zero, so 3.9f is stored as 3.
	 */
	public void addPoint(float x, float y) {
		pointsX.add((int) x);
		pointsY.add((int) y);
	}

}
