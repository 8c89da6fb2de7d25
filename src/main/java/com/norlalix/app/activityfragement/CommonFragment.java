/*
 * Abstract base fragment that inflates the layout from getContentLayout. Once the view exists it
 * stores the host activity and a new Handler, then calls initView, initData and initListener in
 * that order, so subclasses can use mContext and mHandler in all three. It also wraps
 * child-fragment transactions, committed with commitAllowingStateLoss.
 */
package com.norlalix.app.activityfragement;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CommonFragment extends Fragment {

	protected FragmentActivity mContext;

	protected Handler mHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null parent, so the container is not used and the root's XML layout
		// params are not resolved against it.
		return inflater.inflate(getContentLayout(), null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Assigned here rather than on attach, so mContext and mHandler stay null until
		// onViewCreated runs.
		mContext = getActivity();
		// Created on the thread that runs onViewCreated, so posted work runs on that thread's
		// Looper.
		mHandler = new Handler();

		// 初始化控件
		initView(getView());

		// 初始化数据
		initData();

		// 初始化监听
		initListener();
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 初始化的布局
	 *
	 * @return
	 */
	public abstract int getContentLayout();

	/**
	 * 初始化控件
	 *
	 * @param view
	 */
	public abstract void initView(View view);

	/**
	 * 初始化数据
	 */
	public abstract void initData();

	/**
	 * 初始化监听
	 */
	public abstract void initListener();

	/**
	 * Commits with commitAllowingStateLoss, so the change is applied even after state is saved but
	 * can be lost if the fragment is later restored.
	 */
	public void replace(int layoutId, Fragment fragment) {
		this.getChildFragmentManager().beginTransaction()
				.replace(layoutId, fragment).commitAllowingStateLoss();
	}

	public void add(int layoutId, Fragment fragment) {
		this.getChildFragmentManager().beginTransaction()
				.add(layoutId, fragment).commitAllowingStateLoss();
	}

	public void add(int layoutId, Fragment fragment, String tag) {
		this.getChildFragmentManager().beginTransaction()
				.add(layoutId, fragment, tag).commitAllowingStateLoss();
	}

	public void show(Fragment fragment) {
		this.getChildFragmentManager().beginTransaction()
				.show(fragment)
				.commitAllowingStateLoss();
	}

	public void hide(Fragment fragment) {
		this.getChildFragmentManager().beginTransaction()
				.hide(fragment)
				.commitAllowingStateLoss();
	}


}
