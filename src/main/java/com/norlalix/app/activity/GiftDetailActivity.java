/*
 * Shows one exchanged gift's order. The order id arrives as an intent extra, and a single
 * orderDetail request fills the courier, gift, time and contact fields. Three stacked layouts
 * switch between the loading, data and no-data states. initView caches the id and the views, and
 * initData shows the loading layout and starts the request. The callbacks then either fill the
 * fields and show the data layout, or show the no-data layout, and tapping that layout repeats the
 * request, so a failed fetch can be retried any number of times.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlalix.app.model.GiftDetail;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.StarHttp;
import com.norlalix.app.utils.GlideUtil;
import com.norlalix.app.utils.TimeUtils;
import com.rennevan.soft.norlalix.R;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GiftDetailActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Intent extra key shared by launch and initView; both sides must use this constant or the id
     * reads back as null.
     */
    public static final String ORDER_ID = "order_id";
    private String mOrderId;
    private ImageButton mBackBtn;
    private TextView mTittle;
    private TextView mExpressTv;
    private TextView tracking_number_tv;
    private TextView exchange_outtrade_num;
    private TextView gift_status;
    private ImageView gift_image;
    private TextView gift_name;
    private TextView exchange_time;
    private TextView mContactPeopleTv;
    private TextView mTelNumTv;
    private TextView mContactAdressTV;
    private TextView mStreetAdressTv;
    private TextView mZipCodeTv;

    private RelativeLayout mNoDataLayout;
    private RelativeLayout mLoadingLayout;
    private LinearLayout mDataLayout;

    /**
     * Starts the screen for one order; pOrderId travels as a string extra and is read back in
     * initView.
     */
    public static void launch(Context pContext, String pOrderId) {
        Intent mIntent = new Intent(pContext,GiftDetailActivity.class);
        mIntent.putExtra(ORDER_ID,pOrderId);
        pContext.startActivity(mIntent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.giftdetail_layout);
    }

    @Override
    protected void initView() {
        // The id is read here rather than in onCreate, so getData relies on initView having run
        // before it.
        mOrderId = getIntent().getStringExtra(ORDER_ID);
        mBackBtn = (ImageButton) findViewById(R.id.include_left_btn);
        mTittle = (TextView) findViewById(R.id.include_mid_tv);

        mExpressTv = (TextView) findViewById(R.id.express_tv);

        tracking_number_tv = (TextView) findViewById(R.id.tracking_number_tv);
        exchange_outtrade_num = (TextView) findViewById(R.id.exchange_num);
        gift_status = (TextView) findViewById(R.id.gift_status);
        gift_image = (ImageView) findViewById(R.id.gift_image);
        gift_name = (TextView) findViewById(R.id.gift_name);
        exchange_time = (TextView) findViewById(R.id.exchange_time);


        mContactPeopleTv = (TextView) findViewById(R.id.contact_people_tv);
        mTelNumTv = (TextView) findViewById(R.id.tel_num_tv);
        mContactAdressTV = (TextView) findViewById(R.id.contact_adress_tv);
        mStreetAdressTv = (TextView) findViewById(R.id.street_adress_tv);
        mZipCodeTv = (TextView) findViewById(R.id.zipcode_tv);

        mNoDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
        mLoadingLayout = (RelativeLayout) findViewById(R.id.loading_relayout);
        mDataLayout = (LinearLayout) findViewById(R.id.data_layout);
    }

    /**
     * Sets the three state layouts together, in the argument order loading, data, no-data; e.g.
     * setVis(GONE, VISIBLE, GONE) shows only the data layout. Every caller in this class passes
     * exactly one VISIBLE, so only one state shows at a time.
     */
    private void setVis(int pLoadingVis, int dataVis, int pNoDataVis) {
        mNoDataLayout.setVisibility(pNoDataVis);
        mLoadingLayout.setVisibility(pLoadingVis);
        mDataLayout.setVisibility(dataVis);
    }
    /**
     * Copies each GiftDetail field into its view as returned; only the courier name and the
     * tracking number get a label prefixed.
     */
    public void setData(GiftDetail mGiftDetail) {
        mExpressTv.setText("快递公司："+mGiftDetail.getExpress_company());
        tracking_number_tv.setText("快递单号:"+mGiftDetail.getExpress_no());
        exchange_outtrade_num.setText(mGiftDetail.getOrderID());
        gift_status.setText(mGiftDetail.getStatus_msg());
        GlideUtil.GlidUtilNormal2(mContext,mGiftDetail.getThumb(),gift_image);
        gift_name.setText(mGiftDetail.getName());
        // ctime must be a decimal whole number of the unit TimeUtils expects; parseLong throws
        // NumberFormatException on any other string.
        exchange_time.setText(TimeUtils.getTmLong_to_String(Long.parseLong(mGiftDetail.getCtime())));
        mContactPeopleTv.setText(mGiftDetail.getLx_name());
        mTelNumTv.setText(mGiftDetail.getTelephone());
        mContactAdressTV.setText(mGiftDetail.getCity());
        mStreetAdressTv.setText(mGiftDetail.getAddress());
        mZipCodeTv.setText(mGiftDetail.getPostcode());
    }

    /**
     * Sends the base module/action parameters for Star/orderDetail plus the order id. The reply
     * reaches succeeded with the parsed result, failed with a message, or netFailed with a
     * RetrofitError, and both failure paths lead to the same screen.
     */
    public void getData() {
        StarHttp mStarHttp = RetrofitUtils.INSTANCE.getClient(StarHttp.class);
        mStarHttp.orderDetail(BaseHttp.getBaseParamsModAct("Star", "orderDetail"),mOrderId, new HttpCallBack< BaseResult<GiftDetail> >() {
            @Override
            public void succeeded( BaseResult<GiftDetail> baseResult, Response response) {
                // Fields are filled before the data layout is made visible, so the layout appears
                // already populated.
                setData(baseResult.getInfo());
                setVis(View.GONE,View.VISIBLE,View.GONE);
            }

            @Override
            public void failed(String msg) {
                // A failure hides the loading layout and shows the tappable no-data layout, which
                // onClick turns into a retry.
                setVis(View.GONE,View.GONE,View.VISIBLE);
            }

            @Override
            public void netFailed(RetrofitError retrofitError) {
                setVis(View.GONE,View.GONE,View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        mTittle.setText("兑换详情页面");
        // Only the loading layout shows until one of the callbacks switches the state.
        setVis(View.VISIBLE,View.GONE,View.GONE);
        getData();
    }

    @Override
    protected void initListener() {
        mBackBtn.setOnClickListener(this);
        // Listening on the no-data layout is what gives the retry path handled in onClick.
        mNoDataLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_left_btn:
                finish();
                break;
            // Retry goes back to the loading state first, then repeats the same request with the
            // same order id.
            case R.id.no_data_layout_re:
                setVis(View.VISIBLE,View.GONE,View.GONE);
                getData();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        finish();
    }

}
