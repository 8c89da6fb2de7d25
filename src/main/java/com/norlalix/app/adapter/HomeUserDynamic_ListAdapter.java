/*
 * Turns a list of feed posts (NewsBean) into list rows showing author, text, place and time, like
 * and comment counts, up to three comments, and either a grid of picture tiles or a video cover.
 * getView inflates or reuses a row, caches its views in a ViewHolder held in the shared viewHolder
 * field, binds the data and click handlers, and hands the picture grid to init_Pic. init_Pic reads
 * that same field, so getView must assign it before calling init_Pic. Click handlers post like,
 * follow, delete and report requests, and open comment, like-list, profile, share and photo-viewer
 * screens. After a like or follow succeeds, the handler changes the bean in place and calls
 * notifyDataSetChanged so the row is redrawn, while video playback is left to the
 * videoPlayListener set by the host.
 */
package com.norlalix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.broadcast.BZBroadcast;
import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.activity.ArrangeJobActivity;
import com.norlalix.app.activity.CommentListActivity;
import com.norlalix.app.activity.DiggListActivity;
import com.norlalix.app.activity.OtherCenterActivity;
import com.norlalix.app.activity.PhotoViewActivity;
import com.norlalix.app.api.ApiAddDigg;
import com.norlalix.app.api.ApiAddFollw;
import com.norlalix.app.api.ApiDeleteDyminady;
import com.norlalix.app.api.ApiReport;
import com.norlalix.app.biz.main.view.HeartView;
import com.norlalix.app.model.Attach;
import com.norlalix.app.model.Comment;
import com.norlalix.app.model.Diggusers;
import com.norlalix.app.model.ImageBean;
import com.norlalix.app.model.NewsBean;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.DialogUtils;
import com.norlalix.app.utils.TextUtilsHeightLight;
import com.norlalix.app.utils.TimeUtils;
import com.norlalix.app.utils.UiUtils;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.meltavo.app.umengshare.ShareActivity;
import com.meltavo.app.video.ProgressWheel;
import com.meltavo.app.video.VideoPlayTextureView;
import com.rennevan.soft.norlalix.R;
import com.yixia.camera.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeUserDynamic_ListAdapter extends BaseAdapter {
    /**
     * Holder of the row most recently bound by getView. init_Pic draws through it, so its value
     * only means something during a getView call and must not be read later by click handlers;
     * this is why the video handler copies it to a local.
     */
    ViewHolder viewHolder;
    private Context mContext;
    /**
     * Backing list. changeData stores the caller's list object itself and the follow handler edits
     * its beans, so both sides see the same data after the next notifyDataSetChanged.
     */
    private ArrayList<NewsBean> mDiggList = new ArrayList<NewsBean>();
    private LayoutInflater inflater;
    /**
     * Screen width in pixels, read once. Every tile and video-cover size below is an integer
     * fraction of it, e.g. W = 1080 gives 540 for halves and 360 for thirds.
     */
    private int W;
    /**
     * The signed-in user's id, read once at construction. It is compared with each post's uid to
     * choose delete or report, to hide the follow button and the cooperation entry on the user's
     * own posts, and it is sent with every request. It must be non-null, since equals and
     * equalsIgnoreCase are called on it.
     */
    private String uid;
    private String url;
    /**
     * Receives the tapped row's video container; while it is null, taps on the play control do
     * nothing.
     */
    private videoPlayListener listener;

    /**
     * Reads the user id, a small-avatar value and the screen width once, so later changes to
     * preferences or screen size are not seen by an existing adapter.
     */
    public HomeUserDynamic_ListAdapter(Context Pcontext) {
        mContext = Pcontext;
        inflater = LayoutInflater.from(mContext);
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
        url = SharedPreferencesUtil.getStringValue(mContext, "avatar_small");
        this.W = ScreenUtil.getScreenWidth(mContext);

    }

    public void setVideoListener(videoPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole list with no merge or copy and redraws; passing null makes getCount
     * return 0.
     */
    public void changeData(ArrayList<NewsBean> deals) {
        mDiggList = deals;
        notifyDataSetChanged();
    }

    /**
     * Does the same as changeData(deals); pIsLoad does not affect the result.
     */
    public void changeData(ArrayList<NewsBean> deals, boolean pIsLoad) {
        mDiggList = deals;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDiggList != null ? mDiggList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Bounds-checked: returns null for an empty list or a position outside 0..size-1, e.g.
        // position 5 on a 5-item list gives null.
        return mDiggList != null && mDiggList.size() > 0 && position >= 0 && position < mDiggList.size() ? mDiggList.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id shifts when items before it are inserted or
        // removed.
        return position;
    }

    /**
     * Fills one row in this order: build or reuse the holder, bind text and counts, fill comments
     * through setComment, set click handlers, then draw either the picture grid through init_Pic
     * or the video cover. A reused row keeps the previous item's state in any view that a branch
     * below leaves untouched, so each state that depends on the item needs a value on every path.
     */
    @Override
    public View getView(final int pisition, View convertView, ViewGroup parent) {
        // Cleared so the field ends up holding this row's holder: the new one on inflation, or the
        // tag of the reused view.
        viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_newsfollowhot2, null);
            viewHolder = new ViewHolder();
            viewHolder.head = (ImageView) convertView.findViewById(R.id.head);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.add = (ImageButton) convertView.findViewById(R.id.add);
            viewHolder.message = (TextView) convertView
                    .findViewById(R.id.message);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.city = (TextView) convertView.findViewById(R.id.city);
            viewHolder.gray = (TextView) convertView.findViewById(R.id.gray);
            viewHolder.replay = (TextView) convertView.findViewById(R.id.replay);
            viewHolder.zan = (TextView) convertView.findViewById(R.id.zan);
            viewHolder.pinglun = (TextView) convertView.findViewById(R.id.pinglun);
            viewHolder.share = (TextView) convertView.findViewById(R.id.share);
            viewHolder.vip = (ImageView) convertView.findViewById(R.id.vip);
            viewHolder.icon_imag_vidoView = (TextView) convertView.findViewById(R.id.icon_imag_vido);
            viewHolder.comment_layout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
            viewHolder.comment1 = (TextView) convertView.findViewById(R.id.tv_comment1);
            viewHolder.comment2 = (TextView) convertView.findViewById(R.id.tv_comment2);
            viewHolder.comment3 = (TextView) convertView.findViewById(R.id.tv_comment3);
            viewHolder.comment1_name = (TextView) convertView.findViewById(R.id.tv_comment1_name);
            viewHolder.comment2_name = (TextView) convertView.findViewById(R.id.tv_comment2_name);
            viewHolder.comment3_name = (TextView) convertView.findViewById(R.id.tv_comment3_name);
            viewHolder.mDigguserLayout = (RelativeLayout) convertView.findViewById(R.id.digguser_layout);
            viewHolder.mPager = (ViewPager) convertView.findViewById(R.id.view_pager);
            viewHolder.dot_containter = (LinearLayout) convertView.findViewById(R.id.indicator);
            viewHolder.pic_layout = (RelativeLayout) convertView.findViewById(R.id.pic_layout);
            viewHolder.video_layout = (RelativeLayout) convertView.findViewById(R.id.video_layout);
            viewHolder.mVideo_iv = (ImageView) convertView.findViewById(R.id.video_cover_default);
            viewHolder.textureView = (VideoPlayTextureView) convertView.findViewById(R.id.videoview);
            viewHolder.loading = (ProgressWheel) convertView.findViewById(R.id.loading);
            viewHolder.mPalyControl = convertView.findViewById(R.id.play_controller);

            viewHolder.layout1 = (LinearLayout) convertView.findViewById(R.id.layout_1);
            viewHolder.image1 = (ImageView) convertView.findViewById(R.id.hot_img_1);
            viewHolder.layout2 = (LinearLayout) convertView.findViewById(R.id.layout_2);
            viewHolder.image2_1 = (ImageView) convertView.findViewById(R.id.listimg2_1);
            viewHolder.image2_2 = (ImageView) convertView.findViewById(R.id.listimg2_2);
            viewHolder.layout3 = (LinearLayout) convertView.findViewById(R.id.layout_3);
            viewHolder.img3_1 = (ImageView) convertView.findViewById(R.id.listimg3_1);
            viewHolder.img3_2 = (ImageView) convertView.findViewById(R.id.listimg3_2);
            viewHolder.img3_3 = (ImageView) convertView.findViewById(R.id.listimg3_3);
            viewHolder.layout4 = (LinearLayout) convertView.findViewById(R.id.layout_4);
            viewHolder.img4_3 = (ImageView) convertView.findViewById(R.id.listimg4_3);
            viewHolder.img4_4 = (ImageView) convertView.findViewById(R.id.listimg4_4);
            viewHolder.layout5 = (LinearLayout) convertView.findViewById(R.id.layout_5);
            viewHolder.img5_5 = (ImageView) convertView.findViewById(R.id.listimg5_5);
            viewHolder.layout6 = (LinearLayout) convertView.findViewById(R.id.layout_6);
            viewHolder.img6_4 = (ImageView) convertView.findViewById(R.id.listimg6_4);
            viewHolder.img6_5 = (ImageView) convertView.findViewById(R.id.listimg6_5);
            viewHolder.img6_6 = (ImageView) convertView.findViewById(R.id.listimg6_6);
            viewHolder.layout7 = (LinearLayout) convertView.findViewById(R.id.layout_7);
            viewHolder.img7_7 = (ImageView) convertView.findViewById(R.id.listimg7_7);
            viewHolder.layout8 = (LinearLayout) convertView.findViewById(R.id.layout_8);
            viewHolder.img8_4 = (ImageView) convertView.findViewById(R.id.listimg8_8);
            viewHolder.layout9 = (LinearLayout) convertView.findViewById(R.id.layout_9);
            viewHolder.img9_1 = (ImageView) convertView.findViewById(R.id.listimg9_1);
            viewHolder.img9_2 = (ImageView) convertView.findViewById(R.id.listimg9_2);
            viewHolder.img9_3 = (ImageView) convertView.findViewById(R.id.listimg9_3);
            viewHolder.img9_4 = (ImageView) convertView.findViewById(R.id.listimg9_4);
            viewHolder.img9_5 = (ImageView) convertView.findViewById(R.id.listimg9_5);
            viewHolder.img9_6 = (ImageView) convertView.findViewById(R.id.listimg9_6);
            viewHolder.img9_7 = (ImageView) convertView.findViewById(R.id.listimg9_7);
            viewHolder.img9_8 = (ImageView) convertView.findViewById(R.id.listimg9_8);
            viewHolder.img9_9 = (ImageView) convertView.findViewById(R.id.listimg9_9);
            viewHolder.more_iv = (ImageView) convertView.findViewById(R.id.more_iv);
            viewHolder.more_iv2 = (ImageView) convertView.findViewById(R.id.more_iv2);
            viewHolder.cooperation = (ImageView) convertView.findViewById(R.id.cooperation);
            
            // The holder is stored on the view as its tag, so the findViewById calls above run
            // once per inflated row and not on every scroll.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // On reuse, the video surface is reset and the spinner hidden before binding, so video
            // or progress state from the item that last used this row is not carried over.
            viewHolder.textureView.reset();
            viewHolder.loading.setVisibility(View.GONE);
        }

        // Reads the list directly rather than through getItem, so position must be below
        // getCount().
        final NewsBean bean = mDiggList.get(pisition);

        ImageUtil.displayRoundImage(bean.avatar_small, viewHolder.head, 100, R.drawable.default_head_pic);
        viewHolder.name.setText(bean.uname);
        // A non-empty official_icon marks an official account and shows that icon as the badge.
        // Otherwise the badge is made INVISIBLE, which keeps its space in the layout.
        if (!TextUtils.isEmpty(bean.official_icon)) {
            viewHolder.vip.setVisibility(View.VISIBLE);
            ImageUtil.displayRoundImage(bean.official_icon, viewHolder.vip, 100, R.drawable.vip);
        } else {
            viewHolder.vip.setVisibility(View.INVISIBLE);
        }
        // A type_image_video of 0 selects the picture grid; any other value selects the video
        // block and shows the video marker.
        if (bean.type_image_video == 0) {
            viewHolder.icon_imag_vidoView.setVisibility(View.GONE);
            viewHolder.pic_layout.setVisibility(View.VISIBLE);
            viewHolder.video_layout.setVisibility(View.GONE);

        } else {
            viewHolder.icon_imag_vidoView.setVisibility(View.VISIBLE);
            viewHolder.icon_imag_vidoView.setBackgroundResource(R.drawable.videobg);
            viewHolder.pic_layout.setVisibility(View.GONE);
            viewHolder.video_layout.setVisibility(View.VISIBLE);

        }

        // Null or empty content clears the text explicitly, because a reused row would otherwise
        // show the previous post's message. Non-empty content goes through TextUtilsHeightLight
        // together with the post's feed_tags.
        if (bean.content != null && !"".equals(bean.content)) {
            TextUtilsHeightLight.textViewSpan(mContext, viewHolder.message, bean.content, bean.feed_tags, true);
        } else {
            viewHolder.message.setText("");
        }
        // When there is a city, the time text gets a trailing "·" separator before it. Without a
        // city, the city view is removed and the time stands alone.
        if (bean.city_name != null && !"".equals(bean.city_name)) {
            viewHolder.city.setVisibility(View.VISIBLE);
            viewHolder.city.setText(bean.city_name);
            viewHolder.time.setText(TimeUtils.formatTimes(bean.pubdate, bean.dttime) + "·");
        } else {
            viewHolder.city.setVisibility(View.GONE);
            viewHolder.time.setText(TimeUtils.formatTimes(bean.pubdate, bean.dttime));
        }
        List<Diggusers> diggusers = bean.diggusers;


        setComment(viewHolder, bean);

        // A zero or negative digg_count hides the whole like-count row. Otherwise the count is
        // shown as text, e.g. 12 becomes "12".
        if (bean.digg_count <= 0) {
            viewHolder.mDigguserLayout.setVisibility(View.GONE);
        } else {
            viewHolder.mDigguserLayout.setVisibility(View.VISIBLE);
            viewHolder.gray.setText("" + bean.digg_count);
        }
        // Only the string "0", compared ignoring case, shows the unliked icon. "1", any other
        // value and null all show the liked icon.
        if ("0".equalsIgnoreCase(bean.is_digg)) {
            viewHolder.zan.setBackgroundResource(R.drawable.unlike_icon);
        } else {
            viewHolder.zan.setBackgroundResource(R.drawable.liked_icon);
        }
        // Like tap shows a progress dialog and posts ApiAddDigg with the user and feed ids. On
        // success it animates the heart, marks the bean as liked and adds one to its count before
        // redrawing. Both outcomes dismiss the dialog, and a failure changes nothing else.
        viewHolder.zan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A new dialog is made on each tap, and both callbacks dismiss that same instance
                // through its myDialog field.
                final DialogUtils mDialogUntil = new DialogUtils();
                // A progress dialog is shown before the request and dismissed when it answers.
                mDialogUntil.show(mContext, "");

                new ApiAddDigg(0, uid, bean.feed_id).post(mContext, new ApiListener() {
                    @Override
                    public void success(ApiBase api) {
                        mDialogUntil.myDialog.dismiss();
                        // The heart view is found from the tapped button's grandparent, so this
                        // depends on the row layout. heart_view must sit under that grandparent,
                        // and moving the like button to a different nesting depth breaks the
                        // lookup.
                        HeartView mHeartView = (HeartView) ((ViewGroup) view.getParent()
                                .getParent()).findViewById(R.id.heart_view);
                        mHeartView.addHeart();
                        // The bean is changed in place, so the new state survives scrolling until
                        // the list is replaced. For example, digg_count 4 becomes 5, and a count
                        // of 0 becomes 1, which makes the like-count row appear.
                        bean.is_digg = "1";
                        bean.digg_count += 1;
                        notifyDataSetChanged();
                    }

                    @Override
                    public void failure(ApiBase api) {
                        mDialogUntil.myDialog.dismiss();
                    }
                });
            }
        });
        // Menu tap offers a one-item dialog: delete on the user's own post and report on anyone
        // else's. showDialog matches the chosen text to pick the request.
        viewHolder.more_iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                String[] item = new String[1];
                if (uid.equals(bean.uid)) {
                    item[0] = "删除";
                } else {
                    item[0] = "举报";
                }
                showDialog(bean, item);
            }
        });
        // A second menu button with the same behaviour. setComment shows it when the post has no
        // comments and makes it INVISIBLE when it has some.
        viewHolder.more_iv2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                String[] item = new String[1];
                if (uid.equals(bean.uid)) {
                    item[0] = "删除";
                } else {
                    item[0] = "举报";
                }
                showDialog(bean, item);
            }
        });
        // The follow button is hidden on the user's own posts; the id comparison ignores case.
        if (uid.equalsIgnoreCase(bean.uid)) {
            viewHolder.add.setVisibility(View.GONE);
        } else {
            viewHolder.add.setVisibility(View.VISIBLE);
        }
        // is_follow must be non-null. "0" shows the add icon, "1" the following icon and "2" the
        // mutual icon; any other value leaves the icon the button last showed.
        String fl = bean.is_follow;
        if (fl.equalsIgnoreCase("0")) {
            viewHolder.add.setImageResource(R.drawable.follower_add);
        } else if (fl.equalsIgnoreCase("1")) {
            viewHolder.add.setImageResource(R.drawable.follower);
        } else if (fl.equalsIgnoreCase("2")) {
            viewHolder.add.setImageResource(R.drawable.follower_each);
        }
        // Follow tap uses the current is_follow to pick the action: doFollow is true only for "0",
        // so "1", "2" and any other value send false. ApiAddFollw is then posted for the post's
        // author.
        viewHolder.add.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                final DialogUtils mDialogUntil = new DialogUtils();
                mDialogUntil.show(mContext, "");

                String fl = bean.is_follow;
                boolean doFollow = false;
                if (fl.equalsIgnoreCase("0")) {
                    doFollow = true;
                } else if (fl.equalsIgnoreCase("1")) {
                    doFollow = false;
                } else if (fl.equalsIgnoreCase("2")) {
                    doFollow = false;
                }

                // On success, the response's info becomes the new follow state. It is passed to
                // the UiUtils helpers and written to every post in the list by the same author, so
                // all of that author's rows switch icon together after the redraw; e.g. an author
                // with three posts in the list gets all three beans updated.
                new ApiAddFollw(doFollow, uid, bean.uid).post(mContext, new ApiListener() {
                    @Override
                    public void success(ApiBase api) {
                        mDialogUntil.myDialog.dismiss();
                        ApiAddFollw mFollw = (ApiAddFollw) api;
                        UiUtils.changeFollowState(mContext, mFollw.info + "", bean.uid);
                        UiUtils.changeFollowState_center_head(mContext, mFollw.info + "");
                        // Author ids are compared ignoring case, so bean.uid must be non-null.
                        for (int i = 0; i < mDiggList.size(); i++) {

                            if (bean.uid.equalsIgnoreCase(mDiggList.get(i).uid)) {
                                mDiggList.get(i).is_follow = mFollw.info;
                            }
                        }
                        notifyDataSetChanged();
                    }

                    @Override
                    public void failure(ApiBase api) {
                        mDialogUntil.myDialog.dismiss();
                    }
                });
            }
        });

        // Share tap builds a ShareBean from a fixed title, the post text and its share URL, and
        // opens ShareActivity with an empty string as the last argument.
        viewHolder.share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String defaultTitle = "时尚星秀";
                String defaultContent = bean.content;
                ShareBean shareBean = new ShareBean.Builder(defaultTitle, defaultContent, bean.shareurl)
                        .build();
                ShareActivity.launch(mContext, shareBean, "");
            }
        });
        // Avatar tap opens the author's profile.
        viewHolder.head.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherCenterActivity.launch(mContext, bean.uid);
            }
        });
        // Tapping the see-all-comments text opens the comment list. It passes the post id under
        // "aid", the author's details, the content and both time values; the dttime value travels
        // under the key "dtime".
        viewHolder.replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommentListActivity.class);
                intent.putExtra("comment_num", bean.comment_count);
                intent.putExtra("aid", bean.feed_id);
                intent.putExtra("uid", bean.uid);
                intent.putExtra("avatar_small", bean.avatar_small);
                intent.putExtra("uname", bean.uname);
                intent.putExtra("content", bean.content);
                intent.putExtra("pubdate", bean.pubdate);
                intent.putExtra("dtime", bean.dttime);
                mContext.startActivity(intent);
            }
        });
        // The comment icon opens the same screen with the same extras as the see-all text, so the
        // two blocks must be kept identical by hand.
        viewHolder.pinglun.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommentListActivity.class);
                intent.putExtra("comment_num", bean.comment_count);
                intent.putExtra("aid", bean.feed_id);
                intent.putExtra("uid", bean.uid);
                intent.putExtra("avatar_small", bean.avatar_small);
                intent.putExtra("uname", bean.uname);
                intent.putExtra("content", bean.content);
                intent.putExtra("pubdate", bean.pubdate);
                intent.putExtra("dtime", bean.dttime);
                mContext.startActivity(intent);
            }
        });

        // Tapping the like count opens the list of users who liked the post, passing its id and
        // current count.
        viewHolder.gray.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DiggListActivity.class);
                intent.putExtra("aid", bean.feed_id);
                intent.putExtra("digg_count", bean.digg_count);
                mContext.startActivity(intent);
            }
        });


        //合作入口
        if (!StringUtils.isEmpty(bean.official_icon) && !uid.equals(bean.uid)) {
            // The cooperation entry is shown for official accounts other than the user's own, and
            // opens ArrangeJobActivity for that author with true as the flag.
            viewHolder.cooperation.setVisibility(View.VISIBLE);
            viewHolder.cooperation.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrangeJobActivity.launch(mContext, bean.uid, true);
                }
            });

        } else {
            // INVISIBLE rather than GONE keeps the entry's space, so the views around it do not
            // shift between rows.
            viewHolder.cooperation.setVisibility(View.INVISIBLE);
        }

        // Tile layout by attachment count: 1 uses layout1; 2 layout2; 3 layout3; 4 layout2 plus
        // layout4 (2 × 2); 5 layout2 plus layout5; 6 layout3 plus layout6; 7 adds layout7; 8 adds
        // layout8; 9 or more layout9 with only the first nine. An empty list hides every group.
        if (bean.type_image_video == 0) {
            /**
             * 图片
             */
            if (bean.attach.size() == 1) {
                // One picture: a single W × W tile from the full-size URL, e.g. 1080 × 1080 on a
                // 1080-pixel screen.
                init_Pic(bean.shareurl, bean.attach, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else if (bean.attach.size() == 2) {
                init_Pic(bean.shareurl, bean.attach, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

            } else if (bean.attach.size() == 3) {
                init_Pic(bean.shareurl, bean.attach, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else if (bean.attach.size() == 4) {
                // Four pictures: two rows of two W/2 tiles, with the second row showing
                // attachments 2 and 3 at full-size URLs.
                init_Pic(bean.shareurl, bean.attach, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else if (bean.attach.size() == 5) {
                // Five pictures: a row of two halves, then a row of three tiles. init_Pic turns
                // layout4 on itself for the first two of those three, so the GONE passed for
                // layout4 here is overridden.
                init_Pic(bean.shareurl, bean.attach, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
            } else if (bean.attach.size() == 6) {
                // Six pictures: the three-tile block (one 2W/3 tile and two W/3 tiles) plus a row
                // of three W/3 tiles.
                init_Pic(bean.shareurl, bean.attach, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
            } else if (bean.attach.size() == 7) {
                // Seven pictures: the same as six, but the lower three tiles shrink to W/4 - 1 and
                // a seventh W/4 tile is added in layout7.
                init_Pic(bean.shareurl, bean.attach, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
            } else if (bean.attach.size() == 8) {
                // Eight pictures: the three-tile block switches to quarter sizes, attachment 3
                // moves to img8_4 in layout8, and img6_x and img7_7 take attachments 4 to 7.
                init_Pic(bean.shareurl, bean.attach, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
            } else if (bean.attach.size() >= 9) {
                // Nine or more: a 3 × 3 grid of W/3 thumbnails from attachments 0 to 8; any
                // further pictures appear only in the photo viewer.
                init_Pic(bean.shareurl, bean.attach, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
            } else {
                // layout4 to layout8 are hidden here directly because init_Pic only touches them
                // inside the layout2 and layout3 branches, and those are skipped when every flag
                // is GONE.
                init_Pic(bean.shareurl, bean.attach, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                viewHolder.layout4.setVisibility(View.GONE);
                viewHolder.layout5.setVisibility(View.GONE);
                viewHolder.layout6.setVisibility(View.GONE);
                viewHolder.layout7.setVisibility(View.GONE);
                viewHolder.layout8.setVisibility(View.GONE);
            }
        } else {
            /**
             * 视频
             */
            viewHolder.textureView.setVideoPath(bean.video_url);
            // For a video post, the cover is a W × W square showing the first attachment's URL, so
            // a video post needs at least one attachment.
            UIUtil.setRelativeLayoutParams(viewHolder.mVideo_iv, W, W);
            ImageUtil.displayImage(bean.attach.get(0).attach_url, viewHolder.mVideo_iv);
            // Copied to a final local because the shared viewHolder field will point at another
            // row by the time the play control is tapped.
            final ViewHolder holder = viewHolder;
            viewHolder.mPalyControl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.OnClicked(holder.video_layout);

                }
            });
            // Hides the spinner and resets its counter unless it is already INVISIBLE. A reused
            // row reaches this point with the spinner GONE, set during reuse above, which differs
            // from INVISIBLE, so the reset runs: GONE → resetCount(0) → INVISIBLE.
            if (viewHolder.loading.getVisibility() != View.INVISIBLE) {
                viewHolder.loading.resetCount(0);
                viewHolder.loading.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Shows a list dialog built from item and acts on the chosen text. The delete text posts
     * ApiDeleteDyminady, the report text posts ApiReport with 0 as its last argument, and anything
     * else does nothing. These texts must match the ones the menu handlers in getView put into
     * item.
     */
    public void showDialog(final NewsBean bean, String[] item) {
        Dialog.showListDialog(mContext, "", item, new Dialog.DialogItemClickListener() {
            @Override
            public void confirm(String result) {
                if (result.equalsIgnoreCase("删除")) {
                    new ApiDeleteDyminady(uid, bean.feed_id).post(mContext, new ApiListener() {
                        @Override
                        public void success(ApiBase api) {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("feedid", bean.feed_id);
                            // After a delete, the adapter does not remove the post itself. It
                            // broadcasts the feed id under "feedid" with the name
                            // "com.msg.del_dym", and the list only changes if a receiver of that
                            // broadcast replaces the data.
                            BZBroadcast.sendBroadcast(mContext, mIntent, "com.msg.del_dym");

                        }

                        @Override
                        public void failure(ApiBase api) {
                            // A failed delete shows a toast and leaves the row as it was.
                            MyToast.show(mContext, "删除失败请重试", Toast.LENGTH_SHORT);
                        }
                    });

                } else if (result.equalsIgnoreCase("举报")) {
                    // Report success and failure only show a toast; no row state changes.
                    new ApiReport(uid, bean.feed_id, bean.uid, 0).post(mContext, new ApiListener() {
                        @Override
                        public void success(ApiBase api) {
                            MyToast.show(mContext, "举报成功", Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void failure(ApiBase api) {

                            MyToast.show(mContext, "举报失败", Toast.LENGTH_SHORT);
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows up to the first three comments of bean.comment_list, which must be non-null. Each slot
     * gets the commenter's name plus ":" and the highlighted content, and the see-all text carries
     * bean.comment_count, which can exceed the list size; e.g. a list of 2 with comment_count 14
     * shows two slots and the total 14.
     */
    private void setComment(final ViewHolder viewHolder, NewsBean bean) {
        if (bean.comment_list.size() > 0) {
            final List<Comment> mComments = bean.comment_list;
            viewHolder.comment_layout.setVisibility(View.VISIBLE);
            // With comments, the second menu button is made INVISIBLE; without them, it is shown
            // and the whole comment block is removed.
            viewHolder.more_iv2.setVisibility(View.INVISIBLE);
            viewHolder.replay.setText("查看所有  " + bean.comment_count + " 条评论");
            if (bean.comment_list.size() == 1) {
                viewHolder.comment1.setVisibility(View.VISIBLE);
                viewHolder.comment2.setVisibility(View.GONE);
                viewHolder.comment3.setVisibility(View.GONE);

                viewHolder.comment1_name.setVisibility(View.VISIBLE);
                viewHolder.comment2_name.setVisibility(View.GONE);
                viewHolder.comment3_name.setVisibility(View.GONE);

                // The name gets a ":" suffix, and the content is highlighted with null passed in
                // place of tags.
                viewHolder.comment1_name.setText(mComments.get(0).getUname() + ":");

                TextUtilsHeightLight.textViewSpan(mContext, viewHolder.comment1, mComments.get(0).getContent(), null, true);

            } else if (bean.comment_list.size() == 2) {
                viewHolder.comment1.setVisibility(View.VISIBLE);
                viewHolder.comment2.setVisibility(View.VISIBLE);
                viewHolder.comment3.setVisibility(View.GONE);

                viewHolder.comment1_name.setVisibility(View.VISIBLE);
                viewHolder.comment2_name.setVisibility(View.VISIBLE);
                viewHolder.comment3_name.setVisibility(View.GONE);

                viewHolder.comment1_name.setText(mComments.get(0).getUname() + ":");
                viewHolder.comment2_name.setText(mComments.get(1).getUname() + ":");

                TextUtilsHeightLight.textViewSpan(mContext, viewHolder.comment1, mComments.get(0).getContent(), null, true);

                TextUtilsHeightLight.textViewSpan(mContext, viewHolder.comment2, mComments.get(1).getContent(), null, true);

            } else if (bean.comment_list.size() >= 3) {
                viewHolder.comment1_name.setVisibility(View.VISIBLE);
                viewHolder.comment2_name.setVisibility(View.VISIBLE);
                viewHolder.comment3_name.setVisibility(View.VISIBLE);
                viewHolder.comment1.setVisibility(View.VISIBLE);
                viewHolder.comment2.setVisibility(View.VISIBLE);
                viewHolder.comment3.setVisibility(View.VISIBLE);

                viewHolder.comment1_name.setText(mComments.get(0).getUname() + ":");
                viewHolder.comment2_name.setText(mComments.get(1).getUname() + ":");
                viewHolder.comment3_name.setText(mComments.get(2).getUname() + ":");

                TextUtilsHeightLight.textViewSpan(mContext, viewHolder.comment1, mComments.get(0).getContent(), null, true);

                TextUtilsHeightLight.textViewSpan(mContext, viewHolder.comment2, mComments.get(1).getContent(), null, true);

                TextUtilsHeightLight.textViewSpan(mContext, viewHolder.comment3, mComments.get(2).getContent(), null, true);

            }
            // All three name listeners are set whatever the list size. A slot's listener can only
            // fire while its name view is visible, which happens only when the list holds that
            // many comments.
            viewHolder.comment1_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherCenterActivity.launch(mContext, mComments.get(0).getUid());

                }
            });
            viewHolder.comment2_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherCenterActivity.launch(mContext, mComments.get(1).getUid());

                }
            });
            viewHolder.comment3_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherCenterActivity.launch(mContext, mComments.get(2).getUid());

                }
            });
        } else {
            viewHolder.comment_layout.setVisibility(View.GONE);
            viewHolder.more_iv2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets an exact size and a left margin on a view inside a LinearLayout; a zero width or height
     * returns without changes. The cast requires the view's layout params to be
     * LinearLayout.LayoutParams.
     */
    public static void setLinearLayoutParams(View view, int width, int height, int num) {

        if (width == 0 || height == 0) {
            return;
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.setMargins(num, 0, 0, 0);
        view.setLayoutParams(lp);
    }

    /**
     * Same as the version above, but with all four margins given.
     */
    public static void setLinearLayoutParams(View view, int width, int height, int left, int top, int right, int bottom) {

        if (width == 0 || height == 0) {
            return;
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.setMargins(left, top, right, bottom);
        view.setLayoutParams(lp);
    }

    /**
     * Rebuilds the page dots. It clears the container and adds size dots of 10 × 10 pixels with 7
     * and 10 pixel margins, the first using dot2 and the rest dot. Each dot is also stored in
     * bean.mViewDot, whose length must be at least size.
     */
    private void initIndicator(NewsBean bean, LinearLayout pDotview_contair, int size) {
        pDotview_contair.removeAllViews();
        Clog.e("size", "" + size);
        for (int i = 0; i < size; i++) {
            ImageView imgView = new ImageView(mContext);
            LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(10, 10);
            params_linear.setMargins(7, 10, 7, 10);
            imgView.setLayoutParams(params_linear);
            bean.mViewDot[i] = imgView;
            if (i == 0) {
                bean.mViewDot[i].setBackgroundResource(R.drawable.dot2);
            } else {
                bean.mViewDot[i].setBackgroundResource(R.drawable.dot);
            }
            pDotview_contair.addView(bean.mViewDot[i]);
        }
    }

    /**
     * Lays out the picture tiles of the current viewHolder from the attachment list and the
     * visibility flags chosen in getView. The layout2 branch also decides layout4 and layout5, and
     * the layout3 branch decides layout6, layout7 and layout8; those five are left alone when
     * their parent branch is skipped. Each tile opens the photo viewer at its attachment index.
     * The list must be long enough for the visible tiles, e.g. layout6 reads up to index 5 or 6.
     */
    private void init_Pic(final String share_url, final List<Attach> pAttachs, int layout1_VISIBLE,
                          int layout2_vis, int layout3_vis,
                          int layout4_vis, int layout5_vis, int layout6_vis,
                          int layout7_vis, int layout8_vis, int layout9_vis) {
        viewHolder.layout1.setVisibility(layout1_VISIBLE);
        if (layout1_VISIBLE == View.VISIBLE) {
            UIUtil.setLinearLayoutParams(viewHolder.image1, W, W);
            viewHolder.image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtil.displayImage(pAttachs.get(0).attach_url, viewHolder.image1, R.drawable.defaultimage_480x480);
            viewHolder.image1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 0, share_url);
                }
            });
        }
        viewHolder.layout2.setVisibility(layout2_vis);
        if (layout2_vis == View.VISIBLE) {
            // Two half-width tiles from full-size URLs, e.g. 540 × 540 each on a 1080-pixel
            // screen.
            UIUtil.setLinearLayoutParams(viewHolder.image2_1, W / 2, W / 2);
            UIUtil.setLinearLayoutParams(viewHolder.image2_2, W / 2, W / 2);

            viewHolder.image2_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.image2_2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtil.displayImage(pAttachs.get(0).attach_url, viewHolder.image2_1, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(1).attach_url, viewHolder.image2_2, R.drawable.defaultimage_480x480);

            // layout4 follows its flag here, but the layout5 branch below switches it back on for
            // five pictures.
            viewHolder.layout4.setVisibility(layout4_vis);
            if (layout4_vis == View.VISIBLE) {
                UIUtil.setLinearLayoutParams(viewHolder.img4_3, W / 2, W / 2);
                UIUtil.setLinearLayoutParams(viewHolder.img4_4, W / 2, W / 2);

                viewHolder.img4_3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.img4_4.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageUtil.displayImage(pAttachs.get(2).attach_url, viewHolder.img4_3, R.drawable.defaultimage_480x480);
                ImageUtil.displayImage(pAttachs.get(3).attach_url, viewHolder.img4_4, R.drawable.defaultimage_480x480);
            }
            viewHolder.layout5.setVisibility(layout5_vis);
            if (layout5_vis == View.VISIBLE) {
                viewHolder.layout4.setVisibility(View.VISIBLE);
                // Five pictures reuse img4_3 and img4_4 together with img5_5 as a row of three,
                // the first two being 2 pixels narrower: W = 1080 gives 358, 358 and 360. These
                // tiles use thumbnail URLs and the small default image, unlike the four-picture
                // case.
                UIUtil.setLinearLayoutParams(viewHolder.img4_3, W / 3 - 2, W / 3);
                UIUtil.setLinearLayoutParams(viewHolder.img4_4, W / 3 - 2, W / 3);
                UIUtil.setLinearLayoutParams(viewHolder.img5_5, W / 3, W / 3);

                viewHolder.img4_3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.img4_4.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.img5_5.setScaleType(ImageView.ScaleType.CENTER_CROP);

                ImageUtil.displayImage(pAttachs.get(2).attach_thumb_url, viewHolder.img4_3, R.drawable.defaultimage_65x65);
                ImageUtil.displayImage(pAttachs.get(3).attach_thumb_url, viewHolder.img4_4, R.drawable.defaultimage_65x65);
                ImageUtil.displayImage(pAttachs.get(4).attach_thumb_url, viewHolder.img5_5, R.drawable.defaultimage_65x65);
            }
            // The handlers for img4_3, img4_4 and img5_5 are set whenever layout2 shows, even
            // while those tiles are hidden. Their indexes 2 to 4 are fixed and match both the
            // four- and five-picture cases.
            viewHolder.image2_1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 0, share_url);
                }
            });
            viewHolder.image2_2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 1, share_url);
                }
            });
            viewHolder.img4_3.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 2, share_url);
                }
            });
            viewHolder.img4_4.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 3, share_url);
                }
            });
            viewHolder.img5_5.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 4, share_url);
                }
            });
        }
        viewHolder.layout3.setVisibility(layout3_vis);
        if (layout3_vis == View.VISIBLE) {
            // layout8 follows its flag only while layout3 shows.
            viewHolder.layout8.setVisibility(layout8_vis);

            if (pAttachs.size() != 8) {
                // Outside the eight-picture case: a 2W/3 large tile 2 pixels taller than it is
                // wide, plus two W/3 tiles. Division happens before the multiply, e.g. W = 1081
                // gives 360 * 2 = 720 wide by 722 high.
                UIUtil.setLinearLayoutParams(viewHolder.img3_1, W / 3 * 2, W / 3 * 2 + 2);
                UIUtil.setLinearLayoutParams(viewHolder.img3_2, W / 3, W / 3);
                UIUtil.setLinearLayoutParams(viewHolder.img3_3, W / 3, W / 3);
            } else {
                // Eight pictures use a quarter grid: W = 1080 gives an 810 × 814 large tile and
                // 270 × 270 small ones, with attachment 3 in img8_4.
                UIUtil.setLinearLayoutParams(viewHolder.img3_1, W / 4 * 3, W / 4 * 3 + 4);
                UIUtil.setLinearLayoutParams(viewHolder.img3_2, W / 4, W / 4);
                UIUtil.setLinearLayoutParams(viewHolder.img3_3, W / 4, W / 4);

                UIUtil.setLinearLayoutParams(viewHolder.img8_4, W / 4, W / 4);
                viewHolder.img8_4.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Clog.e("8个图片的其中一个", pAttachs.get(3).attach_thumb_url);
                ImageUtil.displayImage(pAttachs.get(3).attach_thumb_url, viewHolder.img8_4, R.drawable.defaultimage_480x480);
            }

            viewHolder.img3_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.img3_2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.img3_3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The large tile uses the full-size URL; the two small ones use thumbnails.
            ImageUtil.displayImage(pAttachs.get(0).attach_url, viewHolder.img3_1, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(1).attach_thumb_url, viewHolder.img3_2, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(2).attach_thumb_url, viewHolder.img3_3, R.drawable.defaultimage_480x480);

            // layout6 is only considered while layout3 shows. Its tiles take W/3 for six pictures
            // or W/4 - 1 for seven or eight (269 on a 1080 screen); for any other count they keep
            // their previous size.
            viewHolder.layout6.setVisibility(layout6_vis);
            if (layout6_vis == View.VISIBLE) {
                if (pAttachs.size() == 6) {
                    //6个图片
                    UIUtil.setLinearLayoutParams(viewHolder.img6_4, W / 3, W / 3);
                    UIUtil.setLinearLayoutParams(viewHolder.img6_5, W / 3, W / 3);
                    UIUtil.setLinearLayoutParams(viewHolder.img6_6, W / 3, W / 3);

                } else if (pAttachs.size() == 7 || pAttachs.size() == 8) {
                    //7个或8个图片
                    UIUtil.setLinearLayoutParams(viewHolder.img6_4, W / 4 - 1, W / 4 - 1);
                    UIUtil.setLinearLayoutParams(viewHolder.img6_5, W / 4 - 1, W / 4 - 1);
                    UIUtil.setLinearLayoutParams(viewHolder.img6_6, W / 4 - 1, W / 4 - 1);
                }

                viewHolder.img6_4.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.img6_5.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.img6_6.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Index shift: with eight pictures, attachment 3 sits in img8_4, so the img6_x
                // tiles start at 4 instead of 3 and img7_7 takes 7 instead of 6. The click
                // handlers below apply the same shift.
                if (pAttachs.size() != 8) {
                    ImageUtil.displayImage(pAttachs.get(3).attach_thumb_url, viewHolder.img6_4, R.drawable.defaultimage_480x480);
                    ImageUtil.displayImage(pAttachs.get(4).attach_thumb_url, viewHolder.img6_5, R.drawable.defaultimage_480x480);
                    ImageUtil.displayImage(pAttachs.get(5).attach_thumb_url, viewHolder.img6_6, R.drawable.defaultimage_480x480);
                } else {
                    //8个图片时第4个显示在img8_4，这里从第5个开始
                    ImageUtil.displayImage(pAttachs.get(4).attach_thumb_url, viewHolder.img6_4, R.drawable.defaultimage_480x480);
                    ImageUtil.displayImage(pAttachs.get(5).attach_thumb_url, viewHolder.img6_5, R.drawable.defaultimage_480x480);
                    ImageUtil.displayImage(pAttachs.get(6).attach_thumb_url, viewHolder.img6_6, R.drawable.defaultimage_480x480);
                }

                // layout7 follows its flag only while layout6 shows; its tile is a W/4 square in
                // both the seven- and eight-picture cases.
                viewHolder.layout7.setVisibility(layout7_vis);
                if (layout7_vis == View.VISIBLE) {
                    UIUtil.setLinearLayoutParams(viewHolder.img7_7, W / 4, W / 4);

                    viewHolder.img7_7.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (pAttachs.size() != 8) {
                        ImageUtil.displayImage(pAttachs.get(6).attach_thumb_url, viewHolder.img7_7, R.drawable.defaultimage_480x480);
                    } else {
                        ImageUtil.displayImage(pAttachs.get(7).attach_thumb_url, viewHolder.img7_7, R.drawable.defaultimage_480x480);
                    }

                }
            }
            // Handlers for the three-tile block and every tile beneath it are set whenever layout3
            // shows, hidden tiles included. The size checks in them keep the viewer index equal to
            // the attachment each tile displays.
            viewHolder.img3_1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 0, share_url);
                }
            });
            viewHolder.img3_2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 1, share_url);
                }
            });
            viewHolder.img3_3.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 2, share_url);
                }
            });
            viewHolder.img6_4.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (pAttachs.size() != 8) {
                        intent_photoview(pAttachs, 3, share_url);
                    } else {
                        intent_photoview(pAttachs, 4, share_url);
                    }
                }
            });
            viewHolder.img6_5.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (pAttachs.size() != 8) {
                        intent_photoview(pAttachs, 4, share_url);
                    } else {
                        intent_photoview(pAttachs, 5, share_url);
                    }
                }
            });
            viewHolder.img6_6.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (pAttachs.size() != 8) {
                        intent_photoview(pAttachs, 5, share_url);
                    } else {
                        intent_photoview(pAttachs, 6, share_url);
                    }
                }
            });
            viewHolder.img7_7.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (pAttachs.size() != 8) {
                        intent_photoview(pAttachs, 6, share_url);
                    } else {
                        intent_photoview(pAttachs, 7, share_url);
                    }
                }
            });
            // img8_4 opens index 3, which is the attachment it holds in the eight-picture case.
            viewHolder.img8_4.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 3, share_url);
                }
            });
        }
        viewHolder.layout9.setVisibility(layout9_vis);
        if (layout9_vis == View.VISIBLE) {
            // Nine-grid: nine W/3 squares (360 on a 1080 screen) showing thumbnails of attachments
            // 0 to 8, so the list must hold at least nine.
            UIUtil.setLinearLayoutParams(viewHolder.img9_1, W / 3, W / 3);
            UIUtil.setLinearLayoutParams(viewHolder.img9_2, W / 3, W / 3);
            UIUtil.setLinearLayoutParams(viewHolder.img9_3, W / 3, W / 3);
            UIUtil.setLinearLayoutParams(viewHolder.img9_4, W / 3, W / 3);
            UIUtil.setLinearLayoutParams(viewHolder.img9_5, W / 3, W / 3);
            UIUtil.setLinearLayoutParams(viewHolder.img9_6, W / 3, W / 3);
            UIUtil.setLinearLayoutParams(viewHolder.img9_7, W / 3, W / 3);
            UIUtil.setLinearLayoutParams(viewHolder.img9_8, W / 3, W / 3);
            UIUtil.setLinearLayoutParams(viewHolder.img9_9, W / 3, W / 3);

            viewHolder.img9_1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.img9_2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.img9_3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.img9_4.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.img9_5.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.img9_6.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.img9_7.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.img9_8.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.img9_9.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ImageUtil.displayImage(pAttachs.get(0).attach_thumb_url, viewHolder.img9_1, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(1).attach_thumb_url, viewHolder.img9_2, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(2).attach_thumb_url, viewHolder.img9_3, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(3).attach_thumb_url, viewHolder.img9_4, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(4).attach_thumb_url, viewHolder.img9_5, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(5).attach_thumb_url, viewHolder.img9_6, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(6).attach_thumb_url, viewHolder.img9_7, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(7).attach_thumb_url, viewHolder.img9_8, R.drawable.defaultimage_480x480);
            ImageUtil.displayImage(pAttachs.get(8).attach_thumb_url, viewHolder.img9_9, R.drawable.defaultimage_480x480);
            viewHolder.img9_1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 0, share_url);
                }
            });
            viewHolder.img9_2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 1, share_url);
                }
            });
            viewHolder.img9_3.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 2, share_url);
                }
            });
            viewHolder.img9_4.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 3, share_url);
                }
            });
            viewHolder.img9_5.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 4, share_url);
                }
            });
            viewHolder.img9_6.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 5, share_url);
                }
            });
            viewHolder.img9_7.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 6, share_url);
                }
            });
            viewHolder.img9_8.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 7, share_url);
                }
            });
            viewHolder.img9_9.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent_photoview(pAttachs, 8, share_url);
                }
            });
        }
    }

    /**
     * Converts every attachment, not just the ones shown, into an ImageBean with its big URL and
     * the post's share URL, then opens the viewer at position. For example, twelve attachments
     * with the ninth tile tapped open a 12-item viewer at index 8.
     */
    private void intent_photoview(List<Attach> pAttachs, int position, String share_url) {
        ArrayList<ImageBean> list = new ArrayList<>();
        for (int i = 0; i < pAttachs.size(); i++) {
            ImageBean b = new ImageBean();
            b.url = pAttachs.get(i).attach_big_url;
            b.share_url = share_url;
            list.add(b);
        }
        PhotoViewActivity.launch(mContext, list, position);
    }

    /**
     * Caches a row's views so getView can bind without lookups; it is stored as the row view's
     * tag.
     */
    class ViewHolder {
        ImageView head, vip, cooperation;
        TextView name, message, replay, zan, share, pinglun, city, time, gray, comment1, comment2, comment3, comment1_name, comment2_name, comment3_name;
        TextView icon_imag_vidoView;
        ImageButton add;
        LinearLayout comment_layout;
        RelativeLayout mDigguserLayout;
        VideoPlayTextureView textureView;
        ProgressWheel loading;
        View mPalyControl;

        private ViewPager mPager;
        private LinearLayout dot_containter;
        private RelativeLayout pic_layout;
        private RelativeLayout video_layout;
        private ImageView mVideo_iv;

        private LinearLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8, layout9;
        private ImageView image1, image2_1, image2_2, img3_1, img3_2, img3_3, img4_3, img4_4,
                img5_5, img6_4, img6_5, img6_6, img7_7, img8_4, img9_1, img9_2, img9_3,
                img9_4, img9_5, img9_6, img9_7, img9_8, img9_9, more_iv, more_iv2;
        private HeartView mHeartView;
    }

    /**
     * Implemented by the host to start playback. OnClicked receives the video_layout of the row
     * whose play control was tapped.
     */
    public interface videoPlayListener {
        public void OnClicked(View v);
    }


}
