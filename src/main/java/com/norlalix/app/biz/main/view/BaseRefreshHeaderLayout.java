/*
 * Base class for a pull-to-refresh header. The constructor inflates the subclass layout into
 * itself and then calls onCreate. Subclasses fill in hooks for pull progress, the refresh
 * animation and reset.
 */
package com.norlalix.app.biz.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * 高扩展性刷新Laout类
 */

public abstract class BaseRefreshHeaderLayout extends RelativeLayout {
    private LayoutInflater inflater;

    public BaseRefreshHeaderLayout(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        initView();
        // onCreate runs inside this constructor, before subclass field initializers, so a subclass
        // field with an initializer would overwrite what onCreate assigns.
        onCreate();
    }

    /**
     * 初始化View
     */
    private void initView(){
        // Inflating with this as parent but without attaching gives the child layout params from
        // this layout; addView then attaches it.
        addView(inflater.inflate(setContentLayout(),this,false));
    }

    /**
     * 设置Content Layout
     *
     * @return
     */
    protected abstract int setContentLayout();

    /**
     * 布局加载后的初始化
     */
    protected abstract void onCreate();

    /**
     * 通过下拉矢量进行比例显示
     */
    protected abstract void progressShowByVector(int vector);

    /**
     * 将要底部触发一次刷新
     */
    protected abstract void repeatAnimation();

    /**
     * 恢复初始化
     */
    protected abstract void returnBegin();

    /**
     * 根据拖动矢量而变动 （主要针对加载框的百分比显示）
     * @param vector
     */
    protected abstract void progressByVector(int vector);

    /**
     * 触底前跳动一次刷新
     */
    protected abstract void reachTarget();
}
