/*
 * Lays out circles two per row in two sections: first the opening pJoinsize entries of the list
 * given to changeData, then the rest. Each section is paired into rows on its own, so a row never
 * mixes the two. getCount and getItem work out rows from list1 and list2 by halving and rounding
 * up. getItem builds an ItemBean pair for a row, and getView binds that pair to the left and right
 * cells and shows a section header on the first row of each section. Tapping a cell opens
 * CircleDetailActivity when is_join is 1, or CircleAddActivity with the cid when it is 0.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.norlalix.app.activity.CircleAddActivity;
import com.norlalix.app.activity.CircleDetailActivity;
import com.norlalix.app.activity.CircleRecommendAllActivity;
import com.norlalix.app.model.CircleBean;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class CircleListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<CircleBean> mCircleList = new ArrayList<CircleBean>();
	private String uid;
	private int join_size=0;
	private String  Circlecreatintro;
	/**
	 * Side length of each square cell: half the screen width minus 20, so 520 on a screen 1080
	 * wide. It is fixed in the constructor.
	 */
	public  int w;
	/**
	 * list1 holds the joined section and list2 the rest. The three-argument changeData clears and
	 * rebuilds both.
	 */
	ArrayList<CircleBean> list1 = new ArrayList<CircleBean>();
    ArrayList<CircleBean> list2 = new ArrayList<CircleBean>();

	public CircleListAdapter(Context Pcontext) {

		mContext = Pcontext;
		inflater = LayoutInflater.from(mContext);
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
		w = ScreenUtil.getScreenWidth(Pcontext)/2 -20;
	}

	/**
	 * Reuses the current size of list1 as the joined count, along with the stored creation text,
	 * so the section split stays as last set. Before any three-argument call, list1 is empty, so
	 * every entry goes to the second section.
	 */
	public void changeData(ArrayList<CircleBean> deals) {
		changeData(deals, list1.size(), Circlecreatintro);
	}

	public void changeData(ArrayList<CircleBean> deals,int pJoinsize,String circlecreatintro) {
		mCircleList = deals;
		// Counts the rows in the joined section, rounded up: pJoinsize 3 gives 2 and 4 gives 2.
		// getView compares row positions against it to place the second header.
		join_size=pJoinsize%2==0?pJoinsize/2:pJoinsize/2+1;
		Circlecreatintro=circlecreatintro;
		list1.clear();
		list2.clear();
		// Entries whose index is below pJoinsize go to list1 and the rest to list2; 8 entries with
		// pJoinsize 3 split into 3 and 5.
		for (int i=0;i<deals.size();i++){
			if (i<pJoinsize){
				list1.add(deals.get(i));
			}else {
				list2.add(deals.get(i));
			}
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Counts rows per section, rounded up so that an odd last entry gets a row of its own;
		// with 3 and 5 entries this is 2 + 3 = 5.
		int num=list1.size()%2==0?list1.size()/2:list1.size()/2+1;
		int num1=list2.size()%2==0?list2.size()/2:list2.size()/2+1;
		return num+num1;
	}

	@Override
	public Object getItem(int position) {
		ItemBean itemBean=new ItemBean();
		int num=list1.size()%2==0?list1.size()/2:list1.size()/2+1;
		int num1=list2.size()%2==0?list2.size()/2:list2.size()/2+1;
		// Rows 0..num-1 read list1 in pairs starting at index 2*position. Later rows subtract num
		// and read list2 the same way. With 3 joined entries, row 1 holds list1[2] alone and row 2
		// holds list2[0] and list2[1].
		if (position<=num-1){
			itemBean.bean1=list1.get(position*2);
			if(position*2+1<list1.size()){
			itemBean.bean2=list1.get(position*2+1);}
		}else {
			position=position-num;
			itemBean.bean1=list2.get(position*2);
			if(position*2+1<list2.size()){
			itemBean.bean2=list2.get(position*2+1);}
		}
		return itemBean;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh ItemBean is built on every call, so binding always reflects the current lists.
		final ItemBean itemBean= (ItemBean) getItem(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_circle_grid, null);
			holder = new ViewHolder();
			holder.title_layout_re=(RelativeLayout) convertView.findViewById(R.id.title_layout_re);
			holder.tv_circle_title=(TextView) convertView.findViewById(R.id.title_tv);
			holder.title_en_tv=(TextView) convertView.findViewById(R.id.title_en_tv);
			holder.all_tv=(TextView) convertView.findViewById(R.id.all_tv);
			holder.left_re_layout=(RelativeLayout)convertView.findViewById(R.id.left_re_layout);
			holder.image1=(ImageView) convertView.findViewById(R.id.image1);
			holder.left_cover=(ImageView) convertView.findViewById(R.id.left_cover);
			holder.tv_circle_name1=(TextView) convertView.findViewById(R.id.circle_name1);
			holder.tv_circle_follow_num1=(TextView) convertView.findViewById(R.id.circle_follow1);
			holder.tv_circle_talk_num1=(TextView) convertView.findViewById(R.id.circle_talk_num1);
			holder.right_re_layout=(RelativeLayout)convertView.findViewById(R.id.riht_re_layout);
			holder.image2=(ImageView) convertView.findViewById(R.id.image2);
			holder.right_cover=(ImageView) convertView.findViewById(R.id.right_cover);
			holder.tv_circle_name2=(TextView) convertView.findViewById(R.id.circle_name2);
			holder.tv_circle_follow_num2=(TextView) convertView.findViewById(R.id.circle_follow2);
			holder.tv_circle_talk_num2=(TextView) convertView.findViewById(R.id.circle_talk_num2);
			// Sizes are applied only when a row is inflated. Recycled rows keep theirs, and since
			// w never changes, all rows share one size.
			UIUtil.setLinearLayoutParams(holder.left_re_layout, w,w);
			UIUtil.setRelativeLayoutParams(holder.image1, w, w);
			UIUtil.setRelativeLayoutParams(holder.left_cover, w, w);
			UIUtil.setLinearLayoutParams(holder.right_re_layout,w,w);
			UIUtil.setRelativeLayoutParams(holder.image2, w, w);
			UIUtil.setRelativeLayoutParams(holder.right_cover, w, w);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageUtil.displayImage(itemBean.bean1.getLogo_url(), holder.image1);
		if (itemBean!=null&&itemBean.bean2!=null) {
			holder.right_re_layout.setVisibility(View.VISIBLE);
			ImageUtil.displayImage(itemBean.bean2.getLogo_url(), holder.image2);
			holder.image2.setVisibility(View.VISIBLE);
			holder.tv_circle_name2.setText(itemBean.bean2.getCname());
			holder.tv_circle_follow_num2.setText(itemBean.bean2.getFollower());
			holder.tv_circle_talk_num2.setText(itemBean.bean2.getTopic());
			// Set again on each bind so a recycled row acts on its current pair. An is_join value
			// other than 0 or 1 makes the tap do nothing.
			holder.right_re_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemBean.bean2.getIs_join() == 1) {
						CircleDetailActivity.launch(mContext, itemBean.bean2.getCid(), Circlecreatintro);
					} else if (itemBean.bean2.getIs_join() == 0) {
						Intent mCircle_add = new Intent(mContext, CircleAddActivity.class);
						mCircle_add.putExtra("cid", itemBean.bean2.getCid());
						mContext.startActivity(mCircle_add);
					}
				}
			});
		} else {
			// INVISIBLE rather than GONE keeps the right cell's space, so a lone last entry stays
			// in the left column at the same width.
			holder.right_re_layout.setVisibility(View.INVISIBLE);
		}

		holder.left_re_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemBean.bean1.getIs_join()==1){
					CircleDetailActivity.launch(mContext, itemBean.bean1.getCid(), Circlecreatintro);
				}else if (itemBean.bean1.getIs_join()==0){
					Intent mCircle_add=new Intent(mContext, CircleAddActivity.class);
					mCircle_add.putExtra("cid",itemBean.bean1.getCid());
					mContext.startActivity(mCircle_add);
				}
			}
		});
        holder.tv_circle_name1.setText(itemBean.bean1.getCname());
        holder.tv_circle_follow_num1.setText(itemBean.bean1.getFollower());
        holder.tv_circle_talk_num1.setText(itemBean.bean1.getTopic());
        //设置分类的标题栏
		if (join_size==0){
			// With no joined circles, only row 0 carries a header: the Recommend title with the
			// all_tv link shown.
			if (position==0){
				holder.title_layout_re.setVisibility(View.VISIBLE);
				holder.tv_circle_title.setText("推荐圈子");
				holder.title_en_tv.setText("Recommend");
				holder.all_tv.setVisibility(View.VISIBLE);
			}else{
				holder.title_layout_re.setVisibility(View.GONE);
			}

		}else{
			// Otherwise row 0 gets the MyJoined title with all_tv hidden, and row join_size, the
			// first row built from list2, gets the Recommend title and link; 3 joined circles put
			// it on row 2. All other rows hide the header, which clears one left over from a
			// recycled row.
			if (position==0){
				holder.title_layout_re.setVisibility(View.VISIBLE);
				holder.tv_circle_title.setText("我加入的圈子");
				holder.title_en_tv.setText("MyJoined");
				holder.all_tv.setVisibility(View.GONE);
			}else if (position==join_size){
				holder.title_layout_re.setVisibility(View.VISIBLE);
				holder.tv_circle_title.setText("推荐圈子");
				holder.title_en_tv.setText("Recommend");
				holder.all_tv.setVisibility(View.VISIBLE);
			}else {
				holder.title_layout_re.setVisibility(View.GONE);
			}
		}

		//点击全部推荐后进入推荐的圈子
		holder.all_tv.setOnClickListener(new View.OnClickListener() {
			// The listener is set on every row, but all_tv is visible only under the Recommend
			// header. The creation text stored by changeData is passed along here, as it is to
			// CircleDetailActivity.
			@Override
			public void onClick(View v) {
				CircleRecommendAllActivity.launch(mContext,Circlecreatintro);
			}
		});

		return convertView;
	}

	/**
	 * Holds the pair of circles for one row. getItem always assigns bean1 and sets bean2 only when
	 * the section has a second entry for that row.
	 */
	private class ItemBean{
		CircleBean bean1;
		CircleBean bean2;
	}
	/**
	 * Child views of one row, stored as its tag and reused when the row is recycled.
	 */
	public static class ViewHolder {
		public TextView tv_circle_follow_num1;
		public TextView tv_circle_follow_num2;
		public TextView tv_circle_name1;
		public TextView tv_circle_name2;
		public TextView tv_circle_talk_num1;
		public TextView tv_circle_talk_num2;
		public ImageView image1;
		public ImageView image2;
		public RelativeLayout left_re_layout;
		public RelativeLayout right_re_layout;
		private ImageView left_cover;
		public ImageView right_cover;
		public RelativeLayout title_layout_re;
		public TextView title_en_tv;
		public TextView tv_circle_title;
		public TextView all_tv;
	}
}
