/*
 * Shows a block of text clipped to a fixed number of lines and toggles between that height and the
 * full text height with a 500 ms animation that also rotates an arrow image. init sets defaults
 * and builds an inner TextView plus a hidden ImageView. initLine replaces the text, counts its
 * lines after layout and decides whether the arrow passed in is shown and clicks are handled. A
 * click on this layout or its own image calls flexibleHeight, which flips isExpand and animates
 * the height and the arrow together. initLine must run before flexibleHeight, since the arrow it
 * rotates is the image given to initLine.
 */
package com.norlalix.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennevan.soft.norlalix.R;

/**
 * 可伸缩的TextView
 * 将TextView的高度设置为固定高度，
 */

public class ExpandTextView extends LinearLayout implements View.OnClickListener {

	private TextView mTextView;
	private ImageView mImageView;

	private String text;

	private int textColor;
	private float textSize;
	private int maxLine;
	private Drawable mIcon;
	private ImageView mImageView2;
	/**
	 * Full line count of the current text, measured in initLine's posted runnable; 0 until then.
	 */
	private int contentLine = 0;
	private boolean isExpand = false;

	public static final String TAG = "ExpandTextView";
	// 默认的字体颜色
	public static final int DEFAULT_TEXT_COLOR = Color.GRAY;
	// 默认字体大小 32px
	public static final int DEFAULT_TEXT_SIZE = 32;
	// 默认伸展行数3行
	public static final int DEFAULT_LINE_NUM = 3;
	// 默认icon距离textview上部的距离
	public static final int DEFAULT_MARGIN_TOP = 10;

	public ExpandTextView(Context context) {
		super(context);
		init(null, 0);
	}

