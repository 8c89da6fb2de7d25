/*
 * Shows the feed list for one tag in a FirstPageListFragment, using the same layout as
 * FindStartModelActivity. launch passes the tag id and name under TAG_ID and TAG_NAME. initData
 * builds fragment variant "5" with the id and shows the name as the title, prefixed with "#". The
 * left title button closes the screen.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlalix.app.activityfragement.FirstPageListFragment;
import com.rennevan.soft.norlalix.R;

public class FindTagsFeedListActivity extends CommonActivity  implements  View.OnClickListener{

    private ImageButton mBackBtn;
    private TextView mMidTv;
    private LinearLayout fragement_layout;
    /**
     * Extra keys shared by launch and initData; both sides must use these constants for the values
     * to be found.
     */
    public static final String TAG_ID  ="tag_id";
    public static final String TAG_NAME  ="tag_name";


    public static void launch(Context pContext, String ptags_id,String pTagName){
        Intent mDynamicDtail = new Intent(pContext,FindTagsFeedListActivity.class);
        mDynamicDtail.putExtra(TAG_ID,ptags_id);
        mDynamicDtail.putExtra(TAG_NAME,pTagName);
        pContext.startActivity(mDynamicDtail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findstartmodelactivity);

    }
    @Override
    protected void initView() {



        mBackBtn = (ImageButton) findViewById(R.id.include_left_btn);

        mMidTv = (TextView) findViewById(R.id.include_mid_tv);
    }

    @Override
    protected void initData() {
        replace(R.id.fragement_layout, new FirstPageListFragment("5",getIntent().getStringExtra(TAG_ID)));
        // A tag named "travel" is shown as "#travel"; a missing name shows "#null", because string
        // concatenation turns null into "null".
        mMidTv.setText("#"+getIntent().getStringExtra(TAG_NAME));


    }

    @Override
    protected void initListener() {


        mBackBtn.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_left_btn:
                this.finish();
                break;
        }
    }
}
