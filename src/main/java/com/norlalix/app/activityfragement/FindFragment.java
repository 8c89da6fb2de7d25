/*
 * Shows a FindInfo in a plain list and switches between list, loading and no-data layouts. The
 * data comes from outside through initData, which may run before or after the views exist. It is
 * stored either way, and initView applies it once the adapter is created. A FindFragmentEvent
 * scrolls the list to the position it carries.
 */
package com.norlalix.app.activityfragement;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bazzarstar.apps.ui.fragment.BaseFragment;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.FindAdapter;
import com.norlalix.app.eventbus.FindFragmentEvent;
import com.norlalix.app.model.FindInfo;
import com.rennevan.soft.norlalix.R;

import de.greenrobot.event.EventBus;

public class FindFragment extends BaseFragment {
    private static String TAG = FindFragment.class.getSimpleName();

    private String uid;
    /**
     * 判断请求，下拉刷新完成
     */
    private static final int REFRESH_DATA_FINISH = 11;
    public ListView mListView;
    private FindAdapter mFindAdapter;
    private RelativeLayout loading_relayout;
    private RelativeLayout no_data_layout;
    private FindInfo mFindInfo;

    @Override
    public int getContentView() {
        return R.layout.layout_normallistview_notitle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        uid = SharedPreferencesUtil.getStringValue(getActivity(), "uid");
        // The guard keeps a repeated onActivityCreated from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        loading_relayout = (RelativeLayout) getView().findViewById(R.id.loading_relayout);
        no_data_layout = (RelativeLayout) getView().findViewById(R.id.no_data_layout_re);
        no_data_layout.setOnClickListener(clickListener);

        mListView = (ListView) getView().findViewById(R.id.listview_normal);
        mFindAdapter = new FindAdapter(getActivity());
        mListView.setAdapter(mFindAdapter);

        // The loading layout shows until data arrives, either stored earlier and applied just
        // below or passed in later through initData.
        initVis(View.GONE, View.VISIBLE, View.GONE);
        if (mFindInfo != null) {
            initData(mFindInfo);
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.no_data_layout_re:
                    // Tapping the no-data layout only switches back to the loading state; no
                    // request is made here.
                    initVis(View.GONE, View.VISIBLE, View.GONE);
                    break;
            }
        }
    };

    /**
     * Arguments are View visibility constants in the order list, loading, no-data.
     */
    public void initVis(int listVis, int loadVis, int nodataVis) {
        mListView.setVisibility(listVis);
        loading_relayout.setVisibility(loadVis);
        no_data_layout.setVisibility(nodataVis);
    }

    public void onEventMainThread(FindFragmentEvent findFragmentEvent) {
        if (findFragmentEvent != null) {
            // The selection is posted to the list so it runs after any pending layout.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    mListView.setSelection(findFragmentEvent.getScrollByPosition());
                }
            });
        }
    }

    /**
     * Keeps the data even before initView has run; initView then passes it to the adapter.
     */
    public void initData(FindInfo pFindInfo) {
        this.mFindInfo = pFindInfo;
        if (mFindAdapter != null) {
            mFindAdapter.changeData(mFindInfo);
            initVis(View.VISIBLE, View.GONE, View.GONE);
        }
    }

}
