/*
 * Pairs a cate string with a list of RankBean rows, and both levels carry their own
 * whether_feed_Expand flag.
 */
package com.norlalix.app.model;

import java.util.List;

public class Rank {
	public String cate;
	public List<RankBean> list;

	public  boolean whether_feed_Expand;
	public static class RankBean {
		public String desc;
		public String uid;
		public String grade;
		public String digg_count;
		public String uname;
		public String is_follow;
		public String thumb;
		public String Title;
		/**
		 * isEnd and isFirst are plain booleans that read false until set.
		 */
		public boolean isEnd;
		public boolean whether_feed_Expand;
		public boolean isFirst;
	}

}
