/*
 * Draws a ranked list of users in which the first three rows form a podium: taller rows, a badge
 * image per place, a tinted background and a hidden grade number. Rows from position 3 on show the
 * grade text instead and alternate two backgrounds by parity. changeData swaps the list and
 * redraws; getView reuses rows through ViewHolder, so each position test sets visibility and
 * background on both of its branches. Tapping an avatar opens that user's page unless the user is
 * the signed-in one.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.model.ActivityTopList;
import com.norlalix.app.utils.GlideUtil;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailTopAdapter extends BaseAdapter {

    private List<ActivityTopList> mTopListAll = new ArrayList<ActivityTopList>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private String uid;
    /**
     * Screen width in pixels, used as the width of every row.
     */
    public int w;

    public ActivityDetailTopAdapter(Context pContext) {
        mContext = pContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        // The signed-in uid, read once here and compared against each row's uid on avatar taps.
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
        w = ScreenUtil.getScreenWidth(mContext);
    }

    /**
     * Keeps the passed reference rather than a copy; a null list is allowed and counts as zero
     * rows.
     */
    public void changeData(List<ActivityTopList> pTopListAll) {
        this.mTopListAll = pTopListAll;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return (mTopListAll != null) ? mTopListAll.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an out-of-range position instead of throwing; getView does not use this
        // and reads the list directly.
        return (mTopListAll != null && mTopListAll.size() > 0 && position >= 0 && position < mTopListAll.size()) ? (mTopListAll
                .get(position)) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.activity_activitydetailtop, null);
            mHolder = new ViewHolder();
            mHolder.detailtop_rootre = (RelativeLayout) convertView.findViewById(R.id.detailtop_rootre);
            mHolder.grade = (TextView) convertView.findViewById(R.id.activitydetailtop_grade);
            mHolder.mHeadImg = (ImageView) convertView.findViewById(R.id.activitydetailtop_head);
            mHolder.mHeadTop = (ImageView) convertView.findViewById(R.id.activitydetailtop_top);
            mHolder.mUserName = (TextView) convertView.findViewById(R.id.activitydetailtop_username);
            mHolder.mDiggCount = (TextView) convertView.findViewById(R.id.activitydetailtop_diggcount);
            mHolder.mViewCount = (TextView) convertView.findViewById(R.id.activitydetailtop_viewcount);
            mHolder.mViewLine =  convertView.findViewById(R.id.view_line);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Podium rows are 83dp tall, the rest 60dp; the height is reset on every bind because a
        // recycled row may come from the other group.
        if (position < 3) {
            UIUtil.setLinearLayoutParams(mHolder.detailtop_rootre, w, ScreenUtil.dip2px(mContext, 83));
        } else {
            UIUtil.setLinearLayoutParams(mHolder.detailtop_rootre, w, ScreenUtil.dip2px(mContext, 60));
        }
        final ActivityTopList mItem = mTopListAll.get(position);
        mHolder.grade.setText("" + mItem.getGrade());
        GlideUtil.GlidUtilHead(mContext, mItem.getAvatar(), mHolder.mHeadImg, 100);
        mHolder.mUserName.setText(mItem.getUname());
        mHolder.mDiggCount.setText(mItem.getDigg_count());
        mHolder.mViewCount.setText(mItem.getView());
        mHolder.mHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar taps on the signed-in user's own row do nothing; any other uid opens
                // OtherCenterActivity for that uid.
                if (!uid.equals(mItem.getUid())) {
                    OtherCenterActivity.launch(mContext, mItem.getUid());
                }
            }
        });

        // The divider appears only under positions 0 and 1, separating the podium rows from each
        // other; position 2 and the rest hide it.
        if (position < 2) {
            mHolder.mViewLine.setVisibility(View.VISIBLE);
        } else {
            mHolder.mViewLine.setVisibility(View.GONE);
        }
        if (position < 3) {
            mHolder.grade.setVisibility(View.INVISIBLE);
            mHolder.mHeadTop.setVisibility(View.VISIBLE);
            mHolder.detailtop_rootre.setBackgroundColor(mContext.getResources().getColor(R.color.color_fcf1f3));
            mHolder.mViewLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_fccfd4));
            // Each podium place gets its own badge: position 0 top1, 1 top2, 2 top3.
            if (position == 0) {
                mHolder.mHeadTop.setImageResource(R.drawable.top1);
            } else if (position == 1) {
                mHolder.mHeadTop.setImageResource(R.drawable.top2);
            } else if (position == 2) {
                mHolder.mHeadTop.setImageResource(R.drawable.top3);
            }
        } else {
            mHolder.grade.setVisibility(View.VISIBLE);
            mHolder.mHeadTop.setVisibility(View.GONE);
            // Parity picks the background. Example: position 3 is white, position 4 color_f8f8f8,
            // position 5 white again.
            if (position % 2 == 0) {
                mHolder.detailtop_rootre.setBackgroundColor(mContext.getResources().getColor(R.color.color_f8f8f8));
            } else {
                mHolder.detailtop_rootre.setBackgroundColor(mContext.getResources().getColor(com.bazzarstar.apps.R.color.white));
            }

        }

        return convertView;
    }

    public class ViewHolder {
        private TextView grade;
        private ImageView mHeadImg;
        private ImageView mHeadTop;
        private TextView mUserName;
        private TextView mDiggCount;
        private TextView mViewCount;
        private RelativeLayout detailtop_rootre;
        private View mViewLine;
    }

}
