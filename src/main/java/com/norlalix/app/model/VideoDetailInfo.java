/*
 * Groups one videodetail record with a list of videolistItem rows. Both are nested static classes
 * with public fields and no methods.
 */
package com.norlalix.app.model;

import java.util.List;

public class VideoDetailInfo {
	
	/**
	 * is_digg, is_follow and is_follow_tag are ints that default to 0. Every other field,
	 * including digg_count and play, is a String.
	 */
	public static class videodetail{

		public String id;
		public String uid;
		public String title;
		public String tag;
		public String thumb;
		public String content;
		public String total;
		public String video;
		public String logo;
		public String play;
		public String digg_count;
		public int is_digg;
		public int is_follow;
		public int is_follow_tag;
		public String shareurl;
		public String tag_id;

	}
	
	/**
	 * Compared with the detail record, a list row has no content, total, video, logo, tag_id or
	 * int flags, and it adds desc.
	 */
	public static class videolistItem{

		public String id;
		public String uid;
		public String title;
		public String desc;
		public String tag;
		public String thumb;
		public String play;
		public String digg_count;
		public String shareurl;

	}
	
	public videodetail detail;
	public List<videolistItem> list;

}
