/*
 * Hosts three rank pages (day, week and month) in a ViewPager beneath a row of tab containers.
 * Tapping a tab jumps to its page without animation. Selecting a page swaps the tab images to mark
 * it and hands that page's ListView to the host HomeFindActivity's inner scroll view. The pager
 * adapter caches each page's RankFragment by position, so direct getItem calls here return the
 * instance on screen.
 */
package com.norlalix.app.activityfragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.norlalix.app.activity.HomeFindActivity;
import com.norlalix.app.view.DefindViewpager;
import com.rennevan.soft.norlalix.R;

import java.util.HashMap;

public class RankALLFragment extends CommonFragment implements ViewPager.OnPageChangeListener, View.OnClickListener{
    protected DefindViewpager viewPager;
    private ViewGroup dayList, weekList, monthList;
    private ImageView dayIv, weekIv, monthIv;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.rank_layout;
    }

    @Override
    public void initView(View root) {
        dayList = (ViewGroup) root.findViewById(R.id.rank_day_container);
        weekList = (ViewGroup) root.findViewById(R.id.rank_week_container);
        monthList = (ViewGroup) root.findViewById(R.id.rank_month_container);

        dayIv = (ImageView) root.findViewById(R.id.rank_day);
        weekIv = (ImageView) root.findViewById(R.id.rank_week);
        monthIv = (ImageView) root.findViewById(R.id.rank_month);

        viewPager = (DefindViewpager) root.findViewById(R.id.rank_fragment_container);
        // Uses the child fragment manager, so the rank pages are nested inside this fragment.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
    }

    @Override
    public void initData() {
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void initListener() {
        dayList.setOnClickListener(this);
        weekList.setOnClickListener(this);
        monthList.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super result is discarded; the returned view is rank_layout inflated with no parent,
        // so root layout params from XML are not applied.
        super.onCreateView(inflater, container, savedInstanceState);
        return View.inflate(getActivity(), R.layout.rank_layout,null);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext=getActivity();
    }

    /**
     * Keeps its own position-to-fragment map. instantiateItem records whatever the fragment
     * manager hands back, including a page restored after recreation. getItem reads that map
     * first, so each position keeps one RankFragment.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        HashMap<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at three pages; positions 0, 1 and 2 map to day, week and month.
            return 3;
        }


        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            if(fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new RankFragment(RankFragment.TYPE_DAY);
                        break;
                    case 1:
                        fragment = new RankFragment(RankFragment.TYPE_WEEK);
                        break;
                    // Any position other than 0 or 1 falls here; with three pages that is only 2.
                    default:
                        fragment = new RankFragment(RankFragment.TYPE_MONTH);
                        break;
                }
                fragments.put(position, fragment);
            }
            return fragment;
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ((HomeFindActivity)getActivity()).mInnerscrollview.setInnerScroll(((RankFragment)viewPagerAdapter.getItem(position)).getListView());
		 // Exactly one tab image gets its selected drawable; the default case leaves the images
		 // unchanged.
		 switch (position) {
            case 0:
                dayIv.setImageResource(R.drawable.day_selected);
                weekIv.setImageResource(R.drawable.week_normal);
                monthIv.setImageResource(R.drawable.month_normal);
                break;
            case 1:
                dayIv.setImageResource(R.drawable.day_normal);
                weekIv.setImageResource(R.drawable.week_selected);
                monthIv.setImageResource(R.drawable.month_normal);
                break;
            case 2:
                dayIv.setImageResource(R.drawable.day_normal);
                weekIv.setImageResource(R.drawable.week_normal);
                monthIv.setImageResource(R.drawable.month_selected);
                break;
            default:
                break;
        }
    }
    
    /**
     * Looks up the shown page through the same cache; its ListView stays null until that page's
     * initView has run.
     */
    public ListView getCurrentListView() {
        ListView listView=((RankFragment)viewPagerAdapter.getItem(viewPager.getCurrentItem())).getListView();
        return listView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rank_day_container:
                // Passing false switches pages instantly; the pager then reports the change to
                // onPageSelected, which updates the tab images.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.rank_week_container:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.rank_month_container:
                viewPager.setCurrentItem(2, false);
                break;
            default:
                break;
        }
    }
}
