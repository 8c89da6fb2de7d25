/*
 * Shows feed topics two per row. changeData supplies the list, and getCount halves its size,
 * rounding up. getView binds topics 2p and 2p+1 into the left and right cells of row p, and hides
 * the right cell when there is no topic for it. Each cell shows a center-cropped attachment, the
 * content text, an avatar, the comment and like counts, and a like badge that is red when the
 * topic is marked liked. Tapping a like count posts an ApiAddDigg request behind a progress
 * dialog; on success it bumps the count in memory and redraws. Tapping an avatar opens that user's
 * profile unless the avatar is the stored user's own. Tapping a cell opens the topic's detail
 * screen with the current eventid.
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

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.norlalix.app.activity.DynamicDetailsActivity;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.api.ApiAddDigg;
import com.norlalix.app.model.CircleTopic;
import com.norlalix.app.model.Topic;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.utils.GlideUtil;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class TopicAdapter extends BaseAdapter {

    private Context mContext;

	
	/**
	 * Side length of each square cell: half the screen width in pixels, fixed in the constructor.
	 */
	private int width ;
	/**
	 * The current user's id, read from shared preferences. It is sent with like requests and
	 * compared with a topic's author before opening a profile.
	 */
	private String uid;
	/**
	 * Passed to the detail screen when a cell is tapped. It stays null until chageeventid sets it.
	 */
	private String eventid;

	public static class ViewHolder {
		private RelativeLayout left_re_layout;
		private ImageView leftIv;
		private ImageView left_cover;
		private TextView left_like_state_num;
		private TextView left_circle_title;
		private TextView left_cicle_uanme;
		private ImageView left_user_head;
		private TextView left_circle_talk;

		private RelativeLayout right_re_layout;
		private ImageView right_topic_url;
		private ImageView right_cover;
		private TextView right_like_state_num;
		private TextView right_circle_title;
		private TextView right_cicle_uname;
		private ImageView right_user_head;
		private TextView right_circle_talk;

	}
	/**
	 * Starts empty, so getCount is zero before changeData is called. changeData may later set it
	 * to null, which getCount also treats as zero rows.
	 */
	private ArrayList<Topic> mDiggList= new ArrayList<Topic>();
	private LayoutInflater inflater;
	public TopicAdapter(Context Pcontext) {

		 this.mContext=Pcontext;

		this.inflater = LayoutInflater.from(mContext);
        uid =SharedPreferencesUtil.getStringValue(mContext,"uid");
		 width= ScreenUtil.getScreenWidth(Pcontext)/2;

	}

	/**
	 * Keeps the caller's list by reference. Like updates write into those same Topic objects, so
	 * the caller sees the new counts.
	 */
	public void changeData(ArrayList<Topic> deals)
	{
		this.mDiggList= deals;
		this.notifyDataSetChanged();
	}
	/**
	 * The cell click listeners read this field at tap time, so a change applies at once to rows
	 * already on screen.
	 */
	public void chageeventid(String peventid)
    {
        eventid = peventid;
    }


    @Override
	public int getCount() {
		if (mDiggList == null) {
			return 0;
		} else{
			final int rows = mDiggList.size();

			// 5 topics give 5/2 = 2, plus 1, so 3 rows, and the last row has only a left cell.
			return rows%2 == 0 ? rows /2 :rows /2+1;
		}
	}

	@Override
	public Object getItem(int position) {
		// Always null. getView indexes mDiggList directly instead of going through row objects.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_circle_topic, null);
			holder = new ViewHolder();

			holder.left_re_layout = (RelativeLayout) convertView.findViewById(R.id.left_re_layout);
			holder.leftIv = (ImageView) convertView.findViewById(R.id.pic_iv_left);
			holder.left_cover = (ImageView) convertView.findViewById(R.id.left_cover);
			holder.left_like_state_num = (TextView) convertView.findViewById(R.id.left_dig_count);
			holder.left_circle_title = (TextView) convertView.findViewById(R.id.left_topic_title);
			holder.left_cicle_uanme = (TextView) convertView.findViewById(R.id.left_topic_username);
			holder.left_user_head = (ImageView) convertView.findViewById(R.id.left_headiv);
			holder.left_circle_talk = (TextView) convertView.findViewById(R.id.left_topic_talk);

			holder.right_re_layout = (RelativeLayout) convertView.findViewById(R.id.right_re_layout);
			holder.right_topic_url = (ImageView) convertView.findViewById(R.id.pic_iv_right);
			holder.right_cover= (ImageView) convertView.findViewById(R.id.right_cover);
			holder.right_like_state_num = (TextView) convertView.findViewById(R.id.right_dig_count);
			holder.right_circle_title = (TextView) convertView.findViewById(R.id.right_topic_title);
			holder.right_cicle_uname= (TextView) convertView.findViewById(R.id.right_topic_uanme);
			holder.right_user_head = (ImageView) convertView.findViewById(R.id.right_headiv);
			holder.right_circle_talk =(TextView) convertView.findViewById(R.id.right_topic_talk);


			// Both cells, their images and their cover overlays are forced to width-by-width
			// squares.
			UIUtil.setLinearLayoutParams(holder.left_re_layout, width, width);
			UIUtil.setLinearLayoutParams(holder.right_re_layout, width, width);
			UIUtil.setRelativeLayoutParams(holder.leftIv, width, width);
			UIUtil.setRelativeLayoutParams(holder.right_topic_url, width, width);
			UIUtil.setRelativeLayoutParams(holder.left_cover,width,width);
			UIUtil.setRelativeLayoutParams(holder.right_cover,width,width);
			convertView.setTag(holder);

			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The left cell of row p shows topic 2p. For example, row 2 shows topics 4 and 5.
		final int myPosition1 = position*2;

		// For any position below getCount this holds, since 2p is at most size minus 1. So the
		// left cell of a row in range is always shown.
		if (myPosition1 < mDiggList.size()){
			holder.left_re_layout.setVisibility(View.VISIBLE);
			GlideUtil.GlidUtilNormalCenterCrop(mContext, mDiggList.get(myPosition1).getAttach(), holder.leftIv);
			holder.left_circle_title.setText(mDiggList.get(myPosition1).getContent());
			GlideUtil.GlidUtilHead(mContext,mDiggList.get(myPosition1).getAvatar(),holder.left_user_head,100);
			holder.left_circle_talk.setText(mDiggList.get(myPosition1).getComment_count());
			holder.left_like_state_num.setText(mDiggList.get(myPosition1).getDigg_count());
			holder.left_cicle_uanme.setText(mDiggList.get(myPosition1).getUname());
            // An is_digg value of 1 marks a liked topic and gets the red badge. Any other value
            // gets the gray badge.
            if(mDiggList.get(myPosition1).getIs_digg()==1)
            {
               holder.left_like_state_num.setBackgroundResource(R.drawable.likednum_red);
            }else {
                holder.left_like_state_num.setBackgroundResource(R.drawable.likenumbers_gray);

            }

            // The listener is reattached on every bind and captures this row's index. A recycled
            // row therefore likes the topic it shows now.
            holder.left_like_state_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    final DialogUtils mDialogUntil = new DialogUtils();
                    // The progress dialog stays up until the request calls back with success or
                    // failure.
                    mDialogUntil.show(mContext, "");
                    new ApiAddDigg(0, uid, mDiggList.get(myPosition1).getFeed_id()).post(mContext, new ApiListener() {
                        @Override
                        public void success(ApiBase api) {
                            mDialogUntil.myDialog.dismiss();
                            // The count is stored as a decimal string, so it is parsed,
                            // incremented and written back. For example, "12" becomes "13". The
                            // redraw then shows the new count with the red badge.
                            int digg_count= Integer.parseInt(mDiggList.get(myPosition1).getDigg_count());
                            mDiggList.get(myPosition1).setDigg_count((digg_count+1)+"");
                            mDiggList.get(myPosition1).setIs_digg(1);
                            notifyDataSetChanged();

                        }
                        @Override
                        public void failure(ApiBase api) {

                            // On failure only the dialog closes, and the count and badge stay as
                            // they were.
                            mDialogUntil.myDialog.dismiss();

                        }

                    });
                }
            });

		} else {
			holder.left_re_layout.setVisibility(View.INVISIBLE);
		}
		final int myPosition2 = position*2+1;


		if (myPosition2 < mDiggList.size()){
			holder.right_re_layout.setVisibility(View.VISIBLE);
			GlideUtil.GlidUtilNormalCenterCrop(mContext, mDiggList.get(myPosition2).getAttach(), holder.right_topic_url);
			holder.right_circle_title.setText(mDiggList.get(myPosition2).getContent());
			GlideUtil.GlidUtilHead(mContext,mDiggList.get(myPosition2).getAvatar(),holder.right_user_head,100);
            holder.right_circle_talk.setText(mDiggList.get(myPosition2).getComment_count());
			holder.right_like_state_num.setText(mDiggList.get(myPosition2).getDigg_count());
			holder.right_cicle_uname.setText(mDiggList.get(myPosition2).getUname());
			if(mDiggList.get(myPosition2).getIs_digg()==1)
            {
                holder.right_like_state_num.setBackgroundResource(R.drawable.likednum_red);

            }else {
				holder.right_like_state_num.setBackgroundResource(R.drawable.likenumbers_gray);
			}
		} else {
			// With an odd number of topics, the last row's right cell is hidden. For example, with
			// 5 topics, row 2 has no right cell.
			holder.right_re_layout.setVisibility(View.INVISIBLE);
		}
        // This is attached whether or not the right cell has a topic. When the cell is invisible,
        // its badge is not shown to be tapped.
        holder.right_like_state_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                final DialogUtils mDialogUntil = new DialogUtils();
                mDialogUntil.show(mContext, "");
                new ApiAddDigg(0, uid, mDiggList.get(myPosition2).getFeed_id()).post(mContext, new ApiListener() {
                    @Override
                    public void success(ApiBase api) {
                        mDialogUntil.myDialog.dismiss();

                        int digg_count= Integer.parseInt(mDiggList.get(myPosition2).getDigg_count());
                         mDiggList.get(myPosition2).setDigg_count((digg_count+1)+"");
                        mDiggList.get(myPosition2).setIs_digg(1);
                        notifyDataSetChanged();

                    }
                    @Override
                    public void failure(ApiBase api) {

                        mDialogUntil.myDialog.dismiss();

                    }

                });
            }
        });


		// Tapping your own avatar does nothing, and any other author's opens their profile. The
		// check calls uid.equals, so it relies on a uid being stored.
		holder.left_user_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!uid.equals(mDiggList.get(myPosition1).getUserid()))
				{
					OtherCenterActivity.launch(mContext, mDiggList.get(myPosition1).getUserid());
				}
			}
		});
		holder.right_user_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!uid.equals(mDiggList.get(myPosition2).getUserid()))
				{
					OtherCenterActivity.launch(mContext,mDiggList.get(myPosition2).getUserid());
				}
			}
		});
		// Opens the detail screen with the topic's feed id and the eventid current at tap time.
		// The last argument is passed as null.
		holder.left_re_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DynamicDetailsActivity.launch(mContext,mDiggList.get(myPosition1).getFeed_id(),eventid,null);
			}
		});
		holder.right_re_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DynamicDetailsActivity.launch(mContext,mDiggList.get(myPosition2).getFeed_id(),eventid,null);
			}
		});

		return convertView;
	}

	private class ItemBean
	{
		CircleTopic bean1,bean2;
	}

}
