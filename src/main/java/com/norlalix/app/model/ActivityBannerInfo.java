/*
 * Carries an activity banner's id, logo, type, link, title, share texts and links, purchase and
 * order links, and a category list. There are no setters and no constructor, so the fields stay
 * null unless they are filled by means that bypass the methods, such as reflection.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;
import java.util.List;

public class ActivityBannerInfo extends DataBase {
	private String aid;
	private String logo;
	private String type;
	private String link;
	private String title;
	private String share_title;
	private String share_desc;
	private String share_pic;
	private String share_url;
	private String buy_url;
	private String order_url;
	private String my_order_url;
	/**
	 * The element type is the nested CategoryEntity of Recommand. The getter returns this list
	 * itself, or null when it was never filled.
	 */
	private List<Recommand.CategoryEntity> category;

	public String getAid() {
		return aid;
	}

	public String getLogo() {
		return logo;
	}

	public String getType() {
		return type;
	}

	public String getLink() {
		return link;
	}

	public String getTitle() {
		return title;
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

	public String getShare_url() {
		return share_url;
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

	public List<Recommand.CategoryEntity> getCategory() {
		return category;
	}
}
