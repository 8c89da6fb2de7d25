/*
 * Serves only as the holder of the nested ExchangeGift entry type. That type has id, name,
 * description, thumbnail, score and is_ok fields, all read-only strings.
 */
package com.norlalix.app.model;

public class ExchangeGifts {
	public static class ExchangeGift {
		private String pid;
		private String name;
		private String desc;
		private String thumb;
		private String score;
		private String is_ok;
		/**
		 * This is the only field with a setter; it reads false until setIsSelect is called.
		 */
		private boolean isSelect;

		public String getPid() {
			return pid;
		}

		public String getName() {
			return name;
		}

		public String getDesc() {
			return desc;
		}

		public String getThumb() {
			return thumb;
		}

		public String getScore() {
			return score;
		}

		public String getIs_ok() {
			return is_ok;
		}

		public boolean isSelect() {
			return isSelect;
		}

		public void setIsSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}
	}
}
