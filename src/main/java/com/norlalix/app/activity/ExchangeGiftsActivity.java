/*
 * Shows the gifts a user can redeem for one star and lets them pick one to continue to the order
 * form. initData sends ApiExchangeGifts with the uid saved in shared preferences and the star id
 * from the launch intent. A non-empty reply fills giftsData, which the inner adapter reads
 * directly. Tapping a tile marked affordable toggles a single selection and records its id in pid.
 * The confirm button passes the star id and pid to FillintheinformationActivity, or shows a toast
 * when no gift is chosen. initData and initListener use the views that initView looks up.
 */
package com.norlalix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.util.ScreenUtil;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.UIUtil;
import com.norlalix.app.api.ApiExchangeGifts;
import com.norlalix.app.model.ExchangeGifts;
import com.norlalix.app.utils.GlideUtil;
import com.norlalix.app.view.GridViewForScrollView;
import com.rennevan.soft.norlalix.R;

import java.util.ArrayList;

/**
 * @description 兑换奖品
 */
public class ExchangeGiftsActivity extends CommonActivity implements View.OnClickListener {
    /**
     * Intent extra key: launch writes the star id under it, and onCreate reads it back for both
     * the gift request and the next screen.
     */
    public static final String P_STAR_ID = "pStarId";//明星id
    private ImageButton include_left_btn;
    private TextView include_mid_tv;
    private GridViewForScrollView gifts;
    private TextView ok;
    private String pStarId;
    /**
     * List behind the adapter: it stays null until a request returns at least one gift, and until
     * then getCount reports 0.
     */
    private ArrayList<ExchangeGifts.ExchangeGift> giftsData;
    private ExchangeGiftsAdapter exchangeGiftsAdapter;
    /**
     * Id of the gift currently selected: the tile click handler sets and clears it, and the
     * confirm button checks it; null means nothing is chosen.
     */
    private String pid = null;//礼品id

    public static void launch(Context pContext, String pStarId) {
        Intent mInten = new Intent(pContext, ExchangeGiftsActivity.class);
        mInten.putExtra(P_STAR_ID, pStarId);
        pContext.startActivity(mInten);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value is null if the activity was started without the extra, and it is passed on
        // unchanged in that case.
        pStarId = getIntent().getStringExtra(P_STAR_ID);
        setContentView(R.layout.exchange_gifts_layout);
    }

    @Override
    protected void initView() {
        include_left_btn = (ImageButton) findViewById(R.id.include_left_btn);
        include_mid_tv = (TextView) findViewById(R.id.include_mid_tv);
        gifts = (GridViewForScrollView) findViewById(R.id.gifts);
        ok = (TextView) findViewById(R.id.ok);
    }

