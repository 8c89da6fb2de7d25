/*
 * Shows a list of Tags as label rows, each with a name and a feed count beside an eye icon.
 * changeData replaces the list and mySelection records one index to highlight; both trigger a
 * redraw. getView adds a "#" prefix to every name except the one at position 0. It colours the
 * selected row, but never position 0, in color_eb6877 with a red eye drawable; all other rows are
 * white with a white eye.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.model.Tags;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

public class AddTopLabelListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater layoutinflater;
    private String uid;
    private List<Tags> mTagList;
    
    public AddTopLabelListAdapter(Context context) {
        mContext = context;
        layoutinflater = LayoutInflater.from(mContext);
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
        mTagList = new ArrayList<Tags>();
    }
    /**
     * Defaults to 0, which getView never highlights, so no row is highlighted until mySelection
     * receives a nonzero index.
     */
    private int selection_index;
    public void mySelection(final int index_temp) {
        selection_index = index_temp;
        notifyDataSetChanged();
    }
    public void changeData(List<Tags> tags) {
        mTagList = tags;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return null != mTagList ? mTagList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (null != mTagList && mTagList.size() > 0
                && position >= 0 && position < mTagList.size()) {
            return mTagList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutinflater.inflate(R.layout.item_labellist, null);
            holder = new ViewHolder();
            holder.tv_labelname = (TextView) convertView.findViewById(R.id.label_name);
            holder.tv_eye = (TextView) convertView.findViewById(R.id.eye_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem returns null outside the list range, so position must be a valid index here.
        final Tags mTag = (Tags) getItem(position);
        if(position ==0){
        	holder.tv_labelname.setText(mTag.getName()+" ");
        	holder.tv_eye.setVisibility(View.GONE);
        }else{
        	holder.tv_labelname.setText("#"+mTag.getName()+" ");
        	holder.tv_eye.setVisibility(View.VISIBLE);
        }
        // This check sets the eye view's visibility in both branches and overrides the visibility
        // chosen just above. A feed count that is empty, null or the literal text "null" therefore
        // leaves the view INVISIBLE on every row, position 0 included.
        if ("".equals(mTag.getFeed_num())|| mTag.getFeed_num() == null  || "null".equals(mTag.getFeed_num())){
        	holder.tv_eye.setVisibility(View.INVISIBLE);
        }else{
        	holder.tv_eye.setVisibility(View.VISIBLE);
        	holder.tv_eye.setText(mTag.getFeed_num());
        }
        if ( position == selection_index && position != 0) {
        	holder.tv_labelname.setTextColor(mContext.getResources().getColor(com.bazzarstar.apps.R.color.color_eb6877));
        	holder.tv_eye.setTextColor(mContext.getResources().getColor(com.bazzarstar.apps.R.color.color_eb6877));
        	// setCompoundDrawables draws with the drawable's existing bounds, so setBounds to its
        	// minimum size is needed for the icon to show.
        	Drawable img_red = mContext.getResources().getDrawable( R.drawable.eye_red_65 );
            img_red.setBounds( 0, 0, img_red.getMinimumWidth(), img_red.getMinimumHeight() );
        	holder.tv_eye.setCompoundDrawables(img_red, null, null, null);
        } else {
        	// Rows that are not selected reset both colours and the drawable, since a recycled
        	// view may come from the highlighted row.
        	holder.tv_labelname.setTextColor(mContext.getResources().getColor(com.bazzarstar.apps.R.color.white));
        	holder.tv_eye.setTextColor(mContext.getResources().getColor(com.bazzarstar.apps.R.color.white));
        	
        	Drawable img_red = mContext.getResources().getDrawable( R.drawable.eye_white_65 );
            img_red.setBounds( 0, 0, img_red.getMinimumWidth(), img_red.getMinimumHeight() );
        	holder.tv_eye.setCompoundDrawables(img_red, null, null, null);
        	
        }
        return convertView;
    }
    public static class ViewHolder {
        public TextView tv_labelname;      //标签名字
        public TextView tv_eye ;        //眼睛
    }
}
