/*
 * Holds the parsed live-detail reply, mapped by Gson from JSON keys to field names exactly as
 * written. It contains the shown stream's details, a list of other streams, a ranked list of users
 * and a share link. A key missing from the reply leaves its field null. toVideoItem turns a list
 * entry into the item type the live screen is launched with.
 */
package com.norlalix.app.biz.main.view;

import com.norlalix.app.model.LiveVideoInfo;
import com.norlalix.app.model.User;

import java.util.List;

/**
 * Gson model of Live/liveDetail: info{detail{..}, list[..], rank[User], shareurl}.
 */
public class LiveDetails {
    /**
     * Public with no getter, unlike the other fields.
     */
    public String shareurl;
    private Detail detail;
    private List<Live> list;
    private List<User> rank;

    public Detail getDetail() {
        return detail;
    }

    public List<Live> getList() {
        return list;
    }

    public List<User> getRank() {
        return rank;
    }

    /**
     * Every value, counts and the follow flag included, arrives as a string; callers parse what
     * they need.
     */
    public static class Detail {
        private String live_id;
        private String uid;
        private String title;
        private String digg_count;
        private String share_count;
        private String is_follow;
        private String create_time;

        public String getLive_id() {
            return live_id;
        }

        public String getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public String getDigg_count() {
            return digg_count;
        }

        public String getShare_count() {
            return share_count;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public String getCreate_time() {
            return create_time;
        }
    }

    /**
     * zegoId, zegoToken, uid and shareurl have no getters and reach callers only through
     * toVideoItem.
     */
    public static class Live {
        private String id;
        private String uid;
        private String title;
        private String thumb;
        private String desc;
        private String play;
        private String digg_count;
        private String zegoId;
        private String zegoToken;
        private String shareurl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getDesc() {
            return desc;
        }

        public String getPlay() {
            return play;
        }

        public String getDigg_count() {
            return digg_count;
        }

        // The item as the live screen is launched with it.
        public LiveVideoInfo.VideoItem toVideoItem() {
            // Copies field by field, so a field added to Live needs a line here to reach the video
            // item.
            LiveVideoInfo.VideoItem item = new LiveVideoInfo.VideoItem();
            item.id = id;
            item.uid = uid;
            item.title = title;
            item.thumb = thumb;
            item.desc = desc;
            item.play = play;
            item.digg_count = digg_count;
            item.zegoId = zegoId;
            item.zegoToken = zegoToken;
            // This is the entry's own shareurl, not the outer one.
            item.shareurl = shareurl;
            return item;
        }
    }
}
