/*
 * Shows a pull-to-refresh, auto-paging list of Weibo friends fetched with ApiAddWeiboFriendList,
 * using the uid, openid and access token stored in shared preferences, plus a launch flag that
 * decides where the header's next-step button leads. The refresh and load-more listeners set mode
 * and page and then call getData. The API callback either replaces or appends to
 * weibodigg_list_all and posts a message to mHandler, which hands the list to the adapter and ends
 * the list's refresh or load-more state. The shared mode field tells the callback which kind of
 * request it is answering, so it must be set before each getData call.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.LoginWeiBoFriendListAdapter;
import com.norlalix.app.api.ApiAddWeiboFriendList;
import com.norlalix.app.model.Diggusers;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class LoginWeiBoFriendListActivity extends Activity {

    protected static final String TAG = "DiggListActivity";
    private ImageButton mBack_btn;
    private TextView mCommTittle;
    private FrameLayout top_layout;
    private RelativeLayout loading_relayout;
    private RelativeLayout no_data_layout;
    private SingleLayoutListView mListView;
    private LoginWeiBoFriendListAdapter mAdapter;
    /**
     * Friends collected from every page loaded so far; a refresh swaps in a new list instance
     * instead of clearing this one, and the adapter is always handed the current instance.
     */
    private ArrayList<Diggusers> weibodigg_list_all = new ArrayList<Diggusers>();
    /**
     * 0 marks the pending request as a refresh that replaces the list, and 1 marks a load-more
     * that appends to it; both API callbacks read it.
     */
    private int mode = 0;
    /**
     * 1-based page number sent to the API; it is raised before each load-more and lowered by one
     * on failure, so a failed request for page 3 leaves it at 2 for the next try.
     */
    private int page = 1;
    private String uid;
    private long openid;
    private String token;
    private String phone_name;
    /**
     * Read from the is_adress extra with default 0; only the value 1 routes the next-step button
     * to the contact friend list instead of the main tabs.
     */
    private int is_Adress;


    /**
     * Starts this screen with the flag and name that onCreate reads back under the same extra
     * keys.
     */
    public static void launch(Context context,int pIsAdress,String telphone_name) {
        Intent intent = new Intent(context, LoginWeiBoFriendListActivity.class);
        intent.putExtra("is_adress", pIsAdress);
        intent.putExtra("telphone_name",telphone_name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_listview);
        // Credentials saved earlier in shared preferences; getData passes all three to the API
        // together with the current page.
        uid = SharedPreferencesUtil.getStringValue(this,"uid");
        openid =  SharedPreferencesUtil.getLongValue(this, "openid");
        token = SharedPreferencesUtil.getStringValue(this, "access_token");
        is_Adress = getIntent().getIntExtra("is_adress", 0);
        phone_name = getIntent().getStringExtra("telphone_name");
        Log.e("取出的id",openid+"    "+phone_name);
        initView();
    }

    private void initView(){
        top_layout = (FrameLayout) findViewById(R.id.top_layout);
        top_layout.setVisibility(View.GONE);
        loading_relayout = (RelativeLayout) findViewById(R.id.loading_relayout);
        no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout_re);
        no_data_layout.setOnClickListener(clickListener);
        mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
        mBack_btn.setOnClickListener(clickListener);
        mCommTittle = (TextView) findViewById(R.id.include_mid_tv);
        mCommTittle.setText("添加微博好友");
        mListView = (SingleLayoutListView) findViewById(com.bazzarstar.apps.R.id.listview);
        mAdapter = new LoginWeiBoFriendListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setCanLoadMore(true);
        mListView.setCanRefresh(true);
        mListView.setAutoLoadMore(true);
        mListView.setMoveToFirstItemAfterRefresh(true);
        mListView.setDoRefreshOnUIChanged(false);
        mListView.setOnRefreshListener(onRefreshListener);
        mListView.setOnLoadListener(onLoadMoreListener);
        // Starts the first refresh in code, which runs onRefreshListener with mode 0 and page 1,
        // so the first page loads without a user gesture.
        mListView.pull2RefreshManually();
        no_data_layout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        loading_relayout.setVisibility(View.GONE);
        initHeadView();
    }
    private void initHeadView(){
        View mHeaderView = getLayoutInflater().inflate(R.layout.login_weiboheadview, null);
        // The header holds the next-step button, which shares clickListener with the back button
        // and the no-data layout.
        mListView.addHeaderView(mHeaderView);
        TextView next_setp = (TextView) mHeaderView.findViewById(R.id.next_step_btn);
        next_setp.setOnClickListener(clickListener);
    }


    /**
     * Runs after each API callback to push the current list into the adapter and close whichever
     * loading indicator the request opened; it reads the field directly and never reads the
     * message's obj.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case LOAD_DATA_FINISH:
                    if (mAdapter != null) {
                        mAdapter.changeData(weibodigg_list_all);
                    }
                    mListView.onLoadMoreComplete();
                    break;
                case REFRESH_DATA_FINISH:
                    if (mAdapter != null) {
                        mAdapter.changeData(weibodigg_list_all);
                    }
                    mListView.onRefreshComplete();
                    // Fewer than 10 entries after a refresh is taken to mean the whole list fits
                    // on one page, so paging is turned off; for example, 7 results disable
                    // load-more until the next refresh turns it back on.
                    if (weibodigg_list_all.size() < 10) {
                        Log.e("设置不可用有加载","设置不可用有加载");
                        mListView.setCanLoadMore(false);
                        mListView.setAutoLoadMore(false);
                    }

                    break;
                default:
                    break;
            }

        }

        ;
    };

    private static final int LOAD_DATA_FINISH = 10;
    private static final int REFRESH_DATA_FINISH = 11;

    SingleLayoutListView.OnRefreshListener onRefreshListener = new SingleLayoutListView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Turns paging back on in case a short earlier result switched it off, then restarts
            // at page 1 in replace mode.
            mListView.setCanLoadMore(true);
            mListView.setAutoLoadMore(true);
            mode = 0;
            page = 1;
            getData();

        }
    };
    SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mode = 1;
            page = page + 1;
            getData();
        }
    };

    /**
     * 后台获取 数据 data
     */
    public void getData() {
        final ApiAddWeiboFriendList mWeiboFriendList = new ApiAddWeiboFriendList(true,uid,openid,token,page);
        mWeiboFriendList.get(this, new ApiListener() {

            @Override
            public void success(ApiBase api) {
                ApiAddWeiboFriendList mWeiboFriendList = (ApiAddWeiboFriendList) api;
                // On a refresh, a new list receives this page's friends, so entries from earlier
                // pages are dropped.
                if (mode == 0) {
                    weibodigg_list_all = new ArrayList<Diggusers>();
                    weibodigg_list_all.addAll(mWeiboFriendList.list);
                    Message message = mHandler.obtainMessage(REFRESH_DATA_FINISH, weibodigg_list_all);
                    mHandler.sendMessage(message);
                } else {
                    // A load-more page with fewer than 10 items is treated as the last page; for
                    // example, 4 appended items stop further automatic loading.
                    if(mWeiboFriendList.list.size()==0||mWeiboFriendList.list.size()<10){
                        mListView.setCanLoadMore(false);
                        mListView.setAutoLoadMore(false);
                    }
                    weibodigg_list_all.addAll(mWeiboFriendList.list);
                    Message message = mHandler.obtainMessage(LOAD_DATA_FINISH, weibodigg_list_all);
                    mHandler.sendMessage(message);
                }
                // Only a non-empty list switches the views back to the list, so an empty first
                // page leaves the layouts unchanged.
                if(weibodigg_list_all.size() > 0){
                    no_data_layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    loading_relayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void failure(ApiBase api) {
                no_data_layout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                loading_relayout.setVisibility(View.GONE);
                // Undoes the load-more increment so the same page is requested again next time;
                // page is never lowered below 1.
                if(page > 1){
                    page--;
                }
                // The handler is still notified so the list stops its loading indicator even
                // though no data changed.
                if (mode == 0) {
                    Message message = mHandler.obtainMessage(REFRESH_DATA_FINISH, weibodigg_list_all);
                    mHandler.sendMessage(message);
                } else {
                    Message message = mHandler.obtainMessage(LOAD_DATA_FINISH, weibodigg_list_all);
                    mHandler.sendMessage(message);
                }
            }

        });
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.include_left_btn:
                    finish();
                    break;
                // Retry from the no-data screen: shows the loading layout and requests the first
                // page again in replace mode.
                case R.id.no_data_layout_re:
                    no_data_layout.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    loading_relayout.setVisibility(View.VISIBLE);
                    mode = 0;
                    page = 1;
                    getData();
                    break;
                case R.id.next_step_btn:
                    // With flag 1 the flow continues to the contact list and closes this screen;
                    // otherwise the main tabs open and, because finish is not called, this
                    // activity stays in the back stack.
                    if(is_Adress==1)
                    {
                        LoginContactFriendListActivity.launch(LoginWeiBoFriendListActivity.this,phone_name);
                        finish();
                    }
                    else
                    {
                        MainTabActivity.launch(LoginWeiBoFriendListActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
