/*
 * Shows a sectioned list of AtFriend entries for choosing friends. Entries of type 0 render as
 * index headers and all others as rows with an avatar, a name and a checkbox. changeData supplies
 * the list, a mode and a list of uids. In mode 1, a friend who is both checked and in that uid
 * list gets a separate douncheck drawable and is flagged so its view is not reused for another
 * friend.
 */
package com.norlalix.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.norlalix.app.model.AtFriend;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

@SuppressLint("UseSparseArrays") public class AtFriendAdapter extends BaseAdapter {
	private ViewHolder viewHolder;
	private ViewHolder_index holder_index;
	private ArrayList<AtFriend> list = new ArrayList<AtFriend>();
	private Context context;
	private int mtype;
	private ArrayList<String> mCHECK_LIST;
	public AtFriendAdapter(Context context) {
		super();
		this.context = context;
	}
	/**
	 * pCheckList is read only when pType is 1; other modes bind each checkbox straight from the
	 * entry's checked flag.
	 */
	public void changeData(ArrayList<AtFriend> pFriends, int pType, ArrayList<String> pCheckList){
	    this.mtype = pType;
	    this.list = pFriends;
	    this.mCHECK_LIST = pCheckList;
	    notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		if (list.get(position).getType() == 0) 
			type = 0;
		else 
			type = 1;
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * Decided by name length alone, not by getType, so any entry whose name has exactly one
	 * character is disabled.
	 */
	@Override 
	public boolean isEnabled(int position)   {   
	    if(list.get(position).getName().length()==1)   
	        return   false;   
	    else   
	        return   super.isEnabled(position);   
	}
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New holders are made on every call and replaced by the tag when a view is reused, so
		// these two fields only ever hold the row being bound.
		viewHolder = new ViewHolder();
		holder_index = new ViewHolder_index();
		int type = getItemViewType(position);
		// A recycled friend row that was given the douncheck drawable is thrown away and a new one
		// inflated, because setChecked alone would not restore the normal checkbox drawable. The
		// cast is valid because type 1 views only come back to type 1 rows.
		if (convertView != null && type == 1 && ((ViewHolder) convertView.getTag()).douncheck)
			convertView = null;
		if (convertView == null) {
			if (type == 0)
			{	
				convertView = LayoutInflater.from(context).inflate(
						R.layout.index, null);
				holder_index.indexTv=(TextView)convertView.findViewById(R.id.indexTv);
				convertView.setTag(holder_index);
			}
			else
			{
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_atfriends, null);
				viewHolder.itemTv = (TextView) convertView
						.findViewById(R.id.itemTv);
				viewHolder.cb=(CheckBox) convertView
						.findViewById(R.id.item_cb);
				viewHolder.mphoto=(ImageView) convertView
                        .findViewById(R.id.atfriend_photo);
				convertView.setTag(viewHolder);
			}
		}
		else
		{
			if (type == 0)
				holder_index = (ViewHolder_index) convertView.getTag();
			else
				viewHolder = (ViewHolder) convertView.getTag();
		}
		if (type == 0) {
			holder_index.indexTv.setText(list.get(position).getName());
		} else {
			viewHolder.itemTv.setText(list.get(position).getName());
			ImageUtil.displayRoundImage(list.get(position).getAvatar(),
                    viewHolder.mphoto, 100, R.drawable.default_head_pic);
			if(mtype==1){
				// mCHECK_LIST is consulted only when the friend is checked, so in mode 1 it must
				// be non-null whenever any entry's GetCheck is true.
				if(list.get(position).GetCheck()&&mCHECK_LIST.contains(list.get(position).getUid())){
					viewHolder.cb.setButtonDrawable(R.drawable.douncheck);
					viewHolder.douncheck = true;
				}else{
					viewHolder.cb.setChecked(list.get(position).GetCheck());
				}
			}else{
				viewHolder.cb.setChecked(list.get(position).GetCheck());
			}
		}
		return convertView;

	}

	public static class ViewHolder_index{
		private TextView indexTv;
	}
	public static class ViewHolder {
		private TextView itemTv;
		public CheckBox cb;
		private ImageView mphoto;
		private boolean douncheck;
	}
}
