/*
 * Lists a feed of cards, each with a timestamp, a large picture and title, and a strip of smaller
 * linked cards built from the bean's sub-items. changeData swaps the backing list and redraws.
 * getView binds one StartShowBean per row, recycling the outer layout through a ViewHolder but
 * rebuilding the small cards on each bind. Tapping the big picture or a small card opens a
 * headline screen for type 0 or a web page for type 1, and other types do nothing.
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

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.activity.NorlaLixHeadLinesActivity;
import com.norlalix.app.activity.WebViewActivity;
import com.norlalix.app.model.StartShowBean;
import com.norlalix.app.model.StartShowMoreBean;
import com.norlalix.app.utils.TimeUtils;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class StartShowListAdapter extends BaseAdapter {

    private ArrayList<StartShowBean> mStartShowList = new ArrayList<StartShowBean>();
    private LayoutInflater inflater;
    private Context mContext;
    private String uid;

    public StartShowListAdapter(Context Pcontext) {
        mContext = Pcontext;
        inflater = LayoutInflater.from(mContext);
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
    }


    /**
     * Keeps the caller's list reference rather than a copy. Null is accepted and makes the list
     * empty.
     */
    public void changeData(ArrayList<StartShowBean> deals) {
        mStartShowList = deals;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return mStartShowList != null ? mStartShowList.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // Returns null instead of throwing for any position outside the list or when no list is
        // set.
        return mStartShowList != null && mStartShowList.size() > 0 && position >= 0 && position < mStartShowList.size()
                ? mStartShowList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_norlalix_msg, null);
            holder = new ViewHolder();
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.big_head = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.big_head_tv = (TextView) convertView.findViewById(R.id.big_head_tv);
            holder.mSmall_layout = (LinearLayout) convertView.findViewById(R.id.small_layout_view);
            holder.big_head_layout = (RelativeLayout) convertView.findViewById(R.id.big_head_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Indexes the list directly; the list only binds positions below getCount, so this stays
        // in range.
        final StartShowBean mShowBean = mStartShowList.get(position);

        // create_at must be a numeric string, or Long.parseLong throws NumberFormatException. The
        // parsed long is handed to TimeUtils for display.
        holder.time_tv.setText(TimeUtils.getTmLong_to_String(Long.parseLong(mShowBean.getCreate_at())));

        ImageUtil.displayImage(mShowBean.getPic_url(), holder.big_head);

        // A new listener is set on every bind, so a recycled row opens the bean it now shows
        // rather than the one it was first built for.
        holder.big_head_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the headline screen by id. Type 1 opens the link in a web view
                // titled with the bean's title.
                if (mShowBean.getType() == 0) {
                    NorlaLixHeadLinesActivity.launch(mContext, mShowBean.getId());
                } else if (mShowBean.getType() == 1) {
                    WebViewActivity.launch(mContext, mShowBean.getLink(), mShowBean.getTitle());
                }
            }
        });
        holder.big_head_tv.setText(mShowBean.getTitle());
        // Clearing first is required because a recycled row still holds the small cards of the
        // bean it showed before; without it, cards would pile up.
        holder.mSmall_layout.removeAllViews();
        // Builds one card per sub-item, each capturing its own moreBean so a tap goes to that
        // item. getMoreBeans() must not return null.
        for (int i = 0; i < mShowBean.getMoreBeans().size(); i++) {
            final StartShowMoreBean moreBean = mShowBean.getMoreBeans().get(i);
            // Cards are inflated and added on every bind, so a bean with many sub-items costs that
            // many inflations each time its row is shown.
            View smallview = inflater.inflate(R.layout.start_show_card_layout_includ, null);
            holder.mSmall_layout.addView(smallview);
            TextView tittle = (TextView) smallview.findViewById(R.id.small_content1);
            tittle.setText(moreBean.getTitle());
            ImageView mImageView = (ImageView) smallview.findViewById(R.id.iv_small_head);
            ImageUtil.displayImage(moreBean.getPic_url(), mImageView);
            smallview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreBean.getType() == 0) {
                        NorlaLixHeadLinesActivity.launch(mContext, moreBean.getId());
                    } else if (moreBean.getType() == 1) {
                        WebViewActivity.launch(mContext, moreBean.getLink(), moreBean.getTitle());
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the row's fixed views. The small cards are not cached here because their number varies
     * per bean.
     */
    public static class ViewHolder {

        private TextView time_tv;
        private ImageView big_head;
        private TextView big_head_tv;
        private LinearLayout mSmall_layout;
        private RelativeLayout big_head_layout;
    }
}
