/*
 * Plain data holder for one album: a name, a cover image URL and an image count. The count is kept
 * as a String, not a number. Each field is public and also has a plain getter and setter.
 */
package com.norlalix.app.multialbum;

public class Album {
    
    public String mName;
    /**
     * 封面
     */
    public String mCoverUrl;
    /**
     * 图片的数量
     */
    public String mNum;
    
    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmCoverUrl() {
        return mCoverUrl;
    }

    public void setmCoverUrl(String mCoverUrl) {
        this.mCoverUrl = mCoverUrl;
    }

    public String getmNum() {
        return mNum;
    }

    public void setmNum(String mNum) {
        this.mNum = mNum;
    }
}
