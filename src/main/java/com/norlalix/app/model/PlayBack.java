/*
 * Groups a playback view: one detail record, a list of entries and a rank list of User objects.
 * All of these are public fields with no accessors.
 */
package com.norlalix.app.model;

import java.util.List;

public class PlayBack {
	public Detatils detail;
	public List<ListS> list;
	public List<User> rank;

	/**
	 * Detail record in which every count-like value is a String, while is_follow and is_digg are
	 * ints that default to 0.
	 */
	public static class Detatils {
		public String uname;
		public String avatar;
		public String title;
		public String fans;
		public String follow;
		public String live_id;
		public String intro;
		public String digg_count;
		public String gift_count;
		public String shareurl;
		public String replay_url;
		public String thumb;
		public String uid;
		public int is_follow;
		public int is_digg;
		public String play;
		public String tag;
		public String tag_view;
	}

	/**
	 * Each entry repeats live_id, uid and uname from the detail shape and adds duration and
	 * share_url.
	 */
	public static class ListS {
		public String live_id;
		public String uid;
		public String uname;
		public String duration;
		public String share_url;
		public String thumb;
		public String digg_count;
		public String title;
		public String play;
	}

}
