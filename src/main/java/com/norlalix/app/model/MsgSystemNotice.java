/*
 * Mutable notice record with string ids nid, aid and cid, cname, intro, content and pic_url, the
 * int fields type, status and is_follow, the long times creat_at and dtime, and an attached User
 * in mUser. Each field has a setter, and aid alone has no getter.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class MsgSystemNotice extends DataBase {
	private String nid;
	private String aid;
	private String cid;
	private String cname;
	private String intro;
	private String content;
	private String pic_url;
	private int type;
	private int status;
	/**
	 * is_follow is an int here, while RecommandBean and RedsTopBean keep is_follow as a String, so
	 * convert explicitly when moving follow state between them.
	 */
	private int is_follow;
	private long creat_at;
	private long dtime;
	/**
	 * setmUser stores the given User reference itself, so later changes made to that User
	 * elsewhere show through this notice.
	 */
	private User mUser;

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIs_follow() {
		return is_follow;
	}

	public void setIs_follow(int is_follow) {
		this.is_follow = is_follow;
	}

	public long getCreat_at() {
		return creat_at;
	}

	public void setCreat_at(long creat_at) {
		this.creat_at = creat_at;
	}

	public long getDtime() {
		return dtime;
	}

	public void setDtime(long dtime) {
		this.dtime = dtime;
	}

	public User getmUser() {
		return mUser;
	}

	public void setmUser(User mUser) {
		this.mUser = mUser;
	}
}
