/*
 * Models the star home page: the star header, a ranking list, a friends grid, the viewer's own
 * summary and share data. getCount, getItemType and getItem flatten the ranking and the friends
 * grid into one adapter sequence, with ranking rows first and then friend rows of seven. The two
 * expand flags are the shared state. While a flag is false, the ranking is capped at
 * HitListAdapter.FIRST_RANK_NUM rows or the friends grid at one row, so toggling a flag changes
 * the count and the position mapping on the next call.
 */
package com.norlalix.app.model;

import com.norlalix.app.adapter.HitListAdapter;

import java.util.List;

//拍星的首页的model
public class HitIndex {

    private Star star;
    private List<RankItem> rank; // List of rankitem
    private List<FriendsItem> friends;
    private mine my;
    private Share share;
    /**
     * Both start collapsed, and only the setters change them.
     */
    private boolean mWetherRankExpand=false;
    private boolean mWetherFriendsExpand=false;

    public boolean ismWetherRankExpand() {
        return mWetherRankExpand;
    }

    public void setmWetherRankExpand(boolean mWetherRankExpand) {
        this.mWetherRankExpand = mWetherRankExpand;
    }

    public boolean ismWetherFriendsExpand() {
        return mWetherFriendsExpand;
    }

    public void setmWetherFriendsExpand(boolean mWetherFriendsExpand) {
        this.mWetherFriendsExpand = mWetherFriendsExpand;
    }

    public Star getStar() {
        return star;
    }

    public void setStar(Star star) {
        this.star = star;
    }

    public List<RankItem> getRank() {
        return rank;
    }

    public void setRank(List<RankItem> rank) {
        this.rank = rank;
    }

    public List<FriendsItem> getFriends() {
        return friends;
    }

    public void setFriends(List<FriendsItem> friends) {
        this.friends = friends;
    }

    public mine getMy() {
        return my;
    }

    public void setMy(mine my) {
        this.my = my;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public class Star {
        public String uid;

        public String uname;

        public String banner;

        public String group;

        public String digg_count;

        public int is_digg;

        public String grade;

    }

    public class RankItem {
        public String uid;
        public int grade;
        public String uname;
        public String avatar;
        public String friends;


        //标记RankItem长度，用于判断是否为最后一个，辅助判断是否当前item显示完整或者截断
        public int mlastSize;

    }

    /**
     * Static holder for one grid row of seven slots; slots past the end of the friends list are
     * left null.
     */
    public static class FriendsBean {
        public FriendsItem bean1;
        public FriendsItem bean2;
        public FriendsItem bean3;
        public FriendsItem bean4;
        public FriendsItem bean5;
        public FriendsItem bean6;
        public FriendsItem bean7;
    }

    public class FriendsItem {
        public String uid;
        public String uname;
        public String avatar;


    }


    public class mine {
        public String uname;
        public String grade;

        public String friends;

    }

    public class Share {
        public String url;

        public String thumb;

        public String title;
        public String desc;

    }
    //HitList 的Item的类型

    private final static int ITEMTYPE_RANK = 0;

    private final static int ITEMTYPE_FRIENDS = 1;


    /**
     * rank must be non-null. When the ranking is collapsed and has more rows than FIRST_RANK_NUM,
     * only FIRST_RANK_NUM rows are counted; otherwise every row is.
     */
    public int getRankSize() {
        if (rank.size() > HitListAdapter.FIRST_RANK_NUM && !ismWetherRankExpand()) {
            return HitListAdapter.FIRST_RANK_NUM;
        } else {
            return rank.size();
        }
    }

    // 好友每7个一行，未展开时只显示一行
    public int getFriendsSize() {
        // Rounds up to whole rows of seven: 15 friends give 15 / 7 + 1 = 3 rows, 14 give 2, and 0
        // give 0. friends must be non-null.
        int friends_size = 0;
        if (friends.size() % 7 == 0) {
            friends_size = friends.size() / 7;
        } else {
            friends_size = friends.size() / 7 + 1;
        }
        // When the grid is collapsed and has more than one row, only the first row is shown.
        if (friends_size > 1 && !ismWetherFriendsExpand()) {
            return 1;
        } else {
            return friends_size;
        }

    }

    /**
     * Uses the same boundary as getItem, so a position's type and the object returned for it
     * agree.
     */
    public int getItemType(int position) {
        if(position<getRankSize())
        {
            return ITEMTYPE_RANK;
        }
        else
        {
            return  ITEMTYPE_FRIENDS;
        }
    }
    public int getCount() {
        return getRankSize() + getFriendsSize();
    }
    public Object getItem(int position) {

        if (position < getRankSize()) {

            //是RankList的Item
                        RankItem item=rank.get(position);
            // Stamps the current visible rank count on the item each time it is fetched, so the
            // value reflects the expand state at that moment.
            item.mlastSize=getRankSize();
              return item;
        } else {
            //Friendlist的Item
                        int mfriendpositon = position - getRankSize();
            // A new bean is built on every call rather than cached.
            HitIndex.FriendsBean itemBean = new HitIndex.FriendsBean();
            // Each slot k takes friends[row * 7 + k] only if that index is inside the list. With
            // 15 friends, row 2 covers indices 14 to 20: bean1 gets friend 14, and bean2 to bean7
            // stay null.
            if (mfriendpositon * 7 <= (friends.size() - 1)) {
                itemBean.bean1 = (friends.get(mfriendpositon * 7));
            } else {
                itemBean.bean1 = (null);
            }
            if (mfriendpositon * 7 + 1<= (friends.size() - 1)) {
                itemBean.bean2 = (friends.get(mfriendpositon * 7 + 1));
            } else {
                itemBean.bean2 = (null);
            }
            if (mfriendpositon * 7 + 2<= (friends.size() - 1)) {
                itemBean.bean3 = (friends.get(mfriendpositon * 7 + 2));
            } else {
                itemBean.bean3 = (null);
            }
            if (mfriendpositon * 7 + 3<= (friends.size() - 1)) {
                itemBean.bean4 = (friends.get(mfriendpositon * 7 + 3));
            } else {
                itemBean.bean4 = (null);
            }
            if (mfriendpositon * 7 + 4<= (friends.size() - 1)) {
                itemBean.bean5 = (friends.get(mfriendpositon * 7 + 4));
            } else {
                itemBean.bean5 = (null);
            }
            if (mfriendpositon * 7 + 5<= (friends.size() - 1)) {
                itemBean.bean6 = (friends.get(mfriendpositon * 7 + 5));
            } else {
                itemBean.bean6 = (null);
            }

            if (mfriendpositon * 7 + 6<= (friends.size() - 1)) {
                itemBean.bean7 = (friends.get(mfriendpositon * 7 + 6));
            } else {
                itemBean.bean7 = (null);
            }


            return itemBean;
        }

    }
}
