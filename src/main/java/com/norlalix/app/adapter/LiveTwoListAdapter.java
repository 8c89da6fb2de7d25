/*
 * Lists two sections of video rows in one list, live items first and then history items, each
 * collapsed to its first three rows until its arrow is tapped. changeData replaces the backing
 * lists. getCount and getItem map list positions onto the two sections, and getView reads the
 * first/last flags that getItem writes onto items to draw section headers and the expand arrow.
 * The expanded state of a section is kept on the first item of its list, so the click handlers,
 * the size helpers and getView all read and write that one flag. The share button opens a dialog
 * that shares an entry, deletes the user's own entry or reports someone else's.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.activity.LiveLivingOrHistoryListActivity;
import com.norlalix.app.activity.LivePlayBackListActivity;
import com.norlalix.app.api.ApiDelLiveHistory;
import com.norlalix.app.api.ApiUtils;
import com.norlalix.app.model.LiveVideoInfo;
import com.norlalix.app.view.Dialog;
import com.meltavo.app.umengshare.ShareActivity;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

public class LiveTwoListAdapter extends BaseAdapter {

    /**
     * Backing list for the live section; the two-list changeData stores the caller's list here
     * rather than a copy.
     */
    private List<LiveVideoInfo.VideoItem> video_list = new ArrayList<LiveVideoInfo.VideoItem>();
    /**
     * Backing list for the history section.
     */
    private List<LiveVideoInfo.VideoItem> history_list = new ArrayList<LiveVideoInfo.VideoItem>();

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Rows a section shows while collapsed; also the smallest list size whose last row gets the
     * expand arrow.
     */
    public static final int FIRST_SHOW_NUM = 3;
    /**
     * Once a section is expanded and holds at least this many items, its last row also shows the
     * button that opens the full list screen.
     */
    public static final int All_NUM = 10;
    private String uid;
    /**
     * Set by the share button before the dialog opens and read again in confirm2, so the dialog
     * callback acts on the choice made by the latest share click.
     */
    int mType;

    public LiveTwoListAdapter(Context Pcontext) {
        mContext = Pcontext;
        inflater = LayoutInflater.from(mContext);

        // Read once here; the share dialog compares it with each item's uid to tell the user's own
        // entries from others'.
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
    }

    /**
     * Replaces only the history list, keeps the current live list, and redraws.
     */
    public void changeData(List<LiveVideoInfo.VideoItem> history_list) {
        this.history_list = history_list;
        notifyDataSetChanged();
    }

    public void changeData(List<LiveVideoInfo.VideoItem> plive_list, List<LiveVideoInfo.VideoItem> phistory_list) {
        this.video_list = plive_list;
        this.history_list = phistory_list;
        notifyDataSetChanged();
    }

    /**
     * Example: 5 live items collapsed and 2 history items give 3 + 2 = 5 rows.
     */
    @Override
    public int getCount() {
        int mlive_size = getMlive_size();//正在直播
        int history_size = getHistory_size();//历史
        return mlive_size + history_size;
    }

    /**
     * Visible history rows are the full size when the list has at most three items or its first
     * item is flagged expanded, and FIRST_SHOW_NUM otherwise. For 7 items that is 3 collapsed and
     * 7 expanded; for 2 items it is always 2.
     */
    private int getHistory_size() {
        int history_size;
        if (history_list.size() == 0)
            history_size = history_list.size();
        else if (history_list.size() > FIRST_SHOW_NUM && !history_list.get(0).iswheather_or_expand)
            history_size = FIRST_SHOW_NUM;
        else
            history_size = history_list.size();
        return history_size;
    }

    /**
     * Same rule as getHistory_size, applied to the live list.
     */
    private int getMlive_size() {
        int mlive_size;
        if (video_list.size() == 0)
            mlive_size = video_list.size();
        else if (video_list.size() > FIRST_SHOW_NUM && !video_list.get(0).iswheather_or_expand)
            mlive_size = FIRST_SHOW_NUM;
        else
            mlive_size = video_list.size();
        return mlive_size;

    }

    /**
     * Positions below the visible live count index the live list, and the rest index the history
     * list shifted by that count, so with 3 visible live rows position 4 returns history item 1.
     * Each call also marks the first item and the last visible item of the section it reads, and
     * getView relies on those marks. The position must be below getCount.
     */
    @Override
    public Object getItem(int position) {
        int mlive_size = getMlive_size();//正在直播
        int history_size = getHistory_size();//历史
        if (position < mlive_size) {
            video_list.get(0).live_isFirst = true;
            video_list.get(mlive_size - 1).live_isLast = true;
            return video_list.get(position);
        } else {
            history_list.get(0).history_isFirst = true;
            history_list.get(history_size - 1).histoty_isLast = true;
            return history_list.get(position - mlive_size);
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row brings its holder through the tag, so findViewById runs only when a row
        // is first inflated.
        ViewHolder holder = new ViewHolder();
        if (null == convertView) {

            convertView = inflater.inflate(R.layout.item_livevideodetail, null);
            holder.text_layout = (LinearLayout) convertView.findViewById(R.id.text_layout);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);

            holder.uname = (TextView) convertView.findViewById(R.id.uname);
            holder.iv_recommend = (ImageView) convertView.findViewById(R.id.iv_recommend);
            holder.tv_inro = (TextView) convertView.findViewById(R.id.tv_inro);
            holder.tv_eye = (TextView) convertView.findViewById(R.id.tv_eye);
            holder.tv_like = (TextView) convertView.findViewById(R.id.tv_like);

            holder.more_iv = (ImageView) convertView.findViewById(R.id.arrow_iv);
            holder.share_ibtn = (ImageButton) convertView.findViewById(R.id.share_ibtn);
            holder.top_view = convertView.findViewById(R.id.top_view);
            holder.line_vie = convertView.findViewById(R.id.line_vie);
            holder.all_btn = (Button) convertView.findViewById(R.id.all_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Has to come before the flag checks below, because this call is what sets the first/last
        // flags on the item's section.
        final LiveVideoInfo.VideoItem item = (LiveVideoInfo.VideoItem) getItem(position);

        // The first row of each section carries a header that names the section; all other rows
        // hide it.
        if (item.live_isFirst) {
            holder.text_layout.setVisibility(View.VISIBLE);
            holder.tv1.setText("LIVE");
            holder.tv2.setText(" 正在播放");
        } else if (item.history_isFirst) {
            holder.text_layout.setVisibility(View.VISIBLE);
            holder.tv1.setText("HISTORY");
            holder.tv2.setText(" 播放历史");
        } else {
            holder.text_layout.setVisibility(View.GONE);
        }

        // Reset to hidden first because the row view may be recycled from a row that showed them.
        holder.all_btn.setVisibility(View.GONE);
        holder.more_iv.setVisibility(View.GONE);
        holder.line_vie.setVisibility(View.GONE);

        // Only the last visible live row shows the arrow, and only when the live list holds at
        // least three items; in this section the divider line appears with it. An expanded section
        // gets the up arrow and, from ten items on, the full-list button; a collapsed section gets
        // the down arrow.
        if (video_list.size() > 0 && item.live_isLast) {

            if (video_list.size() < FIRST_SHOW_NUM) {
                holder.more_iv.setVisibility(View.GONE);
            } else {
                holder.more_iv.setVisibility(View.VISIBLE);
                holder.line_vie.setVisibility(View.VISIBLE);
                if (video_list.get(0).iswheather_or_expand) {
                    holder.more_iv.setImageResource(R.drawable.arrow_up);
                    if (video_list.size() >= All_NUM)
                        holder.all_btn.setVisibility(View.VISIBLE);
                    else
                        holder.all_btn.setVisibility(View.GONE);
                } else {
                    holder.more_iv.setImageResource(R.drawable.arrow_down);
                }
            }
        }
        // Same arrow logic for the last visible history row, but without the divider line.
        if (history_list.size() > 0 && item.histoty_isLast) {
            if (history_list.size() < FIRST_SHOW_NUM) {
                holder.more_iv.setVisibility(View.GONE);
            } else {
                holder.more_iv.setVisibility(View.VISIBLE);
                if (history_list.get(0).iswheather_or_expand) {
                    holder.more_iv.setImageResource(R.drawable.arrow_up);
                    if (history_list.size() >= All_NUM)
                        holder.all_btn.setVisibility(View.VISIBLE);
                    else
                        holder.all_btn.setVisibility(View.GONE);
                } else {
                    holder.more_iv.setImageResource(R.drawable.arrow_down);
                }
            }
        }

        // The position is captured at bind time, and comparing it with the current live count
        // decides which section the tap toggles.
        holder.more_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int mlive_size = getMlive_size();//正在直播
                int history_size = getHistory_size();//历史
                if (position < mlive_size) {//直播区域的
                    // If the section is expanded, this collapses it. Otherwise it expands, after
                    // clearing live_isLast on the current last row so the arrow can move to the
                    // new last row that getItem marks.
                    if (video_list.get(0).iswheather_or_expand)
                        video_list.get(0).iswheather_or_expand = false;
                    else {
                        //展开
                        video_list.get(mlive_size - 1).live_isLast = false;
                        video_list.get(0).iswheather_or_expand = true;
                    }
                } else {//历史区域
                    if (history_list.get(0).iswheather_or_expand)
                        history_list.get(0).iswheather_or_expand = false;
                    else {
                        //展开
                        history_list.get(history_size - 1).histoty_isLast = false;
                        history_list.get(0).iswheather_or_expand = true;
                    }
                }
                // Redraw so getCount picks up the new section size and getItem marks the new last
                // row.
                notifyDataSetChanged();
            }
        });


        // Opens the full-list screen of the section the row belongs to; live rows pass 0 to the
        // live screen.
        holder.all_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int mlive_size = getMlive_size();//正在直播
                int history_size = getHistory_size();//历史
                if (position < mlive_size) {//直播区域的
                    LiveLivingOrHistoryListActivity.launch(mContext, 0);
                } else {//历史区域
                    LivePlayBackListActivity.launch(mContext);
                }
            }
        });

        holder.uname.setText(item.title);
        // A null or empty thumb URL shows the placeholder instead of loading an image.
        if (item.thumb != null && !"".equals(item.thumb))
            ImageUtil.displayImage(item.thumb, holder.iv_recommend);
        else

            holder.iv_recommend.setImageResource(R.drawable.defaultimage_320x180);
        holder.tv_inro.setText(item.desc);
        holder.tv_eye.setText(item.play);
        holder.tv_like.setText(item.digg_count);
        // Only the very first row of the whole list shows the top spacer.
        if (position == 0) {
            holder.top_view.setVisibility(View.VISIBLE);
        } else {
            holder.top_view.setVisibility(View.GONE);
        }

        holder.share_ibtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A matching uid means the entry is the user's own, so the dialog offers delete
                // (mType 0) instead of report (mType 1).
                if (uid.equals(item.uid)) {//相同表示 本人
                    mType = 0;
                } else
                    mType = 1;
                Dialog.Show_Share_Dialog(mContext, mType, new Dialog.DialogClickListener2() {

                    @Override
                    public void confirm1() {//分享
                        // Shares with a fixed title, the item description and its share URL.
                        ShareBean shareBean = new ShareBean.Builder("时尚星秀", item.desc, item.shareurl).build();
                        ShareActivity.launch(mContext, shareBean, "");
                    }

                    @Override
                    public void confirm2() {
                        if (mType == 0) { //本人 删除
                            // On success, the first entry with the same id is removed from each
                            // list. A failure changes nothing.
                            new ApiDelLiveHistory(uid, item.id).post(mContext, new ApiListener() {

                                @Override
                                public void success(ApiBase api) {
                                    // The current last visible row of each section loses its last
                                    // flag before the removal. Removing an item shifts which row
                                    // is last, and getItem only ever sets flags, so without this
                                    // the old row would keep drawing an arrow in the middle of the
                                    // list.
                                    int mlive_size = getMlive_size();
                                    if (mlive_size > 0)
                                        video_list.get(mlive_size - 1).live_isLast = false;
                                    for (int i = 0; i < video_list.size(); i++) {
                                        if (item.id.equals(video_list.get(i).id)) {
                                            video_list.remove(i);
                                            break;
                                        }
                                    }
                                    int history_size = getHistory_size();
                                    if (history_size > 0)
                                        history_list.get(history_size - 1).histoty_isLast = false;
                                    for (int i = 0; i < history_list.size(); i++) {
                                        if (item.id.equals(history_list.get(i).id)) {
                                            history_list.remove(i);
                                            break;
                                        }
                                    }
                                    // Redraw so the section sizes and the first/last flags are
                                    // recomputed from the shortened lists.
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void failure(ApiBase api) {

                                }
                            });
                        } else// 举报
                        {
                            // Someone else's entry is reported instead of deleted.
                            ApiUtils.report(mContext, uid, item.id, item.uid, 2);

                        }

                    }
                });
            }
        });
        return convertView;
    }


    /**
     * Caches the row's child views and is stored as the inflated view's tag.
     */
    public static class ViewHolder {
        public ImageView iv_recommend;
        public TextView uname;
        public TextView tv_inro;
        public TextView tv_eye;
        public TextView tv_like;
        public View top_view;
        public ImageButton share_ibtn;
        private TextView tv1;
        private TextView tv2;
        public ImageView more_iv;
        private LinearLayout text_layout;
        private View line_vie;
        private Button all_btn;
    }

}
