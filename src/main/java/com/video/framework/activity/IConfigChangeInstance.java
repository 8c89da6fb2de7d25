/*
 * Single-method contract that components implement to be told when to save their state.
 */
package com.video.framework.activity;

public interface IConfigChangeInstance {

    /**
     * 当屏幕方向变化和应用恢复重启或回收的时候，用于保存用户已经填写的内容
     */
    void onSave();

}
