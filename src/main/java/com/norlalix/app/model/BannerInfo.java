/*
 * Holds one banner: aid, sid, type, logo, picture link and target link. Every field except aid has
 * both a getter and a setter; aid can only be set.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class BannerInfo extends DataBase {
	private String aid;
	private String sid;
	private String type;
	private String logo;
	private String pic_url;
	private String link_url;

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getLink_url() {
		return link_url;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
}
