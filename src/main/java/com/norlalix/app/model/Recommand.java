/*
 * Read-only record of one recommended item: id, uid, title, thumb, type, link and link_url, zegoId
 * and zegoToken, buy, order and share urls and texts, and a list of CategoryEntity. CategoryEntity
 * holds id, name and text and overrides toString, so any code that turns an entry into a string
 * gets its name.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;
import java.util.List;

public class Recommand extends DataBase {
	private String id;
	private String uid;
	private String title;
	private String thumb;
	private String type;
	private String link;
	private String link_url;
	private String zegoId;
	private String zegoToken;
	private String buy_url;
	private String order_url;
	private String my_order_url;
	private String share_url;
	private String share_title;
	private String share_desc;
	private String share_pic;
	/**
	 * May be null when no categories were filled in, so check it before iterating.
	 */
	private List<CategoryEntity> category;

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

	public String getType() {
		return type;
	}

	public String getLink() {
		return link;
	}

	public String getLink_url() {
		return link_url;
	}

	public String getZegoId() {
		return zegoId;
	}

	public String getZegoToken() {
		return zegoToken;
	}

	public String getBuy_url() {
		return buy_url;
	}

	public String getOrder_url() {
		return order_url;
	}

	public String getMy_order_url() {
		return my_order_url;
	}

	public String getShare_url() {
		return share_url;
	}

	public String getShare_title() {
		return share_title;
	}

	public String getShare_desc() {
		return share_desc;
	}

	public String getShare_pic() {
		return share_pic;
	}

	public List<CategoryEntity> getCategory() {
		return category;
	}

	public static class CategoryEntity extends DataBase {
		private String id;
		private String name;
		private String text;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getText() {
			return text;
		}

		/** The picker shows an item by this text. */
		@Override
		public String toString() {
			// Returns name, not text. With a null name this returns null rather than the string
			// "null".
			return name;
		}
	}
}
