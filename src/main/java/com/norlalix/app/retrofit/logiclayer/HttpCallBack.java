/*
 * Base Retrofit callback that sorts a received body into business success or failure by its flag.
 * On a transport failure it shows a network-unavailable toast, then passes the error to the
 * subclass.
 */
package com.norlalix.app.retrofit.logiclayer;

import com.norlalix.app.application.NorlaLixApplication;
import com.video.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class HttpCallBack<T extends BaseResult> implements Callback<T> {

	@Override
	public void success(final T t, Response response) {
		if (t.isSuccessed()) {// 在回调中写入成功逻辑
			succeeded(t, response);
		} else {// 业务失败，交给回调处理
			failed(t.getMsg());
		}

	}

	public abstract void succeeded(T t, Response response);

	public abstract void failed(String msg);

	@Override
	public void failure(RetrofitError retrofitError) {
		// The toast is always shown, whatever netFailed does afterwards.
		ToastUtil.showToast(NorlaLixApplication.getContext(), "网络连接不可用");
		netFailed(retrofitError);
	}

	public abstract void netFailed(RetrofitError retrofitError);

}
