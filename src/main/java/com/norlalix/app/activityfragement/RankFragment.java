/*
 * Shows one ranking list, picked by a type string of "0", "1" or "2" for day, week or month,
 * passed in through the fragment arguments. initData reads that type and the stored uid, attaches
 * a RankAdapter and fetches the list. Success replaces the adapter's data; failure shows a
 * tappable no-data panel that resets paging and fetches again. A RankFragmentEvent posted on
 * EventBus scrolls the list to a given position.
 */
package com.norlalix.app.activityfragement;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.norlalix.app.adapter.RankAdapter;
import com.norlalix.app.api.ApiGetRankList;
import com.norlalix.app.eventbus.RankFragmentEvent;
import com.norlalix.app.model.Rank;
import com.rennevan.soft.norlalix.R;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;

public class RankFragment extends CommonFragment implements View.OnClickListener {
    public final static String TYPE_DAY = "0";
    public final static String TYPE_WEEK = "1";
    public final static String TYPE_MONTH = "2";
    private Context mContext;
    private LinkedList<Rank> listData;
	private RelativeLayout loading_relayout;
    private RelativeLayout no_data_layout;
	private String uid;
    private final static int LOAD_DATA_FINISH = 10;
    private final static int REFRESH_DATA_FINISH = 11;
    private RankAdapter rankAdapter;
    private ListView mListView;
    /**
     * mode 0 means refresh and any other value means load-more; with page, it only decides which
     * finish message the failure path posts. Both are reset by the retry tap.
     */
    private int mode = 0;
    private int page = 1;
    private String mType = TYPE_DAY;


    /**
     * Needed so the framework can recreate the fragment; the type then comes back from the saved
     * arguments.
     */
    public RankFragment() {
    }

    /**
     * Stores the type in the arguments rather than a field, so it survives recreation through the
     * no-arg constructor.
     */
    public RankFragment(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        setArguments(bundle);
    }
    @Override
    public int getContentLayout() {
        return R.layout.layout_normallistview_notitle;
    }

    @Override
    public void initView(View root) {
        mListView = (ListView)root.findViewById(com.bazzarstar.apps.R.id.listview);
        loading_relayout = (RelativeLayout) root.findViewById(R.id.loading_relayout);
        no_data_layout = (RelativeLayout) root.findViewById(R.id.no_data_layout_re);
        // Guarded because registering the same subscriber twice makes EventBus throw; it is
        // unregistered in onDestroy.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }
    
    public ListView getListView() {
        return mListView;
    }

    @Override
    public void initData() {
        // The arguments must hold "type", which only the one-argument constructor sets; with no
        // arguments at all, getArguments returns null and this line throws.
        mType = getArguments().getString("type");
        uid = SharedPreferencesUtil.getStringValue(getActivity(), "uid");
        listData = new LinkedList<>();
        rankAdapter = new RankAdapter(getActivity());
        mListView.setAdapter(rankAdapter);
        getData();
    }

    @Override
    public void initListener() {
        no_data_layout.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return View.inflate(getActivity(), R.layout.recommand_fragment_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
    }

    public void getData() {
        // Requests the ranking for uid and mType. Each reply's list is copied into a new
        // LinkedList, so earlier data is replaced, not appended.
        new ApiGetRankList(uid, mType).get(getActivity(), new ApiListener() {

            @Override
            public void success(ApiBase api) {
                ApiGetRankList apiGetRankList = (ApiGetRankList) api;
                listData = new LinkedList<Rank>();
                listData.addAll(apiGetRankList.mRank);
                if (rankAdapter != null) {
                    rankAdapter.setData(listData);
                }
                no_data_layout.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                loading_relayout.setVisibility(View.GONE);
            }

            @Override
            public void failure(ApiBase api) {
                no_data_layout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                loading_relayout.setVisibility(View.GONE);
                if (page > 1) {
                    page--;
                }
                // The message carries listData, which still holds the last successful result or
                // the empty list made in initData.
                if (mode == 0) {
                    Message refresh = mHandler.obtainMessage(REFRESH_DATA_FINISH, listData);
                    mHandler.sendMessage(refresh);
                } else {
                    Message load = mHandler.obtainMessage(LOAD_DATA_FINISH, listData);
                    mHandler.sendMessage(load);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_layout_re:
                no_data_layout.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                loading_relayout.setVisibility(View.VISIBLE);
                mode = 0;
                page = 1;
                getData();
                break;
            default:
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each RankFragmentEvent. Posting to the list view
     * defers setSelection to a later pass of the main loop, after work already queued on the view.
     */
    public void onEventMainThread(RankFragmentEvent rankFragmentEvent) {
        if(rankFragmentEvent != null) {
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    mListView.setSelection(rankFragmentEvent.getScrollByPosition());
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView.
        EventBus.getDefault().unregister(this);
    }
}
