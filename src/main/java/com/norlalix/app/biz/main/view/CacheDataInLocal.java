/*
 * A CacheData implementation for Parcelable values: setData writes the value into a pooled Parcel
 * and recycles it, and getData returns null.
 */
package com.norlalix.app.biz.main.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 缓存数据在本地
 */

public class CacheDataInLocal<T extends Parcelable> implements CacheData<T> {

    @Override
    public T getData() {

        return null;
    }

    @Override
    public void setData(T t) {
        Parcel parcel = Parcel.obtain();
        t.writeToParcel(parcel,0);
        parcel.createByteArray();
        parcel.recycle();
    }
}
