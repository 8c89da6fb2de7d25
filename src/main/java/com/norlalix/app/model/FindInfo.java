/*
 * Lays out the discovery page as one flat row list: one row per visible feed item, group by group,
 * then rows of three tags. getItemType splits positions at the recommendation row count, and
 * getItem maps a position through getItemPosition to a FeedList stamped with its group's data or
 * an ItemBean of up to three tags. Toggling a group's whether_feed_Expand changes its row count
 * and shifts every later position.
 */
package com.norlalix.app.model;

import android.graphics.Point;

import com.norlalix.app.utils.Clog;

import java.util.List;

/**
 * 发现页面数据模型
 */
public class FindInfo {

	/** 标签 tag */
	public List<Tag> tag;
	public String tag_total;

	/** 热门推荐banner推荐列表 */
	public List<BannerRec> rec;

	public List<RecommendList> list;

	public static class Tag {

		public String id;//标签ID
		public String name;//标签名称
		public String thumb;//标签缩略图
		public String view;
		public String digg_count;
	}

	public static class BannerRec {

		public String type;
		public String id;
		public String thumb;
		public String link_title;
		public String link_url;
	}

	public static class RecommendList {
		/** 标题，可跳转的链接(type=999) */
		public String title;
		/** 推荐位副标题 */
		public String subtitle;

		public int type;

		public String catid;

		/** 列表前3条关注列表 */
		public List<FeedList> feed;

		/**
		 * A group with more than one item shows one row when collapsed and all rows when expanded;
		 * e.g. four items give 1 or 4, while an empty feed gives 0.
		 */
		public int getFeedSize(){
			int size = 1;
			if(feed.size()>1){
				if(whether_feed_Expand){
					size = feed.size();
				}else{
					size = 1;
				}
			}else{
				size = feed.size();
			}
			return size;
		}

		public int getFeedAllSize(){
			return feed.size();
		}

		public boolean whether_feed_Expand = false;

	}

	public static class FeedList {
		public String feed_id;
		public String digg_count;
		public String view;
        public String desc;//描述
        public String uid;
        public String uname;//主贴有
        public String thumb;//缩略图地址
        public String shareurl;//分享连接
        public String hit_url;

		//该字段表示最近一次是否点过赞
		//返回0：未点赞   返回1：已点赞
		public int is_hit;
        
        public String share_wx_title;
		public String share_wx_desc;
		public String share_wx_pic;
		public String share_wx_url;
		
		public String catid;
		
		/**
		 * isFirst through whether_feed_Expand are rewritten by getItem on each call, so they
		 * reflect the last lookup.
		 */
		public boolean isFirst;
		public boolean isEnd;
		public int endSize;

		 public String Title;
		 public String mSubTitle;
		 public boolean whether_feed_Expand;
	}

	/**
	 * 获取推荐位置，总行数
     */
	public int getRecommendRowCount(){
		int sourceCount = 0;

		for(int i = 0; i < list.size(); i++){
			sourceCount += list.get(i).getFeedSize();
		}

		return sourceCount;
	}

	/**
	 * 获取看点标签行数
     */
	public int getTagRowsCount(){
		int tagSize = 0;
		tagSize = tag.size();
		// Rounds up: seven tags give 7/3 + 1 = 3 rows.
		int res = (tagSize % 3 == 0)?(tagSize / 3):(tagSize / 3 + 1);
		return res;
	}

	/**
	 * 根据position返回item类型type
	 *
	 * @param position
	 */
	public int getItemType(int position) {
		int sourceCount = 0;

		for(int i = 0; i < list.size(); i++){
			sourceCount += list.get(i).getFeedSize();
		}
		Clog.e("首页条数", sourceCount + "条");
		return (position < sourceCount)?0:1;
	}

	/**
	 * 获取item的位置，不是position
	 * @param position
     */
	public Point getItemPosition(int position){
		Point point = null;
		int sourceCount = 0;

		for(int i = 0; i < list.size(); i++){
			for(int j = 0; j < list.get(i).getFeedSize(); j++){
				if(sourceCount == position){
					point = new Point();
					point.x = i;
					point.y = j;
				}

				sourceCount++;
			}
		}

		// Past the recommendation rows x is -1 and y becomes the tag row index; e.g. with 3
		// recommendation rows, position 4 gives (-1, 1).
		if(point == null){
			point = new Point();
			point.x = -1;
			point.y = position - sourceCount;
		}

		return point;
	}

	/** 每组的数量 */
	public static final int FIRST_SHOW_NUM = 1;

	/**
	 * 根据position返回item数据
	 *
	 * @param position
	 */
	public Object getItem(int position) {
		Object index = null;
		Point point = getItemPosition(position);

		if(point.x != -1){//推荐

			// An empty feed yields null, though getFeedSize gives such a group no rows.
			if (list.get(point.x).feed.size() > 0) {
				index = list.get(point.x).feed.get(point.y);

				if(point.y == 0){
					((FeedList)index).isFirst = true;
				}else{
					((FeedList)index).isFirst = false;
				}

				// FIRST_SHOW_NUM must stay equal to the 1 hard-coded in getFeedSize, or isEnd
				// would mark the wrong row of a collapsed group.
				int size = (list.get(point.x).whether_feed_Expand) ? list.get(point.x).feed.size() : FIRST_SHOW_NUM;

				if(point.y == (size-1)){
					((FeedList)index).isEnd = true;
				}else{
					((FeedList)index).isEnd = false;
				}

				((FeedList)index).endSize = size;
				((FeedList)index).Title = list.get(point.x).title;
				((FeedList)index).mSubTitle = list.get(point.x).subtitle;
				((FeedList)index).whether_feed_Expand = list.get(point.x).whether_feed_Expand;
				((FeedList)index).catid = list.get(point.x).catid;
			}
		}else{//标签
			// Tag row y holds tags 3y to 3y+2; with seven tags row 2 gets tag 6 and two nulls.
			index = new ItemBean();
			((ItemBean)index).bean1 = tag.get(point.y * 3);
			((ItemBean)index).bean2 = (point.y * 3 + 1 < tag.size()) ? tag.get(point.y * 3 + 1) : null;
			((ItemBean)index).bean3 = (point.y * 3 + 2 < tag.size()) ? tag.get(point.y * 3 + 2) : null;

		}

		return index;
	}

	public static class ItemBean{
		public Tag bean1;
		public Tag bean2;
		public Tag bean3;
	}
	/**
	 * 获取当前位置所在分组的数据个数
	 * @param position 所有数据的位置
     */
	public int getEachTagGroupSize(int position){
		Point point = getItemPosition(position);
		// Returns the whole group size regardless of expansion; a tag-row position gives x of -1,
		// so pass only recommendation positions.
		return list.get(point.x).feed.size();
	}

	/**
	 * 获取当前位置数据
	 * @param position
     */
	public int getCurrentFeedSize(int position){
		// Here position is a group index into list, not a row position.
		return list.get(position).feed.size();
	}

}
