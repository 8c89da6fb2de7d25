/*
 * Builds the discovery screen: a swipe-to-refresh page with a banner carousel, a two-page pager
 * (feed and ranking), and a search mode that swaps in tag suggestions and three paged result lists
 * for users, circles and topics. initView wires every view and starts the first getData load.
 * getData fills the banners, the shared tag list in Contanst.mSearch_list and the first pager
 * fragment. Search is driven by searchType and three page counters: a tab click resets its own
 * counter to 1, while Enter or a tag tap reset the user counter and switch to users; reaching the
 * list end increments the active counter. getSearchData replaces the list on page 1, appends on
 * later pages, and turns load-more off when fewer than 10 rows arrive.
 */
package com.norlalix.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.bazzarstar.apps.util.Util;
import com.norlalix.app.FindBanner.CycleViewPager2;
import com.norlalix.app.FindBanner.ViewFactory;
import com.norlalix.app.activityfragement.FindFragment;
import com.norlalix.app.activityfragement.RankALLFragment;
import com.norlalix.app.adapter.CircleSearchTopicAdapter;
import com.norlalix.app.adapter.FindSearchTagAdapter;
import com.norlalix.app.adapter.FindSearchUserAdapter;
import com.norlalix.app.api.ApiFind;
import com.norlalix.app.api.ApiFindSearch;
import com.norlalix.app.biz.main.view.SwipeRefreshLayout;
import com.norlalix.app.model.BannerInfo;
import com.norlalix.app.model.CircleBean;
import com.norlalix.app.model.FindInfo;
import com.norlalix.app.model.User;
import com.norlalix.app.utils.Clog;
import com.norlalix.app.utils.Contanst;
import com.norlalix.app.view.InnerHeaderScrollView;
import com.norlalix.app.view.MyToast;
import com.norlalix.app.view.SingleLayoutListView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFindActivity extends CommonActivity implements
		ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener {

	private ViewPager viewpagerLayout;
	ShowAdapter adapter;
	private RelativeLayout starvip_layout;
	private RelativeLayout topstar_layout;
	private ImageButton mCancle_btn;

	private EditText mSearch_et;
	private TextView mCancle_tv;
	private RelativeLayout layout_show;
	private RelativeLayout layout_search;
	private ListView mSearch_tag_listview;
	private FindSearchTagAdapter mSearchTagAdapter;

	private LinearLayout show_search_layout;
	private RelativeLayout search_user_layout;
	private RelativeLayout search_circle_layout;
	private RelativeLayout search_topic_layout;

	private SingleLayoutListView search_user_listview;
	private FindSearchUserAdapter seacr_user_adapter;
	/**
	 * Active search tab: 1 users, 2 circles, 3 topics. It picks which counter onLoadMore advances
	 * and which list a load-more request refills.
	 */
	private int searchType = 1;
	private ArrayList<User> mUsers_list = new ArrayList<User>();
	/**
	 * One-based page counters, one per tab. Choosing a tab resets its counter to 1, load-more
	 * increments it, and a failed load-more steps it back.
	 */
	private int search_user_page = 1;

	private SingleLayoutListView search_circle_listview;
	/**
	 * On a first-page success this field is replaced by the response's own list object, so later
	 * appends go into that object.
	 */
	public ArrayList<CircleBean> mSearchCircle = new ArrayList<CircleBean>();
	private int search_circle_page = 1;
	private CircleSearchTopicAdapter mSearchCircleAdapter;

	private SingleLayoutListView search_topic_listview;
	public ArrayList<CircleBean> mSearchTopic = new ArrayList<CircleBean>();
	private int search_topic_page = 1;
	private CircleSearchTopicAdapter mSearchTopicAdapter;

	private int mType = 0;

	private String uid;
	private SwipeRefreshLayout swipeRefreshLayout;

	public InnerHeaderScrollView mInnerscrollview;

	private CycleViewPager2 cycleViewPager;

	private RelativeLayout mBannerLayout;
	/**
	 * Carousel image views, holding the banners plus one wrap-around copy at each end.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	List<BannerInfo> banners = new ArrayList<BannerInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_show);
	}

	@Override
	protected void initView() {
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		swipeRefreshLayout.setOnRefreshListener(this);
		mInnerscrollview = (InnerHeaderScrollView) findViewById(R.id.scroll_view_root);
		// The stored uid is sent with both the discovery request and every search request.
		uid = SharedPreferencesUtil.getStringValue(mContext, "uid");
		mSearch_et = (EditText) findViewById(R.id.search);
		viewpagerLayout = (ViewPager) findViewById(R.id.viewpagerLayout_show);
		adapter = new ShowAdapter(getSupportFragmentManager());
		// With only two pages, a limit of 2 keeps both fragments alive while swiping.
		viewpagerLayout.setOffscreenPageLimit(2);
		viewpagerLayout.setAdapter(adapter);
		viewpagerLayout.setOnPageChangeListener(this);
		starvip_layout = (RelativeLayout) findViewById(R.id.starvip_layout);
		topstar_layout = (RelativeLayout) findViewById(R.id.topstar_layout);
		starvip_layout.setOnClickListener(clickListener);
		topstar_layout.setOnClickListener(clickListener);

		mSearch_et.setOnKeyListener(keyListener);
		mSearch_et.setOnFocusChangeListener(mSearch_FocusChangeListener);
		mSearch_et.addTextChangedListener(textWatcher);

		mCancle_btn = (ImageButton) findViewById(R.id.cancle_btn);
		mCancle_btn.setOnClickListener(clickListener);
		mCancle_tv = (TextView) findViewById(R.id.cancle_tv);
		mCancle_tv.setOnClickListener(clickListener);

		layout_show = (RelativeLayout) findViewById(R.id.layout_show);
		layout_search = (RelativeLayout) findViewById(R.id.layout_search);

		mSearch_tag_listview = (ListView) findViewById(R.id.serch_listview);
		mSearch_tag_listview.setOnItemClickListener(itemClickListener_tag);

		mSearchTagAdapter = new FindSearchTagAdapter(this);
		mSearch_tag_listview.setAdapter(mSearchTagAdapter);

		// The screen starts in browse mode. Search mode is entered through the focus listener or
		// search_tab_change.
		layout_show.setVisibility(View.VISIBLE);
		layout_search.setVisibility(View.GONE);

		show_search_layout = (LinearLayout) findViewById(R.id.show_search_layout);

		search_user_layout = (RelativeLayout) findViewById(R.id.search_user_layout);
		search_user_layout.setOnClickListener(clickListener);
		search_user_listview = (SingleLayoutListView) findViewById(R.id.search_user_listview);
		seacr_user_adapter = new FindSearchUserAdapter(this);
		search_user_listview.setAdapter(seacr_user_adapter);

		// Each result list only pages forward: pull-to-refresh is off and reaching the end
		// triggers onLoadMoreListener automatically.
		search_user_listview.setOnLoadListener(onLoadMoreListener);
		search_user_listview.setCanRefresh(false);
		search_user_listview.setCanLoadMore(true);
		search_user_listview.setAutoLoadMore(true);

		search_user_listview.setMoveToFirstItemAfterRefresh(true);
		search_user_listview.setDoRefreshOnUIChanged(false);
		search_user_listview.setOnItemClickListener(itemClickListener_user);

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

		mBannerLayout = (RelativeLayout) this.findViewById(R.id.ban_layout);
		// The banner is one third of the screen width tall, so a 1080 px wide screen gives a 360
		// px banner.
		int mWidth = ScreenUtil.getScreenWidth(mContext);
		UIUtil.setRelativeLayoutParams(mBannerLayout, mWidth, mWidth / 3);

		cycleViewPager = new CycleViewPager2();
		replace(R.id.ban_layout, cycleViewPager);

		// Shows the spinner before the first fetch. Both getData callbacks turn it off again.
		swipeRefreshLayout.setRefreshing(true);
		getData();
	}

	@Override
	protected void initData() {
		// Marks the first header as selected, matching the pager's starting page 0.
		starvip_layout.setSelected(true);
		topstar_layout.setSelected(false);
	}

	@Override
	protected void initListener() {

	}

	/**
	 * Opens the target of a tapped banner. Taps do nothing unless the carousel is cycling.
	 */
	private CycleViewPager2.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager2.ImageCycleViewListener() {

		@Override
		public void onImageClick(BannerInfo info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {
				// In cycle mode the carousel holds a leading copy of the last banner, so positions
				// are shifted by one. Position 1 maps to banners[0]. Type "1" opens link_url in a
				// web view, type "2" opens the item by sid, and any other type is ignored.
				position = position - 1;
				if (banners.get(position).getType().equalsIgnoreCase("1")) {
					WebViewActivity.launch(HomeFindActivity.this, banners
							.get(position).getLink_url(), "");
				} else if (banners.get(position).getType()
						.equalsIgnoreCase("2")) {
					DynamicDetailsActivity.launch(HomeFindActivity.this,
							banners.get(position).getSid());
				}

			}

		}

	};

	@SuppressLint("NewApi")
	private void initBanerView() {
		// Rebuilds the carousel from banners. It needs at least one banner, which getData ensures
		// by calling it only when banners is non-empty.
		views.clear();
		// Pads the views with a copy of the last banner in front and a copy of the first at the
		// end. For banners A,B,C the views are C,A,B,C,A, which lets the carousel wrap seamlessly.
		views.add(ViewFactory.getImageView(this, banners
				.get(banners.size() - 1).getPic_url()));

		for (int i = 0; i < banners.size(); i++) {
			views.add(ViewFactory.getImageView(this, banners.get(i)
					.getPic_url()));
		}
		views.add(ViewFactory.getImageView(this, banners.get(0).getPic_url()));
		cycleViewPager.setCycle(true);
		cycleViewPager.setData(views, banners, mAdCycleViewListener);
		// Auto-rotation only runs when there is more than one banner to rotate through.
		if (banners.size() > 1) {
			cycleViewPager.setWheel(true);
		} else {
			cycleViewPager.setWheel(false);
		}

		cycleViewPager.setTime(2000);
		cycleViewPager.setIndicatorCenter();
	}

	/******************************************************************************** homeFind ***********************************************************/
	/** 上拉加载 */
	SingleLayoutListView.OnLoadMoreListener onLoadMoreListener = new SingleLayoutListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			// Advances the active tab's counter before fetching. The failure callback in
			// getSearchData undoes the increment.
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

	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {
			// Clearing the field brings back the tag suggestions and hides all result lists.
			// Typing text does not search by itself; only Enter, a tag tap or a tab click does.
			String text_str = mSearch_et.getText().toString().trim();
			if ("".equalsIgnoreCase(text_str)) {
				mSearch_tag_listview.setVisibility(View.VISIBLE);
				search_user_listview.setVisibility(View.GONE);
				search_circle_listview.setVisibility(View.GONE);
				search_topic_listview.setVisibility(View.GONE);
			}
		}
	};

	AdapterView.OnItemClickListener itemClickListener_tag = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Row 0 is not a tag, so positions are shifted by one to index Contanst.mSearch_list.
			// A tap always searches users from page 1.
			if (position > 0) {
				// Turning focusability off drops focus from the field. Turning touch focus back on
				// lets a later tap focus it again.
				mSearch_et.setFocusable(false);
				mSearch_et.setFocusableInTouchMode(true);
				// The non-empty text passes through the text watcher without effect and becomes
				// the keyword that getSearchData reads.
				mSearch_et.setText(Contanst.mSearch_list.get(position - 1).name);
				Util.hideInput(HomeFindActivity.this, mSearch_et);
				search_tab_change(true, false, false, View.VISIBLE, View.GONE,
						View.GONE);
				search_user_page = 1;
				searchType = 1;
				getSearchData(1);
			}
		}
	};

	AdapterView.OnItemClickListener itemClickListener_user = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// List positions are offset by one here too, so row 1 maps to mUsers_list[0].
			OtherCenterActivity.launch(HomeFindActivity.this, mUsers_list.get(
					position - 1).getUid());
		}
	};

	AdapterView.OnItemClickListener itemClickListener_circle = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// An is_join of 0 opens the join screen with the circle id as the "cid" extra. Any
			// other value opens the circle's detail page.
			int mJoin = mSearchCircle.get(arg2 - 1).getIs_join();
			String mcid = mSearchCircle.get(arg2 - 1).getCid();
			if (mJoin == 0) {// 未加入圈子
				Intent mCircle_add = new Intent(HomeFindActivity.this,
						CircleAddActivity.class);
				mCircle_add.putExtra("cid", mcid);
				startActivity(mCircle_add);
			} else {// 加入圈子
				CircleDetailActivity.launch(HomeFindActivity.this, mcid);
			}
		}
	};

	AdapterView.OnItemClickListener itemClickListener_topic = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Topic rows are opened by name through the tags screen. The id is read but not passed
			// on.
			String mTag = mSearchTopic.get(arg2 - 1).getCname();
			mSearchTopic.get(arg2 - 1).getCid();
			TagsActivity.launch(HomeFindActivity.this, mTag);

		}

	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			switch (arg0.getId()) {
			// The image button launches RedsTopActivity; it is only visible while the screen is
			// not in search mode.
			case R.id.cancle_btn:
				RedsTopActivity.launch(HomeFindActivity.this);
				break;
			case R.id.cancle_tv:
				// Clearing the text fires the text watcher, which restores the tag list before the
				// whole search layout is hidden again.
				mSearch_et.setText("");
				mCancle_tv.setVisibility(View.GONE);
				mCancle_btn.setVisibility(View.VISIBLE);
				mSearch_et.setFocusable(false);
				mSearch_et.setFocusableInTouchMode(true);
				layout_show.setVisibility(View.VISIBLE);
				layout_search.setVisibility(View.GONE);
				break;

			case R.id.search_user_layout:
				// Each tab header selects its own list, sets searchType, resets its counter to 1
				// and fetches the first page.
				search_tab_change(true, false, false, View.VISIBLE,
						View.GONE, View.GONE);
				search_user_page = 1;
				searchType = 1;
				getSearchData(1);
				break;
			case R.id.search_circle_layout:
				search_tab_change(false, true, false, View.GONE,
						View.VISIBLE, View.GONE);
				searchType = 2;
				search_circle_page = 1;
				getSearchData(2);
				break;
			case R.id.search_topic_layout:
				search_tab_change(false, false, true, View.GONE,
						View.GONE, View.VISIBLE);
				searchType = 3;
				search_topic_page = 1;
				getSearchData(3);
				break;

			case R.id.starvip_layout:
				tabChange(0);
				break;
			case R.id.topstar_layout:
				tabChange(1);
				break;
			default:
				break;
			}
		}
	};

	View.OnFocusChangeListener mSearch_FocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View arg0, boolean isFocus) {
			// Gaining focus with an empty field enters search mode and shows the tag suggestions
			// that getData last stored. Gaining focus with text already present changes nothing.
			// Losing focus hides the keyboard.
			if (isFocus) {
				String text_str = mSearch_et.getText().toString().trim();
				if ("".equalsIgnoreCase(text_str)) {
					mCancle_tv.setVisibility(View.VISIBLE);
					mCancle_btn.setVisibility(View.GONE);
					layout_show.setVisibility(View.GONE);
					layout_search.setVisibility(View.VISIBLE);
					mSearchTagAdapter.changeData(Contanst.mSearch_list);
					show_search_layout.setVisibility(View.GONE);
					search_user_listview.setVisibility(View.GONE);
					search_circle_listview.setVisibility(View.GONE);
					search_topic_listview.setVisibility(View.GONE);
				}
			} else {
				Util.hideInput(HomeFindActivity.this, mSearch_et);
			}
		}
	};

	View.OnKeyListener keyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Every Enter event is consumed, even when the field is empty. All other keys are
			// passed through by returning false.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {// 判断是否为回车键
				Clog.e("键盘监听事件", "键盘监听事件");
				String keyWord = mSearch_et.getText().toString().trim();
				// A non-empty keyword always starts a fresh user search from page 1, whichever tab
				// was active.
				if (keyWord != null && !"".equals(keyWord)) {
					mSearch_et.setFocusable(false);
					mSearch_et.setFocusableInTouchMode(true);
					Util.hideInput(HomeFindActivity.this, mSearch_et);
					search_tab_change(true, false, false, View.VISIBLE,
							View.GONE, View.GONE);
					search_user_page = 1;
					searchType = 1;
					getSearchData(1);
				}
				return true;
			}
			return false;
		}
	};

	private void getSearchData(final int pType) {
		// The keyword is re-read from the field on every call, so load-more pages use the current
		// text. An empty keyword shows a toast and sends no request.
		String keyWord = mSearch_et.getText().toString().trim();

		if (keyWord != null && !"".equals(keyWord)) {

			// Page stays 1 for a type outside 1 to 3.
			int page = 1;
			if (pType == 1) {
				page = search_user_page;
			} else if (pType == 2) {
				page = search_circle_page;
			} else if (pType == 3) {
				page = search_topic_page;
			}

			new ApiFindSearch(uid, keyWord, pType, page).get(this,
					new ApiListener() {

						@Override
						public void success(ApiBase api) {
							ApiFindSearch mFindSearch = (ApiFindSearch) api;

							if (pType == 1) {
								// Page 1 empties the old list and then adopts the response's list.
								// Later pages append to it. Only the user branch calls
								// onRefreshComplete after a first page.
								if (search_user_page == 1) {
									mUsers_list.clear();
									mUsers_list = mFindSearch.search_user_list;
									seacr_user_adapter.changeData(mUsers_list);
									search_user_listview.onRefreshComplete();
								} else {
									mUsers_list
											.addAll(mFindSearch.search_user_list);
									seacr_user_adapter.changeData(mUsers_list);
									search_user_listview.onLoadMoreComplete();
								}
								// A page shorter than 10 rows is taken as the last one. For
								// example, 7 rows stops further loading, while exactly 10 keeps
								// load-more on, and the next call may return nothing.
								if (mFindSearch.search_user_list.size() < 10) {
									search_user_listview.setCanLoadMore(false);
								} else {
									search_user_listview.setCanLoadMore(true);
								}

							} else if (pType == 2) {

								if (search_circle_page == 1) {
									mSearchCircle.clear();
									mSearchCircle = mFindSearch.mSearchCircle;
								} else {
									mSearchCircle.addAll(mFindSearch.mSearchCircle);
									search_circle_listview.onLoadMoreComplete();
								}

								// Circles and topics share one adapter class; the second argument
								// is 0 for the circle list and 1 for the topic list.
								mSearchCircleAdapter.changeData(mSearchCircle, 0);
								if (mFindSearch.mSearchCircle.size() < 10) {
									search_circle_listview.setCanLoadMore(false);
								} else {
									search_circle_listview.setCanLoadMore(true);
								}

							} else if (pType == 3) {

								if (search_topic_page == 1) {
									mSearchTopic.clear();
									mSearchTopic = mFindSearch.mSearchTopic;
								} else {
									mSearchTopic.addAll(mFindSearch.mSearchTopic);
									search_topic_listview.onLoadMoreComplete();
								}

								mSearchTopicAdapter.changeData(mSearchTopic, 1);
								if (mFindSearch.mSearchTopic.size() < 10) {
									search_topic_listview.setCanLoadMore(false);
								} else {
									search_topic_listview.setCanLoadMore(true);
								}
							}
						}

						// When a first page fails the active tab's list is emptied rather than
						// keeping stale results. A failed load-more steps its page back.
						@Override
						public void failure(ApiBase api) {
							if (pType == 1) {
								if (search_user_page > 1) {
									search_user_page--;
									search_user_listview.onLoadMoreComplete();
								} else {
									mUsers_list.clear();
									seacr_user_adapter.changeData(mUsers_list);
								}
							} else if (pType == 2) {
								if (search_circle_page > 1) {
									search_circle_page--;
									search_circle_listview.onLoadMoreComplete();
								} else {
									mSearchCircle.clear();
									mSearchCircleAdapter.changeData(mSearchCircle, 0);
								}
							} else if (pType == 3) {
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
			MyToast.show_middle(mContext, "请输入搜索内容", Toast.LENGTH_SHORT);
		}

	}

	/**
	 * Forces search mode, hides the tag suggestions, marks the chosen tab header selected and
	 * applies the given visibility to each result list. Callers pass exactly one true flag and one
	 * VISIBLE value.
	 */
	private void search_tab_change(boolean userlayoutChecked,
			boolean circleChecked, boolean topicChecked, int userlistviewVisible,
			int circlelistviewVisible, int topiclistviewVisible) {
		show_search_layout.setVisibility(View.VISIBLE);
		layout_show.setVisibility(View.GONE);
		layout_search.setVisibility(View.VISIBLE);
		search_user_layout.setSelected(userlayoutChecked);
		search_circle_layout.setSelected(circleChecked);
		search_topic_layout.setSelected(topicChecked);
		mSearch_tag_listview.setVisibility(View.GONE);
		search_user_listview.setVisibility(userlistviewVisible);
		search_circle_listview.setVisibility(circlelistviewVisible);
		search_topic_listview.setVisibility(topiclistviewVisible);
	}

	/******************************************************************************** homeShow ***********************************************************/
	private void tabChange(int checkedId) {
		// Called from the header clicks and from onPageSelected, so the pager and the header
		// selection stay in step. An index other than 0 or 1 moves the pager but leaves the
		// selection unchanged.
		viewpagerLayout.setCurrentItem(checkedId);
		switch (checkedId) {
		case 0:
			starvip_layout.setSelected(true);
			topstar_layout.setSelected(false);
			break;
		case 1:
			starvip_layout.setSelected(false);
			topstar_layout.setSelected(true);
			break;

		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Keeps one instance per page, so repeated getItem calls return the same fragment. getData and
	 * onPageSelected rely on this to reach the live page. Indexes other than 0 and 1 yield null.
	 */
	public class ShowAdapter extends FragmentStatePagerAdapter {
		private FindFragment selectFragment;
		private RankALLFragment mRankFragement;

		public ShowAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			Fragment mFragment = null;
			switch (arg0) {
			case 0:
				if (selectFragment == null) {
					selectFragment = new FindFragment();
				}
				mFragment = selectFragment;
				break;

			case 1:
				if (mRankFragement == null) {
					mRankFragement = new RankALLFragment();
				}
				mFragment = mRankFragement;
				break;
			default:
				break;
			}
			return mFragment;
		}

		// 设置条目的个数
		@Override
		public int getCount() {
			return 2;
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		// Points the nested scroll container at the visible page's list. Page 0's list is found in
		// the activity's views, and page 1's list is asked from the ranking fragment.
		if (arg0 == 0) {
			mInnerscrollview.setInnerScroll(findViewById(R.id.listview_normal));
		} else if (arg0 == 1) {
			mInnerscrollview
					.setInnerScroll(((RankALLFragment) adapter.getItem(1))
							.getCurrentListView());
		}
		tabChange(arg0);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads only the discovery data; search results are not refetched.
		getData();
	}

	private void getData() {
		// On success, converts each recommendation into a BannerInfo, publishes the tag list
		// globally, shows or hides the banner, re-targets the inner scroll and stops the spinner.
		// Only page 0's fragment receives the new data. On failure, only the spinner is stopped.
		new ApiFind(uid).get(this, new ApiListener() {

			@Override
			public void success(ApiBase api) {
				ApiFind mApifind = (ApiFind) api;
				List<FindInfo.BannerRec> rec = mApifind.mFindInfo.rec;
				Contanst.mSearch_list = mApifind.mTaglist;
				banners.clear();
				for (int i = 0; i < rec.size(); i++) {
					BannerInfo mbannerinfo = new BannerInfo();
					mbannerinfo.setSid(rec.get(i).id);
					mbannerinfo.setPic_url(rec.get(i).thumb);
					mbannerinfo.setType(rec.get(i).type);
					mbannerinfo.setLink_url(rec.get(i).link_url);
					banners.add(mbannerinfo);
				}
				if (banners.size() > 0) {
					mBannerLayout.setVisibility(View.VISIBLE);
					initBanerView();
				} else {
					mBannerLayout.setVisibility(View.GONE);
				}

				if (viewpagerLayout.getCurrentItem() == 0) {
					mInnerscrollview.setInnerScroll(findViewById(R.id.listview_normal));
				} else {
					// The page-1 list is looked up by an id from the library's resources, not the
					// app's.
					mInnerscrollview.setInnerScroll(findViewById(com.bazzarstar.apps.R.id.listview));
				}
				swipeRefreshLayout.setRefreshing(false);

				if (viewpagerLayout.getCurrentItem() == 0) {
					FindFragment mFindfragement = (FindFragment) adapter
							.getItem(0);
					mFindfragement.initData(mApifind.mFindInfo);
				}

			}

			@Override
			public void failure(ApiBase api) {
				swipeRefreshLayout.setRefreshing(false);
			}
		});
	}
}
