/*
 * Shows a ranked list of contributors, where each row has a rank marker, round avatar, name,
 * optional official badge and coin count. ChangeData swaps the list and refreshes. getView
 * inflates a row only when no recycled view is given and binds the bean at that position through a
 * holder kept in the tag.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.model.Contribution;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

/**
 * 粉丝数列表的adapter
 * 
 * 
 */
public class ContributionAdapter extends BaseAdapter {

	/**贡献数据集合**/
	private ArrayList<Contribution> beans;
	
	/**上下文**/
	private Context mContext;

	private String uid;

	public ContributionAdapter(Context context) {
		mContext = context;
		// Starts with an empty list so getCount works before the first ChangeData.
		beans = new ArrayList<Contribution>();
		
		uid=SharedPreferencesUtil.getStringValue(mContext, "uid");
	}

	@Override
	public int getCount() {
		return beans.size();
	}
	
	/**
	 * Must not be given null, since getCount calls size() on the list without a null check.
	 */
	public void ChangeData(ArrayList<Contribution> beans) {
		this.beans = beans;
		notifyDataSetChanged();
	}
	
	
	
	@Override
	public Object getItem(int position) {
		if(beans != null && beans.size() > 0 && position >= 0 && position < beans.size()){
			return beans.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.contribution_item_layout, null);
			
			viewHolder.grade=(TextView) convertView.findViewById(R.id.grade);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.head);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.official_icon = (ImageView) convertView.findViewById(R.id.offic_icon);
			viewHolder.start_conins=(TextView) convertView.findViewById(R.id.start_conins);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every bean is expected to carry a user, since name, avatar and badge are all read
		// through getmUser().
		final Contribution bean = beans.get(position);

		viewHolder.name.setText(bean.getmUser().getUname());

	
		ImageUtil.displayRoundImage(bean.getmUser().getAvatar(), viewHolder.avatar, 100, R.drawable.default_head_pic);
		// The badge is hidden when the icon is null or empty; INVISIBLE keeps its space, so the
		// row layout does not shift between rows with and without a badge.
		if (bean.getmUser().getOfficial_icon()==null||"".equals(bean.getmUser().getOfficial_icon())) {
			viewHolder.official_icon .setVisibility(View.INVISIBLE);
		}else{
			viewHolder.official_icon.setVisibility(View.VISIBLE);
			ImageUtil.displayRoundImage(bean.getmUser().getOfficial_icon(), viewHolder.official_icon, 100, R.drawable.vip);
		}
		viewHolder.start_conins.setText(bean.getCoins());
		// Ranks 1 to 3 get medal drawables and no text; any other rank, such as 7, shows "7." with
		// the background set to 0, which clears a medal left on a recycled row.
		if (bean.getGrade()==1) {
			viewHolder.grade.setText("");
			viewHolder.grade.setBackgroundResource(R.drawable.no1);
		}else if(bean.getGrade()==2){
			viewHolder.grade.setText("");
			viewHolder.grade.setBackgroundResource(R.drawable.no2);
		}else if(bean.getGrade()==3){
			viewHolder.grade.setText("");
			viewHolder.grade.setBackgroundResource(R.drawable.no3);
		}else{
			viewHolder.grade.setText(bean.getGrade()+".");
			viewHolder.grade.setBackgroundResource(0);
		}
		
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView grade;
		ImageView avatar;
		ImageView official_icon;
		TextView start_conins;
	}
}
