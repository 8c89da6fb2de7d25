/*
 * Holds one headline with its metadata, plus a list of content blocks and a list of comments that
 * back a single scrolling list. getCount, getContentSize and getItem treat the two lists as one
 * sequence, content first and comments after it, so an adapter can index both with one position.
 */
package com.norlalix.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类为明星VC的头条的Item和content和Item以前的。
 *
 */
public class HeadLine {

    private String id; // 头条 ID
    private String title; // 头条标题
    private String thumb; // 头条内容图标
    private String digg_count;// 顶的数目
    private String view; // 浏览次数
    private String create_at;// 创建时间
    private int is_digg;//是否顶
    private String share_ur;//分享的
    public String getShare_ur() {
        return share_ur;
    }

    public void setShare_ur(String share_ur) {
        this.share_ur = share_ur;
    }



    public int getIs_digg() {
        return is_digg;
    }

    public void setIs_digg(int is_digg) {
        this.is_digg = is_digg;
    }

    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getDigg_count() {
		return digg_count;
	}

	public void setDigg_count(String digg_count) {
		this.digg_count = digg_count;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public String getCreate_at() {
		return create_at;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public List<HeadLineContent> getContent() {
		return content;
	}

	public void setContent(List<HeadLineContent> content) {
		this.content = content;
	}

	public List<HeadLineComment> getComments() {
		return comments;
	}

	public void setComments(List<HeadLineComment> comments) {
		this.comments = comments;
	}

	private List<HeadLineContent> content = new ArrayList<HeadLineContent>(); // 头条内容
	private List<HeadLineComment> comments = new ArrayList<HeadLineComment>(); // 头条评论内容

	/**
	 * Both lists start as empty ArrayLists, so this is 0 until content or comments are added or
	 * replaced.
	 */
	public int getCount() {
		return content.size() + comments.size();
	}
    public int getContentSize()
    {
        return content.size();
    }

	/**
	 * Positions below content.size() pick a content block, and the rest are shifted into comments.
	 * With 3 content blocks and 2 comments, position 1 gives content 1 and position 4 gives
	 * comment 4 - 3 = 1; position 5 or higher throws from the list.
	 */
	public Object getItem(int pPosition) {

		return pPosition < content.size() ? content.get(pPosition) : comments
				.get(pPosition - content.size());
	}

}
