/*
 * Shows a menu of three fixed videos. Tapping an entry opens HotVideoPlayActivity with type 0, 1
 * or 2, and that activity picks the matching built-in stream.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.bazzarstar.apps.ui.activity.BaseActivity;
import com.rennevan.soft.norlalix.R;

public class HotVideoActivity extends BaseActivity {
    public final static String TAG="HotVideoActivity";
    private LinearLayout huangbo_layout;
    private LinearLayout xiaosognjia_layout;
    private LinearLayout moxiaoqi_layout;

    public static void launch(Context pContext) {
        Intent mIntent = new Intent(pContext, HotVideoActivity.class);
        pContext.startActivity(mIntent);
    }

    @Override
    public Fragment getContentFragment() {
        // No content fragment is supplied; onCreate sets the layout directly.
        return null;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotvideo);

        huangbo_layout = (LinearLayout) findViewById(R.id.huangbo_layout);
        huangbo_layout.setOnClickListener(clickListener);

        xiaosognjia_layout = (LinearLayout) findViewById(R.id.xiaosongjia_layout);
        xiaosognjia_layout.setOnClickListener(clickListener);

        moxiaoqi_layout = (LinearLayout) findViewById(R.id.moxiaoqi_layout);
        moxiaoqi_layout.setOnClickListener(clickListener);
    }

    /**
     * Built as a field initializer, so it already exists when onCreate attaches it. One listener
     * serves all three entries by switching on the view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.huangbo_layout:
                    // The type number is the only link to the stream: HotVideoPlayActivity maps 0,
                    // 1 and 2 to its fixed URLs.
                    HotVideoPlayActivity.launch(mContext,0);
                    break;
               case R.id.xiaosongjia_layout:
                   HotVideoPlayActivity.launch(mContext,1);
                    break;
               case R.id.moxiaoqi_layout:
                   HotVideoPlayActivity.launch(mContext,2);
                    break;
            }
        }
    };


}
