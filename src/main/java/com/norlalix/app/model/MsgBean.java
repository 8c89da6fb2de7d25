/*
 * One message: sender cid, uid, uname and avatar, text content, two long times pubdate and dtime,
 * an int type, an optional Card, and image fields img and img_big with int img_width and
 * img_height. All fields are mutable. The class implements Cloneable, so a caller can copy a
 * message and then change fields on the copy without touching the original's primitives and String
 * references.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class MsgBean extends DataBase implements Cloneable {
	private String cid;
	private String uid;
	private String uname;
	private String avatar;
	private String content;
	private long pubdate;
	private long dtime;
	private int type;
	/**
	 * A clone shares this Card reference with its original. Calling setCard on one side does not
	 * affect the other, but mutating the shared Card object shows through both.
	 */
	private Card card;
	private String img;
	private String img_big;
	private int img_width;
	private int img_height;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPubdate(long pubdate) {
		this.pubdate = pubdate;
	}

	public long getDtime() {
		return dtime;
	}

	public void setDtime(long dtime) {
		this.dtime = dtime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Card getCard() {
		return card;
	}

	public void setCard(Card card) {
		this.card = card;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg_big() {
		return img_big;
	}

	public void setImg_big(String img_big) {
		this.img_big = img_big;
	}

	public int getImg_width() {
		return img_width;
	}

	public void setImg_width(int img_width) {
		this.img_width = img_width;
	}

	public int getImg_height() {
		return img_height;
	}

	public void setImg_height(int img_height) {
		this.img_height = img_height;
	}

	// Image messages are copied once per picture.
	@Override
	public Object clone() {
		try {
			// Because the class implements Cloneable, Object.clone cannot throw here. The catch
			// only turns an impossible checked exception into an AssertionError, so callers need
			// no try block.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
