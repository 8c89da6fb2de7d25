/*
 * Provides a scanline point-in-polygon test in two overloads, one for Integer lists and one for
 * int arrays, plus helpers that return the largest or smallest value in an Integer list. The test
 * walks each integer row from the lowest to the highest vertex y and collects where each
 * non-horizontal edge crosses that row. It sorts those crossings and pairs them into filled spans.
 * The point hits when its y equals the scanned row and its x lies within a span; vertices join in
 * list order, and the last closes back to the first.
 */
package com.norlalix.app.biz.puzzle;

import java.util.ArrayList;
import java.util.List;

public class PuzzleMaths {
	/*
	 * 判斷座標是否在多邊形內(逐行掃描)
	 * 
	 * @param xPoints x座標集合
	 * 
	 * @param yPoints y座標集合
	 * 
	 * @param posx 滑鼠座標x
	 * 
	 * @param posy 滑鼠座標y
	 */
	public static boolean isCollisionPolygon(List<Integer> xPoints,
			List<Integer> yPoints, int posx, int posy) {
		// yPoints must be at least as long as xPoints; fewer than three vertices enclose no area,
		// so the result is false.
		int nPoints = xPoints.size();
		if (nPoints < 3) {
			return false;
		}
		// Each edge crosses a row at most once, so nPoints slots hold every crossing of one row.
		int[] polyInts = new int[nPoints];
		int miny = yPoints.get(0);
		int maxy = yPoints.get(0);
		for (int i = 1; i < nPoints; i++) {
			if (yPoints.get(i) < miny) {
				miny = yPoints.get(i);
			} else if (yPoints.get(i) > maxy) {
				maxy = yPoints.get(i);
			}
		}
		for (int y = miny; y <= maxy; y++) {
			int ints = 0;
			for (int i = 0; i < nPoints; i++) {
				int ind1;
				int ind2;
				if (i == 0) {
					ind1 = nPoints - 1;
					ind2 = 0;
				} else {
					ind1 = i - 1;
					ind2 = i;
				}
				int y1 = yPoints.get(ind1);
				int y2 = yPoints.get(ind2);
				int x1;
				int x2;
				// Edges are oriented so that y1 < y2, which lets one interval test cover both
				// directions.
				if (y1 < y2) {
					x1 = xPoints.get(ind1);
					x2 = xPoints.get(ind2);
				} else if (y1 > y2) {
					y2 = yPoints.get(ind1);
					y1 = yPoints.get(ind2);
					x2 = xPoints.get(ind1);
					x1 = xPoints.get(ind2);
				} else {
					// horizontal edges are skipped
					continue;
				}
				// The half-open range [y1, y2) counts a shared vertex once across its two edges,
				// but it would leave the top row empty, so only row maxy uses (y1, y2]. For the
				// square (0,0),(10,0),(10,10),(0,10), row 10 gets crossings 0 and 10 from the
				// second branch.
				if (y >= y1 && y < y2) {
					// Integer interpolation truncates: edge (0,0)-(4,8) at y=3 gives 3*4/8 = 1.
					polyInts[ints++] = (y - y1) * (x2 - x1) / (y2 - y1) + x1;
				} else if (y == maxy && y > y1 && y <= y2) {
					polyInts[ints++] = (y - y1) * (x2 - x1) / (y2 - y1) + x1;
				}
			}
			// Sort the intersections, via a simple “Bubble” sort.
			int i = ints;
			while (--i >= 0) {
				for (int j = 0; j < i; j++) {
					if (polyInts[j] > polyInts[j + 1]) {
						int swap = polyInts[j];
						polyInts[j] = polyInts[j + 1];
						polyInts[j + 1] = swap;
					}
				}
			}
			// For the square at row 5, the sorted crossings [0,10] make posx 3 at posy 5 a hit;
			// the span ends count as inside.
			for (i = 0; i < ints; i += 2) {
				if (posy == y && posx >= polyInts[i]
						&& posx <= polyInts[i + 1]) {
					return true;
				}
			}
		}
		return false;
	}

	/*
	 * 判斷座標是否在多邊形內(逐行掃描)
	 * 
	 * @param xPoints x座標集合
	 * 
	 * @param yPoints y座標集合
	 * 
	 * @param posx 滑鼠座標x
	 * 
	 * @param posy 滑鼠座標y
	 */
	public static boolean isCollisionPolygon(int[] xPoints, int[] yPoints,
			int posx, int posy) {
		int nPoints = xPoints.length;
		if (nPoints < 3) {
			return false;
		}
		int[] polyInts = new int[nPoints];
		int miny = yPoints[0];
		int maxy = yPoints[0];
		for (int i = 1; i < nPoints; i++) {
			if (yPoints[i] < miny) {
				miny = yPoints[i];
			} else if (yPoints[i] > maxy) {
				maxy = yPoints[i];
			}
		}
		for (int y = miny; y <= maxy; y++) {
			int ints = 0;
			for (int i = 0; i < nPoints; i++) {
				int ind1;
				int ind2;
				if (i == 0) {
					ind1 = nPoints - 1;
					ind2 = 0;
				} else {
					ind1 = i - 1;
					ind2 = i;
				}
				int y1 = yPoints[ind1];
				int y2 = yPoints[ind2];
				int x1;
				int x2;
				if (y1 < y2) {
					x1 = xPoints[ind1];
					x2 = xPoints[ind2];
				} else if (y1 > y2) {
					y2 = yPoints[ind1];
					y1 = yPoints[ind2];
					x2 = xPoints[ind1];
					x1 = xPoints[ind2];
				} else {
					// horizontal edges are skipped
					continue;
				}
				if (y >= y1 && y < y2) {
					polyInts[ints++] = (y - y1) * (x2 - x1) / (y2 - y1) + x1;
				} else if (y == maxy && y > y1 && y <= y2) {
					polyInts[ints++] = (y - y1) * (x2 - x1) / (y2 - y1) + x1;
				}
			}
			// Sort the intersections, via a simple “Bubble” sort.
			int i = ints;
			while (--i >= 0) {
				for (int j = 0; j < i; j++) {
					if (polyInts[j] > polyInts[j + 1]) {
						int swap = polyInts[j];
						polyInts[j] = polyInts[j + 1];
						polyInts[j + 1] = swap;
					}
				}
			}
			for (i = 0; i < ints; i += 2) {
				if (posy == y && posx >= polyInts[i]
						&& posx <= polyInts[i + 1]) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the largest element, or 0 for an empty list or on any exception, such as a null list
	 * or a null element failing to unbox; [3, -2, 7] gives 7.
	 */
	public static int ArrayListMax(ArrayList<Integer> sampleList) {
		try {
			int totalCount = sampleList.size();
			int MaxDevation = 0;
			if (totalCount >= 1) {
				MaxDevation = sampleList.get(0);
				for (int i = 0; i < totalCount; i++) {
					int temp = sampleList.get(i);
					if (temp > MaxDevation) {
						MaxDevation = temp;
					}
				}
			}
			return MaxDevation;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Same as ArrayListMax but for the smallest value, with the same 0 fallbacks; [3, -2, 7] gives
	 * -2.
	 */
	public static int ArrayListMin(ArrayList<Integer> sampleList) {
		try {
			int totalCount = sampleList.size();
			int MixDevation = 0;
			if (totalCount >= 1) {
				MixDevation = sampleList.get(0);
				for (int i = 0; i < totalCount; i++) {
					int temp = sampleList.get(i);
					if (MixDevation > temp) {
						MixDevation = temp;
					}
				}
			}
			return MixDevation;
		} catch (Exception e) {
			return 0;
		}
	}
}
