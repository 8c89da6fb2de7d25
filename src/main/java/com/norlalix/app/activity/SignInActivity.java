/*
 * Runs the daily sign-in dialog and its prize wheel. initData gets the sign-in state, either from
 * a Check passed in the intent or from the server, and taskchekstate turns that state into one of
 * three panels (sign-in, lottery or result) through layoutVis. Signing in posts to the server and
 * then either updates the progress bars or, at seven or more sign-ins, switches to the lottery
 * panel. A draw asks the server for a prize id, sets the matching images and spins mPanView to
 * that prize's angle. When the spin ends, alisen re-enables the draw button and shows the result
 * panel, reading the prize id from amsg.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlalix.app.application.NorlaLixApplication;
import com.norlalix.app.model.Check;
import com.norlalix.app.model.Task;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.TaskHttp;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.view.MyToast;
import com.norlalix.app.view.SeekBarNotdraggable;
import com.rennevan.soft.norlalix.R;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 签到页面
 */
public class SignInActivity extends CommonActivity implements View.OnClickListener {

    private ImageButton mCloseBtn;
    private Button mSignBtn;
    private TextView mCheckNum;
    private SeekBarNotdraggable mSignInSeekBar;
    private SeekBarNotdraggable signin_seekBar2;  //控制签到页面签到几次，小人指针位置
    private RelativeLayout mSignInRelayout;
    private RelativeLayout mLotteryRelayout;
    private RelativeLayout mLotteryOverRelayout; //抽奖结束后的页面

    private ImageButton mTurntableBtn;  //点击去抽奖
    private ImageView mLotterGiftIV;  //抽奖完成的礼物图像
    private ImageView mLotteryWenZi; //抽奖礼物文字说明
    private LinearLayout wenzi_layout;  //开始抽奖前的文字说明
    private LinearLayout signed_over_layout; //签到超过七天后的第八天开始进入完成页面获取礼物
    private ImageView lotter_light_iv; //抽奖成功的背景光

    /**
     * Prize id from the last draw, parsed from the server reply. alisen reads it when the spin
     * ends, so it must be set before the animation starts.
     */
    int amsg;

    private TaskHttp taskHttp;
    /**
     * Current sign-in state: status 0 means the user may sign in today, and 1 means already
     * signed. num is the sign-in count as a string. The field stays null until the intent supplies
     * a Check or taskCheck returns one.
     */
    private Check mCheck;
    /**
     * Sign-in count returned by the most recent check-in call.
     */
    private int mCheckInTimes;

    private ImageView mPanView; //需要旋转的转盘

    /**
     * Stop angle for each prize, indexed by id minus one. Id 1 stops at 360, id 2 at 315, and so
     * on down to id 8 at 45, so the eight slots are 45 degrees apart. The id must be 1 to 8 to
     * land inside the array.
     */
    private float[] angles = {360, 315, 270, 225, 180, 135, 90, 45,};

    /**
     * Intent extra key for a serialized Check; the two-argument launch fills it and initData reads
     * it.
     */
    public static final String CHECK = "check";

    public static void launch(Context pContext) {
        Intent mIntent = new Intent(pContext, SignInActivity.class);
        pContext.startActivity(mIntent);
    }

