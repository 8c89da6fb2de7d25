/*
 * Shows a user's card built from the UserInfoBean passed as the "bean" extra, plus a QR code that
 * encodes the "uid" extra. The edit button appears only when that uid equals the signed-in user's
 * uid from preferences. The scan button opens CaptureActivity; onActivityResult takes the id after
 * "=" in the scanned text and opens that user's page. Sharing captures the middle layout as a
 * bitmap, saves it and passes its path to ShareActivity. initData fills the views found in
 * initView, so it must run after initView.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.cache.ImageUtil;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.library.umenglibray.model.ShareBean;
import com.norlalix.app.model.UserInfoBean;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.PermissionsUtils;
import com.norlalix.app.view.MyToast;
import com.meltavo.app.umengshare.ShareActivity;
import com.meltavo.zxing.CaptureActivity;
import com.meltavo.zxing.EncodingHandler;
import com.rennevan.soft.norlalix.R;

/**
 * 个人名片
 */
public class CodeActivity extends CommonActivity implements View.OnClickListener {

    private Button backbtn;
    private ImageButton editbtn;
    private ImageView mHead, weima;
    private TextView mName, mPhone, mWeixinhao;
    private TextView mOffic_name, tv_fans;
    private ImageView mOffic_icon;
    private UserInfoBean mBean;
    private ImageButton ibtn_card_scan, ibtn_card_share;
    private String uid, otherid;
    /**
     * Request code used for the CaptureActivity scan, matched in onActivityResult.
     */
    private static final int PHOTO_PIC = 1;
    private View mid_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        //设置全屏
        Window win = getWindow();
        // The window is stretched to fill the screen in both directions.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initView() {
        backbtn = (Button) findViewById(R.id.back_btn);
        editbtn = (ImageButton) findViewById(R.id.edit_btn);
        mHead = (ImageView) findViewById(R.id.head);
        mName = (TextView) findViewById(R.id.name);
        mOffic_icon = (ImageView) findViewById(R.id.offic_icon);
        mOffic_name = (TextView) findViewById(R.id.offic_name);
        mWeixinhao = (TextView) findViewById(R.id.tv_weixinhao);
        mPhone = (TextView) findViewById(R.id.tv_phone);
        ibtn_card_scan = (ImageButton) findViewById(R.id.ibtn_card_scan);
        ibtn_card_share = (ImageButton) findViewById(R.id.ibtn_car_share);
        weima = (ImageView) findViewById(R.id.weima);
        mid_layout = findViewById(R.id.mid_layout);
        tv_fans = (TextView) findViewById(R.id.tv_fans);
    }

    @Override
    protected void initData() {
        // otherid is the card owner passed in by the caller, while uid is the signed-in user,
        // defaulting to "" when it is not stored.
        otherid = getIntent().getStringExtra("uid");
        uid = SharedPreferencesUtil.getStringValue(this, "uid", "");
        mBean = (UserInfoBean) getIntent().getSerializableExtra("bean");
        // Without a bean the card fields and the QR code stay empty, but the edit-button check
        // below still runs.
        if (mBean != null) {
            Clog.e("粉丝数", mBean.fans_count);
            ImageUtil.displayRoundImage(mBean.official_icon, mOffic_icon, 120);
            ImageUtil.displayRoundImage(mBean.avatar_small, mHead, ScreenUtil.dip2px(this, 40), R.drawable.defaultimage_65x65);
            mName.setText(mBean.uname);
            mWeixinhao.setText(mBean.wechat);
            mPhone.setText(mBean.telphone);
            tv_fans.setText(mBean.fans_count);
            mOffic_name.setText(mBean.location + " | " + mBean.getJob());
            //生成二维码
            try {
                // The QR code is a 300-pixel square whose text is a fixed prefix followed by
                // otherid; if encoding throws, the trace is printed and the image is left unset.
                Bitmap qrcodeBitmap = EncodingHandler.createQRCode("http://card.example?uid=" + otherid, 300);
                weima.setImageBitmap(qrcodeBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Requires the "uid" extra to be present. The comparison ignores case and shows the edit
        // button only on the user's own card.
        if (otherid.equalsIgnoreCase(uid)) {
            editbtn.setVisibility(View.VISIBLE);
        } else {
            editbtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        backbtn.setOnClickListener(this);
        editbtn.setOnClickListener(this);
        ibtn_card_scan.setOnClickListener(this);
        ibtn_card_share.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case PHOTO_PIC:
                    // 处理扫描结果
                    String[] result_str = data.getExtras().getString("result").split("=");
                    if (result_str.length > 1) {
                        OtherCenterActivity.launch(CodeActivity.this, result_str[1]);

                    } else {
                        MyToast.show(CodeActivity.this, "您扫描的并非本应用的二维码", Toast.LENGTH_SHORT);

                    }

                    break;
            }
        }
    }

    /**
     * Returns the drawing cache of the middle layout, the part of the card that is shared; caching
     * is turned on and left on.
     */
    private Bitmap takeScreenShot() {
        mid_layout.setDrawingCacheEnabled(true);
        mid_layout.buildDrawingCache();
        return mid_layout.getDrawingCache();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.edit_btn:
                MyEditorActivity.launch(this);
                break;
            case R.id.ibtn_card_scan:
                // The scanner opens only when the camera permission check passes; otherwise the
                // click does nothing here.
                if (PermissionsUtils.isHad_Carmer_Permission(this)) {
                    Intent intent = new Intent(CodeActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, PHOTO_PIC);
                }
                break;
            case R.id.ibtn_car_share:
                Bitmap mBitmap = takeScreenShot();
                // The screenshot is saved to a file keyed by otherid, and the returned path is
                // attached as the share image.
                String path = ImageUtil.saveCard(this, mBitmap, false, otherid);
                //分享
                ShareBean shareBean = new ShareBean.Builder("", " ", "").
                        addImageByPath(this, path).
                        build();
                // The "codeshare" tag is passed along to ShareActivity with the share content.
                ShareActivity.launch(CodeActivity.this, shareBean, "codeshare");
                break;
        }
    }
}
