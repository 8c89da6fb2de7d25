/*
 * Binds a list of chat messages to rows, using each message's type (0 to 6) to pick one of seven
 * layouts and a matching holder class. getView inflates or recycles the row, shows a timestamp
 * only when enough time has passed since the previous message, and attaches tap and long-press
 * handlers. Text rows offer copy or a server-side delete, card and picture rows offer a local
 * delete, and picture taps open PhotoViewActivity over all chat images. The message list is shared
 * by binding, the dialogs and the photo viewer, so removals there show up on the next
 * notifyDataSetChanged.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.activity.PhotoViewActivity;
import com.norlalix.app.api.ApiDeleteChatMsg;
import com.norlalix.app.model.ImageBean;
import com.norlalix.app.model.MsgBean;
import com.norlalix.app.utils.TimeUtils;
import com.norlalix.app.view.Dialog;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class ChatListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<MsgBean> mDiggList = new ArrayList<MsgBean>();
	private ArrayList<ImageBean> imageBeans = new ArrayList<ImageBean>();
	/**
	 * Threshold for showing a row's time. A row shows its time only when its dtime exceeds the
	 * previous message's dtime by more than this. For example, 1000 then 1200 differ by 200, so
	 * the second row hides its time, while 1000 then 1301 differ by 301, so it shows.
	 */
	private long cha_time = 300;

	/**
	 * Signed-in user's id from shared preferences, sent with server delete requests.
	 */
	private String uid;

	public ChatListAdapter(Context Pcontext) {
		this.mContext = Pcontext;
		inflater = LayoutInflater.from(mContext);
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
	}

	/**
	 * Keeps the caller's list itself. Later removals made by the delete dialogs therefore change
	 * that same list.
	 */
	public void changeData(ArrayList<MsgBean> deals) {
		this.mDiggList = deals;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mDiggList != null ? mDiggList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions and an empty or null list give null instead of throwing.
		return mDiggList != null && mDiggList.size() > 0 && position >= 0 && position < mDiggList.size() ? mDiggList
				.get(position) : null;
	}

	@Override
	public int getItemViewType(int position) {
		// The message type doubles as the row view type, so it must stay in 0 to 6 to match
		// getViewTypeCount. ListView then only hands back a recycled row of the same type, which
		// is why the getTag casts below match.
		int type = mDiggList.get(position).getType();
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Seven layouts: right and left text (0, 1), right and left card (2, 3), right and left
		// picture (4, 5), and system text (6).
		return 7;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder_RightText holder_righttext = null;
		ViewHolder_LeftText holder_lefttext = null;
		ViewHolder_RightCard holder_rightCard = null;
		ViewHolder_LeftCard holder_leftCard = null;
		ViewHolder_RightPic holder_rightpic = null;
		ViewHolder_LeftPic holder_leftPic = null;
		ViewHolder_Sys holder_sys = null;

		// The type picks both the layout and the holder class, so only the holder of this type is
		// non-null in the rest of the method.
		int type = getItemViewType(position);
		if (convertView == null) {
			if (type == 0) {
				convertView = inflater.inflate(R.layout.chat_item_text_right, null);
				holder_righttext = new ViewHolder_RightText();
				// 【控件初始化】
				holder_righttext.iv_photo = (ImageView) convertView.findViewById(R.id.msg_right_iv_userhead);
				holder_righttext.tv_time = (TextView) convertView.findViewById(R.id.right_text_time);
				holder_righttext.tv_content = (TextView) convertView.findViewById(R.id.msg_right_tv_content);
				convertView.setTag(holder_righttext);
			} else if (type == 1) {
				convertView = inflater.inflate(R.layout.chat_item_text_left, null);
				holder_lefttext = new ViewHolder_LeftText();
				// 【控件初始化】
				holder_lefttext.iv_photo = (ImageView) convertView.findViewById(R.id.msg_left_iv_userhead);
				holder_lefttext.tv_time = (TextView) convertView.findViewById(R.id.left_text_time);
				holder_lefttext.tv_content = (TextView) convertView.findViewById(R.id.msg_left_tv_content);
				convertView.setTag(holder_lefttext);
			} else if (type == 2) {
				convertView = inflater.inflate(R.layout.chat_item_card_right, null);
				holder_rightCard = new ViewHolder_RightCard();
				// 【控件初始化】
				holder_rightCard.right_card_layout = (RelativeLayout) convertView.findViewById(R.id.card_layout);
				holder_rightCard.right_card_head = (ImageView) convertView.findViewById(R.id.right_card_userhead);
				holder_rightCard.right_card_timme = (TextView) convertView.findViewById(R.id.right_card_time);
				holder_rightCard.right_card_name = (TextView) convertView.findViewById(R.id.name_tv);
				// 【城市，职位】
				holder_rightCard.right_card_city_job = (TextView) convertView.findViewById(R.id.city_job);
				holder_rightCard.right_card_tel = (TextView) convertView.findViewById(R.id.tel_tv);
				holder_rightCard.right_card_email = (TextView) convertView.findViewById(R.id.vefied_tv);
				holder_rightCard.right_card_photo = (ImageView) convertView.findViewById(R.id.photo);
				convertView.setTag(holder_rightCard);
			} else if (type == 3) {
				convertView = inflater.inflate(R.layout.chat_item_card_left, null);
				holder_leftCard = new ViewHolder_LeftCard();
				// 【控件初始化】
				holder_leftCard.left_card_layout = (RelativeLayout) convertView.findViewById(R.id.card_layout);
				holder_leftCard.left_card_head = (ImageView) convertView.findViewById(R.id.left_card_userhead);
				holder_leftCard.left_card_timme = (TextView) convertView.findViewById(R.id.left_card_time);
				holder_leftCard.left_card_name = (TextView) convertView.findViewById(R.id.name_tv);
				// 【城市，职位】
				holder_leftCard.left_card_city_job = (TextView) convertView.findViewById(R.id.city_job);
				holder_leftCard.left_card_tel = (TextView) convertView.findViewById(R.id.tel_tv);
				holder_leftCard.left_card_email = (TextView) convertView.findViewById(R.id.vefied_tv);
				holder_leftCard.left_card_photo = (ImageView) convertView.findViewById(R.id.photo);
				convertView.setTag(holder_leftCard);
			} else if (type == 4) {
				convertView = inflater.inflate(R.layout.chat_item_pic_right, null);
				holder_rightpic = new ViewHolder_RightPic();
				// 【控件初始化】
				holder_rightpic.pic_right_photo = (ImageView) convertView.findViewById(R.id.right_pic_userhead);
				holder_rightpic.pic_right_time = (TextView) convertView.findViewById(R.id.right_pic_time);
				holder_rightpic.pic_right_iv = (ImageView) convertView.findViewById(R.id.right_pic_iv);
				convertView.setTag(holder_rightpic);
			} else if (type == 5) {
				convertView = inflater.inflate(R.layout.chat_item_pic_left, null);
				holder_leftPic = new ViewHolder_LeftPic();
				// 【控件初始化】
				holder_leftPic.pic_left_photo = (ImageView) convertView.findViewById(R.id.left_pic_userhead);
				holder_leftPic.pic_left_time = (TextView) convertView.findViewById(R.id.left_pic_time);
				holder_leftPic.pic_left_iv = (ImageView) convertView.findViewById(R.id.left_pic_content);
				convertView.setTag(holder_leftPic);
			} else if (type == 6) {
				convertView = inflater.inflate(R.layout.chat_item_sys, null);
				holder_sys = new ViewHolder_Sys();
				// 【控件初始化】
				holder_sys.sys_text = (TextView) convertView.findViewById(R.id.sys_text);
				convertView.setTag(holder_sys);
			}
		} else {
			// A recycled row always comes from the same view type, so its tag holds the holder
			// class for this type.
			if (type == 0) {
				holder_righttext = (ViewHolder_RightText) convertView.getTag();
			} else if (type == 1) {
				holder_lefttext = (ViewHolder_LeftText) convertView.getTag();
			} else if (type == 2) {
				holder_rightCard = (ViewHolder_RightCard) convertView.getTag();
			} else if (type == 3) {
				holder_leftCard = (ViewHolder_LeftCard) convertView.getTag();
			} else if (type == 4) {
				holder_rightpic = (ViewHolder_RightPic) convertView.getTag();
			} else if (type == 5) {
				holder_leftPic = (ViewHolder_LeftPic) convertView.getTag();
			} else if (type == 6) {
				holder_sys = (ViewHolder_Sys) convertView.getTag();
			}
		}
		// 【控件赋值】
		final MsgBean mNewsBean = mDiggList.get(position);
		if (type == 0) {
			// 【头像】
			ImageUtil.displayRoundImage(mNewsBean.getAvatar(), holder_righttext.iv_photo, 100,
					R.drawable.default_head_pic);
			// 【聊天内容】
			holder_righttext.tv_content.setText(mNewsBean.getContent());
			// 【发帖时间】
			holder_righttext.tv_time.setText(TimeUtils.formatDateTime(mNewsBean.getDtime()));

			// The first row always shows its time. Later rows compare with the message just above
			// them using cha_time, so the result depends on list order.
			if (position == 0) {
				holder_righttext.tv_time.setVisibility(View.VISIBLE);
			} else {
				if ((mNewsBean.getDtime() - mDiggList.get(position - 1).getDtime()) > cha_time) {
					holder_righttext.tv_time.setVisibility(View.VISIBLE);
				} else {
					holder_righttext.tv_time.setVisibility(View.GONE);
				}
			}

			// Long press on text offers copy and delete. Returning false leaves the long click
			// unconsumed.
			holder_righttext.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					initDialog_copy_and_delete(mNewsBean, position);
					return false;
				}
			});

		} else if (type == 1) {

			// 【发帖时间】
			holder_lefttext.tv_time.setText(TimeUtils.formatDateTime(mNewsBean.getDtime()));
			if (position == 0) {
				holder_lefttext.tv_time.setVisibility(View.VISIBLE);
			} else {
				if ((mNewsBean.getDtime() - mDiggList.get(position - 1).getDtime()) > cha_time) {
					holder_lefttext.tv_time.setVisibility(View.VISIBLE);
				} else {
					holder_lefttext.tv_time.setVisibility(View.GONE);
				}
			}
			// 【头像】
			ImageUtil.displayRoundImage(mNewsBean.getAvatar(), holder_lefttext.iv_photo, 100,
					R.drawable.default_head_pic);
			// 【聊天内容】
			holder_lefttext.tv_content.setText(mNewsBean.getContent());

			// Tapping the avatar on a type 1 row opens the sender's profile. The type 0 branch
			// sets no avatar listener, and its recycled rows only ever hold type 0 bindings.
			holder_lefttext.iv_photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OtherCenterActivity.launch(mContext, mNewsBean.getUid());
				}
			});

			holder_lefttext.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					initDialog_copy_and_delete(mNewsBean, position);
					return false;
				}
			});

		} else if (type == 2) {

			// 【头像】
			ImageUtil.displayRoundImage(mNewsBean.getAvatar(), holder_rightCard.right_card_head, 100,
					R.drawable.default_head_pic);
			// The card's photo view is also filled from the sender's avatar URL.
			ImageUtil.displayRoundImage(mNewsBean.getAvatar(), holder_rightCard.right_card_photo, 100,
					R.drawable.default_head_pic);
			// 【发帖时间】
			holder_rightCard.right_card_timme.setText(TimeUtils.formatDateTime(mNewsBean.getDtime()));
			if (position == 0) {
				holder_rightCard.right_card_timme.setVisibility(View.VISIBLE);
			} else {
				if ((mNewsBean.getDtime() - mDiggList.get(position - 1).getDtime()) > cha_time) {
					holder_rightCard.right_card_timme.setVisibility(View.VISIBLE);
				} else {
					holder_rightCard.right_card_timme.setVisibility(View.GONE);
				}
			}

			holder_rightCard.right_card_name.setText(mNewsBean.getUname());
			// 【城市，职位】
			holder_rightCard.right_card_city_job.setText(mNewsBean.getCard().getAddress() + " | "
					+ mNewsBean.getCard().getJob());
			holder_rightCard.right_card_tel.setText(mNewsBean.getCard().getPhone());
			// The right card puts the email into the view found by vefied_tv.
			holder_rightCard.right_card_email.setText(mNewsBean.getCard().getEmail());

			// Card long press offers only the delete dialog.
			holder_rightCard.right_card_layout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					initDialog_del(mNewsBean, position);
					return false;
				}
			});

		} else if (type == 3) {

			// 【头像】
			ImageUtil.displayRoundImage(mNewsBean.getAvatar(), holder_leftCard.left_card_head, 100,
					R.drawable.default_head_pic);
			ImageUtil.displayRoundImage(mNewsBean.getAvatar(), holder_leftCard.left_card_photo, 100,
					R.drawable.default_head_pic);
			// 【发帖时间】
			holder_leftCard.left_card_timme.setText(TimeUtils.formatDateTime(mNewsBean.getDtime()));

			if (position == 0) {
				holder_leftCard.left_card_timme.setVisibility(View.VISIBLE);
			} else {
				if ((mNewsBean.getDtime() - mDiggList.get(position - 1).getDtime()) > cha_time) {
					holder_leftCard.left_card_timme.setVisibility(View.VISIBLE);
				} else {
					holder_leftCard.left_card_timme.setVisibility(View.GONE);
				}
			}

			holder_leftCard.left_card_name.setText(mNewsBean.getUname());
			// 【城市，职位】
			holder_leftCard.left_card_city_job.setText(mNewsBean.getCard().getAddress() + " | "
					+ mNewsBean.getCard().getJob());
			holder_leftCard.left_card_tel.setText(mNewsBean.getCard().getPhone());
			// The left card fills the same vefied_tv view with getVerified(), where the right card
			// uses getEmail().
			holder_leftCard.left_card_email.setText(mNewsBean.getCard().getVerified());

			holder_leftCard.left_card_photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OtherCenterActivity.launch(mContext, mNewsBean.getUid());
				}
			});

			holder_leftCard.left_card_layout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					initDialog_del(mNewsBean, position);
					return false;
				}
			});

		} else if (type == 4) {
			// Sizes the image view from the message's stored width and height before the image is
			// loaded into it.
			UIUtil.setRelativeLayoutParams(holder_rightpic.pic_right_iv, mNewsBean.getImg_width(),
					mNewsBean.getImg_height());
			// 【头像】
			ImageUtil.displayRoundImage(mNewsBean.getAvatar(), holder_rightpic.pic_right_photo, 100,
					R.drawable.default_head_pic);
			// 【图片】
			ImageUtil.displayImage(mNewsBean.getImg(), holder_rightpic.pic_right_iv, R.drawable.defaultimage_65x65);
			// 【发帖时间】
			holder_rightpic.pic_right_time.setText(TimeUtils.formatDateTime(mNewsBean.getDtime()));
			if (position == 0) {
				holder_rightpic.pic_right_time.setVisibility(View.VISIBLE);
			} else {
				if ((mNewsBean.getDtime() - mDiggList.get(position - 1).getDtime()) > cha_time) {
					holder_rightpic.pic_right_time.setVisibility(View.VISIBLE);
				} else {
					holder_rightpic.pic_right_time.setVisibility(View.GONE);
				}
			}
			// Tapping the picture opens the viewer positioned on this message's big image.
			holder_rightpic.pic_right_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent_photoview(mNewsBean.getImg_big());
				}
			});

			// Returning true consumes the long press, so the tap listener above does not also open
			// the viewer.
			holder_rightpic.pic_right_iv.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					initDialog_del(mNewsBean, position);
					return true;
				}
			});

		} else if (type == 5) {
			UIUtil.setRelativeLayoutParams(holder_leftPic.pic_left_iv, mNewsBean.getImg_width(),
					mNewsBean.getImg_height());
			// 【头像】
			ImageUtil.displayRoundImage(mNewsBean.getAvatar(), holder_leftPic.pic_left_photo, 100,
					R.drawable.default_head_pic);
			// 【图片】
			ImageUtil.displayImage(mNewsBean.getImg(), holder_leftPic.pic_left_iv, R.drawable.defaultimage_65x65);
			// 【发帖时间】
			holder_leftPic.pic_left_time.setText(TimeUtils.formatDateTime(mNewsBean.getDtime()));
			if (position == 0) {
				holder_leftPic.pic_left_time.setVisibility(View.VISIBLE);
			} else {
				if ((mNewsBean.getDtime() - mDiggList.get(position - 1).getDtime()) > cha_time) {
					holder_leftPic.pic_left_time.setVisibility(View.VISIBLE);
				} else {
					holder_leftPic.pic_left_time.setVisibility(View.GONE);
				}
			}
			holder_leftPic.pic_left_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent_photoview(mNewsBean.getImg_big());
				}
			});
			// Tapping the avatar on a type 5 row opens the sender's profile.
			holder_leftPic.pic_left_photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OtherCenterActivity.launch(mContext, mNewsBean.getUid());
				}
			});

			holder_leftPic.pic_left_iv.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					initDialog_del(mNewsBean, position);
					return true;
				}
			});

		} else if (type == 6) {
			// 【聊天内容】
			holder_sys.sys_text.setText(mNewsBean.getContent());
		}

		return convertView;
	}

	/**
	 * Shows a two-button dialog for text rows. confirm() copies the message text to the clipboard,
	 * and cancel() sends a delete request for the message's cid.
	 */
	private void initDialog_copy_and_delete(final MsgBean mNewsBean, final int position) {
		Dialog.showDialogOk2(mContext, "复制", "删除", new Dialog.DialogClickListener() {
			@Override
			public void confirm() {
				// 【复制文字】
				String txt = mNewsBean.getContent();
				ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(txt);// 将txt 放入剪贴板
			}

			@Override
			public void cancel() {
				// The row is removed only after the server reports success; on failure the list
				// stays as it was. Removal is by object, not index, so it still finds the message
				// if rows shifted while the request ran.
				new ApiDeleteChatMsg(uid, mNewsBean.getCid()).post(mContext, new ApiListener() {
					@Override
					public void success(ApiBase api) {
						mDiggList.remove(mNewsBean);
						notifyDataSetChanged();
					}

					@Override
					public void failure(ApiBase api) {

					}
				});
			}
		});
	}

	/**
	 * On confirm, removes the message from the in-memory list and redraws. No server request is
	 * made on this path.
	 */
	public void initDialog_del(final MsgBean mNewsBean, final int position) {
		Dialog.showDialogOk(mContext, "删除", new Dialog.DialogClickListener() {
			@Override
			public void confirm() {
				mDiggList.remove(mNewsBean);
				notifyDataSetChanged();
			}

			@Override
			public void cancel() {

			}
		});
	}

	/** 跳转至 帖子内图片大图查看 */
	private void intent_photoview(String positionUrl) {
		// Collects the big-image URL of every picture message (types 4 and 5) in list order, so
		// the viewer can page through all chat images.
		ArrayList<ImageBean> list = new ArrayList<ImageBean>();

		for (int i = 0; i < mDiggList.size(); i++) {

			if (mDiggList.get(i).getType() == 4 || mDiggList.get(i).getType() == 5) {
				ImageBean b = new ImageBean();
				b.url = mDiggList.get(i).getImg_big();
				list.add(b);
			}
		}
		// Finds the tapped image's index through ImageBean equality with a bean built from the
		// URL. indexOf returns -1 when nothing matches, and with duplicate URLs the first match
		// wins.
		int position = list.indexOf(ImageBean.createImageBean(positionUrl));
		PhotoViewActivity.launch(mContext, list, position);
	}

	/**
	 * Each holder caches the views of one layout. It is stored as the row's tag and fetched again
	 * by view type when the row is recycled.
	 */
	public static class ViewHolder_RightText {
		public ImageView iv_photo;
		public TextView tv_content;
		public TextView tv_time;
	}

	public static class ViewHolder_LeftText {
		public ImageView iv_photo;
		public TextView tv_content;
		public TextView tv_time;
	}

	/**
	 * Card holder; the email field is bound to the vefied_tv view and the photo field to the photo
	 * view.
	 */
	public static class ViewHolder_RightCard {
		public ImageView right_card_head;
		public TextView right_card_timme;
		public TextView right_card_name;
		public TextView right_card_email;
		public TextView right_card_tel;
		public TextView right_card_city_job;
		public RelativeLayout right_card_layout;
		public ImageView right_card_photo;
	}

	public static class ViewHolder_LeftCard {
		public TextView left_card_timme;
		public ImageView left_card_head;
		public TextView left_card_name;
		public TextView left_card_email;
		public TextView left_card_tel;
		public TextView left_card_city_job;
		public RelativeLayout left_card_layout;
		public ImageView left_card_photo;
	}

	public static class ViewHolder_RightPic {
		public ImageView pic_right_photo;
		public ImageView pic_right_iv;
		public TextView pic_right_time;
	}

	public static class ViewHolder_LeftPic {
		public ImageView pic_left_photo;
		public ImageView pic_left_iv;
		public TextView pic_left_time;
	}

	public static class ViewHolder_Sys {
		public TextView sys_text;
	}
}
