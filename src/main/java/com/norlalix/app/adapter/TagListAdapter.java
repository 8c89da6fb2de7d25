/*
 * Shows a list of tags as a grid with three tags per row. The caller passes the flat tag list to
 * changeData, and getCount turns its size into a number of rows. getItem groups three tags in a
 * row into one row object. getView inflates or reuses the row layout and sizes its three cells
 * from the screen width. It then fills each cell with a thumbnail and a '#'-prefixed name and sets
 * each cell to open FindTagsFeedListActivity for its tag. Cell sizes are worked out once in the
 * constructor and are not recomputed afterwards.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.norlalix.app.activity.FindTagsFeedListActivity;
import com.norlalix.app.model.TagBean;
import com.rennevan.soft.norlalix.R;

import java.util.List;

public class TagListAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater inflater;
    private String uid;
    /**
     * This is the flat tag list, stored by reference. It is null until changeData is first called,
     * and while it is null getCount reports zero rows.
     */
    private List<TagBean> mTaglist;
    /**
     * Cell width in pixels: a third of the screen width, using integer division.
     */
    public int w;
    /**
     * Image height is w divided by 1.3, truncated. For example, a 1080-pixel screen gives w = 360
     * and h = 276.
     */
    public int h;

    /**
     * Holds the container, image, cover and label views of a row's three cells. A reused row gets
     * them back from the view tag without calling findViewById again.
     */
    public static class ViewHolderTag{
        private RelativeLayout tag1_re;
        private ImageView tag1_iv;
        private ImageView tag1_cover;
        private TextView tag1_tv;
        private RelativeLayout tag2_re;
        private ImageView tag2_iv;
        private ImageView tag2_cover;
        private TextView tag2_tv;
        private RelativeLayout tag3_re;
        private ImageView tag3_iv;
        private ImageView tag3_cover;
        private TextView tag3_tv;
    }
    public static class ViewHolder
    {
        public TextView recommend_title;
        public TextView recommend_title_en;
        public RelativeLayout arrow_re;
        private ImageButton more_ibtn;
        private ImageButton arrange_job_ibtn;
        public LinearLayout title_layout;
        public ImageView arrow_iv;
        public ImageView iv_recommend;
        public TextView tv_eye;
        public TextView tv_like;
        public TextView tv_inro;
        public TextView uname;




    }
    /**
     * Reads the stored uid and fixes the cell dimensions at construction time, so every row uses
     * the same sizes.
     */
    public TagListAdapter(Context Pcontext)
    {
        this.mContext=Pcontext;
        this.inflater = LayoutInflater.from(mContext);
        this.uid = SharedPreferencesUtil.getStringValue(mContext,"uid");
        w = ScreenUtil.getScreenWidth(Pcontext)/3;
        h = (int)(w / 1.3);
    }
    /**
     * Keeps the caller's list as given and tells the attached list view to redraw every row.
     */
    public void changeData(List<TagBean> pTaglist)
    {
        this.mTaglist= pTaglist;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if (mTaglist!= null) {
            int rows = mTaglist.size();
            // Rounds up so that a partly filled last row still counts. For example, 7 tags give
            // 7/3 = 2, plus 1, so 3 rows; 6 tags give exactly 2 rows.
            return (rows % 3 == 0) ? (rows / 3) : (rows / 3 + 1);
        } else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Row p covers tags 3p, 3p+1 and 3p+2. For positions below getCount the first tag always
        // exists, and the other two are null once they run past the end. With 7 tags, row 2 holds
        // only tag 6.
        ItemBean itemBean = new ItemBean();
        itemBean.bean1 = mTaglist.get(position * 3);
        itemBean.bean2 = position * 3 + 1 < mTaglist.size() ? mTaglist.get(position * 3 + 1) : null;
        itemBean.bean3 = position * 3 + 2 < mTaglist.size() ? mTaglist.get(position * 3 + 2) : null;
        return itemBean;
    }

    @Override
    public long getItemId(int position) {
        return  position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        // Only one row layout is used, so the type is fixed at 1 and both switch statements take
        // case 1.
        int type = 1;
        ViewHolderTag holder_tag=new ViewHolderTag();
        if (convertView == null) {
            switch (type)
            {
                case 1:
                    // Inflating with a null parent means the layout's root layout parameters are
                    // not applied. The sizes set in code below decide the cell geometry instead.
                    convertView= inflater.inflate(R.layout.find_taglist_item_layout, null);
                    holder_tag.tag1_re = (RelativeLayout)convertView.findViewById(R.id.tag1_re);
                    holder_tag.tag1_tv = (TextView)convertView.findViewById(R.id.tag_tv1);
                    holder_tag.tag1_iv = (ImageView)convertView.findViewById(R.id.tag1_iv);
                    holder_tag.tag1_cover = (ImageView)convertView.findViewById(R.id.tag1_cover);

                    holder_tag.tag2_re = (RelativeLayout)convertView.findViewById(R.id.tag2_re);
                    holder_tag.tag2_tv = (TextView)convertView.findViewById(R.id.tag2_tv);
                    holder_tag.tag2_iv = (ImageView)convertView.findViewById(R.id.tag2_iv);
                    holder_tag.tag2_cover = (ImageView)convertView.findViewById(R.id.tag2_cover);

                    holder_tag.tag3_re = (RelativeLayout)convertView.findViewById(R.id.tag3_re);
                    holder_tag.tag3_tv = (TextView)convertView.findViewById(R.id.tag3_tv);
                    holder_tag.tag3_iv = (ImageView)convertView.findViewById(R.id.tag3_iv);
                    holder_tag.tag3_cover = (ImageView)convertView.findViewById(R.id.tag3_cover);

                    // Each cell container is w wide and w minus 11 dp tall. The image and its
                    // cover overlay both take w by h.
                    UIUtil.setLinearLayoutParams(holder_tag.tag1_re, w, w - ScreenUtil.dip2px(mContext,11));
                    UIUtil.setRelativeLayoutParams(holder_tag.tag1_iv,w, h);
                    UIUtil.setRelativeLayoutParams(holder_tag.tag1_cover,w, h);
                    UIUtil.setLinearLayoutParams(holder_tag.tag2_re, w, w - ScreenUtil.dip2px(mContext,11));
                    UIUtil.setRelativeLayoutParams(holder_tag.tag2_iv,w, h);
                    UIUtil.setRelativeLayoutParams(holder_tag.tag2_cover,w, h);
                    UIUtil.setLinearLayoutParams(holder_tag.tag3_re, w, w - ScreenUtil.dip2px(mContext,11));
                    UIUtil.setRelativeLayoutParams(holder_tag.tag3_iv,w, h);
                    UIUtil.setRelativeLayoutParams(holder_tag.tag3_cover,w, h);

                    // Storing the holder on the row view is what lets the reuse branch below
                    // recover it.
                    convertView.setTag(holder_tag);
                    break;

            }

        } else {
            switch (type)
            {
                case 1:
                    holder_tag = (ViewHolderTag) convertView.getTag();
                    break;

            }
        }
        // The row object is rebuilt on every bind from the current list, so it matches the data as
        // of the last changeData call.
        ItemBean itemBean = (ItemBean)getItem(position);
        ImageUtil.displayImage(itemBean.bean1.thumb,holder_tag.tag1_iv, R.drawable.defaultimage_65x65);
        holder_tag.tag1_tv.setText("#"+itemBean.bean1.name);
        // A partly filled last row hides its empty cells.
        holder_tag.tag2_re.setVisibility(itemBean.bean2 == null ? View.INVISIBLE : View.VISIBLE);
        holder_tag.tag3_re.setVisibility(itemBean.bean3 == null ? View.INVISIBLE : View.VISIBLE);
        // A reused row can still hold an older image and text in an empty cell. Those cells were
        // made invisible just above, so the stale content is never shown.
        if (itemBean.bean2 != null) {
            ImageUtil.displayImage(itemBean.bean2.thumb,holder_tag.tag2_iv, R.drawable.defaultimage_65x65);
            holder_tag.tag2_tv.setText("#"+itemBean.bean2.name);
        }
        if (itemBean.bean3 != null) {
            ImageUtil.displayImage(itemBean.bean3.thumb,holder_tag.tag3_iv, R.drawable.defaultimage_65x65);
            holder_tag.tag3_tv.setText("#"+itemBean.bean3.name);
        }

        // The listeners are replaced on every bind, so a recycled row opens the tags it shows now.
        // Each listener captures this bind's row object.
        holder_tag.tag1_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindTagsFeedListActivity.launch(mContext, itemBean.bean1.id, itemBean.bean1.name);
            }
        });
        // This reads bean2. Because the cell is invisible when bean2 is null, taps reach it only
        // while it shows a tag. The same holds for the third cell.
        holder_tag.tag2_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindTagsFeedListActivity.launch(mContext,itemBean.bean2.id, itemBean.bean2.name);
            }
        });
        holder_tag.tag3_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindTagsFeedListActivity.launch(mContext,itemBean.bean3.id, itemBean.bean3.name);
            }
        });
        return convertView;
    }
    /**
     * One grid row: bean1 is always set, and bean2 and bean3 are null when the list ends first.
     */
    private class ItemBean {
        TagBean bean1, bean2,bean3;
    }

}
