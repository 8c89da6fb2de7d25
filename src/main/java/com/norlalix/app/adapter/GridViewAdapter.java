/*
 * Fills a grid of group members, each cell a round avatar with the user name under it. Tapping the
 * avatar opens that user's profile page. The list storage, the typed getItem, mInflater and
 * mContext come from BZBaseAdapter, so this class only builds and binds the cells.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.ui.adpter.BZBaseAdapter;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.model.UserGroupBean;
import com.rennevan.soft.norlalix.R;

public class GridViewAdapter extends BZBaseAdapter<UserGroupBean> {

	public GridViewAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only fresh views are inflated and tagged. The holder is then read back from the tag on
		// every path.
		if (convertView == null) {
			ViewHolder viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_vip_group, null);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		
		final UserGroupBean bean = getItem(position);
		ImageUtil.displayRoundImage(bean.avatar_small, viewHolder.img, 100, R.drawable.default_head_pic);
		// The listener is replaced on each bind, so a recycled cell opens the profile of the bean
		// it now shows, through bean.uid.
		viewHolder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OtherCenterActivity.launch(mContext, bean.uid);
			}
		});
		viewHolder.name.setText(bean.uname);

		return convertView;
	}
	
	class ViewHolder {
		ImageView img;
		TextView name;
	}
	
}
