/*
 * Runs a three-level cascading place picker. Each list loads, through ApiGetCity, the children of
 * the row picked in the list above it, and the picks are held in city1, city2 and city3. Picking
 * at one level clears every level below it. The save button joins the picked titles with spaces
 * and then does one of two things: it hands the text back to the caller when started with
 * IS_FOR_RESULT, or it posts the text with ApiEdit_Info and caches it under "location" in shared
 * preferences.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bazzarstar.apps.net.ApiBase;
import com.bazzarstar.apps.net.ApiListener;
import com.bazzarstar.apps.ui.activity.ActionBarActivity;
import com.bazzarstar.apps.ui.adpter.BZBaseAdapter;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.ToastUtil;
import com.norlalix.app.api.ApiEdit_Info;
import com.norlalix.app.api.ApiGetCity;
import com.norlalix.app.model.City;
import com.rennevan.soft.norlalix.R;

public class CitySelectActivity extends ActionBarActivity {
    /**
     * Extra key under which the joined place text is returned to the caller.
     */
    public static final String CITY = "city";
    /**
     * Boolean extra that launchForResult sets to true; when it is absent, saving posts to the
     * server instead of returning a result.
     */
    public static final String IS_FOR_RESULT = "isForResult";
    private ListView listView1;
    private ListView listView2;
    private ListView listView3;

    private CityAdapter cityAdapter1;
    private CityAdapter cityAdapter2;
    private CityAdapter cityAdapter3;

    /**
     * Current pick for each level; null means nothing is picked there, and the click listeners
     * reset the deeper ones whenever an upper level changes.
     */
    private City city1;
    private City city2;
    private City city3;
    private boolean isForResult;

    /**
     * Plain start without IS_FOR_RESULT, so the save button will post the choice and cache it.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context,CitySelectActivity.class);
        context.startActivity(intent);
    }

    /**
     * The caller receives the CITY extra in onActivityResult under the given requestCode, with
     * RESULT_OK, once the user saves.
     */
    public static void launchForResult(Activity context,int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context,CitySelectActivity.class);
        intent.putExtra(IS_FOR_RESULT,true);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_city_select;
    }

    @Override
    public String getTitleString() {
        return "选择城市";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView1 = (ListView) findViewById(R.id.city_select_listview1);
        listView2 = (ListView) findViewById(R.id.city_select_listview2);
        listView3 = (ListView) findViewById(R.id.city_select_listview3);

        cityAdapter1 = new CityAdapter(this);
        // Colour resource used as the background of the highlighted row; each level gets the same
        // one.
        cityAdapter1.selectColor = R.color.textcolor_dc;
        cityAdapter2 = new CityAdapter(this);
        cityAdapter2.selectColor = R.color.textcolor_dc;
        cityAdapter3 = new CityAdapter(this);
        cityAdapter3.selectColor = R.color.textcolor_dc;

        listView1.setAdapter(cityAdapter1);
        listView2.setAdapter(cityAdapter2);
        listView3.setAdapter(cityAdapter3);

        // The action bar's right button is turned into the save action.
        mActionBar.getRightButton().setText("保存");
        mActionBar.getRightButton().setVisibility(View.VISIBLE);
        mActionBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id is read at click time from shared preferences and is sent with the
                // edit request.
                final String uid = SharedPreferencesUtil.getStringValue(mContext , "uid");
                String city = "";
                String cids = "";
                // Titles join with spaces and pids with commas, so picks "A"/"B"/"C" with pids
                // 1/2/3 give "A B C" and "1,2,3"; the deeper levels are optional.
                if(city1 != null) {
                    city = city1.title;
                    cids = city1.pid;
                }

                if(city2 != null) {
                    city += " "+city2.title;
                    cids += "," + city2.pid;
                }

                if(city3 != null) {
                    city += " "+city3.title;
                    cids += "," + city3.pid;
                }

                // Only the first level is required; without it a toast is shown and nothing is
                // saved or returned.
                if(city1 == null) {
                    ToastUtil.show(mContext,"请选择城市");
                } else {
                    // A final copy is made so the anonymous listener below can capture the text,
                    // because city itself was reassigned.
                    final String city5 = city;
                    if(getIntent().getBooleanExtra(IS_FOR_RESULT,false)) {
                        Intent intent = new Intent();
                        intent.putExtra(CITY, city);
                        setResult(Activity.RESULT_OK, intent);
                        mContext.finish();
                    } else {
                        // On success the text is cached as "location" and the screen closes; on
                        // failure nothing happens and the screen stays open.
                        new ApiEdit_Info(3,uid,city).post(mContext, new ApiListener() {
                            @Override
                            public void success(ApiBase api) {
                                SharedPreferencesUtil.setValue(mContext,"location",city5);
                                finish();
                            }

                            @Override
                            public void failure(ApiBase api) {

                            }
                        });

                    }
                }
            }
        });

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                cityAdapter1.setCorrentPos(i);
                City city = (City) adapterView.getItemAtPosition(i);
                city1 = city;
                // Levels two and three are emptied and un-highlighted so that children of the old
                // pick are never shown under the new one.
                cityAdapter2.clear();
                cityAdapter2.setCorrentPos(-1);
                city2 = null;
                cityAdapter3.clear();
                cityAdapter3.setCorrentPos(-1);
                // The third list is hidden until the new second-level choice loads non-empty
                // children.
                listView3.setVisibility(View.GONE);
                city3 = null;
                // The area id is turned into a string, which getCityData2 later compares against
                // city1 to spot stale replies.
                getCityData2(city.area_id+"");
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                cityAdapter2.setCorrentPos(i);
                City city = (City) adapterView.getItemAtPosition(i);
                city2 = city;
                cityAdapter3.clear();
                cityAdapter3.setCorrentPos(-1);
                city3 = null;
                getCityData3(city.area_id);

            }
        });
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                cityAdapter3.setCorrentPos(i);
                City city = (City) adapterView.getItemAtPosition(i);
                city3 = city;
            }
        });
        // The top-level list is requested once, when the screen is created.
        getCityData1();
    }

    private void getCityData1() {
        // The request is made with no parent id, and the whole reply list fills the first column.
        new ApiGetCity(null).get(mContext, false,false, new ApiListener() {
            @Override
            public void success(ApiBase api) {
                ApiGetCity c = (ApiGetCity) api;
                cityAdapter1.setData(c.list);
                cityAdapter1.notifyDataSetChanged();
            }

            @Override
            public void failure(ApiBase api) {

            }
        });

    }

    private void getCityData2(final String pid) {
        new ApiGetCity(pid+"").get(mContext, false,false, new ApiListener() {
            @Override
            public void success(ApiBase api) {
                ApiGetCity c = (ApiGetCity) api;
                // Drops out-of-order replies. For example, tap A (id 10) and then B (id 20); if
                // A's reply arrives last, "10" no longer equals "20", so it is ignored.
                if(city1 == null || !pid.equals(city1.area_id+"")) {
                    return;
                }
                // The list is only made visible when it has rows, but the adapter is still given
                // the reply list even when that list is empty or null.
                if(c.list != null && c.list.size() > 0) {
                    listView2.setVisibility(View.VISIBLE);
                }
                cityAdapter2.setData(c.list);
                cityAdapter2.notifyDataSetChanged();
                // The upper adapter is redrawn as well so that its highlight stays current.
                cityAdapter1.notifyDataSetChanged();
            }

            @Override
            public void failure(ApiBase api) {

            }
        });
    }

    private void getCityData3(final int pid) {
        new ApiGetCity(pid+"").get(mContext, false, false, new ApiListener() {
            @Override
            public void success(ApiBase api) {
                ApiGetCity c = (ApiGetCity) api;
                // The same stale-reply guard as for level two, here comparing the int id against
                // the current second-level pick.
                if(city2 == null || pid != city2.area_id) {
                    return;
                }
                if(c.list != null && c.list.size() > 0) {
                    listView3.setVisibility(View.VISIBLE);
                }
                cityAdapter3.setData(c.list);
                cityAdapter3.notifyDataSetChanged();
                cityAdapter2.notifyDataSetChanged();
                cityAdapter1.notifyDataSetChanged();
            }

            @Override
            public void failure(ApiBase api) {

            }
        });
    }

    class CityAdapter extends BZBaseAdapter<City> {

        /**
         * -1 means no highlight colour is set, and selectPos -1 means no row is highlighted, which
         * is the value used when a level is cleared.
         */
        private int selectColor = -1;
        private int selectPos = -1;
        public CityAdapter(Context context) {
            super(context);
        }

        /**
         * Stores the highlighted position and redraws the whole list at once.
         */
        public void setCorrentPos(int position) {
            selectPos = position;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows reuse their ViewHolder from the view tag, so the title view is only
            // looked up when a row is inflated.
            if(convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.cell_city_select,null);
                viewHolder.name = (TextView) convertView.findViewById(R.id.title_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Both branches set the background because a recycled row may still carry an earlier
            // highlight.
            if(selectPos == position) {
                try {
                    // If looking up the colour throws, the exception is swallowed and the row
                    // keeps whatever background it already had.
                    if(selectColor != -1) {
                        convertView.setBackgroundColor(mContext.getResources().getColor(selectColor));
                    }
                } catch (Exception e) {

                }
            } else {
                convertView.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
            City bean = getItem(position);

            viewHolder.name.setText(bean.title);
            return convertView;
        }

        class ViewHolder {
            TextView name;
            View parentView;
        }
    }
}
