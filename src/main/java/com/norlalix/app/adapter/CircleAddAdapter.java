/*
 * Binds a list of CircleAddDetail items to list rows, each showing the item's intro text, its
 * category name and up to six round member avatars. The caller supplies data through changeData,
 * which swaps the backing list and asks the attached view to redraw. getCount and getItem then
 * read that list, and getView inflates or recycles a row, keeps its child views in a ViewHolder
 * tag and fills them. Tapping the avatar area of a row opens CireClePersonActivity for that item's
 * cid, and avatar visibility is set again on every bind through initvisible.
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
import com.norlalix.app.activity.CireClePersonActivity;
import com.norlalix.app.model.CircleAddDetail;
import com.norlalix.app.utils.Clog;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class CircleAddAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Starts empty so the count is zero before the first changeData call.
     */
    private ArrayList<CircleAddDetail> mDiggList = new ArrayList<CircleAddDetail>();
    private String uid;

    public CircleAddAdapter(Context Pcontext) {

        mContext = Pcontext;
        inflater = LayoutInflater.from(mContext);
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list appear after
     * the next notifyDataSetChanged. A null list is accepted here, and getCount then reports zero
     * rows.
     */
    public void changeData(ArrayList<CircleAddDetail> deals) {
        mDiggList = deals;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDiggList == null ? 0 : mDiggList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list and for any position outside 0..size-1; for
        // example, position 3 with three items gives null.
        return mDiggList == null || mDiggList.size() <= 0 || position < 0 || position >= mDiggList.size() ? null
                : mDiggList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The list passes a recycled row when it has one; its ViewHolder tag spares the
        // findViewById lookups, so only new rows are inflated and tagged.
        if (convertView == null) {
            // With a null parent, the root layout attributes of item_circleadd are not turned into
            // layout params for the row.
            convertView = inflater.inflate(R.layout.item_circleadd, null);
            holder = new ViewHolder();
            holder.re_photo_layout = (RelativeLayout) convertView.findViewById(R.id.re_photo_layout);
            holder.photo_layout = (LinearLayout)convertView.findViewById(R.id.photo_layout);
            holder.circle_intro = (TextView)convertView.findViewById(R.id.citcle_intro);
            holder.circle_type = (TextView)convertView.findViewById(R.id.circle_type);
            holder.iv1 = (ImageView)convertView.findViewById(R.id.iv1);
            holder.iv2 = (ImageView)convertView.findViewById(R.id.iv2);
            holder.iv3 = (ImageView)convertView.findViewById(R.id.iv3);
            holder.iv4 = (ImageView)convertView.findViewById(R.id.iv4);
            holder.iv5 = (ImageView)convertView.findViewById(R.id.iv5);
            holder.iv6 = (ImageView)convertView.findViewById(R.id.iv6);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The list calls getView only for positions below getCount, so the backing list is read
        // directly without a range check.
        final CircleAddDetail mdCircleDetail = mDiggList.get(position);
        holder.circle_intro.setText(mdCircleDetail.getIntro());
        holder.circle_type.setText(mdCircleDetail.getCatname());

        // The measured width is only logged, and it reads 0 while the row has not yet been
        // measured.
        int width = holder.photo_layout.getMeasuredWidth();
        Clog.e("头像宽度",String.valueOf(width));
        // A new listener is set on each bind and replaces the one from the row's previous item, so
        // a tap on a recycled row opens the person screen for the item shown now, captured as
        // mdCircleDetail.
        holder.re_photo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CireClePersonActivity.launch(mContext, mdCircleDetail.getCid());
            }
        });

        // Only the first six members are shown, and any beyond six are ignored. Each branch fills
        // as many slots as there are members and sets the rest to GONE, which hides avatars left
        // from a recycled row. With an empty member list all six slots are set to GONE.
        if (mdCircleDetail.getmUserDetails().size() == 1) {

            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(0).getAvatar(), holder.iv1, 120);
            initvisible(holder, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if (mdCircleDetail.getmUserDetails().size()==2){
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(0).getAvatar(), holder.iv1, 120);
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(1).getAvatar(), holder.iv2, 120);
            initvisible(holder, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        } else if(mdCircleDetail.getmUserDetails().size()==3){
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(0).getAvatar(), holder.iv1, 120);
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(1).getAvatar(), holder.iv2, 120);
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(2).getAvatar(), holder.iv3, 120);
            initvisible(holder, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        } else if(mdCircleDetail.getmUserDetails().size()==4){
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(0).getAvatar(), holder.iv1, 120);
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(1).getAvatar(), holder.iv2, 120);
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(2).getAvatar(), holder.iv3, 120);
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(3).getAvatar(), holder.iv4, 120);
            initvisible(holder, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        } else if(mdCircleDetail.getmUserDetails().size()==5){
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(0).getAvatar(), holder.iv1, 120);
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(1).getAvatar(), holder.iv2, 120);
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(2).getAvatar(), holder.iv3, 120);
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(3).getAvatar(), holder.iv4, 120);
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(4).getAvatar(), holder.iv5, 120);
            initvisible(holder, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else if (mdCircleDetail.getmUserDetails().size()>=6){
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(0).getAvatar(), holder.iv1, 120);
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(1).getAvatar(), holder.iv2, 120);
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(2).getAvatar(), holder.iv3, 120);
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(3).getAvatar(), holder.iv4, 120);
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(4).getAvatar(), holder.iv5, 120);
            ImageUtil.displayRoundImage(mdCircleDetail.getmUserDetails().get(5).getAvatar(), holder.iv6, 120);
            initvisible(holder, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        } else {
            initvisible(holder, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
        return convertView;
    }

    /**
     * Applies one visibility per avatar slot, in order iv1 to iv6. Every branch in getView calls
     * this, so all six slots get a value on each bind.
     */
    private void initvisible(ViewHolder holder, int iv1visible, int iv2visble,
                             int iv3visible, int iv4visile, int iv5visible, int iv6visile) {
        holder.iv1.setVisibility(iv1visible);
        holder.iv2.setVisibility(iv2visble);
        holder.iv3.setVisibility(iv3visible);
        holder.iv4.setVisibility(iv4visile);
        holder.iv5.setVisibility(iv5visible);
        holder.iv6.setVisibility(iv6visile);
    }

    /**
     * Holds the child views of one inflated row. It is stored as the row's tag and read back when
     * the row is recycled.
     */
    public static class ViewHolder {
        private ImageView iv1;
        private ImageView iv2;
        private ImageView iv3;
        private ImageView iv4;
        private ImageView iv5;
        private ImageView iv6;
        public LinearLayout photo_layout;
        public TextView circle_intro;
        private TextView circle_type;
        public RelativeLayout re_photo_layout;
    }
}
