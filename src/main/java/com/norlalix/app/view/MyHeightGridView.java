/*
 * A GridView that ignores the height limit its parent gives and always measures with AT_MOST and a
 * very large bound. This makes it as tall as all its rows, even inside a ScrollView, which would
 * otherwise pass an unbounded height spec.
 */
package com.norlalix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 描述：自定义一个高度可自适应的GridView，可以在ScrollView中直接添加使用
 */
public class MyHeightGridView extends GridView {
    //高度下测量的标准
    public int expandSpec;

    public MyHeightGridView(Context context) {
        super(context);
    }

    public MyHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted right by 2 because a MeasureSpec keeps its size in the low 30 bits. The full
        // Integer.MAX_VALUE would spill into the mode bits.
        expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Returns 0 until the first measure.
     */
    public int getexpandSpec(){
        return expandSpec;
    }
}
