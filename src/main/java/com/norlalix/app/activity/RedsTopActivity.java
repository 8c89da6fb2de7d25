/*
 * Shows a screen with six titled tabs over a ViewPager, each tab backed by a RedsTop_StartFragment
 * built with its own integer argument. initData connects the adapter to the pager and the
 * SlidingTabLayout, styles the indicator, and recolours the tab labels on each page change. The
 * header's left button closes the screen and the right button opens AuthenticateActivity.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bazzarstar.apps.util.ScreenUtil;
import com.norlalix.app.activityfragement.RedsTop_StartFragment;
import com.norlalix.app.biz.main.view.SlidingTabLayout;
import com.norlalix.app.biz.main.view.SlidingTabStrip;
import com.rennevan.soft.norlalix.R;

public class RedsTopActivity extends CommonActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private SlidingTabLayout slidingTabLayout;
	private ViewPagerAdapter viewPagerAdapter;
	private ImageButton mBack_btn,mRightBtn;
	private TextView mMidTv;
	private int width;
	/**
	 * Tab titles in pager order. getPageTitle indexes this array, so its length must match the 6
	 * returned by getCount.
	 */
	private String[] mTitle = { "明星", "达人", "设计师", "摄影师", "超模", "造型师" };
	
	
	public static void launch(Context pContext){
		Intent mIntent = new Intent(pContext,RedsTopActivity.class);
		pContext.startActivity(mIntent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redstop_layout);
		width=ScreenUtil.getScreenWidth(this);
	}

	@Override
	protected void initView() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tab_container);
		mBack_btn = (ImageButton) findViewById(R.id.include_left_btn);
		mMidTv = (TextView) findViewById(R.id.include_mid_tv);
		mRightBtn = (ImageButton) findViewById(R.id.include_right_btn);
	}

	@Override
	protected void initData() {
		mMidTv.setText("红人");
		mRightBtn.setImageResource(R.drawable.want_add);
		viewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(viewPagerAdapter);
		// Tabs use a custom layout whose text view has the id tab_text, which the page listener
		// looks up again to recolour labels.
		slidingTabLayout.setCustomTabView(R.layout.tab_resstopitem_container, R.id.tab_text);
		slidingTabLayout.setViewPager(viewPager);
		// Keeps up to three pages on each side of the current one attached, so fragments near the
		// selected tab are not torn down while swiping.
		viewPager.setOffscreenPageLimit(3);
		// The indicator is always color_010101 and 3 high for every position, and the divider
		// colour is 0.
		slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
						
						@Override
						public int getIndicatorColor(int position) {
							return getResources().getColor(R.color.color_010101);
						}
						
						@Override
						public int getIndicatorHeight() {
							return 3;
						}
						
						@Override
						public int getDividerColor(int position) {
							return 0;
						}
					});
		slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					// Walks every tab view inside the strip, which is the layout's first child.
					// The selected label gets color_010101 and the others color_888888. The loop
					// bound comes from the adapter, matching the number of tabs the strip built.
					for (int i = 0; i < viewPagerAdapter.getCount(); i++) {
						if(i!=position){
							((TextView)((SlidingTabStrip)slidingTabLayout.getChildAt(0)).getChildAt(i).findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.color_888888));
						}else{
							((TextView)((SlidingTabStrip)slidingTabLayout.getChildAt(0)).getChildAt(i).findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.color_010101));
						}
					}
				}

				@Override
				public void onPageScrolled(int position,
						float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}

		});
	}

	@Override
	protected void initListener() {
		mBack_btn.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);
	}

	/**
	 * Builds each page's fragment the first time it is requested and caches it in a field, so
	 * repeated getItem calls for a position return the same instance. The constructor argument
	 * differs per position and is not in position order: position 2 gets 13 and position 4 gets 3.
	 */
	private class ViewPagerAdapter extends FragmentPagerAdapter{
		private RedsTop_StartFragment mStartFragement, mTrendsFragement,mDesignerFragement,mPhotographerFragement,mModelerFragement,mStylistFragement;

			public ViewPagerAdapter(FragmentManager fm) {
				super(fm);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return mTitle[position];
			}

			@Override
			public Fragment getItem(int position) {
				Fragment mFragment=null;
				switch (position) {
				//明星 达人 设计师 摄影师 超模 造型师
				case 0:
					if (mStartFragement == null) {
						
						mStartFragement = new RedsTop_StartFragment(1);
					}
					mFragment=mStartFragement;
					break;
				case 1:
					if (mTrendsFragement == null) {
						mTrendsFragement= new RedsTop_StartFragment(2);
					}
					mFragment=mTrendsFragement;
					break;
				case 2:
					if (mDesignerFragement == null) {
						
						mDesignerFragement = new RedsTop_StartFragment(13);
					}
					mFragment=mDesignerFragement;
					break;
				case 3:
					if (mPhotographerFragement == null) {
						
						mPhotographerFragement = new RedsTop_StartFragment(4);
					}
					mFragment=mPhotographerFragement;
					break;
				case 4:
					if (mModelerFragement == null) {
						
						mModelerFragement = new RedsTop_StartFragment(3);
					}
					mFragment=mModelerFragement;
					break;
				case 5:
					if (mStylistFragement == null) {
						
						mStylistFragement = new RedsTop_StartFragment(5);
					}
					mFragment=mStylistFragement;
					break;
				
				}
				// Positions outside 0 to 5 match no case and return null; getCount keeps the pager
				// within that range.
				return mFragment;
			}

			@Override
			public int getCount() {
				return 6;
			}

		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_left_btn:
			
			finish();
			break;
		case R.id.include_right_btn:
			
			AuthenticateActivity.launch(this);
			break;
		}
	}
}