    @Override
    protected void initData() {
        include_mid_tv.setText("兑换奖品");
        // The adapter is attached before any data exists, because it reads the giftsData field on
        // every call; swapping the list and notifying is enough to refresh the grid.
        exchangeGiftsAdapter = new ExchangeGiftsAdapter();
        gifts.setAdapter(exchangeGiftsAdapter);
        new ApiExchangeGifts(SharedPreferencesUtil.getStringValue(this, "uid"), pStarId).get(this, new ApiListener() {
            @Override
            public void success(ApiBase api) {
                ApiExchangeGifts mobel = (ApiExchangeGifts) api;
                // A null or empty reply leaves the earlier list and the grid as they were; a
                // failure does nothing either.
                if (null != mobel.info && mobel.info.size() > 0) {
                    giftsData = mobel.info;
                    exchangeGiftsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(ApiBase api) {

            }
        });
    }

    @Override
    protected void initListener() {
        include_left_btn.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_left_btn:
                finish();
                break;
            case R.id.ok:
                // TextUtils.isEmpty treats null and "" alike, so a deselected gift (pid set back
                // to null) also leads to the toast.
                if (!TextUtils.isEmpty(pid)) {
                    FillintheinformationActivity.launch(this, pStarId, pid);
                } else {
                    Toast.makeText(this, "请选择兑换礼物", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * @description 奖品适配器
     */
    private class ExchangeGiftsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return (null != giftsData && giftsData.size() > 0 )? giftsData.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return giftsData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        private class ViewHolder {
            private FrameLayout root_fl;
            private RelativeLayout ok_rl, no_rl;
            private TextView pop_count_tv;
            private ImageView pop_iv, pic_iv;
            private TextView name;
            private TextView content;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (null != holder) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = getLayoutInflater().inflate(R.layout.exchangegifts_item_layout, null);
                holder = new ViewHolder();
                holder.root_fl = (FrameLayout) view.findViewById(R.id.root_fl);
                holder.ok_rl = (RelativeLayout) view.findViewById(R.id.ok_rl);
                holder.no_rl = (RelativeLayout) view.findViewById(R.id.no_rl);
                holder.pop_count_tv = (TextView) view.findViewById(R.id.pop_count_tv);
                holder.pop_iv = (ImageView) view.findViewById(R.id.pop_iv);
                holder.pic_iv = (ImageView) view.findViewById(R.id.pic_iv);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.content = (TextView) view.findViewById(R.id.content);
                view.setTag(holder);
            }
            // Each tile is made a square half the screen wide; for example, a screen 1080 px wide
            // gives 540 × 540 tiles, two per row.
            UIUtil.setLinearLayoutParams(holder.root_fl, ScreenUtil.getScreenWidth(ExchangeGiftsActivity.this) / 2, ScreenUtil.getScreenWidth(ExchangeGiftsActivity.this) / 2);
            // Any is_ok value other than "1", null included, shows the no_rl overlay and hides
            // ok_rl whatever the select flag says; ok_rl shows only when the gift is both
            // affordable and selected.
            if ("1".equals(giftsData.get(i).getIs_ok())) { //款项是否足够兑换
                holder.no_rl.setVisibility(View.GONE);
                if (giftsData.get(i).isSelect()) { //判断是否选中
                    holder.ok_rl.setVisibility(View.VISIBLE);
                } else {
                    holder.ok_rl.setVisibility(View.GONE);
                }
            } else {
                holder.no_rl.setVisibility(View.VISIBLE);
                holder.ok_rl.setVisibility(View.GONE);
            }
            // A null or empty score shows as blank text.
            holder.pop_count_tv.setText(TextUtils.isEmpty(giftsData.get(i).getScore()) ? "" : giftsData.get(i).getScore());

            // The first three positions each get their own badge background, and every later
            // position shares exchangegift_other; with five gifts the badges run 1, 2, 3, other,
            // other.
            if (i == 0) {
                holder.pop_iv.setBackgroundResource(R.drawable.exchangegift_1);
            } else if (i == 1) {
                holder.pop_iv.setBackgroundResource(R.drawable.exchangegift_2);
            } else if (i == 2) {
                holder.pop_iv.setBackgroundResource(R.drawable.exchangegift_3);
            } else {
                holder.pop_iv.setBackgroundResource(R.drawable.exchangegift_other);
            }
            GlideUtil.GlidUtilNormal(ExchangeGiftsActivity.this, giftsData.get(i).getThumb(), holder.pic_iv);
            holder.name.setText(TextUtils.isEmpty(giftsData.get(i).getName()) ? "" : giftsData.get(i).getName());
            holder.content.setText(TextUtils.isEmpty(giftsData.get(i).getDesc()) ? "" : giftsData.get(i).getDesc());

            // A new listener is set on each bind and captures this row's position i, so clicks act
            // on the gift currently shown at that spot.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on gifts whose is_ok is not "1" are ignored, so they can never become
                    // pid.
                    if ("1".equals(giftsData.get(i).getIs_ok())) { //款项是否足够兑换
                        if (giftsData.get(i).isSelect()) { //判断是否选中
                            // Tapping the selected gift again unselects it and clears pid, so
                            // confirm falls back to the toast.
                            giftsData.get(i).setIsSelect(false);
                            pid = null;
                        } else {
                            giftsData.get(i).setIsSelect(true);
                            // Other entries are cleared by comparing pid values, so any other
                            // entry with the same pid as the tapped one keeps its flag as it was.
                            for(int j = 0; j < giftsData.size(); j++){
                                if (!giftsData.get(i).getPid().equals(giftsData.get(j).getPid())) {
                                    giftsData.get(j).setIsSelect(false);
                                }
                            }
                            pid = giftsData.get(i).getPid();
                        }
                        // The redraw makes getView show ok_rl again from the updated flags.
                        notifyDataSetChanged();
                    }
                }
            });
            return view;
        }
    }
}
