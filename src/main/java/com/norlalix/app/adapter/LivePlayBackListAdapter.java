/*
 * Binds a grouped list of live playback recordings to a list view, with one row per item taken
 * from a LivePlayBack model by flat position. The first item of a tag group shows a header, and
 * the last item of a large group can show an expand arrow and a view-all button. changeData swaps
 * the whole model and redraws. getView binds each row and wires the taps for opening details,
 * sharing, deleting or reporting, and toggling a group's expansion. Expansion state lives on each
 * LivePlayBackList group inside the model, so a toggle changes the model and then calls
 * notifyDataSetChanged.
 */
package com.norlalix.app.adapter;

import android.content.Context;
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

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.activity.PlayBackDetailActivity;
import com.norlalix.app.api.ApiDelLiveHistory;
import com.norlalix.app.api.ApiUtils;
import com.norlalix.app.model.LivePlayBack;
import com.norlalix.app.model.LivePlayBackList;
import com.norlalix.app.utils.GlideUtil;
import com.norlalix.app.view.Dialog;
import com.meltavo.app.umengshare.ShareActivity;
import com.rennevan.soft.norlalix.R;

public class LivePlayBackListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so any listener that reads holder reads this field as it
     * stands at click time.
     */
    ViewHolder holder;
    /**
     * Read once at construction from the "uid" preference and compared against each item's owner
     * uid to choose delete or report.
     */
    private String uid;
    int mType = 0;// 0: own item (delete), 1: other user's item (report)
    /**
     * Starts as an empty model so getCount works before changeData is called; if changeData later
     * passes null, getCount returns 0.
     */
    private LivePlayBack mLivePlayBack = new LivePlayBack();

    public LivePlayBackListAdapter(Context Pcontext) {
        mContext = Pcontext;
        inflater = LayoutInflater.from(mContext);
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
    }

    /**
     * Keeps the caller's object rather than a copy, so the expansion toggles and deletions below
     * change that same object.
     */
    public void changeData(LivePlayBack pLivePlayBack) {
        mLivePlayBack = pLivePlayBack;
        notifyDataSetChanged();
    }

    public int getCount() {
        return mLivePlayBack != null ? mLivePlayBack.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The model maps the flat row position to an item across its groups; getView casts the
        // result to LivePlayBackList.ListItem.
        return mLivePlayBack.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is created on each call but is replaced by the row's tag when a recycled
        // view is passed in.
        holder = new ViewHolder();
        // The view lookups run only when a row is inflated and are cached in the tag, so recycled
        // rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.live_playback_item, null);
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
            holder.more_ibtn = (ImageButton)convertView.findViewById(R.id.more_ibtn);
            holder.check_all_btn = (Button) convertView.findViewById(R.id.check_all_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LivePlayBackList.ListItem mItem = (LivePlayBackList.ListItem) getItem(position);
        holder.uname.setText(mItem.getTitle());
        holder.tv_inro.setText(mItem.getDesc());
        GlideUtil.GlidUtilNormal(mContext, mItem.getThumb(), holder.iv_recommend);
        holder.tv_eye.setText(mItem.getPlay());
        holder.tv_like.setText(mItem.getDigg_count());

        // The header carries the group's tag and its viewer count followed by "人在看". It is hidden
        // otherwise, because a recycled row may still show a header.
        if (mItem.isFirst()) {
            holder.title_layout.setVisibility(View.VISIBLE);
            holder.recommend_title.setText(mItem.getTag());
            holder.recommend_title_en.setText(mItem.getView() + " 人在看");
        } else {
            holder.title_layout.setVisibility(View.GONE);
        }


        // The arrow area appears only on the last item of a group with more than three items. For
        // example, a group of 5 shows it on its fifth item, while a group of 3 never shows it.
        if (mItem.isEnd() && mLivePlayBack.getEachTagGroupSize(position) > 3) {
            holder.arrow_re.setVisibility(View.VISIBLE);

            // An expanded group hides the arrow icon, and a collapsed group shows arrow_down.
            if (mItem.isWhether_feed_Expand()) {
                holder.arrow_iv.setVisibility(View.GONE);
            } else {
                holder.arrow_iv.setImageResource(R.drawable.arrow_down);
                holder.arrow_iv.setVisibility(View.VISIBLE);
            }
            // The view-all button depends on the item's own size: 11 or more shows it, 10 or fewer
            // hides it.
            if (mItem.getSize() > 10) {
                holder.check_all_btn.setVisibility(View.VISIBLE);
            } else {
                holder.check_all_btn.setVisibility(View.GONE);
            }
        } else {
            // Set explicitly so that a recycled row from a group's last item does not keep showing
            // the arrow area.
            holder.arrow_re.setVisibility(View.GONE);
        }

        holder.arrow_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItemPosition turns the flat position into a Point whose x is the group index.
                // An x of -1 means no group matched, and the tap is ignored.
                Point point = mLivePlayBack.getItemPosition(position);
                if (point.x != -1) {
                    boolean whetherexpand = mLivePlayBack.getList().get(point.x).whether_feed_Expand;
                    LivePlayBackList playBackList = mLivePlayBack.getList().get(point.x);
                    // Flips the group's whether_feed_Expand flag. The set call writes the same
                    // group object back into its slot.
                    if (whetherexpand) {  //收缩
                        playBackList.whether_feed_Expand = false;
                        mLivePlayBack.getList().set(point.x, playBackList);
                        holder.check_all_btn.setVisibility(View.GONE);
                    } else {   //展开
                        playBackList.whether_feed_Expand = true;
                        mLivePlayBack.getList().set(point.x, playBackList);
                        // In this branch, the view-all check uses the number of groups in
                        // mLivePlayBack.getList().
                        if (mLivePlayBack.getList().size() > 10) {
                            holder.check_all_btn.setVisibility(View.VISIBLE);
                        } else {
                            holder.check_all_btn.setVisibility(View.GONE);
                        }
                    }
                    // Redraws so getView re-reads every item's expansion state.
                    notifyDataSetChanged();
                }
            }
        });

        if(mItem!=null){
            holder.all_re_layoput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the playback detail with the item id, passing "0" as the second
                    // argument.
                    PlayBackDetailActivity.launch(mContext, mItem.getId(),"0");
                }
            });

            // The position is kept on the button as its tag.
            holder.more_ibtn.setTag(position);
            holder.more_ibtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The dialog mode is chosen at click time. mType is an adapter field, so
                    // confirm2 reads the value set by the most recent tap.
                    if(uid.equals(mItem.getUid())){
                        mType = 0;
                    }else{
                        mType = 1;
                    }
                    // The dialog calls confirm1 for sharing and confirm2 for the second action,
                    // which is delete or report depending on mType.
                    Dialog.Show_Share_Dialog(mContext, mType, new Dialog.DialogClickListener2() {
                        @Override
                        public void confirm1() {
                            // The share uses a fixed title, the item title as content, the item's
                            // share URL and its thumbnail as the image.
                            String defaultTitle = "时尚星秀";
                            String defaultContent = mItem.getTitle();
                            ShareBean shareBean = new ShareBean.Builder(defaultTitle, defaultContent,
                                    mItem.getShareurl()).addImage(mContext, mItem.getThumb()).build();
                            ShareActivity.launch(mContext, shareBean, "");
                        }

                        @Override
                        public void confirm2() {
                            if(mType == 0) {//删除
                                // On success, the local model is updated to match the deletion. On
                                // failure, nothing is changed.
                                new ApiDelLiveHistory(uid, mItem.getId()).post(mContext,  new ApiListener<ApiBase>() {
                                    @Override
                                    public void success(ApiBase api) {
                                        // Removes this item itself from the group's own item
                                        // list that holds it.
                                        for (LivePlayBackList group : mLivePlayBack.getList()) {
                                            if (group.getList() != null && group.getList().remove(mItem)) {
                                                break;
                                            }
                                        }
                                        // Redraws so the removed item no longer takes a row.
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void failure(ApiBase api) {

                                    }
                                });
                            }else{
                                // Reports the item with its id, its owner's uid and type 2.
                                ApiUtils.report(mContext, uid, mItem.getId(),mItem.getUid(),2);
                            }
                        }

                    });
                }
            });

            holder.check_all_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail view for the whole tag group, passing "0" as the id and the
                    // group's tag id.
                    PlayBackDetailActivity.launch(mContext, "0",mItem.getTag_id());
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the row's views, which are looked up once when the row is inflated and reused through
     * the view tag.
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
        public RelativeLayout arrow_re;
        public ImageView arrow_iv;
        private ImageButton more_ibtn;
        private Button check_all_btn;
    }

}