    /**
     * Passing a Check lets the dialog render at once and skips the taskCheck request.
     */
    public static void launch(Context pContext, Check pCheck) {
        Intent mIntent = new Intent(pContext, SignInActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CHECK, pCheck);
        mIntent.putExtras(bundle);
        pContext.startActivity(mIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        //窗口铺满屏幕
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initView() {
        mCloseBtn = (ImageButton) findViewById(R.id.close_btn);
        mSignBtn = (Button) findViewById(R.id.signbtn);
        mCheckNum = (TextView) findViewById(R.id.check_num);
        mSignInSeekBar = (SeekBarNotdraggable) findViewById(R.id.signin_seekBar);
        signin_seekBar2 = (SeekBarNotdraggable) findViewById(R.id.signin_seekBar2);

        wenzi_layout = (LinearLayout) findViewById(R.id.wenzi_layout);
        signed_over_layout = (LinearLayout) findViewById(R.id.sign_over_layout);
        mTurntableBtn = (ImageButton) findViewById(R.id.turntable_ibtn);
        mPanView = (ImageView) findViewById(R.id.draw_plate_iv);
        mSignInRelayout = (RelativeLayout) findViewById(R.id.sigin_layout);
        mLotteryRelayout = (RelativeLayout) findViewById(R.id.lottery_layout);
        mLotteryOverRelayout = (RelativeLayout) findViewById(R.id.lottery_over_layout);
        lotter_light_iv = (ImageView) findViewById(R.id.lotter_light_iv);
        mLotterGiftIV = (ImageView) findViewById(R.id.lottery_gift_iv);
        mLotteryWenZi = (ImageView) findViewById(R.id.lottery_bear_wenzi);

    }

    /**
     * Needs the views bound by initView, because layoutVis and taskchekstate both touch them. The
     * panels stay hidden until a state is available.
     */
    @Override
    protected void initData() {
        //传入了签到状态则直接显示，否则从服务器获取
        taskHttp = RetrofitUtils.INSTANCE.getClient(TaskHttp.class);
        //默认情况下的控件可见性
        layoutVis(View.GONE, View.GONE, View.GONE);
        mCheck = (Check) getIntent().getSerializableExtra(CHECK);
        if (mCheck != null) {
            taskchekstate();
        } else {
            taskCheck();
        }
    }

    @Override
    protected void initListener() {
        mCloseBtn.setOnClickListener(this);
        mSignBtn.setOnClickListener(this);
        mTurntableBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signbtn:
                // Signing in is only attempted while status is 0; once taskchekstate shows the
                // signed state, the button is also disabled.
                if (mCheck.getStatus() == 0) {
                    taskCheckIn();
                }
                break;
            case R.id.close_btn:
                finish();
                break;
            case R.id.turntable_ibtn:
                // The button is disabled before the request so repeated taps cannot start a second
                // draw. It is enabled again on a failed reply, on a network failure, or when the
                // spin ends.
                mTurntableBtn.setEnabled(false);
                taskLuckDraw();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog, the same as the close button.
        finish();
    }

    /**
     * On success the returned Check replaces mCheck and the panels are redrawn. A server-side
     * failure shows its message, while a network failure shows nothing and leaves every panel
     * hidden.
     */
    public void taskCheck() {
        taskHttp.check(BaseHttp.getBaseParamsModAct("Task", "check"),
                new HttpCallBack<BaseResult<Check>>() {
                    @Override
                    public void succeeded(BaseResult<Check> checkBaseResult, Response response) {
                        mCheck = checkBaseResult.getInfo();
                        taskchekstate();
                    }

                    @Override
                    public void failed(String msg) {
                        MyToast.show_middle(NorlaLixApplication.getContext(), msg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void netFailed(RetrofitError retrofitError) {
                    }
                });
    }

    private void taskchekstate() {
        if (mCheck.getStatus() == 0) {   //如果为0则允许签到,1已完成签到，既全部签到完成
            // Seven or more sign-ins go straight to the lottery panel. Below that, the counter
            // shows the day about to be signed, so num "2" displays 3.
            if ((Integer.parseInt(mCheck.getNum())) >= 7) {  //超过签到时间则去获取礼物
                layoutVis(View.GONE, View.VISIBLE, View.GONE);
            } else {
                mSignBtn.setText("签到");
                mSignBtn.setEnabled(true);
                mCheckNum.setText((Integer.parseInt(mCheck.getNum())) + 1 + "");
                mSignBtn.setTextColor(getResources().getColor(com.bazzarstar.apps.R.color.color_f15463));
                wenzi_layout.setVisibility(View.VISIBLE);
                signed_over_layout.setVisibility(View.GONE);
                layoutVis(View.VISIBLE, View.GONE, View.GONE);
            }
        } else { //1为已签到状态既要控制重新签到切控制进度
            mSignBtn.setText("今日已签到");
            mSignBtn.setEnabled(false);
            mSignBtn.setTextColor(getResources().getColor(R.color.color_f6b0f4));
            // When already signed, a count of "0" is treated as a full week: progress is 6 * 30 +
            // 5 = 185 with the day-7 figure. Any other count gives 30 per sign-in, so num "4"
            // gives 120 with the day-4 figure.
            int progress = 0;
            if (mCheck.getNum().equals("0")) {//第八天的时候页面reset
                progress = (Integer.parseInt("6") * 30) + 5; //满七天的时候进度图最好是以图片出现，overlayout也是如此
                setSeekBarThumb(7);
            } else {
                progress = (Integer.parseInt(mCheck.getNum())) * 30;
                setSeekBarThumb(Integer.parseInt(mCheck.getNum()));
            }
            mSignInSeekBar.setProgress(progress);
            // Both bars get the same value; signin_seekBar2 also carries the day figure as its
            // thumb.
            signin_seekBar2.setProgress(progress);
            wenzi_layout.setVisibility(View.INVISIBLE);
            signed_over_layout.setVisibility(View.VISIBLE);
            layoutVis(View.VISIBLE, View.GONE, View.GONE);
        }
    }

    public void taskCheckIn() {
        taskHttp.check_in(BaseHttp.getBaseParamsModAct("Task", "check_in"),
                new HttpCallBack<BaseResult<String>>() {
                    @Override
                    public void succeeded(BaseResult<String> stringBaseResult, Response response) {
                        // The reply's info is the new sign-in count as a numeric string, and
                        // parseInt throws on anything else.
                        mCheckInTimes = Integer.parseInt(stringBaseResult.getInfo()); //当前签到的次数
                        if (mCheckInTimes >= 7) {  //超过签到时间则去获取礼物
                            mLotteryRelayout.setVisibility(View.GONE);
                            layoutVis(View.GONE, View.VISIBLE, View.GONE);
                        } else {
                            mSignBtn.setText("今日已签到");
                            mSignBtn.setEnabled(false);
                            mSignBtn.setTextColor(getResources().getColor(R.color.color_f6b0f4));
                            // Below seven, both bars move to 30 per sign-in (a count of 3 gives
                            // 90), the figure is updated, and the activity then finishes at once.
                            int progress = (mCheckInTimes) * 30;
                            mSignInSeekBar.setProgress(progress);
                            signin_seekBar2.setProgress(progress);
                            wenzi_layout.setVisibility(View.INVISIBLE);
                            signed_over_layout.setVisibility(View.VISIBLE);
                            setSeekBarThumb(mCheckInTimes);
                            finish();
                        }
                    }

                    @Override
                    public void failed(String msg) {
                        MyToast.show_middle(NorlaLixApplication.getContext(), msg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void netFailed(RetrofitError retrofitError) {

                    }
                });
    }

    public void taskLuckDraw() {
        taskHttp.luckDraw(BaseHttp.getBaseParamsModAct("Task", "luckDraw"),
                new HttpCallBack<BaseResult<Task.luckDraw>>() {
                    @Override
                    public void succeeded(BaseResult<Task.luckDraw> luckDrawBaseResult, Response response) {
                        Task.luckDraw mluckDraw = luckDrawBaseResult.getInfo();
                        // Id 3, for example, selects the 270-degree stop and the 30 gift images.
                        amsg = Integer.parseInt(mluckDraw.getId());

                        float angle = angles[amsg - 1];
                        // Ids 1 and 3 to 8 each set their own gift and caption images. Id 2 has no
                        // branch, so whatever images were there before stay in place.
                        if (amsg == 1) {
                            mLotterGiftIV.setImageResource(R.drawable.lottery_bear); //当前用户的动漫人偶
                            mLotteryWenZi.setImageResource(R.drawable.wenzi_1); //抽奖后的文字说明
                        } else if (amsg == 3) {
                            mLotterGiftIV.setImageResource(R.drawable.lottery_gift_30);
                            mLotteryWenZi.setImageResource(R.drawable.wenzi_3);
                        } else if (amsg == 4) {
                            mLotterGiftIV.setImageResource(R.drawable.lottery_gift_wine);
                            mLotteryWenZi.setImageResource(R.drawable.wenzi_4);
                        } else if (amsg == 5) {
                            mLotterGiftIV.setImageResource(R.drawable.lottery_gift_5);
                            mLotteryWenZi.setImageResource(R.drawable.wenzi_5);
                        } else if (amsg == 6) {
                            mLotterGiftIV.setImageResource(R.drawable.lottery_gift_qiqiong);
                            mLotteryWenZi.setImageResource(R.drawable.wenzi_6);
                        } else if (amsg == 7) {
                            mLotterGiftIV.setImageResource(R.drawable.lottery_gift_car);
                            mLotteryWenZi.setImageResource(R.drawable.wenzi_7);
                        } else if (amsg == 8) {
                            mLotterGiftIV.setImageResource(R.drawable.lottery_gift_10);
                            mLotteryWenZi.setImageResource(R.drawable.wenzi_8);
                        }

                        // The spin starts only after the images are set, so the result panel shown
                        // at its end already holds the right prize.
                        toAccelerateDeceleration(angle);

                    }

                    @Override
                    public void failed(String msg) {
                        mTurntableBtn.setEnabled(true);
                        MyToast.show_middle(NorlaLixApplication.getContext(), msg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void netFailed(RetrofitError retrofitError) {
                        mTurntableBtn.setEnabled(true);
                    }
                });
    }

    /**
     * 根据第几天设置小人于seekBar（SeekBarNotdraggable实例名 signin_seekBar2）上面的位置
     */
    public void setSeekBarThumb(int mCheckInTimes) {
        // Days 1 to 7 each pick their own figure drawable; any other value leaves the thumb
        // unchanged.
        if (mCheckInTimes == 1) {
            signin_seekBar2.setThumb(getResources().getDrawable(R.drawable.day_01));
        } else if (mCheckInTimes == 2) {
            signin_seekBar2.setThumb(getResources().getDrawable(R.drawable.day_02));
        } else if (mCheckInTimes == 3) {
            signin_seekBar2.setThumb(getResources().getDrawable(R.drawable.day_03));
        } else if (mCheckInTimes == 4) {
            signin_seekBar2.setThumb(getResources().getDrawable(R.drawable.day_04));
        } else if (mCheckInTimes == 5) {
            signin_seekBar2.setThumb(getResources().getDrawable(R.drawable.day_05));
        } else if (mCheckInTimes == 6) {
            signin_seekBar2.setThumb(getResources().getDrawable(R.drawable.day_06));
        } else if (mCheckInTimes == 7) {
            signin_seekBar2.setThumb(getResources().getDrawable(R.drawable.day_07));
        }
    }


    /**
     * 旋转提示
     */
    private void accelerToUniform() {
        Animation operatingAnims = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnims.setInterpolator(lin);
        if (operatingAnims != null) {
            mPanView.startAnimation(operatingAnims);
        }
    }


    /**
     * End angle of the most recent spin, written just before that spin's animation starts.
     */
    private float inStartPosition;

    /**
     * Created with the activity on the main thread, so the delayed switch to the result panel runs
     * there.
     */
    private Handler mHandler = new Handler();

    public void getNetData() {
        //获取网络数据
        taskLuckDraw();
    }


    /**
     * 转盘减速转动
     */
    private void toDeceleration(float angle) {
        inStartPosition = 720 + angle;
        //转盘旋转的速度与方式
        //angle 以父组件中心为原点，按时钟方向旋转
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, inStartPosition, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //执行旋转动画 时间
        rotateAnimation.setDuration(4000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(this, android.R.anim.decelerate_interpolator);

        //执行动画
        rotateAnimation.setAnimationListener(alisen);
        mPanView.startAnimation(rotateAnimation);
    }

    /**
     * 转盘加速减速旋转
     */
    private void toAccelerateDeceleration(float angle) {
        // Three full turns plus the prize angle: id 3 gives 1080 + 270 = 1350 degrees and ends on
        // the 270 slot. Each spin starts from 0, so the end angle does not depend on where the
        // last spin stopped.
        inStartPosition = 1080 + angle;

        Clog.e("haolou", "" + inStartPosition);

        // The pivot is the view's own centre (0.5, 0.5 relative to itself), so the wheel turns in
        // place.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, inStartPosition, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);//转盘当前旋转角度
        //执行旋转动画 时间
        rotateAnimation.setDuration(4000);
        // fillAfter holds the wheel at its end angle after the 4000 ms animation instead of
        // letting it snap back to 0.
        rotateAnimation.setFillAfter(true);
        // The wheel speeds up at the start and slows down toward the stop over the same 4000 ms.
        rotateAnimation.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);

        //执行动画
        rotateAnimation.setAnimationListener(alisen);
        mPanView.startAnimation(rotateAnimation);
    }

    /**
     * 转盘转动监听
     */
    private Animation.AnimationListener alisen = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Every id re-enables the draw button. Id 2 never opens the result page; every other
            // id shows the result after a one-second pause.
            mTurntableBtn.setEnabled(true);
            if (amsg != 2) {
                // After a 1000 ms pause the lottery panel is hidden and the result panel is shown.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //转盘停转后切换到抽奖结果页面并播放动画
                        layoutVis(View.GONE, View.GONE, View.VISIBLE);
                        // getBackground returns the frame animation just set from lightan, which
                        // is cast and then started explicitly.
                        lotter_light_iv.setBackgroundResource(R.drawable.lightan);
                        AnimationDrawable drawable = (AnimationDrawable) lotter_light_iv.getBackground();
                        drawable.start();
                        Animation giftAnims = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lottery_gift);
                        if (giftAnims != null) {
                            mLotterGiftIV.startAnimation(giftAnims);
                        }
                    }
                }, 1000);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Every caller passes at most one VISIBLE, so at most one of the sign-in, lottery and result
     * panels shows at a time.
     */
    private void layoutVis(int pSignInVis, int lotterVis, int lotteryOverVis) {
        mSignInRelayout.setVisibility(pSignInVis);
        mLotteryRelayout.setVisibility(lotterVis);
        mLotteryOverRelayout.setVisibility(lotteryOverVis);
    }
}
