/*
 * Binds FindCat items into rows of find_recommend_layout that show the author's name, a
 * Glide-loaded thumbnail, a description, view and like counts and a hit icon, and it wires each
 * row's buttons. The thumbnail and arrange-job buttons open OtherCenterActivity or
 * ArrangeJobActivity, for other users' items only. The more button opens a share dialog whose
 * second action deletes the user's own feed or reports another user's. The mType field, set just
 * before the dialog opens, decides which. A successful delete removes the item, redraws and
 * broadcasts the feed id under "com.msg.del_dym".
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.activity.ArrangeJobActivity;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.activity.WebViewActivity;
import com.norlalix.app.api.ApiDeleteDyminady;
import com.norlalix.app.api.ApiUtils;
import com.norlalix.app.model.FindCat;
import com.norlalix.app.utils.GlideUtil;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.meltavo.app.umengshare.ShareActivity;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

public class FindListByCateAdapter extends BaseAdapter {
   /**
    * Starts empty so getCount works before changeData. changeData keeps the caller's list itself,
    * so a delete removes the item from that same list.
    */
   private List<FindCat> mcatList = new ArrayList<FindCat>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Signed-in user id from preferences, compared with each item's uid to tell the user's own
     * entries from others'.
     */
    private String uid;
   /**
    * 0 when the last tapped more button belongs to the user's own entry, otherwise 1. One field
    * serves all rows and is read when the dialog's second action runs.
    */
   private int mType;
    public FindListByCateAdapter( Context Pcontext) {
        mContext = Pcontext;
        inflater = LayoutInflater.from(mContext);
        uid = SharedPreferencesUtil.getStringValue(mContext,"uid");
    }

    /**
     * null is accepted, and getCount then returns 0.
     */
    public void changeData(List<FindCat> pcatList) {
        mcatList = pcatList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mcatList != null ? mcatList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing for a missing or empty list or an out-of-range
        // position.
        return (mcatList != null) && (mcatList.size() > 0) && (position >= 0) && (position < mcatList.size()) ? mcatList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // On first use, the layout is inflated and its child views are cached in a holder kept as
        // the view's tag. Recycled views reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.find_recommend_layout, null);
            holder = new ViewHolder();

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
            holder.arrange_job_ibtn = (ImageButton) convertView.findViewById(R.id.arrange_job_ibtn);
            holder.more_ibtn = (ImageButton) convertView.findViewById(R.id.more_ibtn);
            holder.hit_iv = (ImageView) convertView.findViewById(R.id.hit_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so each listener below acts on the item bound now. Listeners are replaced on every
        // bind.
        final FindCat mItem = mcatList.get(position);
        // The layout's title bar and arrow are hidden in every row of this adapter.
        holder.title_layout.setVisibility(View.GONE);
        holder.arrow_re.setVisibility(View.GONE);
        holder.uname.setText(mItem.getUname());
                GlideUtil.GlidUtilNormal(mContext,mItem.getThumb(),holder.iv_recommend);

        holder.tv_inro.setText(mItem.getDesc());
        holder.tv_eye.setText(mItem.getView());
        holder.tv_like.setText(mItem.getDigg_count());
        // is_hit 0 shows the hit image; any other value shows hited.
        if (mItem.getIs_hit() == 0)
            holder.hit_iv.setImageResource(R.drawable.hit);
        else
            holder.hit_iv.setImageResource(R.drawable.hited);


        //跳转到个人中心
        holder.iv_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!uid.equals(mItem.getUid())) {//如果是不是我，可跳
                    OtherCenterActivity.launch(mContext, mItem.getUid());
                }
            }
        });
        holder.arrange_job_ibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!uid.equals(mItem.getUid())) {//如果是不是我，可跳
                    ArrangeJobActivity.launch(mContext,mItem.getUid(),true);
                }
            }
        });


        holder.more_ibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An own entry sets mType to 0. Show_Share_Dialog receives that value, and
                // confirm2 uses it to choose delete over report.
                if (uid.equals(mItem.getUid())) {
                    mType = 0;
                } else {
                    mType = 1;
                }

                Dialog.Show_Share_Dialog(mContext, mType, new Dialog.DialogClickListener2() {
                    @Override
                    public void confirm1() {
                        // The first action shares the item's own share_wx title, description, link
                        // and picture through ShareActivity.
                        String  defaultTitle=mItem.getShare_wx_title();
                        String  defaultContent=mItem.getShare_wx_desc();
                        ShareBean shareBean = new ShareBean.Builder(defaultTitle,
                                defaultContent,
                                mItem.getShare_wx_url())
                                .addImage(mContext,mItem.getShare_wx_pic())
                                .build();
                        ShareActivity.launch(mContext, shareBean,"");


                    }

                    @Override
                    public void confirm2() {
                        if (mType == 0) {
                            // Deletes by the item's feed id, as the signed-in user.
                            new ApiDeleteDyminady(uid, mItem.getFeed_id()).post(mContext, new ApiListener() {

                                @Override
                                public void success(ApiBase api) {
                                    // List.remove(Object) drops the first element equal to mItem.
                                    // The broadcast then carries the removed feed id under
                                    // "feedid" to other receivers.
                                    mcatList.remove(mItem);
                                    notifyDataSetChanged();
                                    Intent mIntent = new Intent();
                                    mIntent.putExtra("feedid", mItem.getFeed_id());
                                    BZBroadcast.sendBroadcast(mContext, mIntent, "com.msg.del_dym");
                                }

                                @Override
                                public void failure(ApiBase api) {
                                    // On failure the list stays unchanged and a short toast is
                                    // shown.
                                    MyToast.show(mContext, "删除失败请重试", Toast.LENGTH_SHORT);
                                }
                            });
                        } else {
                            // Another user's entry is reported with the reporter's uid, the feed
                            // id, the author's uid and 0.
                            ApiUtils.report(mContext, uid, mItem.getFeed_id(), mItem.getUid(), 0);

                        }
                    }
                });
            }
        });

        holder.hit_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the item's hit_url in WebViewActivity, passing it in three argument slots,
                // with a title built around the author's name.
                WebViewActivity.launch(mContext, mItem.getHit_url(), "给" + mItem.getUname() + "打榜", mItem.getHit_url(), mItem.getHit_url(), 2);


            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views. Only the fields assigned in getView are filled.
     */
    public static class ViewHolder {

        private ImageButton arrange_job_ibtn;
        private ImageButton more_ibtn;
        private ImageView hit_iv;
        private Button check_all_btn;
        public TextView uname;
        public TextView recommend_title;
        public TextView recommend_title_en;
        public RelativeLayout arrow_re;
        public LinearLayout title_layout;
        public RelativeLayout all_re_layoput;
        public ImageView iv_recommend;
        public ImageView arrow_iv;
        public TextView tv_inro;
        public TextView tv_eye;
        public TextView tv_like;
    }
}
