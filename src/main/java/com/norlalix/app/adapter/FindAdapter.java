/*
 * Feeds a ListView from one FindInfo snapshot with two row kinds: recommended feed rows (view type
 * 0) come first, then tag rows that show up to three tags side by side. changeData installs the
 * snapshot, and getCount, getItem and getItemViewType all hand the flat list position to FindInfo,
 * which decides which entry belongs there. getView inflates a row or recycles it through a
 * per-type holder, binds text and images, and attaches click handlers that open other screens,
 * toggle a group's expansion, share, delete or report a feed. Expansion toggles and deletions
 * change mFindInfo.list in place and then call notifyDataSetChanged, so the FindInfo object is
 * state shared between this adapter and whoever passed it in.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.activity.ArrangeJobActivity;
import com.norlalix.app.activity.DynamicDetailsActivity;
import com.norlalix.app.activity.FindListByCateActivity;
import com.norlalix.app.activity.FindTagsFeedListActivity;
import com.norlalix.app.activity.HitListActivity;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.activity.TagListActivity;
import com.norlalix.app.api.ApiDeleteDyminady;
import com.norlalix.app.api.ApiUtils;
import com.norlalix.app.eventbus.FindFragmentEvent;
import com.norlalix.app.model.FindInfo;
import com.norlalix.app.utils.GlideUtil;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.meltavo.app.umengshare.ShareActivity;
import com.rennevan.soft.norlalix.R;

import de.greenrobot.event.EventBus;

public class FindAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, load images, launch activities, post API calls and show toasts, so it
     * must outlive every click handler created in getView.
     */
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Null until changeData is first called; getCount returns 0 while it is null, so the list
     * never asks getItem or getItemViewType for a position that would dereference it.
     */
    private FindInfo mFindInfo;
    /**
     * Cell height as three quarters of w, in pixels; for a 1080 px wide screen w is 360 and this
     * is 270.
     */
    private int tag_height;
    /**
     * One third of the screen width, so three tag cells fill a row; integer division drops any
     * remainder (1080 / 3 = 360, 1081 / 3 = 360).
     */
    public int w;


    /**
     * Read once in the constructor and not refreshed by this class. The comparisons in getView
     * call equals on it, so it must not be null.
     */
    private String uid;
    /**
     * Set on each "more" click to 0 when the feed belongs to the current user and 1 otherwise. The
     * dialog's confirm2 reads this shared field when pressed, so it reflects the most recent
     * click.
     */
    int mType=0;


    public FindAdapter(Context Pcontext) {
        mContext = Pcontext;
        inflater = LayoutInflater.from(mContext);
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
        w = ScreenUtil.getScreenWidth(Pcontext) / 3;
      // W H = 3:4
        tag_height = w *3 /4;
    }
    /**
     * Keeps the given object itself rather than copying it, so later changes made by either side
     * are seen by both; the notify makes the list re-query counts and rebind visible rows.
     */
    public void changeData(FindInfo deals){
        mFindInfo = deals;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Feed rows first, then tag rows: with 5 feed rows and 4 tag rows the count is 9,
        // positions 0 to 4 are feeds and 5 to 8 are tags, which the tag-row checks in getView rely
        // on.
        return mFindInfo != null ? mFindInfo.getRecommendRowCount() + mFindInfo.getTagRowsCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mFindInfo.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable once rows are inserted or removed.
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // getView treats 0 as a feed row and every other value as a tag row; the value must stay
        // within 0 and 1 to match getViewTypeCount.
        return mFindInfo.getItemType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct layouts, so the ListView only hands back a recycled
        // view inflated for the same type.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Both holders are created on every call, but only the one matching the type is filled or
        // replaced from the recycled view's tag.
        ViewHolder holder = new ViewHolder();
        ViewHolderTag holder_tag = new ViewHolderTag();
        if (convertView == null) {
            if (type == 0) {
                convertView = inflater.inflate(R.layout.find_recommend_layout, null);
                holder.all_re_layoput = (RelativeLayout) convertView.findViewById(R.id.all_re_layoput);
                holder.title_layout = (LinearLayout) convertView.findViewById(R.id.title_layout_li);
                holder.recommend_title = (TextView) convertView.findViewById(R.id.recommend_title);
                holder.recommend_title_en = (TextView) convertView.findViewById(R.id.recommend_title_en);
                holder.uname = (TextView) convertView.findViewById(R.id.uname);
                holder.iv_recommend = (ImageView) convertView.findViewById(R.id.iv_recommend);
                holder.tv_inro = (TextView) convertView.findViewById(R.id.tv_inro);
                holder.tv_eye = (TextView) convertView.findViewById(R.id.tv_eye);
                holder.tv_like = (TextView) convertView.findViewById(R.id.tv_like);
                holder.arrow_re = (RelativeLayout) convertView.findViewById(R.id.arrow_re);
                holder.arrow_iv = (ImageView) convertView.findViewById(R.id.arrow_iv);
                holder.arrange_job_ibtn = (ImageButton) convertView.findViewById(R.id.arrange_job_ibtn);
                holder.more_ibtn = (ImageButton) convertView.findViewById(R.id.more_ibtn);
                holder.hit_iv = (ImageView) convertView.findViewById(R.id.hit_iv);
                holder.check_all_btn = (Button) convertView.findViewById(R.id.check_all_btn);
                // 储存类型
                convertView.setTag(holder);

            } else {
                convertView = inflater.inflate(R.layout.find_tag_layout, null);
                holder_tag.tag1_re = (RelativeLayout) convertView.findViewById(R.id.tag1_re);
                holder_tag.tag1_tv = (TextView) convertView.findViewById(R.id.tag_tv1);
                holder_tag.tag1_iv = (ImageView) convertView.findViewById(R.id.tag1_iv);
                holder_tag.tag1_cover = (ImageView) convertView.findViewById(R.id.tag1_cover);
                holder_tag.tag1_view = (TextView) convertView.findViewById(R.id.tag1_view);
                holder_tag.tag1_digcount = (TextView) convertView.findViewById(R.id.tag1_digcount);
                holder_tag.tag2_re = (RelativeLayout) convertView.findViewById(R.id.tag2_re);
                holder_tag.tag2_tv = (TextView) convertView.findViewById(R.id.tag2_tv);
                holder_tag.tag2_iv = (ImageView) convertView.findViewById(R.id.tag2_iv);
                holder_tag.tag2_cover = (ImageView) convertView.findViewById(R.id.tag2_cover);
                holder_tag.tag2_view = (TextView) convertView.findViewById(R.id.tag2_view);
                holder_tag.tag2_digcount = (TextView) convertView.findViewById(R.id.tag2_digcount);
                holder_tag.tag3_re = (RelativeLayout) convertView.findViewById(R.id.tag3_re);
                holder_tag.tag3_tv = (TextView) convertView.findViewById(R.id.tag3_tv);
                holder_tag.tag3_iv = (ImageView) convertView.findViewById(R.id.tag3_iv);
                holder_tag.tag3_cover = (ImageView) convertView.findViewById(R.id.tag3_cover);
                holder_tag.tag3_view = (TextView) convertView.findViewById(R.id.tag3_view);
                holder_tag.tag3_digcount = (TextView) convertView.findViewById(R.id.tag3_digcount);
                holder_tag.biaoqian_tv = (TextView) convertView.findViewById(R.id.biaoqian_tv);
                holder_tag.more_tv = (TextView) convertView.findViewById(R.id.more_tv);
                holder_tag.bottomLine = convertView.findViewById(R.id.line_dbdb);
                // Cell sizes are applied only when the view is inflated; a recycled view keeps the
                // sizes it already has, so changing w after construction would not resize existing
                // rows.
                UIUtil.setLinearLayoutParams(holder_tag.tag1_re,w,tag_height);
                UIUtil.setRelativeLayoutParams(holder_tag.tag1_iv,w,tag_height);
                UIUtil.setRelativeLayoutParams(holder_tag.tag1_cover,w,tag_height);

                UIUtil.setLinearLayoutParams(holder_tag.tag2_re,w,tag_height);
                UIUtil.setRelativeLayoutParams(holder_tag.tag2_iv,w,tag_height);
                UIUtil.setRelativeLayoutParams(holder_tag.tag2_cover,w,tag_height);

                UIUtil.setLinearLayoutParams(holder_tag.tag3_re,w,tag_height);
                UIUtil.setRelativeLayoutParams(holder_tag.tag3_iv,w,tag_height);
                UIUtil.setRelativeLayoutParams(holder_tag.tag3_cover,w,tag_height);
                // 储存类型
                convertView.setTag(holder_tag);

            }
        } else {
            // The cast is correct only because the recycler pairs convertView with the same view
            // type, which getViewTypeCount and getItemViewType guarantee.
            if (type == 0) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder_tag = (ViewHolderTag) convertView.getTag();
            }
        }
        if (type == 0) {

            final FindInfo.FeedList feedList = (FindInfo.FeedList) getItem(position);
            // When the entry is null nothing is rebound, so a recycled row keeps showing its
            // previous contents.
            if (feedList != null) {
                /****************   标题logo按钮  ***********************/

                if (feedList.isFirst) {
                    // The group heading with title and subtitle appears only on the first feed of
                    // a group and is hidden on the rest.
                    holder.title_layout.setVisibility(View.VISIBLE);
                    holder.recommend_title.setText(feedList.Title);
                    holder.recommend_title_en.setText(feedList.mSubTitle);

                } else {
                    holder.title_layout.setVisibility(View.GONE);
                }
                /*********  布局   ***********************/
                // 是否是最后一条
                if (feedList.isEnd) {
                    // The expand arrow appears only on the last feed of a group and only when that
                    // group holds more than one feed; a single-feed group has nothing to expand.
                    int eachTagGroupSize =mFindInfo.getEachTagGroupSize(position);
                    if (eachTagGroupSize > 1) {
                        holder.arrow_re.setVisibility(View.VISIBLE);
                        // Arrow up means the group is currently expanded, arrow down means
                        // collapsed; both branches make the arrow visible in case a recycled row
                        // had hidden it.
                        if (feedList.whether_feed_Expand) {
                            holder.arrow_iv.setImageResource(R.drawable.arrow_up);
                            holder.arrow_iv.setVisibility(View.VISIBLE);
                        } else {
                            holder.arrow_iv.setImageResource(R.drawable.arrow_down);
                            holder.arrow_iv.setVisibility(View.VISIBLE);
                        }
                        // The "check all" button appears only when endSize is 10 or more, e.g. 10
                        // shows it and 9 hides it.
                        if (feedList.endSize >= 10) {
                            holder.check_all_btn.setVisibility(View.VISIBLE);
                        } else {
                            holder.check_all_btn.setVisibility(View.GONE);
                        }

                    } else {
                        holder.arrow_re.setVisibility(View.GONE);
                    }
                } else {
                    holder.arrow_re.setVisibility(View.GONE);
                }
                holder.uname.setText(feedList.uname);
                GlideUtil.GlidUtilNormal(mContext, feedList.thumb, holder.iv_recommend);
                holder.tv_inro.setText(feedList.desc);
                holder.tv_eye.setText(feedList.view);
                holder.tv_like.setText(feedList.digg_count);
                // is_hit of 0 shows the plain icon; any other value shows the hit icon.
                if (feedList.is_hit == 0) {
                    holder.hit_iv.setImageResource(R.drawable.hit);
                } else {
                    holder.hit_iv.setImageResource(R.drawable.hited);
                }
                  /****************************************** 点击事件 *********************************/
                holder.arrow_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // getItemPosition turns the flat position into a point whose x is the
                        // group index in mFindInfo.list and whose y is the index within that
                        // group's feeds; x of -1 means no group was found and the click does
                        // nothing.
                        Point point = mFindInfo.getItemPosition(position);
                        if (point.x != -1) {
                            boolean whetherexpand = mFindInfo.list.get(point.x).whether_feed_Expand;
                            FindInfo.RecommendList recommendList = mFindInfo.list.get(point.x);
                            // Collapsing clears the flag and posts a FindFragmentEvent with the
                            // group's feed count and this row's position; expanding only sets the
                            // flag and posts nothing.
                            if (whetherexpand) {
                                recommendList.whether_feed_Expand = false;
                                mFindInfo.list.set(point.x, recommendList);
                                EventBus.getDefault().post(new FindFragmentEvent(recommendList.feed.size() , position));
                            } else {
                                recommendList.whether_feed_Expand = true;
                                mFindInfo.list.set(point.x, recommendList);

                            }
                            // The notify makes the list re-read getCount and getItem against the
                            // changed flag.
                            FindAdapter.this.notifyDataSetChanged();
                        }

                    }
                });
                // A tap anywhere on the row opens the feed's detail screen by feed_id.
                holder.all_re_layoput.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DynamicDetailsActivity.launch(mContext, feedList.feed_id);
                    }
                });
                holder.iv_recommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The avatar opens the author's profile only when the author is someone
                        // else; tapping your own avatar does nothing.
                        if (!uid.equals(feedList.uid)) {
                            OtherCenterActivity.launch(mContext, feedList.uid);
                        }
                    }
                });

                // The arrange-job button is hidden for your own feeds; the click handler checks
                // the owner again before launching.
                if (uid.equals(feedList.uid)) {
                    holder.arrange_job_ibtn.setVisibility(View.GONE);
                } else {
                    holder.arrange_job_ibtn.setVisibility(View.VISIBLE);
                }
                holder.arrange_job_ibtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!uid.equals(feedList.uid)) {
                            ArrangeJobActivity.launch(mContext, feedList.uid, true);
                        }
                    }
                });
                holder.more_ibtn.setTag(position);
                holder.more_ibtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (uid.equals(feedList.uid)) {
                            mType=0;
                        } else {
                            mType=1;
                        }
                        // confirm1 always shares, while confirm2 deletes when mType is 0 (own
                        // feed) and reports when it is 1.
                        Dialog.Show_Share_Dialog(mContext, mType, new Dialog.DialogClickListener2() {
                            @Override
                            public void confirm1() {
                                String defaultTitle = feedList.share_wx_title;
                                String defaultContent =  feedList.share_wx_desc;
                                // The share payload uses the feed's own share title, description,
                                // URL and picture.
                                ShareBean shareBean = new ShareBean.Builder(defaultTitle, defaultContent, feedList.share_wx_url)
                                        .addImage(mContext, feedList.share_wx_pic)
                                        .build();
                                ShareActivity.launch(mContext, shareBean, "");
                            }

                            @Override
                            public void confirm2() {
                            if(mType==0) {    //删除
                                // Deletion runs on the server first; the local list changes only
                                // in the success callback.
                                ApiDeleteDyminady mApiDeleteDyminady = new ApiDeleteDyminady(uid,feedList.feed_id);
                                mApiDeleteDyminady.post(mContext, new ApiListener() {
                                    @Override
                                    public void success(ApiBase api) {
                                        // The position is the one this row was bound with when
                                        // the click listener was created.
                                        Point point = mFindInfo.getItemPosition(position);
                                        if (point.x != -1) {
                                            // Removes the feed at index y from group x and
                                            // redraws; when the position no longer maps to a group
                                            // the list is left as it is, but the broadcast below
                                            // is still sent.
                                            mFindInfo.list.get(point.x).feed.remove(point.y);
                                            FindAdapter.this.notifyDataSetChanged();
                                        }
                                        //删除完成通知主页更新列表
                                        Intent mIntent = new Intent();
                                        // The deleted feed_id goes in the intent under "feedid"
                                        // with the "com.msg.del_dym" action, so receivers can drop
                                        // the same feed.
                                        mIntent.putExtra("feedid",feedList.feed_id);
                                        BZBroadcast.sendBroadcast(mContext, mIntent, "com.msg.del_dym");


                                    }

                                    @Override
                                    public void failure(ApiBase api) {
                                        // On failure the list is left untouched and a toast asks
                                        // the user to retry.
                                        MyToast.show(mContext, "删除失败请重试", Toast.LENGTH_SHORT);
                                    }
                                });
                            }else{   //举报

                                // Reporting sends the current user, the feed and its author; the
                                // final 0 is passed through as given.
                                ApiUtils.report( mContext, uid,  feedList.feed_id, feedList.uid, 0);
                            }
                            }
                        });
                    }
                });
                holder.hit_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens the hit list screen for the feed's author, passing the name and
                        // uid.
                        HitListActivity.launch(mContext, feedList.uname, feedList.uid);

                    }
                });
                holder.check_all_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The category screen gets the title joined directly to the subtitle, with
                        // no separator, plus the feed's catid.
                        FindListByCateActivity.launch(mContext, feedList.Title + feedList.mSubTitle, feedList.catid);
                    }
                });
            }

        } else {

            // Each tag row shows up to three tags; a partly filled last row hides its empty cells.
            final FindInfo.ItemBean itemBean=  (FindInfo.ItemBean)getItem(position);

            // The first cell is bound without a null check, so every tag row must have a non-null
            // bean1.
            GlideUtil.GlidUtilNormal(mContext, itemBean.bean1.thumb, holder_tag.tag1_iv);
            holder_tag.tag1_tv.setText("#"+itemBean.bean1.name);
            holder_tag.tag1_view.setText(itemBean.bean1.view);
            holder_tag.tag1_digcount.setText(itemBean.bean1.digg_count);

            // INVISIBLE rather than GONE keeps an empty cell's space in the row, so a partly
            // filled last row stays aligned with the full rows above it.
            holder_tag.tag2_re.setVisibility(itemBean.bean2 == null ? View.INVISIBLE : View.VISIBLE);
            holder_tag.tag3_re.setVisibility(itemBean.bean3 == null ? View.INVISIBLE : View.VISIBLE);
            // When bean2 is null the recycled cell keeps its old image and text, but the cell is
            // invisible, so they are not shown.
            if (itemBean.bean2 != null) {
                GlideUtil.GlidUtilNormal(mContext, itemBean.bean2.thumb, holder_tag.tag2_iv);
                holder_tag.tag2_tv.setText("#"+itemBean.bean2.name);
                holder_tag.tag2_view.setText(itemBean.bean2.view);
                holder_tag.tag2_digcount.setText(itemBean.bean2.digg_count);
            }


            if (itemBean.bean3 != null) {
                GlideUtil.GlidUtilNormal(mContext, itemBean.bean3.thumb, holder_tag.tag3_iv);
                holder_tag.tag3_tv.setText("#"+itemBean.bean3.name);
                holder_tag.tag3_view.setText(itemBean.bean3.view);
                holder_tag.tag3_digcount.setText(itemBean.bean3.digg_count);
            }

            // The first tag row, whose position equals the recommend row count (5 with 5 feed
            // rows), shows the tag section heading; every other tag row hides it.
            if (position == mFindInfo.getRecommendRowCount()) {
                holder_tag.biaoqian_tv.setVisibility(View.VISIBLE);
            } else {
                holder_tag.biaoqian_tv.setVisibility(View.GONE);
            }
            // The last row overall (position 8 with 5 feed and 4 tag rows) shows the "show all"
            // link with tag_total and hides its bottom divider; other rows do the reverse.
            if (position == (mFindInfo.getRecommendRowCount() +mFindInfo.getTagRowsCount() -1)) {
                holder_tag.more_tv.setVisibility(View.VISIBLE);
                holder_tag.more_tv.setText("显示全部" + mFindInfo.tag_total + "个#");
                holder_tag.bottomLine.setVisibility(View.INVISIBLE);
                // The listener is attached only on the last row; on other rows the link is GONE,
                // so an old listener left on a recycled view cannot be tapped.
                holder_tag.more_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         TagListActivity.launch(mContext);
                    }
                });
            }else{
                holder_tag.more_tv.setVisibility(View.GONE);
                holder_tag.bottomLine.setVisibility(View.VISIBLE);
            }

            // Each cell opens the feed list for its own tag id and name. Hidden cells are
            // INVISIBLE, and Android does not deliver touches to invisible views, so the bean2 and
            // bean3 handlers run only when that bean exists.
            holder_tag.tag1_re.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindTagsFeedListActivity.launch(mContext, itemBean.bean1.id, itemBean.bean1.name);
                }
            });

            holder_tag.tag2_re.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindTagsFeedListActivity.launch(mContext, itemBean.bean2.id, itemBean.bean2.name);
                }
            });

            holder_tag.tag3_re.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindTagsFeedListActivity.launch(mContext, itemBean.bean3.id, itemBean.bean3.name);
                }
            });


        }

        // The returned view holds its holder as its tag, which the recycling branch reads back on
        // reuse.
        return convertView;
    }

    /**
     * Holds the views of one tag row, stored as the row view's tag; each of the three cells has
     * the same set of container, name, image, cover, view count and dig count.
     */
    public static class ViewHolderTag {
        // 标签item
        private RelativeLayout tag1_re;
        private TextView tag1_tv;
        private ImageView tag1_iv;
        private ImageView tag1_cover;
        private TextView tag1_view;
        private TextView tag1_digcount;
        // 标签item
        private RelativeLayout tag2_re;
        private TextView tag2_tv;
        private ImageView tag2_iv;
        private ImageView tag2_cover;
        private TextView tag2_view;
        private TextView tag2_digcount;

        // 标签item
        private RelativeLayout tag3_re;
        private TextView tag3_tv;
        private ImageView tag3_iv;
        private ImageView tag3_cover;
        private TextView tag3_view;
        private TextView tag3_digcount;
        // 标签
        private TextView biaoqian_tv;
        // 更多
        private TextView more_tv;

        /**
         * The divider under a tag row, made invisible on the last row only.
         */
        private View bottomLine;


    }

    /**
     * Holds the views of one feed row, stored as the row view's tag and reused whenever the row is
     * recycled.
     */
    public static class ViewHolder {
        public RelativeLayout all_re_layoput;
        public LinearLayout title_layout;
        public TextView recommend_title;
        public TextView recommend_title_en;
        public TextView uname;
        public ImageView iv_recommend;
        public TextView tv_inro;
        public TextView tv_eye;
        public TextView tv_like;
        /**
         * Container for the expand arrow and the "check all" button, shown only on the last feed
         * of a group with more than one feed.
         */
        public RelativeLayout arrow_re;
        public ImageView arrow_iv;
        private ImageButton arrange_job_ibtn;
        private ImageButton more_ibtn;
        private ImageView hit_iv;

        /**
         * Opens the category listing; visible only when the arrow container is shown and endSize
         * is at least 10.
         */
        private Button check_all_btn;


    }
}
