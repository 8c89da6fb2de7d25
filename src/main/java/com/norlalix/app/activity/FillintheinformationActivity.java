/*
 * Collects a contact name, phone, region, street address and postcode, then submits an order for
 * the star and gift ids it was launched with. initView reads both ids from the intent and looks up
 * the views that initData and initListener then use. initData turns the "city.text" JSON into a
 * CityModel and feeds its province, city and county lists to a three-level picker, whose choice
 * fills the region field. On submit, sendData posts every value through StarHttp.postOrder;
 * success shows a toast and closes the screen, while either failure callback only shows a toast.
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

import com.bazzarstar.apps.util.Util;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlalix.app.model.CityModel;
import com.norlalix.app.retrofit.RetrofitUtils;
import com.norlalix.app.retrofit.logiclayer.BaseResult;
import com.norlalix.app.retrofit.logiclayer.HttpCallBack;
import com.norlalix.app.retrofit.starshowhttp.BaseHttp;
import com.norlalix.app.retrofit.starshowhttp.StarHttp;
import com.norlalix.app.utils.JsonUtil;
import com.norlalix.app.view.MyToast;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @description 填写信息
 */
public class FillintheinformationActivity extends CommonActivity implements View.OnClickListener {
    /**
     * Extra keys that launch writes and initView reads.
     */
    public final static String STARID = "starid";
    public final static String PID = "pid";
    private EditText mContactPepleEt;
    private EditText mTelEt;
    private TextView mContactAdress;
    private EditText mStreetAdress;
    private EditText mZipCode;
    private Button mCommitBtn;
    private ImageButton mBackBtn;
    private TextView mIncludeTv;
    private String mStarId;
    private String mPid;
    private ImageView arrow_iv;
    /**
     * Region data parsed in initData; the picker and its select handler both index into its three
     * lists.
     */
    CityModel city;
    OptionsPickerView pvOptions;

    public static void launch(Context pContext, String pStarId, String pPid) {
        Intent mIntent = new Intent(pContext, FillintheinformationActivity.class);
        mIntent.putExtra(STARID, pStarId);
        mIntent.putExtra(PID, pPid);
        pContext.startActivity(mIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fillintheinformation);

    }

    @Override
    protected void initView() {
        // Either id is null if its extra is missing, and it reaches postOrder as it is.
        mStarId = getIntent().getStringExtra(STARID);
        mPid = getIntent().getStringExtra(PID);
        mContactPepleEt = (EditText) findViewById(R.id.contact_people_et);
        mTelEt = (EditText) findViewById(R.id.tel_et);
        mContactAdress = (TextView) findViewById(R.id.contact_adress);
        mStreetAdress = (EditText) findViewById(R.id.street_adress);
        mZipCode = (EditText) findViewById(R.id.zip_code);
        mCommitBtn = (Button) findViewById(R.id.commit_btn);
        arrow_iv = (ImageView) findViewById(R.id.arrow_iv);
        mBackBtn = (ImageButton) findViewById(R.id.include_left_btn);
        mIncludeTv = (TextView) findViewById(R.id.include_mid_tv);
    }

    @Override
    protected void initData() {
        mIncludeTv.setText("联系方式");
        pvOptions = new OptionsPickerView<>(this);
        String json_str = JsonUtil.getJson(this, "city.text");
        Gson gson = new Gson();
        // JsonUtil loads the "city.text" text, and Gson maps it onto CityModel through a
        // TypeToken.
        city = gson.fromJson(json_str, new TypeToken<CityModel>() {}.getType());
        // The three lists are nested level by level: for each province a list of cities, and for
        // each city a list of counties.
        pvOptions.setPicker(city.province_list(),city.city_list(),city.country_list(),true);
        pvOptions.setTitle("选择城市");
        // The first wheel does not wrap; the city and county wheels do.
        pvOptions.setCyclic(false,true,true);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The three indices select along the nested lists, and the names are joined with
                // no separator; indices 2, 0, 1 give province_list[2] + city_list[2][0] +
                // country_list[2][0][1].
                mContactAdress.setText(city.province_list().get(options1) + city.city_list().get(options1).get(option2) + city.country_list().get(options1).get(option2).get(options3));
            }
        });
    }

    @Override
    protected void initListener() {
        mCommitBtn.setOnClickListener(this);
        arrow_iv.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
    }
    public void sendData(String uname_str, String tel_str, String contact_adress, String street_adress, String zip_code) {

        // Takes the StarHttp client from the RetrofitUtils singleton and adds base parameters
        // built for module "Star" and action "postOrder".
        StarHttp mStarhttp = RetrofitUtils.INSTANCE.getClient(StarHttp.class);
        mStarhttp.postOrder(BaseHttp.getBaseParamsModAct("Star", "postOrder"),
                mStarId, mPid, uname_str, tel_str, contact_adress, street_adress,
                zip_code,
                new HttpCallBack<BaseResult<String>>() {
                    @Override
                    public void succeeded(BaseResult<String> stringBaseResult, Response response) {
                        // Only a success closes the screen; on a failure the form stays filled so
                        // the user can submit again.
                        MyToast.show_middle(mContext, "提交订单成功", Toast.LENGTH_SHORT);
                        finish();
                    }

                    @Override
                    public void failed(String msg) {
                        MyToast.show_middle(mContext, "提交订单失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void netFailed(RetrofitError retrofitError) {
                        MyToast.show_middle(mContext, "提交订单失败", Toast.LENGTH_SHORT);
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_left_btn:
                finish();
                break;
            case R.id.commit_btn:
                // Every field is trimmed, so input made only of spaces counts as empty below.
                String uname_str = mContactPepleEt.getText().toString().trim();
                String tel_str = mTelEt.getText().toString().trim();
                String contact_adress = mContactAdress.getText().toString().trim();
                String street_adress = mStreetAdress.getText().toString().trim();
                String zip_code = mZipCode.getText().toString().trim();
                // If any field is empty the submission stops with a toast; the region field stays
                // empty until a picker choice has been confirmed.
                if ("".equals(uname_str) || "".equals(tel_str) || "".equals(contact_adress) || "".equals(street_adress) || "".equals(zip_code)) {
                    MyToast.show_middle(mContext, "请填写完整信息后再提交", Toast.LENGTH_SHORT);
                    return;
                }
                sendData(uname_str, tel_str, contact_adress, street_adress, zip_code);
                break;
            case R.id.arrow_iv:
                Util.hideInput(this, mContactPepleEt);
                pvOptions.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this screen, which returns to whatever activity opened it.
        finish();
    }

}
