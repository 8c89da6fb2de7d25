package com.bazzarstar.apps.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A fragment that shows the layout of getContentView(); mContext is its activity. */
public abstract class BaseFragment extends Fragment {

    protected Activity mContext;

    public abstract int getContentView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentView(), container, false);
    }

    /** Shows the child fragment in the container layoutId of this fragment's views. */
    public void replace(int layoutId, Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(layoutId, fragment).commitAllowingStateLoss();
    }
}
