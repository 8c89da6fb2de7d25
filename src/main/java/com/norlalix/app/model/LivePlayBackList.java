/*
 * Groups rows under one tag. The outer object has tag, tag_id, view and a list of ListItem rows,
 * and getListItemSize decides how many rows to show from the public flag whether_feed_Expand,
 * which callers flip directly. ListItem carries its own tag, tag_id, view, size, first, end and
 * expand fields with setters. A caller can therefore copy group data onto each row and mark the
 * first and last rows when flattening groups into one list.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;
import com.norlalix.app.utils.Contanst;
import java.util.List;

public class LivePlayBackList extends DataBase {
	private String tag;
	private String tag_id;
	private String view;
	private List<ListItem> list;
	/**
	 * Public and read by getListItemSize, so toggling it changes the count on the next call. It
	 * defaults to false, which means collapsed.
	 */
	public boolean whether_feed_Expand;

	public String getTag() {
		return tag;
	}

	public String getTag_id() {
		return tag_id;
	}

	public String getView() {
		return view;
	}

	public List<ListItem> getList() {
		return list;
	}

	// Rows shown for this group: all when expanded, else at most LIVEPLAYBACK_FIRST_SHOW_NUM.
	public int getListItemSize() {
		// A group with no list counts as zero rows rather than throwing. For example, with 7 items
		// the result is min(7, LIVEPLAYBACK_FIRST_SHOW_NUM) when collapsed and 7 when expanded.
		if (list == null) {
			return 0;
		}
		return whether_feed_Expand ? list.size() : Math.min(list.size(), Contanst.LIVEPLAYBACK_FIRST_SHOW_NUM);
	}

	public static class ListItem extends DataBase {
		private String id;
		private String uid;
		private String title;
		private String desc;
		private String thumb;
		private String play;
		private String digg_count;
		private String shareurl;
		private String tag;
		private String tag_id;
		private String view;
		private int size;
		private boolean first;
		private boolean end;
		/**
		 * Separate from the outer group's public flag; getListItemSize never reads this one.
		 */
		private boolean whether_feed_Expand;

		public String getId() {
			return id;
		}

		public String getUid() {
			return uid;
		}

		public String getTitle() {
			return title;
		}

		public String getDesc() {
			return desc;
		}

		public String getThumb() {
			return thumb;
		}

		public String getPlay() {
			return play;
		}

		public String getDigg_count() {
			return digg_count;
		}

		public String getShareurl() {
			return shareurl;
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public String getTag_id() {
			return tag_id;
		}

		public void setTag_id(String tag_id) {
			this.tag_id = tag_id;
		}

		public String getView() {
			return view;
		}

		public void setView(String view) {
			this.view = view;
		}

		public int getSize() {
			return size;
		}

		public void setSize(int size) {
			this.size = size;
		}

		public boolean isFirst() {
			return first;
		}

		public void setFirst(boolean first) {
			this.first = first;
		}

		public boolean isEnd() {
			return end;
		}

		public void setEnd(boolean end) {
			this.end = end;
		}

		public boolean isWhether_feed_Expand() {
			return whether_feed_Expand;
		}

		public void setWhether_feed_Expand(boolean whether_feed_Expand) {
			this.whether_feed_Expand = whether_feed_Expand;
		}
	}
}
