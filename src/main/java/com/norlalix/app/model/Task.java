/*
 * Task itself has no members; its nested luckDraw holds only an id with a getter.
 */
package com.norlalix.app.model;

public class Task {
	public static class luckDraw {
		private String id;

		public String getId() {
			return id;
		}
	}
}
