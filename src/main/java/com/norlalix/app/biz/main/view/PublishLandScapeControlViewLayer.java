/*
 * Builds the overlay of controls shown while broadcasting a live stream in landscape: buttons for
 * watchers, comments, flash, camera, pause and stop, plus counters and an elapsed-time label.
 * Camera, flash, pause and stop clicks go to the LiveControl host, and a button's checked state
 * changes only when the host's call returns true. After setLiveControl, two self-rescheduling
 * Handler loops run on the shared handler: one polls live info every 25 s for like and share
 * counts and the creation time, and one redraws the elapsed time every second. Detaching removes
 * all pending callbacks, and re-attaching restarts both loops.
 */
package com.norlalix.app.biz.main.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.ScreenUtil;
import com.norlalix.app.activity.PublishLivingActivity;
import com.norlalix.app.model.LiveInfo;
import com.norlalix.app.model.User;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.LiveHttp;
import com.norlalix.app.starshowinterface.UserCallback;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 横屏直播时的操作按钮
 */

public class PublishLandScapeControlViewLayer extends RelativeLayout implements View.OnClickListener {

    private CheckableImageView guest;
    private CheckableImageView comment;
    private CheckableImageView flash;
    private CheckableImageView whichCamera;
    private CheckableImageView playOrPause;

    private TextView title;
    private TextView bottomMsg;
    private TextView likeNum,shareNum,watcherNum,liveTime;
    private ImageView stop;
    private ListView commentList;

    private ListView userList;
    private UserListAdapter watcherAdapter;

    /**
     * Side container that slides along x when the comment list opens or closes.
     */
    private ViewGroup right;

    // 定时器
    private Handler handler;

    /**
     * Creation time in epoch seconds from the server; -1 means not yet received, and the
     * elapsed-time label stays unchanged until then.
     */
    private long liveCreateTime = -1;

    /**
     * Host set through setLiveControl; startQueryInfo reads its live id, so it must be set before
     * polling starts.
     */
    private LiveControl liveControl;

    private LiveHttp liveHttp;

    // True when the repeating loops were removed on detach and must start again on attach.
    private boolean loopsStopped;


    public PublishLandScapeControlViewLayer(Context context) {
        super(context);
        initView();
    }

    public PublishLandScapeControlViewLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor skips inflation in the layout editor; the other two always call
        // initView.
        if (!isInEditMode()) {
            initView();
        }
    }

    public PublishLandScapeControlViewLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void initView() {
        // The inflated layout is attached by hand with addView, and every findViewById below
        // depends on it being added first.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.publish_video_live_landscape_layout, this, false));
        guest = (CheckableImageView) findViewById(R.id.landscape_guest);
        comment = (CheckableImageView) findViewById(R.id.landscape_comment);
        flash = (CheckableImageView) findViewById(R.id.landscape_flash);
        whichCamera = (CheckableImageView) findViewById(R.id.landscape_changecamera);
        playOrPause = (CheckableImageView) findViewById(R.id.landscpe_pause);
        title = (TextView) findViewById(R.id.live_title);
        likeNum = (TextView) findViewById(R.id.live_like_num);
        shareNum = (TextView) findViewById(R.id.live_share_num);
        watcherNum = (TextView) findViewById(R.id.live_view_num);
        liveTime = (TextView) findViewById(R.id.live_view_time);
        stop = (ImageView) findViewById(R.id.living_stop);
        bottomMsg = (TextView) findViewById(R.id.live_bottom_msg);
        userList = (ListView) findViewById(R.id.userList);

        guest.setOnClickListener(this);
        comment.setOnClickListener(this);
        flash.setOnClickListener(this);
        whichCamera.setOnClickListener(this);
        playOrPause.setOnClickListener(this);
        stop.setOnClickListener(this);
        // Must come after userList is looked up, because the adapter is set on it.
        initWatcherList();

        handler = new Handler();
        liveHttp = RetrofitUtils.INSTANCE.getClient(LiveHttp.class);
        commentList = (ListView) findViewById(R.id.commnet_list);
        right = (ViewGroup) findViewById(R.id.live_right_container);
        // Tapping the overlay background closes an open comment list, slides the side container to
        // x = getScreenMAX() minus 50 dp, and always closes the watcher list.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commentList.getVisibility() == View.VISIBLE) {
                    commentList.setVisibility(View.INVISIBLE);
                    ObjectAnimator.ofFloat(right, "x", right.getX(), ScreenUtil.getScreenMAX()-ScreenUtil.dip2px(getContext(), 50)).start();
                }
                hideUserList();
            }
        });
    }
    /**
     * Each call issues one request and posts the next call 25 s later, whatever the result, so
     * every call adds its own loop. Failed requests are ignored and the old counts stay on screen.
     */
    public void startQueryInfo() {
        liveHttp.getLiveInfo(BaseHttp.getBaseParamsModAct("Live","liveInfo"), liveControl.getLiveId(), new HttpCallBack<BaseResult<LiveInfo>>() {
            @Override
            public void succeeded(BaseResult<LiveInfo> liveInfoBaseResult, Response response) {
                LiveInfo liveInfo = liveInfoBaseResult.getInfo();
                setLikeNum(liveInfo.getDigg_count());
                setShareNum(liveInfo.getShare_count());
                // Stored as seconds; getDateStr multiplies it by 1000 to compare it with the clock
                // in milliseconds.
                liveCreateTime = Long.parseLong(liveInfo.getCreate_time());
            }

            @Override
            public void failed(String s) {

            }

            @Override
            public void netFailed(RetrofitError retrofitError) {

            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startQueryInfo();
            }
        },25000);

    }
    public void setTitle(String title) {
        this.title.setText(title);
    }
    public void setShareNum(String shareNum) {
        this.shareNum.setText(shareNum);
    }
    public void setLikeNum(String likeNum) {
        this.likeNum.setText(likeNum);
    }
    public void setWatcherNum(String watcherNum) {
        this.watcherNum.setText(watcherNum);
    }

    public void setBottomMsg(String bottomMsg) {
        this.bottomMsg.setText(bottomMsg);
    }
    /**
     * Redraws the label if the creation time is known, then reschedules itself 1 s later, so it
     * keeps running until the handler's callbacks are removed.
     */
    public void setLiveTime() {
        if (liveCreateTime != -1) {
            liveTime.setText(getDateStr());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLiveTime();
            }
        }, 1000L);
    }

    /**
     * Formats the elapsed time as hours:minutes:seconds, independent of the device zone.
     * Example: created 3725 s ago gives 01:02:05. Hours keep counting past 24.
     */
    public String getDateStr() {
        // 把已播时长格式化为 时:分:秒
        long timePast = (System.currentTimeMillis() - (liveCreateTime * 1000L)) / 1000L;
        // Minutes and seconds are padded to two digits, but hours grow wider as needed: 360000 s
        // gives 100:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", timePast / 3600, timePast / 60 % 60, timePast % 60);
    }

    /**
     * Starts both loops. A second call adds a second pair without removing the pending ones.
     */
    public void setLiveControl(LiveControl liveControl){
        this.liveControl = liveControl;
        startQueryInfo();
        setLiveTime();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if a detach stopped live loops. Clearing the pending callbacks first keeps
        // a single copy of each loop.
        if (loopsStopped && handler != null) {
            loopsStopped = false;
            handler.removeCallbacksAndMessages(null);
            startQueryInfo();
            setLiveTime();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            if (liveControl != null) {
                // Flagged only once a host exists, so re-attaching never starts polling without a
                // live id.
                loopsStopped = true;
            }
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.landscape_guest:
                showOrHideWatcherList();
                break;
            case R.id.landscape_comment:
                showCommentList();
                commentList.setVisibility(View.VISIBLE);
                break;
            // Asks the host for the flash state opposite to the icon. The icon toggles only when
            // the host accepts and the camera button is checked. Example: both unchecked and
            // openFlash(true) returns true, so the icon stays unchecked.
            case R.id.landscape_flash:
                if (liveControl != null) {
                    if (liveControl.openFlash(!flash.isChecked())) {
                        if (!whichCamera.isChecked()) {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                flash.toggle();
                break;
            case R.id.landscape_changecamera:
                // Clears the flash icon before the switch is attempted, so it is cleared even if
                // the host rejects the switch.
                if(whichCamera.isChecked()){
                    flash.setChecked(false);
                }
                if (liveControl != null) {
                    // Passes the current checked state and toggles the icon only when the host
                    // accepts.
                    if (liveControl.setFrontCamera(whichCamera.isChecked())) {
                        whichCamera.toggle();
                    }

                }

                break;
            case R.id.landscpe_pause:
                if (liveControl != null) {
                    // Requests the opposite of the current pause state and toggles only on
                    // success.
                    if (liveControl.pause(!playOrPause.isChecked())) {
                        playOrPause.toggle();
                    }
                }
                break;
            case R.id.living_stop:
                if(liveControl != null){
                    // The stop result is not used, and no control changes here.
                    if (liveControl.stopLive()){

                    };
                }
                break;
        }
    }

    public ListView getCommentList() {
        return commentList;
    }

    public void showOrHideWatcherList() {
        // Opening hides the other four buttons, marks guest checked, slides the list to
        // getScreenMAX() minus 150 dp and loads the watchers. A second tap closes it.
        if (!guest.isChecked()){
            comment.setVisibility(View.INVISIBLE);
            flash.setVisibility(View.INVISIBLE);
            whichCamera.setVisibility(View.INVISIBLE);
            playOrPause.setVisibility(View.INVISIBLE);
            guest.setChecked(true);
            ObjectAnimator.ofFloat(userList, "x", userList.getX(), ScreenUtil.getScreenMAX()-ScreenUtil.dip2px(getContext(),150)).start();
            getWatcherList();
        }else {
            hideUserList();
        }
    }

    /**
     * Slides the list to x = getScreenMAX() and restores the four buttons. It also runs on a
     * background tap when the list is already closed.
     */
    private void hideUserList() {
        guest.setChecked(false);
        ObjectAnimator.ofFloat(userList, "x", userList.getX(), ScreenUtil.getScreenMAX()).start();
        comment.setVisibility(View.VISIBLE);
        flash.setVisibility(View.VISIBLE);
        whichCamera.setVisibility(View.VISIBLE);
        playOrPause.setVisibility(View.VISIBLE);
    }

    public void showCommentList(){
        // Moves the side container to x = getScreenMAX() while the comment list is shown.
        ObjectAnimator.ofFloat(right, "x", right.getX(),ScreenUtil.getScreenMAX()).start();
        commentList.setVisibility(View.VISIBLE);
    }

    public void initWatcherList() {
        watcherAdapter = new UserListAdapter();
        userList.setAdapter(watcherAdapter);
    }

    /**
     * Casts the host to PublishLivingActivity, so any other LiveControl implementation throws
     * ClassCastException here. The callback replaces the adapter's rows.
     */
    public void getWatcherList() {
        ((PublishLivingActivity)liveControl).getWatcherList(new UserCallback() {
            @Override
            public void getUser(List<User> users) {
                watcherAdapter.setData(users);
            }
        });
    }

    /**
     * Each boolean tells the panel whether the host carried out the request; only a true result
     * changes a button's checked state.
     */
    public interface LiveControl {
        boolean setFrontCamera(boolean isOpen);

        boolean openFlash(boolean isOpen);

        boolean pause(boolean isOr);

        boolean stopLive();

        String getLiveId();
    }

    /**
     * Keeps its own list, so the rows change only through setData.
     */
    class UserListAdapter extends BaseAdapter {

        private List<User> users;

        private int avatarWidth;

        private UserListAdapter() {
            users = new ArrayList<>();
            // Avatar size of 20 dp in pixels, passed to the round-image loader.
            avatarWidth = ScreenUtil.dip2px(getContext(), 20);
        }

        /**
         * Copies the given rows into the internal list and refreshes the view. A null argument
         * throws in addAll.
         */
        public void setData(List<User> users) {
            this.users.clear();
            this.users.addAll(users);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever the rows are replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            User user = (User) getItem(position);
            ViewHolder viewHolder;
            // Inflates a row and caches its views in a ViewHolder the first time; recycled rows
            // reuse the tag and skip the lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.live_user_item_layout, null);
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.live_user_avatar);
                viewHolder.name = (TextView) convertView.findViewById(R.id.live_user_name);
                viewHolder.location = (TextView) convertView.findViewById(R.id.live_user_location);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(user.getUname());
            ImageUtil.displayRoundImage(user.getAvatar(), viewHolder.avatar,avatarWidth);
            viewHolder.location.setText(user.getLocation());
            return convertView;
        }

        /**
         * Holds the child views of one row so recycled rows need no findViewById.
         */
        class ViewHolder {
            private ImageView avatar;
            private TextView name;
            private TextView location;
        }
    }

}
