/*
 * Lets the user pick a location label and returns it to the caller as the ADDRESS extra with
 * RESULT_OK. The saved latitude and longitude are reverse-geocoded with the Baidu GeoCoder, and
 * the nearby POIs are listed under a header row. A label is returned by tapping a POI, by typing
 * one and pressing confirm, or as an empty string by checking the show-location box. initListener
 * starts the search using mSearch from initView and ptCenter from initData, so it must run after
 * both.
 */
package com.norlalix.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bazzarstar.apps.util.SharedPreferencesUtil;
import com.bazzarstar.apps.util.ToastUtil;
import com.rennevan.soft.norlalix.R;
import com.yixia.camera.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义位置界面
 */
public class CustomLocationActivity extends CommonActivity implements
		View.OnClickListener, OnGetGeoCoderResultListener,
		AdapterView.OnItemClickListener {
	private ImageView back;
	private LatLng ptCenter;
	/**
	 * Created in initView and released in onDestroy.
	 */
	private GeoCoder mSearch = null;
	protected ListView listView;
	private ArrayList<Map<String, String>> data;
	private SimpleAdapter locationSimpleAdapter;
	private EditText customLocationEt;
	private CheckBox isShowLocation;
	private ImageView confirm;
	/**
	 * ADDRESS is the result key; POSITION_NAME and DISTRICT are the map keys bound to the list
	 * item's name and district views.
	 */
	public static final String ADDRESS = "address";
	public static final String DISTRICT = "district";
	public static final String POSITION_NAME = "positionName";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_location_layout);
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.back);
		listView = (ListView) findViewById(com.bazzarstar.apps.R.id.listview);
		listView.addHeaderView(LayoutInflater.from(mContext).inflate(
				R.layout.location_list_header, listView, false));
		customLocationEt = (EditText) findViewById(R.id.custom_location);
		confirm = (ImageView) findViewById(R.id.confirm);
		isShowLocation = (CheckBox) findViewById(R.id.show_location);
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
	}

	@Override
	protected void initData() {
		String latStr = SharedPreferencesUtil.getStringValue(mContext,
				"latitude");
		String lonStr = SharedPreferencesUtil.getStringValue(mContext,
				"longitude");
		// Both stored strings must be present; otherwise ptCenter stays null, and initListener
		// shows a failure toast instead of searching. Double.valueOf throws on text that is not a
		// number.
		if (StringUtils.isNotEmpty(latStr) && StringUtils.isNotEmpty(lonStr)) {
			ptCenter = new LatLng(Double.valueOf(latStr),
					Double.valueOf(lonStr));
		}
		data = new ArrayList<Map<String, String>>();
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		confirm.setOnClickListener(this);
		// 反Geo搜索
		// 设置点击listView某个item之后的操作之前先要看其一下是否能拿到经纬度，如果拿不到经纬度就拿不到搜索到的地点名称
		if (ptCenter != null)
			mSearch.reverseGeoCode(new ReverseGeoCodeOption()
					.location(ptCenter));
		else {
			ToastUtil.show(mContext, "定位失败");
		}
		listView.setOnItemClickListener(this);
		isShowLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking the box returns an empty address; unchecking does nothing.
				if(isChecked){
					setActivityResult("");
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSearch.destroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.confirm:
			String address = customLocationEt.getText().toString();
			// Blank input only shows a prompt and keeps the screen open.
			if (StringUtils.isNotEmpty(address)) {
				setActivityResult(address);
			} else {
				ToastUtil.show(mContext, "请填写地址");
			}
			break;
		}
	}

	/**
	 * The caller reads the ADDRESS extra in onActivityResult under the requestCode given here.
	 */
	public static void launchForResult(Activity mContext, int requestCode) {
		Intent intent = new Intent(mContext, CustomLocationActivity.class);
		mContext.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

	}

	@Override
	public void onGetReverseGeoCodeResult(
			ReverseGeoCodeResult reverseGeoCodeResult) {
		// On a null or failed result the list keeps only its header.
		if (reverseGeoCodeResult == null
				|| reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(mContext, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		} else {
			setData(reverseGeoCodeResult.getPoiList());
		}
	}

	public void setData(List<PoiInfo> poiInfos) {
		// Each POI's name goes under POSITION_NAME and its address under DISTRICT. Rows are
		// appended to data, and a new adapter is set on each call.
		for (PoiInfo poiInfo : poiInfos) {
			Map<String, String> map = new HashMap<String, String>();
			map.put(POSITION_NAME, poiInfo.name);
			map.put(DISTRICT, poiInfo.address);
			data.add(map);
		}
		locationSimpleAdapter = new SimpleAdapter(mContext, data,
				R.layout.location_item_layout, new String[] { POSITION_NAME,
						DISTRICT }, new int[] { R.id.position_name,
						R.id.district_name });
		listView.setAdapter(locationSimpleAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions count the header row, so getItemAtPosition maps them to the right map without
		// an offset.
		Map<String, String> map = (Map<String, String>) parent
				.getItemAtPosition(position);
		// 列表头没有数据
		if (map == null) {
			return;
		}
		setActivityResult(map.get(POSITION_NAME));
	}

	public void setActivityResult(String location) {
		Intent intent = new Intent();
		intent.putExtra(ADDRESS, location);
		setResult(RESULT_OK, intent);
		mContext.finish();
	}
}
