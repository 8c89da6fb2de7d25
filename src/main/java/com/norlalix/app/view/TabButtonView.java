/*
 * A RelativeLayout that adds no behavior, with only the constructor used when inflating from XML.
 */
package com.norlalix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 底部导航按钮布局
 */
public class TabButtonView extends RelativeLayout
{

	public TabButtonView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		}
}
