/*
 * Groups videos under one tag. The outer record has tag_id, tag, title, subtitle, view, thumb, an
 * int is_follow_tag, a list of Video and an expand flag. getListVideoSize, isWheterExpandNeed and
 * notOnePage compare the list size with HomePageBean.FIRST_SHOW_NUM and HomePageBean.PAGE_NUM to
 * decide how many videos to show and which controls apply. Each Video row carries display state
 * (position, first, end, all) and a back-reference to its Tag, which the caller sets.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;
import java.util.List;

public class Tag extends DataBase {
	private String tag_id;
	private int is_follow_tag;
	private String tag;
	private String title;
	private String subtitle;
	private String view;
	private String thumb;
	private List<Video> video;
	private boolean whether_feed_Expand;

	public String getTag_id() {
		return tag_id;
	}

	public int getIs_follow_tag() {
		return is_follow_tag;
	}

	public void setIs_follow_tag(int is_follow_tag) {
		this.is_follow_tag = is_follow_tag;
	}

	public String getTag() {
		return tag;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getView() {
		return view;
	}

	public String getThumb() {
		return thumb;
	}

	public List<Video> getVideo() {
		return video;
	}

	public boolean isWhether_feed_Expand() {
		return whether_feed_Expand;
	}

	public void setWhether_feed_Expand(boolean whether_feed_Expand) {
		this.whether_feed_Expand = whether_feed_Expand;
	}

	// Collapsed: the first FIRST_SHOW_NUM videos; expanded: up to one page.
	public int getListVideoSize() {
		if (video == null) {
			return 0;
		}
		// For example, with 12 videos the result is min(12, FIRST_SHOW_NUM) when collapsed. When
		// expanded it never exceeds PAGE_NUM, even if more videos are present.
		return Math.min(video.size(), whether_feed_Expand ? HomePageBean.PAGE_NUM : HomePageBean.FIRST_SHOW_NUM);
	}

	public boolean isWheterExpandNeed() {
		// True only when the list holds more videos than the collapsed view shows. With
		// FIRST_SHOW_NUM or fewer videos, or a null list, there is nothing to expand.
		return video != null && video.size() > HomePageBean.FIRST_SHOW_NUM;
	}

	public boolean notOnePage() {
		// True when even the expanded view, capped at PAGE_NUM, leaves some videos unshown.
		return video != null && video.size() > HomePageBean.PAGE_NUM;
	}

	public static class Video extends DataBase {
		private String id;
		private String uid;
		private String title;
		private String thumb;
		private String desc;
		private String play;
		private String digg_count;
		private String shareurl;
		private String tag;
		private int position;
		private boolean first;
		private boolean end;
		private boolean all;
		/**
		 * transient, so Java serialization skips it and does not follow the Tag to Video to Tag
		 * cycle. After such a round trip it is null until setParentTag is called again.
		 */
		private transient Tag parentTag;

		public String getId() {
			return id;
		}

		public String getUid() {
			return uid;
		}

		public String getTitle() {
			return title;
		}

		public String getThumb() {
			return thumb;
		}

		public String getDesc() {
			return desc;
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

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public Tag getParentTag() {
			return parentTag;
		}

		public void setParentTag(Tag parentTag) {
			this.parentTag = parentTag;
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

		public boolean isAll() {
			return all;
		}

		public void setAll(boolean all) {
			this.all = all;
		}
	}
}
