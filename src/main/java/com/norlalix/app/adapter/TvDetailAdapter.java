/*
 * Backs a list whose entries are the related items (TvRelate) first and then the circles
 * (CircleBean), in one combined index space. changeData replaces both lists, getCount adds their
 * sizes, and getItem maps a position into one list or the other. getView inflates the
 * item_circle_grid row once per recycled view and caches its title, left-cell and right-cell views
 * in a ViewHolder. It sizes both cells as squares just under half the screen width and returns the
 * row.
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
import com.norlalix.app.model.CircleBean;
import com.norlalix.app.model.TvRelate;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class TvDetailAdapter extends BaseAdapter {

    private Context mContext;


    private String Circlecreatintro;
    private String uid;
    /**
     * Cell side in pixels: half the screen width minus 20. For example, a 1080-pixel screen gives
     * 520.
     */
    public int w ;

    public static class ViewHolder
    {
        public TextView tv_circle_title;
        public TextView title_en_tv;
        public TextView all_tv;
        public RelativeLayout title_layout_re;
        public RelativeLayout left_re_layout;
        public RelativeLayout right_re_layout;
        public ImageView image1;
        public ImageView image2;
        public TextView tv_circle_name1;
        public TextView tv_circle_follow_num1;
        public TextView tv_circle_talk_num1;
        public TextView tv_circle_name2;
        public TextView tv_circle_follow_num2;
        public TextView tv_circle_talk_num2;
        private ImageView left_cover;
        public ImageView right_cover;

    }
    /**
     * Both lists start empty, so getCount and getItem work before changeData is first called.
     */
    private ArrayList<CircleBean> mCircleList= new ArrayList<CircleBean>();
    private ArrayList<TvRelate>mRelate_list= new ArrayList<TvRelate>();
    ArrayList<CircleBean> list1 = new ArrayList<CircleBean>();
    ArrayList<CircleBean> list2 = new ArrayList<CircleBean>();
    private LayoutInflater inflater;
    private int join_size=0;
    public TvDetailAdapter(Context Pcontext) {

        this.mContext=Pcontext;
        this.inflater = LayoutInflater.from(mContext);
        this.uid = SharedPreferencesUtil.getStringValue(mContext,"uid");
        w = ScreenUtil.getScreenWidth(Pcontext)/2 -20;

    }

    /**
     * The related list comes first and the circles second, matching their order in the combined
     * index. Both lists are stored as given.
     */
    public void changeData(ArrayList<TvRelate> pRelate_list,ArrayList<CircleBean> deals)
    {
        this.mCircleList= deals;
        this.mRelate_list=pRelate_list;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Related items come first, then circles. For example, 2 related items and 3 circles give
        // 5 entries.
        return mRelate_list.size() + mCircleList.size();
    }

    @Override
    public Object getItem(int position) {



        ItemBean itemBean = new ItemBean();
        final int rows1 = mRelate_list.size();
        int rows2 = mCircleList.size();
        // position <= rows1-1 means position < rows1. With rows1 = 2, positions 0 and 1 read the
        // related list, and position 3 reads circle 1.
        if (position<=rows1-1)
        {
            itemBean.bean1 = mRelate_list.get(position);
        }else{
            itemBean.bean2 = mCircleList.get(position-rows1);
        }

        return itemBean;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Exactly one of this item's two fields is set for the position; the other stays null.
        final ItemBean item = (ItemBean) getItem(position);


        final ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout parameters from XML are not
            // applied. The cell sizes set below take their place.
            convertView = inflater.inflate(R.layout.item_circle_grid, null);
            holder = new ViewHolder();

            holder.title_layout_re = (RelativeLayout) convertView.findViewById(R.id.title_layout_re);
            holder.tv_circle_title = (TextView) convertView.findViewById(R.id.title_tv);
            holder.title_en_tv = (TextView) convertView.findViewById(R.id.title_en_tv);
            holder.all_tv = (TextView) convertView.findViewById(R.id.all_tv);

            holder.left_re_layout = (RelativeLayout) convertView.findViewById(R.id.left_re_layout);
            holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
            holder.left_cover = (ImageView) convertView.findViewById(R.id.left_cover);
            holder.tv_circle_name1 = (TextView) convertView.findViewById(R.id.circle_name1);
            holder.tv_circle_follow_num1 = (TextView) convertView.findViewById(R.id.circle_follow1);
            holder.tv_circle_talk_num1= (TextView) convertView.findViewById(R.id.circle_talk_num1);

            holder.right_re_layout =(RelativeLayout) convertView.findViewById(R.id.riht_re_layout);
            holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
            holder.right_cover = (ImageView) convertView.findViewById(R.id.right_cover);
            holder.tv_circle_name2 = (TextView) convertView.findViewById(R.id.circle_name2);
            holder.tv_circle_follow_num2 = (TextView) convertView.findViewById(R.id.circle_follow2);
            holder.tv_circle_talk_num2= (TextView) convertView.findViewById(R.id.circle_talk_num2);

            // The left cell, its image and its cover are all w-by-w squares, and the right cell
            // below matches.
            UIUtil.setLinearLayoutParams(holder.left_re_layout,w,w);
            UIUtil.setRelativeLayoutParams(holder.image1,w,w);
            UIUtil.setRelativeLayoutParams(holder.left_cover,w,w);


            UIUtil.setLinearLayoutParams(holder.right_re_layout,w,w);
            UIUtil.setRelativeLayoutParams(holder.image2,w,w);
            UIUtil.setRelativeLayoutParams(holder.right_cover,w,w);



            // The holder is kept on the view so that a recycled row skips the findViewById lookups
            // in the else branch.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        return  convertView;
    }




    /**
     * Holds one list entry: bean1 for a related item or bean2 for a circle. getItem sets only one
     * of them.
     */
    private class ItemBean
    {
        TvRelate bean1;
        CircleBean bean2;
    }

}
