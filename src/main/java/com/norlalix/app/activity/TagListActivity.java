/*
 * Shows an all-tags screen with a search box above it. The tags fragment fills one container.
 * Focusing the empty box swaps in a search container that lists suggested tags from the shared
 * static Contanst.mSearch_list. A keyword entered with Enter, or a tapped suggestion, selects the
 * user tab and calls getSearchData, which asks ApiFindSearch for one page of users, circles or
 * topics for the stored uid. The three result lists share one load-more listener that raises the
 * current tab's page counter. Each callback then replaces or extends that tab's list by reading
 * the same counter, and a failed later page steps it back.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.Util;
import com.norlalix.app.activityfragement.AllTagsFragement;
import com.norlalix.app.adapter.CircleSearchTopicAdapter;
import com.norlalix.app.adapter.FindSearchTagAdapter;
import com.norlalix.app.adapter.FindSearchUserAdapter;
import com.norlalix.app.api.ApiFindSearch;
import com.norlalix.app.model.CircleBean;
import com.norlalix.app.model.User;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.Contanst;
import com.norlalix.app.view.MyToast;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

public class TagListActivity extends CommonActivity {
    private EditText mSearch_et;
    private TextView mCancle_tv;
    private ImageButton mCancle_btn;
    private RelativeLayout layout_show;
    private RelativeLayout layout_search;
    private ListView mSearch_tag_listview;
    private FindSearchTagAdapter mSearchTagAdapter;
    private LinearLayout show_search_layout;
    //搜索结果
    private RelativeLayout search_user_layout;
    private RelativeLayout search_circle_layout;
    private RelativeLayout search_topic_layout;
    private SingleLayoutListView search_user_listview;
    private SingleLayoutListView search_circle_listview;
    private SingleLayoutListView search_topic_listview;
    //搜索结果-用户
    private FindSearchUserAdapter seacr_user_adapter;
    //1-搜索用户 2-搜索圈子 3-搜索话题
    private int searchType = 1;
    /**
     * Holds every user row loaded so far for the current keyword. A first page swaps in the
     * response's own list object; later pages append to whatever list this field then refers to.
     */
    private ArrayList<User> mUsers_list = new ArrayList<User>();
    /**
     * Page to request next for the user tab. It is set to 1 by each new search or tab tap, raised
     * by onLoadMore, and lowered again when a later page fails.
     */
    private int search_user_page = 1;
    //搜索结果-圈子
    public ArrayList<CircleBean> mSearchCircle = new ArrayList<CircleBean>();
    private CircleSearchTopicAdapter mSearchCircleAdapter;
    /**
     * Circle tab page counter, kept under the same rules as search_user_page.
     */
    private int search_circle_page = 1;
    //搜索结果-话题
    public ArrayList<CircleBean> mSearchTopic = new ArrayList<CircleBean>();
    private CircleSearchTopicAdapter mSearchTopicAdapter;
    /**
     * Topic tab page counter, kept under the same rules as search_user_page.
     */
    private int search_topic_page = 1;
    private TextView mid_tv;
    private int mType = 0;
    private ImageButton back;
    /**
     * Read from shared preferences in initView and passed with every ApiFindSearch request.
     */
    private String uid;

    /**
     * 启动搜索页
     *
     * @param pContext
     */
    public static void launch(Context pContext) {
        // Starts the screen with no extras; nothing in this class reads the launching intent.
        Intent mIntent = new Intent(pContext, TagListActivity.class);
        pContext.startActivity(mIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taglist);
    }


    @Override
    protected void initView() {
        // uid is read once here, so a value changed in preferences later is not seen until
        // initView runs again.
        uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
        mSearch_et = (EditText) findViewById(R.id.search);
        back = (ImageButton) findViewById(R.id.include_left_btn);
        back.setOnClickListener(clickListener);
        mid_tv = (TextView) findViewById(R.id.include_mid_tv);
        mid_tv.setText("全部标签");
        mSearch_et.setOnKeyListener(keyListener);
        mSearch_et.setOnFocusChangeListener(mSearch_FocusChangeListener);
        mSearch_et.addTextChangedListener(textWatcher);
        mCancle_btn = (ImageButton) findViewById(R.id.cancle_btn);
        mCancle_btn.setOnClickListener(clickListener);
        mCancle_tv = (TextView) findViewById(R.id.cancle_tv);
        mCancle_tv.setOnClickListener(clickListener);
        layout_show = (RelativeLayout) findViewById(R.id.re_alltag);
        layout_search = (RelativeLayout) findViewById(R.id.layout_search);
        mSearch_tag_listview = (ListView) findViewById(R.id.serch_listview);
        mSearch_tag_listview.setOnItemClickListener(itemClickListener_tag);
        mSearchTagAdapter = new FindSearchTagAdapter(this);
        mSearch_tag_listview.setAdapter(mSearchTagAdapter);

        // Starts on the all-tags view. The search container, with its suggestion and result lists,
        // stays hidden until the box gains focus or a search runs.
        layout_show.setVisibility(View.VISIBLE);
        layout_search.setVisibility(View.GONE);

        //搜索结果
        show_search_layout = (LinearLayout) findViewById(R.id.show_search_layout);
        search_user_layout = (RelativeLayout) findViewById(R.id.search_user_layout);
        search_user_layout.setOnClickListener(clickListener);
        search_user_listview = (SingleLayoutListView) findViewById(R.id.search_user_listview);
        //搜索结果-用户
        seacr_user_adapter = new FindSearchUserAdapter(this);
        search_user_listview.setAdapter(seacr_user_adapter);
        // All three result lists share onLoadMoreListener. It chooses the counter by searchType,
        // not by which list fired, so the counter raised is always the one for the tab last
        // chosen.
        search_user_listview.setOnLoadListener(onLoadMoreListener);
        // Pull-to-refresh is off and auto load-more is on, so reaching the end of a list is the
        // only way to fetch further pages. A new first page comes only from a tab tap or a new
        // search.
        search_user_listview.setCanRefresh(false);
        search_user_listview.setCanLoadMore(true);
        search_user_listview.setAutoLoadMore(true);
        search_user_listview.setMoveToFirstItemAfterRefresh(true);
        search_user_listview.setDoRefreshOnUIChanged(false);
        search_user_listview.setOnItemClickListener(itemClickListener_user);
        //搜索结果-圈子
        search_circle_layout = (RelativeLayout) findViewById(R.id.search_circle_layout);
        search_circle_layout.setOnClickListener(clickListener);
        search_circle_listview = (SingleLayoutListView) findViewById(R.id.search_circle_listview);
        search_circle_listview.setOnLoadListener(onLoadMoreListener);
        search_circle_listview.setCanRefresh(false);
        search_circle_listview.setCanLoadMore(true);
        search_circle_listview.setAutoLoadMore(true);
        search_circle_listview.setMoveToFirstItemAfterRefresh(true);
        search_circle_listview.setDoRefreshOnUIChanged(false);
        search_circle_listview.setOnItemClickListener(itemClickListener_circle);
        mSearchCircleAdapter = new CircleSearchTopicAdapter(this);
        search_circle_listview.setAdapter(mSearchCircleAdapter);
        //搜索结果-话题
        search_topic_layout = (RelativeLayout) findViewById(R.id.search_topic_layout);
        search_topic_layout.setOnClickListener(clickListener);
        search_topic_listview = (SingleLayoutListView) findViewById(R.id.search_topic_listview);
        mSearchTopicAdapter = new CircleSearchTopicAdapter(this);
        search_topic_listview.setAdapter(mSearchTopicAdapter);
        search_topic_listview.setOnItemClickListener(itemClickListener_topic);
        search_topic_listview.setOnLoadListener(onLoadMoreListener);
        search_topic_listview.setCanRefresh(false);
        search_topic_listview.setCanLoadMore(true);
        search_topic_listview.setAutoLoadMore(true);
        search_topic_listview.setMoveToFirstItemAfterRefresh(true);
        search_topic_listview.setDoRefreshOnUIChanged(false);

    }

    @Override
    protected void initData() {
        // Puts the all-tags fragment into the re_alltag container that initView made visible.
        replace(R.id.re_alltag, new AllTagsFragement());
    }

    @Override
    protected void initListener() {

    }

    /**
     * 点击按钮
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_left_btn:
                    finish();
                    break;
                case R.id.cancle_btn:
                    // The cancel button opens RedsTopActivity and leaves this screen on the back
                    // stack.
                    RedsTopActivity.launch(TagListActivity.this);
                    break;
                case R.id.cancle_tv:
                    // Clearing the text fires textWatcher, which shows the suggestion list again
                    // before the containers are switched back to the all-tags view.
                    mSearch_et.setText("");
                    mCancle_tv.setVisibility(View.GONE);
                    mCancle_btn.setVisibility(View.VISIBLE);
                    //强制上draw一次，重置焦点
                    mSearch_et.setFocusable(false);
                    // Turning focusable off drops focus from the box, and enabling touch-mode
                    // focus makes it focusable again. The next tap therefore focuses the box anew,
                    // and the focus listener shows the suggestions again.
                    mSearch_et.setFocusableInTouchMode(true);
                    layout_show.setVisibility(View.VISIBLE);
                    layout_search.setVisibility(View.GONE);
                    break;
                case R.id.search_user_layout:
                    // A tab tap restarts that tab at page 1 with the current keyword. The other
                    // tabs keep their counters and lists as they were.
                    search_tab_change(true, false, false, View.VISIBLE, View.GONE, View.GONE);
                    search_user_page = 1;
                    searchType = 1;
                    getSearchData(searchType);
                    break;
                case R.id.search_circle_layout:
                    search_tab_change(false, true, false, View.GONE, View.VISIBLE, View.GONE);
                    searchType = 2;
                    search_circle_page = 1;
                    getSearchData(searchType);
                    break;
                case R.id.search_topic_layout:
                    search_tab_change(false, false, true, View.GONE, View.GONE, View.VISIBLE);
                    searchType = 3;
                    search_topic_page = 1;
                    getSearchData(searchType);
                    break;
            }
        }
    };


    /**
     * 搜搜框监听事件
     */
    View.OnFocusChangeListener mSearch_FocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                String text_str = mSearch_et.getText().toString().trim();
                // The view changes only when the box gains focus while empty, and text of only
                // spaces counts as empty. If a keyword is still present, the current results stay
                // on screen.
                if ("".equalsIgnoreCase(text_str)) {
                    mCancle_tv.setVisibility(View.VISIBLE);
                    mCancle_btn.setVisibility(View.GONE);
                    layout_show.setVisibility(View.GONE);
                    layout_search.setVisibility(View.VISIBLE);
                    // The adapter gets the shared static suggestion list itself, the same list
                    // itemClickListener_tag indexes into.
                    mSearchTagAdapter.changeData(Contanst.mSearch_list);
                    // The tab strip and every result list are hidden, so only the suggestions show
                    // until a search runs.
                    show_search_layout.setVisibility(View.GONE);
                    search_user_listview.setVisibility(View.GONE);
                    search_circle_listview.setVisibility(View.GONE);
                    search_topic_listview.setVisibility(View.GONE);
                }
            } else {
                // Losing focus always hides the keyboard, whatever the text.
                Util.hideInput(TagListActivity.this, mSearch_et);
            }
        }
    };

    /**
     * 监听软键盘搜索按钮事件
     */
    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only Enter is handled. With a blank keyword it is still consumed by returning true,
            // but no search is made and no toast is shown.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                Clog.e("键盘监听事件", "键盘监听事件");
                String keyWord = mSearch_et.getText().toString().trim();
                if (keyWord != null && !"".equals(keyWord)) {
                    // Focus is cleared here so that a later tap on the box fires the focus
                    // listener again.
                    mSearch_et.setFocusable(false);
                    mSearch_et.setFocusableInTouchMode(true);
                    Util.hideInput(TagListActivity.this, mSearch_et);
                    search_tab_change(true, false, false, View.VISIBLE, View.GONE, View.GONE);
                    search_user_page = 1;
                    searchType = 1;
                    getSearchData(1);
                }
                return true;
            }
            // Every key other than Enter goes on to the EditText's normal handling.
            return false;
        }
    };


    /**
     * 搜索框输入数据改变事件
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text_str = mSearch_et.getText().toString().trim();
            // This runs after every edit, including setText calls made by this class. Only an
            // emptied box changes anything: it shows the suggestion list and hides the three
            // result lists. The tab strip keeps its current visibility.
            if ("".equalsIgnoreCase(text_str)) {
                mSearch_tag_listview.setVisibility(View.VISIBLE);
                search_user_listview.setVisibility(View.GONE);
                search_circle_listview.setVisibility(View.GONE);
                search_topic_listview.setVisibility(View.GONE);
            }
        }
    };


    /**
     * 搜索标签item点击事件
     */
    AdapterView.OnItemClickListener itemClickListener_tag = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row 0 is ignored, and row n maps to Contanst.mSearch_list index n-1. For example,
            // tapping row 3 searches the name at index 2.
            if (position > 0) {
                mSearch_et.setFocusable(false);
                mSearch_et.setFocusableInTouchMode(true);
                // Putting the tag name in the box gives getSearchData its keyword. The text
                // watcher sees non-empty text and does nothing.
                mSearch_et.setText(Contanst.mSearch_list.get(position - 1).name);
                Util.hideInput(TagListActivity.this, mSearch_et);
                search_tab_change(true, false, false, View.VISIBLE, View.GONE, View.GONE);
                search_user_page = 1;
                searchType = 1;
                getSearchData(1);
            }
        }
    };


    /**
     * 搜索用户item点击事件
     */
    AdapterView.OnItemClickListener itemClickListener_user = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list index is position minus one, the same offset the circle and topic listeners
            // use.
            OtherCenterActivity.launch(TagListActivity.this, mUsers_list.get(position - 1).getUid());
        }
    };

    /**
     * 搜索圈子item点击事件
     */
    AdapterView.OnItemClickListener itemClickListener_circle = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int mposition = position - 1;
            int mJoin = mSearchCircle.get(mposition).getIs_join();
            String mcid = mSearchCircle.get(mposition).getCid();
            // An is_join of 0 opens the join screen with the circle id in the "cid" extra. Any
            // other value opens the circle's detail page.
            if (mJoin == 0) {
                Intent mCircle_add = new Intent(TagListActivity.this, CircleAddActivity.class);
                mCircle_add.putExtra("cid", mcid);
                startActivity(mCircle_add);

            } else {
                CircleDetailActivity.launch(TagListActivity.this, mcid);
            }
        }
    };


    /**
     * 搜索话题  item点击事件
     */
    AdapterView.OnItemClickListener itemClickListener_topic = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int mposition = position - 1;
            String mTag = mSearchTopic.get(mposition).getCname();
            String mTopic_cid = mSearchTopic.get(mposition).getCid();

            // Only the topic's cname is passed on to TagsActivity.
            TagsActivity.launch(TagListActivity.this, mTag);
        }
    };


    /**
     * 搜索
     */
    private void getSearchData(final int pType) {
        // The keyword is read from the box at call time, so a load-more page uses whatever text
        // the box holds when the user scrolls.
        String keyWord = mSearch_et.getText().toString().trim();
        if (keyWord != null && !"".equals(keyWord)) {
            // The page comes from the counter that matches pType. Any other type keeps page 1.
            int page = 1;
            if (pType == 1) {
                page = search_user_page;
            } else if (pType == 2) {
                page = search_circle_page;
            } else if (pType == 3) {
                page = search_topic_page;
            }
            // pType is captured by the callbacks, so a response goes to the tab that asked for it
            // even if the user has switched tabs since. The page counters, however, are read when
            // the response arrives.
            new ApiFindSearch(uid, keyWord, pType, page).get(TagListActivity.this,
                    new ApiListener() {
                        @Override
                        public void success(ApiBase api) {
                            ApiFindSearch mFindSearch = (ApiFindSearch) api;
                            if (pType == 1) {
                                // A counter of 1 marks a fresh search: the list reference is
                                // replaced by the response's list and given to the adapter. A
                                // higher counter appends the new rows to the existing ones.
                                if (search_user_page == 1) {
                                    mUsers_list.clear();
                                    mUsers_list = mFindSearch.search_user_list;
                                    seacr_user_adapter.changeData(mUsers_list);

                                    //刷新完成
                                    search_user_listview.onRefreshComplete();
                                } else {
                                    mUsers_list.addAll(mFindSearch.search_user_list);
                                    seacr_user_adapter.changeData(mUsers_list);

                                    //加载更多完成
                                    search_user_listview.onLoadMoreComplete();
                                }

                                //加载完成
                                if (mFindSearch.search_user_list.size() < 10) {
                                    // Fewer than 10 rows is taken as the last page. For example, a
                                    // page of 7 users turns load-more off, while a page of exactly
                                    // 10 keeps it on and the next scroll asks for the following
                                    // page.
                                    search_user_listview.setCanLoadMore(false);
                                } else {
                                    search_user_listview.setCanLoadMore(true);
                                }
                            } else if (pType == 2) {
                                // Unlike the user tab, a first circle page calls neither refresh
                                // completion nor load-more completion on its list.
                                if (search_circle_page == 1) {
                                    //圈子
                                    mSearchCircle.clear();
                                    mSearchCircle = mFindSearch.mSearchCircle;
                                } else {
                                    //圈子
                                    mSearchCircle.addAll(mFindSearch.mSearchCircle);

                                    //加载更多完成
                                    search_circle_listview.onLoadMoreComplete();
                                }
                                // The circle and topic tabs use the same adapter class, told apart
                                // only by the second argument: 0 here, 1 for topics.
                                mSearchCircleAdapter.changeData(mSearchCircle, 0);


                                //加载完成
                                if (mFindSearch.mSearchCircle.size() < 10) {
                                    // This uses the same 10-row last-page rule as the user tab,
                                    // applied to the circle rows of this response.
                                    search_circle_listview.setCanLoadMore(false);
                                } else {
                                    search_circle_listview.setCanLoadMore(true);
                                }
                            } else if (pType == 3) {
                                // This follows the same replace-or-append rule as the circle
                                // branch, applied to the topic list and the topic counter.
                                if (search_topic_page == 1) {
                                    //话题
                                    mSearchTopic.clear();
                                    mSearchTopic = mFindSearch.mSearchTopic;
                                } else {
                                    //话题
                                    mSearchTopic.addAll(mFindSearch.mSearchTopic);

                                    //加载更多完成
                                    search_topic_listview.onLoadMoreComplete();
                                }
                                mSearchTopicAdapter.changeData(mSearchTopic, 1);


                                //加载完成
                                if (mFindSearch.mSearchTopic.size() < 10) {
                                    // This uses the same 10-row last-page rule, applied to the
                                    // topic rows of this response.
                                    search_topic_listview.setCanLoadMore(false);
                                } else {
                                    search_topic_listview.setCanLoadMore(true);
                                }
                            }
                        }

                        @Override
                        public void failure(ApiBase api) {
                            // A failed first-page request empties only the requesting tab's list.
                            // A failed later page keeps the list, steps the counter back and ends
                            // the load-more.
                            if (pType == 1) {
                                // For example, if page 3 fails, the counter drops back to 2, so
                                // the increment on the next scroll asks for page 3 again.
                                if (search_user_page > 1) {
                                    search_user_page--;
                                    search_user_listview.onLoadMoreComplete();
                                } else {
                                    mUsers_list.clear();
                                    seacr_user_adapter.changeData(mUsers_list);
                                }
                            } else if (pType == 2) {
                                // A circle page that fails is rolled back in the same way as a
                                // user page.
                                if (search_circle_page > 1) {
                                    search_circle_page--;
                                    search_circle_listview.onLoadMoreComplete();
                                } else {
                                    mSearchCircle.clear();
                                    mSearchCircleAdapter.changeData(mSearchCircle, 0);
                                }
                            } else if (pType == 3) {
                                // A topic page that fails is rolled back in the same way as a user
                                // page.
                                if (search_topic_page > 1) {
                                    search_topic_page--;
                                    search_topic_listview.onLoadMoreComplete();
                                } else {
                                    mSearchTopic.clear();
                                    mSearchTopicAdapter.changeData(mSearchTopic, 1);
                                }
                            }
                        }
                    });
        } else {
            // A blank keyword sends no request, so neither callback runs and no list or counter is
            // changed here.
            MyToast.show_middle(mContext, "请输入搜索内容", Toast.LENGTH_SHORT);
        }
    }


    /**
     * 切换搜索tab  1-搜索用户 2-搜索圈子 3-搜索话题
     *
     * @param userlayoutChecked    1-搜索用户
     * @param circleChecked        2-搜索圈子
     * @param topicChecked         3-搜索话题
     * @param userlistviewVisible  用户列表
     * @param circlelistviewVisible 圈子列表
     * @param topiclistviewVisible 话题列表
     */
    private void search_tab_change(boolean userlayoutChecked, boolean circleChecked, boolean topicChecked, int userlistviewVisible, int circlelistviewVisible, int topiclistviewVisible) {
        // Switches to result mode: the tab strip shows, the all-tags view hides, and the search
        // container shows. Every caller here selects exactly one tab and makes only its list
        // visible.
        show_search_layout.setVisibility(View.VISIBLE);
        layout_show.setVisibility(View.GONE);
        layout_search.setVisibility(View.VISIBLE);

        search_user_layout.setSelected(userlayoutChecked);
        search_circle_layout.setSelected(circleChecked);
        search_topic_layout.setSelected(topicChecked);

        // The suggestion list is always hidden in result mode; textWatcher shows it again when the
        // box is emptied.
        mSearch_tag_listview.setVisibility(View.GONE);
        search_user_listview.setVisibility(userlistviewVisible);
        search_circle_listview.setVisibility(circlelistviewVisible);
        search_topic_listview.setVisibility(topiclistviewVisible);
    }


    /**
     * 滑动加载更多
     */
    SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // Only the current tab's counter is raised before fetching, so getSearchData reads the
            // new page number. If that request fails, the failure callback lowers it again.
            if (searchType == 1) {
                search_user_page++;
            } else if (searchType == 2) {
                search_circle_page++;
            } else if (searchType == 3) {
                search_topic_page++;
            }
            getSearchData(searchType);
        }
    };


}
