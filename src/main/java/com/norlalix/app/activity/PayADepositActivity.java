/*
 * Takes a deposit amount for another user, creates a deposit order on the server for the chosen
 * payment channel, and hands the order to the matching PayTools payment call. The order id, trade
 * number and channel code are kept in fields, because the payment result arrives later as a
 * PayResultEvent on EventBus. onEventMainThread uses these fields to ask the server to confirm the
 * order. On confirmation, a dialog's confirm sends a type-6 live message carrying the amount to
 * the other user, and either button closes the screen.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.api.ApiGetDepositOrder;
import com.norlalix.app.api.ApiQueryDepositOrder;
import com.norlalix.app.api.Apisend_Livemsg;
import com.norlalix.app.eventbus.PayResultEvent;
import com.norlalix.app.tools.pay.PayTools;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.GlideUtil;
import com.norlalix.app.view.Dialog;
import com.norlalix.app.view.MyToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.rennevan.soft.norlalix.R;

import de.greenrobot.event.EventBus;

public class PayADepositActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Intent extra keys written by the first launch overload and read in initView.
     */
    public static final String PHOTOURL = "photourl";
    public static final String NAME = "name";
    public static final String CITYORJOB = "cityorjob";
    public static final String OTHERUID = "otheruid";
    private ImageButton include_left_btn;
    private TextView include_mid_tv;
    private EditText transfer_instructions, money_et;  // 转账说明、转账金额
    private Button ensure_account_btn; // 确认转账
    private ImageView photo;
    private TextView despoit_uname, city_job;
    /**
     * Filled from the launch extras. Any of them is null when the launching Bundle lacks its key,
     * and initData skips the null ones.
     */
    private String photoUrl, name, cityJob, otherUid;  // 对方头像，名字 城市或工作
    private String type;
    private String uid;
    /**
     * order_id, out_trade_no and type are set only after an order comes back with preOrderBean.
     * onEventMainThread reads them to query the order; type is "1" on the WeChat path and "2" on
     * the Alipay path.
     */
    private String order_id;
    private String out_trade_no;
    /**
     * Kept as the trimmed text typed, not the parsed number. This same string is used for the
     * order and for the later message.
     */
    String money_str;


    public static void launch(Context pCotext, String pPhotoUrl, String pName, String city_or_job, String otherUid) {
        Intent mIntent = new Intent(pCotext, PayADepositActivity.class);
        mIntent.putExtra(PayADepositActivity.PHOTOURL, pPhotoUrl);
        mIntent.putExtra(PayADepositActivity.NAME, pName);
        mIntent.putExtra(PayADepositActivity.CITYORJOB, city_or_job);
        mIntent.putExtra(PayADepositActivity.OTHERUID, otherUid);
        pCotext.startActivity(mIntent);
    }

    /**
     * 跳转
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PayADepositActivity.class);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK is required by Android when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_a_despoit);
        // Registers for PayResultEvent. It is paired with the unregister in onDestroy, so the bus
        // drops the activity when it is destroyed.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initView() {
        photoUrl = getIntent().getStringExtra(PayADepositActivity.PHOTOURL);
        name = getIntent().getStringExtra(PayADepositActivity.NAME);
        cityJob = getIntent().getStringExtra(PayADepositActivity.CITYORJOB);
        otherUid = getIntent().getStringExtra(PayADepositActivity.OTHERUID);
        uid = SharedPreferencesUtil.getStringValue(this, "uid");
        include_left_btn = (ImageButton) findViewById(R.id.include_left_btn);
        include_mid_tv = (TextView) findViewById(R.id.include_mid_tv);
        ensure_account_btn = (Button) findViewById(R.id.ensure_account_btn);
        transfer_instructions = (EditText) findViewById(R.id.transfer_instructions);
        money_et = (EditText) findViewById(R.id.money_et);
        photo = (ImageView) findViewById(R.id.photo);
        despoit_uname = (TextView) findViewById(R.id.despoit_uname);
        city_job = (TextView) findViewById(R.id.city_job);
    }

    @Override
    protected void initData() {
        include_mid_tv.setText("付定金");
        if (photoUrl != null) {
            GlideUtil.GlidUtilHead(mContext, photoUrl, photo, 100);
        }
        if (name != null) {
            despoit_uname.setText(name);
        }
        if (cityJob != null) {
            city_job.setText(cityJob);
        }
    }

    @Override
    protected void initListener() {
        include_left_btn.setOnClickListener(this);
        ensure_account_btn.setOnClickListener(this);
        photo.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo:
                // Tapping the avatar opens the other user's profile unless that user is the
                // current one.
                if (!uid.equals(otherUid))
                    OtherCenterActivity.launch(this, otherUid);
                break;
            case R.id.include_left_btn:
                finish();
                break;
            case R.id.ensure_account_btn:  // 确认转账
                money_str = money_et.getText().toString().trim();
                int money;
                // Only whole numbers pass. "0.5" or "abc" throw, become 0 and are rejected; "3"
                // passes; "03" parses as 3 but is sent on as the text "03".
                try {
                    money = Integer.parseInt(money_str);
                } catch (NumberFormatException e) {
                    money = 0;
                }
                // The empty check matches the parse path too, since "" throws and maps to 0.
                if ("".equals(money_str) || money < 1) {
                    MyToast.show_middle(mContext, "转账金额不能小于1元", Toast.LENGTH_SHORT);
                    return;
                }
                showDialog2(money_str);
                break;
        }
    }

    public void showDialog2(final String pMoney) {
        String[] item = {"微信支付", "支付宝支付"};
        // The chosen label is matched against the same literals as the item array, so the two must
        // stay identical.
        Dialog.showListDialog(this, "", item,
                new Dialog.DialogItemClickListener() {


                    @Override
                    public void confirm(final String result) {
                        if (result.equalsIgnoreCase("微信支付")) {
                            // The WeChat path first checks through the share SDK that the client
                            // is installed. Without it, no order is created.
                            if (getUmShareAPI().isInstall(mContext, SHARE_MEDIA.WEIXIN)) {

                                // Channel code "1". The request also carries the trimmed transfer
                                // note, which may be empty.
                                new ApiGetDepositOrder(uid, otherUid, pMoney, "1", transfer_instructions.getText().toString().trim()).post(mContext, new ApiListener() {
                                    @Override
                                    public void success(ApiBase api) {
                                        ApiGetDepositOrder apiGetOrderId = (ApiGetDepositOrder) api;
                                        // A reply with no preOrderBean is shown as a failed order.
                                        // The stored fields change only when a usable order
                                        // exists, so a later payment event queries the last good
                                        // order.
                                        if (apiGetOrderId.preOrderBean != null) {
                                            type = "1";
                                            order_id = apiGetOrderId.preOrderBean.getOrder_id();
                                            out_trade_no = apiGetOrderId.preOrderBean.getOut_trade_no();
                                            // Only the prepay id is handed over here; the outcome
                                            // comes back through PayResultEvent.
                                            PayTools.payForWechat(PayADepositActivity.this, apiGetOrderId.preOrderBean.getPrepay_id());
                                        } else {
                                            MyToast.show_middle(mContext, "下单失败", Toast.LENGTH_SHORT);
                                        }
                                    }

                                    @Override
                                    public void failure(ApiBase api) {
                                        MyToast.show_middle(mContext, "下单失败,请检查网络", Toast.LENGTH_SHORT);
                                    }
                                });


                            } else {
                                MyToast.show_middle(mContext, "请安装微信客户端", Toast.LENGTH_SHORT);
                            }


                        } else if (result.equalsIgnoreCase("支付宝支付")) {

                            new ApiGetDepositOrder(uid, otherUid, pMoney, "2", transfer_instructions.getText().toString().trim()).post(PayADepositActivity.this, new ApiListener() {
                                @Override
                                public void success(ApiBase api) {
                                    ApiGetDepositOrder mAlipay = (ApiGetDepositOrder) api;
                                    if (mAlipay.preOrderBean == null) {
                                        MyToast.show_middle(mContext, "下单失败", Toast.LENGTH_SHORT);
                                        return;
                                    }
                                    type = "2";
                                    order_id = mAlipay.preOrderBean.getOrder_id();
                                    out_trade_no = mAlipay.preOrderBean.getOut_trade_no();
                                    // Unlike the WeChat path, this path needs the notify URL,
                                    // trade number, fee, subject and body from the server order.
                                    PayTools.payForAlipay(PayADepositActivity.this, mAlipay.preOrderBean.getNotify_url(), out_trade_no, mAlipay.preOrderBean.getTotal_fee(), mAlipay.preOrderBean.getSubject(), mAlipay.preOrderBean.getBody());
                                }

                                @Override
                                public void failure(ApiBase api) {
                                    MyToast.show_middle(mContext, "下单失败,请检查网络", Toast.LENGTH_SHORT);
                                }
                            });


                        }

                    }
                });
    }


    public void onEventMainThread(PayResultEvent event) {
        // Flag 0 is still confirmed with the server before success is shown. Flag 1 shows failure
        // at once, and any other flag is ignored.
        if (event.getFlag() == 0) {
            new ApiQueryDepositOrder(uid, order_id, out_trade_no, type).post(mContext, new ApiListener() {
                @Override
                public void success(ApiBase api) {
                    Dialog.showRadioDialog(PayADepositActivity.this, "支付成功", "确认", "", "", new Dialog.DialogClickListener() {


                        @Override
                        public void confirm() {
                            // Sends money_str to otherUid as a type-6 live message, then closes
                            // the screen without waiting for the send's result.
                            send_live_msg(6, money_str, "", "", "");
                            finish();
                        }

                        @Override
                        public void cancel() {
                            finish();
                        }
                    });
                }

                @Override
                public void failure(ApiBase api) {
                    Toast.makeText(PayADepositActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            });

        } else if (event.getFlag() == 1) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 发送messgae
     */
    public void send_live_msg(int pType, String content, String pjob, String ptelephone, String pemail) {
        Clog.e("发送的容", content);
        // Both callbacks are empty, so the outcome of the send changes nothing on screen.
        new Apisend_Livemsg(uid, otherUid, content, pType, pjob, ptelephone, pemail, "").post(this, new ApiListener() {

            @Override
            public void success(ApiBase api) {

            }

            @Override
            public void failure(ApiBase api) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
