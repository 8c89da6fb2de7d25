package com.norlalix.app.model;

import android.graphics.Point;

import com.norlalix.app.utils.Clog;

import java.io.Serializable;
import java.util.List;

public class HomePageBean implements Serializable {
	public static final int PAGE_NUM = 10;

	public List<NewsBean> feed;
	public List<Tag> tag;

	public List<Recommand> rec;

	public List<NewsBean> getFeed() {
		return feed;
	}

	public void setFeed(List<NewsBean> feed) {
		this.feed = feed;
	}

	public List<Tag> getTag() {
		return tag;
	}

	public void setTag(List<Tag> tag) {
		this.tag = tag;
	}

	public static int FIRST_SHOW_NUM = 3;

	public List<Recommand> getRec() {
		return rec;
	}

	public void setRec(List<Recommand> rec) {
		this.rec = rec;
	}

	public void setTagFollowStateById(String pTagId, int pTagIsFollow) {
		// Stops at the first matching tag. No match changes nothing, and a null pTagId throws.
		for (Tag item : tag) {
			if (pTagId.equals(item.getTag_id())) {
				item.setIs_follow_tag(pTagIsFollow);
				break;
			}
		}
	}

	/**
	 * Totals tag videos plus feed entries, and the focus row before a non-empty feed. A null or
	 * empty list adds nothing.
	 */
	public int getSize() {
		int total = 0;

		if (tag == null || tag.size() == 0) {

		} else {

			for (Tag myTag : tag) {
				total += myTag.getListVideoSize();
			}

		}

		if (feed == null || feed.size() == 0) {

		} else {
			total += feed.size() + 1;
		}

		return total;
	}

	// x: tag 下标, y: video 下标; x == -2 为 focus, x == -1 时 y 为 feed 下标
	public Point getPosition(int pPosition) {

		// The layout is every tag's videos in tag order, then one focus row, then the feed. With
		// tags of 2 and 3 videos, positions 0 to 4 are videos, 5 is focus (x = -2), and 6 is feed
		// index 0. A null tag list counts as empty.
		Point p = null;
		int recommend_rows = 0;
		for (int i = 0; tag != null && i < tag.size(); i++) {

			for (int j = 0; j < tag.get(i).getListVideoSize(); j++) {

				if (recommend_rows == pPosition) {
					p = new Point();
					p.x = i;
					p.y = j;
				}
				recommend_rows++;

			}
		}
		if (p == null) {
			if (pPosition == recommend_rows) {
				p = new Point();
				p.x = -2;
			} else {
				p = new Point();
				p.x = -1;
				p.y = pPosition - recommend_rows - 1;
			}

		}

		return p;
	}

	public Object getItemByPosition(int pPosition) {
		// p.x 是tag的position
		// p.y 是Video 的position
		Point p = getPosition(pPosition);

		if (!(p.x == -1) && !(p.x == -2)) {

			// First, end and all flags are rewritten on the shared Video object on every call.
			Tag.Video video = tag.get(p.x).getVideo().get(p.y);
			// 添加首 Video
			if (p.y == 0) {
				video.setFirst(true);

			} else {
				video.setFirst(false);
			}
			// 添加未Video
			if (p.y == (tag.get(p.x).getListVideoSize() - 1)) {

				// All is set only on a tag's last video when it is at index 9 and the tag reports
				// more than one page.
				if (p.y == 9 && tag.get(p.x).notOnePage()) {
					video.setAll(true);
				} else {
					video.setAll(false);
				}

				video.setEnd(true);

			} else {
				video.setEnd(false);
			}

			video.setParentTag(tag.get(p.x));

			return video;
		} else {
			if (p.x == -2)
				return focus;
			else
				return feed.get(p.y);
		}
	}
	public NewsBean getNewsBeanByPosition(int pPosition){
		return feed.get(pPosition);
	}

	private final static int ITEMTYPE_VIDEO = 0;// 视频Item
	private final static int ITEMTYPE_FOCUS = 1;// 焦点Item
	private final static int ITEMTYPE_NEWS = 2;// 新闻Item

	public String focus;

	/**
	 * Uses the same boundary as getPosition: videos first, then focus exactly at recommend_rows,
	 * then news.
	 */
	public int getItemType(int position) {
		int recommend_rows = 0;
		for (int i = 0; tag != null && i < tag.size(); i++) {
			recommend_rows += tag.get(i).getListVideoSize();
		}
		Clog.e("首页条数", recommend_rows + "条");
		if (position < recommend_rows) {

			return ITEMTYPE_VIDEO;
		} else if (position == recommend_rows) {
			return ITEMTYPE_FOCUS;
		} else {
			return ITEMTYPE_NEWS;
		}
	}
	public void addNewsBean(List<NewsBean> pListNewsBean){
		// Appends only to an existing feed. A null or empty input is ignored.
		if(pListNewsBean!=null&&pListNewsBean.size()!=0&&feed!=null){
			feed.addAll(pListNewsBean);
		}
	}

}
