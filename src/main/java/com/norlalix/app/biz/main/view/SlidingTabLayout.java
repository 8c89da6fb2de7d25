/*
 * Wraps a SlidingTabStrip in a horizontal scroller and builds one tab in it for each page of the
 * pager's adapter. It listens to the pager so the strip's underline and the scroll position follow
 * paging. It then passes every pager event on to the caller's listener. Tab layout, text id,
 * content callback and click listener must be set before setViewPager, because tabs are built only
 * there.
 */
package com.norlalix.app.biz.main.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs for a ViewPager: one tab per page, inflated from the custom tab layout, in a
 * SlidingTabStrip that is this view's only child. A tap selects the page; scrolling the pager
 * moves the underline and keeps the selected tab in view.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Read by the strip on each draw, so colours can depend on the position.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        /** Underline thickness in dp. */
        int getIndicatorHeight();

        int getDividerColor(int position);
    }

    /** Fills a freshly inflated tab, e.g. its texts. */
    public interface TabContentCallBack {
        void initTabContent(ViewGroup itemRoot, int postion);
    }

    public interface PositionClickListerner {
        void clickPostion(int position);
    }

    /**
     * The strip is the only child and holds the tabs.
     */
    private final SlidingTabStrip mTabStrip;
    private int mTabLayoutId;
    private int mTabTextId;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private final PageListener mPageListener = new PageListener();
    private TabContentCallBack mTabContentCallBack;
    private PositionClickListerner mPositionClickListerner;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to full width when the tabs are narrower than the
        // view.
        setFillViewport(true);
        mTabStrip = new SlidingTabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * A layout id of 0 gives plain TextView tabs. A text id of 0 means the inflated tab is itself
     * the TextView.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabLayoutId = layoutResId;
        mTabTextId = textViewId;
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        mTabStrip.setCustomTabColorizer(colorizer);
    }

    public void setUnderLineVisibility(boolean visible) {
        mTabStrip.setUnderLineVisibility(visible);
    }

    public void setTabContentCallBack(TabContentCallBack callBack) {
        mTabContentCallBack = callBack;
    }

    public void setPositionClickListerner(PositionClickListerner listener) {
        mPositionClickListerner = listener;
    }

    /** The pager's events reach this listener after the tabs have followed them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    /**
     * The pager's adapter must be set before this call, since its count is read at once. Old tabs
     * and the old pager's listener are dropped first, so calling it again does not double them.
     */
    public void setViewPager(ViewPager viewPager) {
        mTabStrip.removeAllViews();
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(mPageListener);
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflates the custom tab when one is set, else makes a bare TextView.
            View tab = mTabLayoutId != 0 ? LayoutInflater.from(getContext()).inflate(mTabLayoutId, mTabStrip, false)
                    : new TextView(getContext());
            // With a text id set, the custom layout must contain that TextView.
            TextView text = (TextView) (mTabTextId != 0 ? tab.findViewById(mTabTextId) : tab);
            // Tabs keep their layout's own text when the page has no title.
            if (adapter.getPageTitle(i) != null) {
                text.setText(adapter.getPageTitle(i));
            }
            // Bare TextView tabs are not ViewGroups, so the callback is skipped for them.
            if (mTabContentCallBack != null && tab instanceof ViewGroup) {
                mTabContentCallBack.initTabContent((ViewGroup) tab, i);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager's onPageSelected moves the underline. The caller's click listener
                    // runs after the page change.
                    mViewPager.setCurrentItem(position);
                    if (mPositionClickListerner != null) {
                        mPositionClickListerner.clickPostion(position);
                    }
                }
            });
            // Zero width with weight 1 makes tabs share the width equally, for example four tabs
            // of 270 px across 1080.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Places the underline on the pager's current page before any scroll event arrives.
        mTabStrip.onViewPagerPageChanged(viewPager.getCurrentItem(), 0);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mTabStrip.onViewPagerPageChanged(position, positionOffset);
            View tab = mTabStrip.getChildAt(position);
            if (tab != null) {
                // Centres the point positionOffset of the way across the current tab. With tab
                // left 540, width 270, offset 0.5 and view width 1080, the target is 540 + 135 −
                // 405 = 270. The scroller clamps it to its range.
                smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
            }
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // A selected page has no offset, so the underline settles fully on it.
            mTabStrip.onViewPagerPageChanged(position, 0);
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}
