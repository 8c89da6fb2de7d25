/*
 * Generic holder contract with one setter and one getter for a cached value.
 */
package com.norlalix.app.biz.main.view;

/**
 * 缓存数据类
 */

public interface CacheData<T> {
    public void setData(T data);
    public T getData();
}
