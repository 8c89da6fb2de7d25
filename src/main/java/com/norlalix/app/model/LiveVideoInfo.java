/*
 * Holds a live-video page: the current stream's detail, a list of live items, a list of history
 * items with an expand flag for each list, and the gift catalogue. Videodetail can turn itself
 * into a VideoItem, so the current stream can be handled like a list entry. Gift and VideoItem
 * implement Serializable, but the outer class and Videodetail do not.
 */
package com.norlalix.app.model;

import java.io.Serializable;
import java.util.List;

public class LiveVideoInfo {

    public Videodetail detail;
    public List<VideoItem> live;
    /**
     * live_expand and history_expand are plain flags, and nothing in this class reads them.
     */
    public boolean live_expand;
    public List<VideoItem> history;
    public boolean history_expand;
    public List<Gift> gift;

    public List<Gift> getGift() {
        return gift;
    }

    public void setGift(List<Gift> gift) {
        this.gift = gift;
    }

    public static class Gift implements Serializable{
        public String id;
        public String type;
        //"0"为免费
        public boolean isFree() {
            // Comparing from the literal means a null type gives false instead of throwing.
            return "0".equals(type);
        }
        public String diamonds;
        public String thumb;
    }

    public static class Videodetail {
        public String live_id;
        public String uid;
        public String title;
        /**
         * zegoId and zegoToken are held as strings, and convertToVideoItem passes them to
         * VideoItem unchanged.
         */
        public String zegoId;
        public String zegoToken;
        public String is_follow;

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getZegoId() {
            return zegoId;
        }

        public void setZegoId(String zegoId) {
            this.zegoId = zegoId;
        }

        public String getZegoToken() {
            return zegoToken;
        }

        public void setZegoToken(String zegoToken) {
            this.zegoToken = zegoToken;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public String getIs_digg() {
            return is_digg;
        }

        public void setIs_digg(String is_digg) {
            this.is_digg = is_digg;
        }

        public String getDigg_count() {
            return digg_count;
        }

        public void setDigg_count(String digg_count) {
            this.digg_count = digg_count;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String is_digg;
        public String digg_count;
        public String thumb;
        public String shareurl;

        /**
         * Copies live_id into id, along with uid, title, both stream ids, like count, thumb and
         * share url. is_follow and is_digg are not carried over, and the other VideoItem fields
         * keep their defaults.
         */
        public VideoItem convertToVideoItem(){
            VideoItem item = new VideoItem();
            item.id = live_id;
            item.uid = uid;
            item.title = title;
            item.zegoId = zegoId;
            item.zegoToken = zegoToken;

            item.digg_count = digg_count;
            item.thumb = thumb;
            item.shareurl = shareurl;

            return item;
        }
    }

    public static class VideoItem implements Serializable{
        public String id;
        public String uid;
        public String title;
        public String thumb;
        public String digg_count;
        public String tag_id;
        public String desc;
        public String zegoId;
        public String zegoToken;
        public String play;
        public String shareurl;
        /**
         * These booleans start false, and nothing in this class sets them.
         */
        public boolean iswheather_or_expand;
        public boolean histoty_isLast;
        public boolean history_isFirst;


        public boolean live_isFirst;
        public boolean live_isLast;


    }
}
