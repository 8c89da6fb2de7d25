/*
 * Hosts a FirstPageListFragment list chosen by the launch extras, under a title bar whose left
 * button closes the screen. launch stores a type, a category id and a feed id, and initData uses
 * them to pick the fragment variant. The views found in initView must already exist when initData
 * sets the title.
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

public class FindStartModelActivity extends CommonActivity  implements  View.OnClickListener{

    private ImageButton mBackBtn;
    private TextView mMidTv;
    private LinearLayout fragement_layout;



    /**
     * Type "6" is the only value that passes the feed id through; any other type ignores it.
     */
    public static void launch(Context pContext,String pType,String pcatId,String pFeedId){
        Intent mIntent = new Intent(pContext,FindStartModelActivity.class);
        mIntent.putExtra("cateId",pcatId);
        mIntent.putExtra("feedid",pFeedId);
        mIntent.putExtra("type",pType);
        pContext.startActivity(mIntent);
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
        // The "type" extra must be present, because a missing value makes equals throw. Type "6"
        // builds the fragment with the category and feed ids; every other type builds variant "3"
        // with the category id and an empty feed id.
        if (getIntent().getStringExtra("type").equals("6")){
            replace(R.id.fragement_layout, new FirstPageListFragment("6",getIntent().getStringExtra("cateId"), getIntent().getStringExtra("feedid")));
        }else{
            replace(R.id.fragement_layout, new FirstPageListFragment("3",getIntent().getStringExtra("cateId"), "") );
        }
        // The title is read from a "title" extra, and the title view shows nothing when that extra
        // is absent.
        mMidTv.setText(getIntent().getStringExtra("title"));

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