	public ExpandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs, defStyleAttr);
	}

	private void init(AttributeSet attrs, int defStyle) {
		// LinearLayout控件的一些属性
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		// Placeholder text shown until initLine supplies the real text.
		String text2 = "世界上现在除了中国文字的象形文字，其他都是拼音文字。拼音文字是语言的记录，但象形文字不是语言的记录，而是事件的记录。\n"
				+ "比如中文'牛'字，最初就是一个牛头画，看了这个画就知道是牛，而这个牛字，可以念各种音，甚至可以念:cow。\n"
				+ "最早埃及有象形文字，苏美尔有楔形文字，都不是拼音文字，但埃及的象形文字肯定不是语言的记录，只是它们都湮灭了。\n"
				+ "说文字是记录语言的符号，还有一个原因，就是现在还有很多民族，只有语言没有文字。";
		text = text2;
		// 默认的字体颜色
		textColor = DEFAULT_TEXT_COLOR;
		// 默认字体大小 32px
		textSize = DEFAULT_TEXT_SIZE;
		// 默认伸展行数3行
		maxLine = DEFAULT_LINE_NUM;
		// 默认icon
		mIcon = null;
		// mIcon was just set to null, so the arrow_down drawable is always loaded.
		if (mIcon == null) {
			mIcon = getContext().getResources().getDrawable(
					R.drawable.arrow_down);
		}
		initViewAttribute();
	}

	public void initViewAttribute() {
		mTextView = new TextView(getContext());
		// 设置文字
		mTextView.setText(text);
		// 设置字体颜色
		mTextView.setTextColor(textColor);
		// 设置字体大小，单位为px
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// Collapsed height is exactly maxLine lines; e.g. a 40 px line height with 3 lines gives
		// 120 px.
		int textHeight = mTextView.getLineHeight() * maxLine;
		// 设置TextView参数，并将其添加到LinearLayout中
		LinearLayout.LayoutParams mParams_txt = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, textHeight);
		addView(mTextView, mParams_txt);

		mImageView = new ImageView(getContext());
		// 设置ImageView图标
		mImageView.setImageDrawable(mIcon);
		// 设置ImageView参数，并将其添加到LinearLayout中
		LinearLayout.LayoutParams mParams_img = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置ImageView再底部中间地方
		mParams_img.topMargin = dp2px(DEFAULT_MARGIN_TOP);
		addView(mImageView, mParams_img);
		// This internal image stays hidden; the arrow that initLine shows and flexibleHeight
		// rotates is the external one.
		mImageView.setVisibility(View.GONE);// 默认不显示img
		// 为icon设置监听事件
		mImageView.setOnClickListener(this);
		// 给自身设置监听事件
		this.setOnClickListener(this);

	}

	/***
	 * 设置文字并根据行数决定是否显示展开图标
	 * 
	 * @param pText
	 */
	public void initLine(String pText, ImageView pImageview) {
		text = pText;
		mImageView2 = pImageview;
		// Lifts the line limit so getLineCount reports every line of the new text, not the clipped
		// count.
		mTextView.setMaxLines(Integer.MAX_VALUE);
		mTextView.setText(text);
		// Deferred until after layout, since the TextView has no line count before it is laid out.
		post(new Runnable() {

			@Override
			public void run() {
				contentLine = mTextView.getLineCount();

				// Text that fits needs no toggle: the height wraps the content, the arrow is
				// hidden and clicks are turned off.
				if (contentLine <= maxLine) {
					mImageView2.setVisibility(View.GONE);
					// 调整textView高度为包裹内容

					LinearLayout.LayoutParams mParam = (LinearLayout.LayoutParams) mTextView
							.getLayoutParams();
					mParam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
					mTextView.setLayoutParams(mParam);
					setOnClickListener(null);
				} else {
					mTextView.setMaxLines(maxLine);
					mTextView.setEllipsize(TextUtils.TruncateAt.END);
					mImageView2.setVisibility(View.VISIBLE);
					setOnClickListener(ExpandTextView.this);

				}

			}
		});

	}

	/**
	 * dp转换成px
	 * 
	 * @param dp
	 * @return
	 */
	private int dp2px(int dp) {
		float density = getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to nearest; e.g. density 2.75 and 10 dp gives 28.0,
		// which becomes 28.
		return (int) (density * dp + 0.5);
	}

	@Override
	public void onClick(View v) {
		if ((v == mImageView) || (v == this)) {
			// 切换展开/收起
			flexibleHeight();

		}
	}

	public void flexibleHeight() {
		
		// Each call flips the state; expanding raises the line limit before the height grows so
		// new lines appear as space opens.
		isExpand = !isExpand;
		int textHeight = 0;
		float startDegree = 0f, endDegree = 180;
		if (isExpand) {
			textHeight = contentLine * mTextView.getLineHeight();
			mTextView.setMaxLines(contentLine);
		} else {
			textHeight = mTextView.getLineHeight() * maxLine;
			startDegree = 180f;
			endDegree = 0f;
		}

		final LinearLayout.LayoutParams mParam = (LinearLayout.LayoutParams) mTextView
				.getLayoutParams();
		// Animates from the current on-screen height, so a tap during a running animation
		// continues from where it is.
		ValueAnimator animator_textView = ValueAnimator.ofInt(
				mTextView.getHeight(), textHeight);
		animator_textView.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mParam.height = (Integer) animation.getAnimatedValue();
				mTextView.setLayoutParams(mParam);
			}
		});

		// 图片旋转动画
		ObjectAnimator animator_img = ObjectAnimator.ofFloat(mImageView2,
				"rotation", startDegree, endDegree);
		// ---------------展开动画
		AnimatorSet mAnimatorSets = new AnimatorSet();
		mAnimatorSets.setDuration(500);
		mAnimatorSets.play(animator_img).with(animator_textView);
		mAnimatorSets.start();
		mAnimatorSets.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Collapsing lowers the line limit only after the height has shrunk, so the text
				// is not cut before the animation ends.
				if (!isExpand) {
					mTextView.setMaxLines(maxLine);

				}
			}

		});

	}

}
