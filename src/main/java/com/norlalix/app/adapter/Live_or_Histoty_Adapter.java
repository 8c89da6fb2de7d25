/*
 * Shows one flat list of video entries in the same row layout as the two-section live list, with
 * the section header, expand arrow, divider and full-list button always hidden. changeData swaps
 * in a new list and redraws, and getView binds the title, thumbnail, description and counts of
 * each row. The share button opens a dialog. Its first choice shares the item with its thumbnail.
 * Its second choice reports the item when it belongs to another user and does nothing for the
 * user's own entries.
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
import android.widget.Toast;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.api.ApiReport;
import com.norlalix.app.model.Live_or_History;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.meltavo.app.umengshare.ShareActivity;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

public class Live_or_Histoty_Adapter extends BaseAdapter {

    /**
     * changeData stores the caller's list here, not a copy; a null list yields zero rows.
     */
    private List<Live_or_History> mList = new ArrayList<Live_or_History>();

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * User id read once at construction and compared with each item's owner to pick the own-entry
     * or other-user dialog mode.
     */
    private String uid;
    /**
     * Written by the share click and read later by confirm2.
     */
    int mType = 0;

    public Live_or_Histoty_Adapter(Context Pcontext) {
        mContext = Pcontext;
        inflater = LayoutInflater.from(mContext);
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
    }

    public void changeData(List<Live_or_History> deals) {
        mList = deals;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero when the list has been set to null.
        int result = 0;

        if (mList != null) {
            result = mList.size();
        }
        return result;
    }

    @Override
    public Object getItem(int position) {
        Object result = null;

        // Returns null for any position outside the list instead of throwing.
        if (mList != null && mList.size() > 0 && position >= 0 && position < mList.size()) {
            result = mList.get(position);
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // This new holder is replaced by the tagged one when a row is recycled, so findViewById
        // runs only for newly inflated rows.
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
        final Live_or_History item = (Live_or_History) getItem(position);
        // Hidden on every bind because this list has no sections or expand controls, and recycled
        // rows must not keep showing them.
        holder.text_layout.setVisibility(View.GONE);
        holder.more_iv.setVisibility(View.GONE);
        holder.line_vie.setVisibility(View.GONE);
        holder.all_btn.setVisibility(View.GONE);
        holder.uname.setText(item.title);
        // A null or empty thumb shows the placeholder image.
        if (item.thumb != null && !"".equals(item.thumb))
            ImageUtil.displayImage(item.thumb, holder.iv_recommend);
        else

            holder.iv_recommend.setImageResource(R.drawable.defaultimage_320x180);
        holder.tv_inro.setText(item.desc);
        holder.tv_eye.setText(item.play);
        holder.tv_like.setText(item.digg_count);

        holder.share_ibtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mType 0 marks the user's own entry and 1 marks another user's.
                if (uid.equals(item.uid)) {//相同表示 本人
                    mType = 0;
                } else
                    mType = 1;
                Dialog.Show_Share_Dialog(mContext, mType, new Dialog.DialogClickListener2() {

                    @Override
                    public void confirm1() {//分享
                        // Unlike the two-section list, the share payload here also carries the
                        // thumbnail image.
                        ShareBean shareBean = new ShareBean.Builder("时尚星秀", item.desc, item.shareurl).addImage(mContext, item.thumb).build();
                        ShareActivity.launch(mContext, shareBean, "");
                    }

                    @Override
                    public void confirm2() {
                        // The report runs only for other users' entries; for own entries this
                        // choice does nothing. The outcome is shown as a success or failure toast.
                        if (mType != 0) { // 举报
                            new ApiReport(uid, item.id, item.uid, 0).post(mContext, new ApiListener() {

                                @Override
                                public void success(ApiBase api) {
                                    MyToast.show(mContext, "举报成功", Toast.LENGTH_SHORT);
                                }

                                @Override
                                public void failure(ApiBase api) {
                                    MyToast.show(mContext, "举报失败", Toast.LENGTH_SHORT);

                                }
                            });
                        }

                    }
                });
            }
        });
        return convertView;
    }


    /**
     * Same holder fields as the two-section adapter, since both inflate the same row layout.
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
