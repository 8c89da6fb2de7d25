/*
 * Binds a list that mixes two row kinds taken from a HitIndex: type 0 rows show one ranked user
 * each, and other rows show a group of up to seven friend avatars. getView picks the layout by
 * getItemViewType, reuses a cached holder, then fills it from HitIndex.RankItem or
 * HitIndex.FriendsBean. Expand state is spread across HitIndex flags, the static FIRST_RANK_NUM
 * and the visibility of an expand layout handed in through setLayoutView. Each arrow or expand
 * control changes that state and then calls notifyDataSetChanged, so every visible row is rebound
 * against it. setLayoutView must run before any rank row is drawn, because getView reads the
 * expand layout's visibility.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.model.HitIndex;
import com.norlalix.app.utils.DrawableUtil;
import com.norlalix.app.utils.GlideUtil;
import com.rennevan.soft.norlalix.R;

public class HitListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Current user's uid from shared preferences; a rank row compares against it so tapping your
     * own row opens nothing.
     */
    private String uid;
    private HitIndex mHitIndex;
    /**
     * Screen width in pixels, used as the width of every rank row.
     */
    public int w;
    private LinearLayout mExpandLayou;
    private TextView mExpandText;
    /**
     * Static, so every adapter instance shares it: this is the number of rank rows shown before
     * the collapse arrow. changeData sets it to 10 and onClick sets it to 0.
     */
    public static int FIRST_RANK_NUM = 10;
    public static final int FITST_FRIENDS_NUM = 1;

    public HitListAdapter(Context pContext) {
        mContext = pContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
        w = ScreenUtil.getScreenWidth(mContext);
    }

    /**
     * Storing the data and rebinding also puts FIRST_RANK_NUM back to 10, undoing any 0 set by
     * onClick.
     */
    public void changeData(HitIndex pHitIndex) {
        mHitIndex = pHitIndex;
        notifyDataSetChanged();
        FIRST_RANK_NUM = 10;
    }

    /**
     * Both views send their clicks to this adapter's onClick. A null argument throws here, and a
     * missing call leaves mExpandLayou null for getView.
     */
    public void setLayoutView(LinearLayout pView, TextView pExpandTv) {
        mExpandLayou = pView;
        mExpandText = pExpandTv;
        mExpandText.setOnClickListener(this);
        mExpandLayou.setOnClickListener(this);
    }

    @Override
    public int getCount() {
        // With no data yet the list is empty, and getItem and getItemViewType fall back to null
        // and 0.
        return mHitIndex != null ? mHitIndex.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mHitIndex != null ? mHitIndex.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from HitIndex and has to be 0 or 1 to fit the two types that
        // getViewTypeCount declares.
        return mHitIndex != null ? mHitIndex.getItemType(position) : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int mType = getItemViewType(position);
        ViewHolder mHolder = null;
        ViewHolderFriends mHolderFriends = null;
        // ListView recycles views by view type, so the tag on a reused view is the holder class
        // that matches mType.
        if (convertView == null) {
            if (mType == 0) {
                convertView = mLayoutInflater.inflate(R.layout.activity_hitlistitemrank, null);
                mHolder = new ViewHolder();
                mHolder.detailtop_rootre = (RelativeLayout) convertView.findViewById(R.id.detailtop_rootre);
                mHolder.grade = (TextView) convertView.findViewById(R.id.hitrank_grade);
                mHolder.mHeadImg = (ImageView) convertView.findViewById(R.id.hitrank_head);
                mHolder.mHeadTop = (ImageView) convertView.findViewById(R.id.hitrank_top);
                mHolder.mUserName = (TextView) convertView.findViewById(R.id.hitrank_username);
                mHolder.mDiggCount = (TextView) convertView.findViewById(R.id.hitrank_diggcount);
                mHolder.mArrowIv = (ImageView) convertView.findViewById(R.id.arrow_iv);
                mHolder.mViewLine = convertView.findViewById(R.id.view_line);
                convertView.setTag(mHolder);
            } else {
                convertView = mLayoutInflater.inflate(R.layout.hitlist_itemfriends, null);
                mHolderFriends = new ViewHolderFriends();
                mHolderFriends.allCounttv = (TextView) convertView.findViewById(R.id.allfriendstv);
                mHolderFriends.mHeadImg1 = (ImageView) convertView.findViewById(R.id.imag_1);
                mHolderFriends.mHeadImg2 = (ImageView) convertView.findViewById(R.id.imag_2);
                mHolderFriends.mHeadImg3 = (ImageView) convertView.findViewById(R.id.imag_3);
                mHolderFriends.mHeadImg4 = (ImageView) convertView.findViewById(R.id.imag_4);
                mHolderFriends.mHeadImg5 = (ImageView) convertView.findViewById(R.id.imag_5);
                mHolderFriends.mHeadImg6 = (ImageView) convertView.findViewById(R.id.imag_6);
                mHolderFriends.mHeadImg7 = (ImageView) convertView.findViewById(R.id.imag_7);
                mHolderFriends.first_layout = (RelativeLayout) convertView.findViewById(R.id.first_layout);
                mHolderFriends.arrow_iv = (ImageView) convertView.findViewById(R.id.arrow_iv);
                convertView.setTag(mHolderFriends);
            }
        } else {
            if (mType == 0) {
                mHolder = (ViewHolder) convertView.getTag();
            } else {
                mHolderFriends = (ViewHolderFriends) convertView.getTag();
            }
        }
        if (mType == 0) {
            // The first three rows are 83dp tall to make room for the medal image; all others are
            // 60dp.
            if (position < 3) {
                UIUtil.setLinearLayoutParams(mHolder.detailtop_rootre, w, ScreenUtil.dip2px(mContext, 83));
            } else {
                UIUtil.setLinearLayoutParams(mHolder.detailtop_rootre, w, ScreenUtil.dip2px(mContext, 60));
            }
            final HitIndex.RankItem mRankItem = (HitIndex.RankItem) getItem(position);
            if (position == 0) {
                mHolder.mHeadTop.setVisibility(View.VISIBLE);
                mHolder.mHeadTop.setImageResource(R.drawable.top1);
            } else if (position == 1) {
                mHolder.mHeadTop.setVisibility(View.VISIBLE);
                mHolder.mHeadTop.setImageResource(R.drawable.top2);
            } else if (position == 2) {
                mHolder.mHeadTop.setVisibility(View.VISIBLE);
                mHolder.mHeadTop.setImageResource(R.drawable.top3);
            } else {
                mHolder.mHeadTop.setVisibility(View.INVISIBLE);
            }
            mHolder.grade.setText(mRankItem.grade + "");
            GlideUtil.GlidUtilHead(mContext, mRankItem.avatar, mHolder.mHeadImg, 100);
            mHolder.mUserName.setText(mRankItem.uname);
            mHolder.mDiggCount.setText(mRankItem.friends);
            mHolder.detailtop_rootre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping your own row does nothing; any other row opens that user's page.
                    if (!uid.equals(mRankItem.uid)) {
                        OtherCenterActivity.launch(mContext, mRankItem.uid);
                    }
                }
            });
            // Example: with 15 ranks and FIRST_RANK_NUM 10, row 9 shows the arrow in place of the
            // divider, as long as the list is not expanded and the expand layout is gone. Once
            // FIRST_RANK_NUM is 0, position -1 never matches, so no row shows the arrow.
            if (mHitIndex.getRank().size() > FIRST_RANK_NUM && position == FIRST_RANK_NUM - 1 && !mHitIndex.ismWetherRankExpand() && mExpandLayou.getVisibility() == View.GONE) {
                mHolder.mArrowIv.setVisibility(View.VISIBLE);
                mHolder.mViewLine.setVisibility(View.GONE);
            } else {
                mHolder.mArrowIv.setVisibility(View.GONE);
                mHolder.mViewLine.setVisibility(View.VISIBLE);
            }
            // Marks the ranks as expanded, shows the expand layout labelled "收起" and rebinds,
            // which makes the condition above false so the arrow hides.
            mHolder.mArrowIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHitIndex.setmWetherRankExpand(true);
                    mExpandLayou.setVisibility(View.VISIBLE);
                    mExpandText.setText("收起");
                    notifyDataSetChanged();
                }
            });
        } else {
            // Number of seven-avatar groups, rounded up: 15 friends give 2, 14 give 2 and 7 give
            // 1. The arrow needs more than one group.
            int friends_size = mHitIndex.getFriends().size() % 7 == 0 ? mHitIndex.getFriends().size() / 7 : (mHitIndex.getFriends().size() / 7 + 1);
            // The first friend row sits right after the ranks, at index getRankSize(). Only that
            // row can show the arrow and the header.
            if (friends_size > 1 && position == mHitIndex.getRankSize() && !mHitIndex.ismWetherFriendsExpand()) {
                mHolderFriends.arrow_iv.setVisibility(View.VISIBLE);
            } else {
                mHolderFriends.arrow_iv.setVisibility(View.GONE);
            }
            if (position == mHitIndex.getRankSize()) {
                mHolderFriends.first_layout.setVisibility(View.VISIBLE);
            } else {
                mHolderFriends.first_layout.setVisibility(View.GONE);
            }
            // Header text is the current user's grade followed by "位".
            mHolderFriends.allCounttv.setText(mHitIndex.getMy().grade + "位");
            final HitIndex.FriendsBean mFriendsBean = (HitIndex.FriendsBean) getItem(position);
            initHeadIimag(mFriendsBean.bean1, mHolderFriends.mHeadImg1);
            initHeadIimag(mFriendsBean.bean2, mHolderFriends.mHeadImg2);
            initHeadIimag(mFriendsBean.bean3, mHolderFriends.mHeadImg3);
            initHeadIimag(mFriendsBean.bean4, mHolderFriends.mHeadImg4);
            initHeadIimag(mFriendsBean.bean5, mHolderFriends.mHeadImg5);
            initHeadIimag(mFriendsBean.bean6, mHolderFriends.mHeadImg6);
            initHeadIimag(mFriendsBean.bean7, mHolderFriends.mHeadImg7);
            // Each listener reads the uid of the bean in its own slot when the click happens.
            mHolderFriends.mHeadImg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherCenterActivity.launch(mContext, mFriendsBean.bean1.uid);
                }
            });
            mHolderFriends.mHeadImg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherCenterActivity.launch(mContext, mFriendsBean.bean2.uid);
                }
            });
            mHolderFriends.mHeadImg3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherCenterActivity.launch(mContext, mFriendsBean.bean3.uid);
                }
            });
            mHolderFriends.mHeadImg4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherCenterActivity.launch(mContext, mFriendsBean.bean4.uid);
                }
            });
            mHolderFriends.mHeadImg5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherCenterActivity.launch(mContext, mFriendsBean.bean5.uid);
                }
            });
            mHolderFriends.mHeadImg6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherCenterActivity.launch(mContext, mFriendsBean.bean6.uid);
                }
            });
            mHolderFriends.mHeadImg7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherCenterActivity.launch(mContext, mFriendsBean.bean7.uid);
                }
            });
            // Sets the friends-expanded flag and rebinds, which makes the arrow condition above
            // false.
            mHolderFriends.arrow_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHitIndex.setmWetherFriendsExpand(true);
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the views of a rank row so recycled rows skip findViewById.
     */
    public class ViewHolder {
        private RelativeLayout detailtop_rootre;//点击后进入相应页面
        private ImageView mHeadImg, mHeadTop;//头像
        private TextView mUserName;//用户昵称
        private TextView mDiggCount;
        private ImageView mArrowIv;//点击展开
        private TextView grade;
        private View mViewLine;
    }

    /**
     * Caches a friend row's header, arrow and seven avatar slots.
     */
    public class ViewHolderFriends {

        private RelativeLayout first_layout;
        private TextView allCounttv;
        private ImageView arrow_iv;
        private ImageView mHeadImg1, mHeadImg2, mHeadImg3, mHeadImg4, mHeadImg5, mHeadImg6, mHeadImg7;
    }

    private void initHeadIimag(HitIndex.FriendsItem pfriendItem, ImageView pImagView) {
        // A null item counts as an empty URL. Empty slots become INVISIBLE rather than GONE, so
        // the other avatars keep their positions.
        String photoUrl = pfriendItem != null ? pfriendItem.avatar : "";
        if (photoUrl != null && !"".equals(photoUrl)) {
            pImagView.setVisibility(View.VISIBLE);
            GlideUtil.GlidUtilHead(mContext, photoUrl, pImagView, 100);
        } else {
            pImagView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expand_tv:
            case R.id.expand_layout:
                // FIRST_RANK_NUM is set to 0 before the test, so the branch depends only on
                // whether any rank exists. With one or more ranks the label becomes "展开", the
                // expanded flag is cleared and the down arrow is drawn; with none it becomes "收起"
                // with the up arrow.
                FIRST_RANK_NUM = 0;
                if (mHitIndex.getRankSize() > FIRST_RANK_NUM) {
                    mExpandText.setText("展开");
                    mHitIndex.setmWetherRankExpand(false);
                    DrawableUtil.drawaleImagViewBound(mContext, mExpandText, R.drawable.arrow_down_gray, 3);
                } else {
                    mExpandText.setText("收起");
                    mHitIndex.setmWetherRankExpand(true);
                    DrawableUtil.drawaleImagViewBound(mContext, mExpandText, R.drawable.arrow_up_gray, 3);
                }
                notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
