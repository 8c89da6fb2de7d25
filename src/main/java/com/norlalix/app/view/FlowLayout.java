/*
 * Lays children out left to right and wraps to a new row when the next one would pass the inner
 * width (width less padding), where width counts margins. onMeasure and onLayout apply the same
 * wrap rule, so the height measured from the rows matches where children are finally placed. GONE
 * children take no space in either pass. Both passes cast to the nested LayoutParams to read
 * margins, and the layout-params overrides make sure every child carries them.
 */
package com.norlalix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new row when one does not fit.
 * setGravity(Gravity.CENTER_HORIZONTAL) centres each row.
 */
public class FlowLayout extends ViewGroup {

	/**
	 * Only the horizontal bits are read, and only CENTER_HORIZONTAL changes anything; any other
	 * value starts each row at the left padding.
	 */
	private int mGravity = Gravity.START;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGravity(int gravity) {
		mGravity = gravity;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an unspecified width nothing wraps, so all children go on one row.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, rowHeight = 0, height = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The x > 0 test means the first child of a row always stays on it, even when it alone
			// is wider than maxWidth, so no empty row is ever counted.
			if (x > 0 && x + w > maxWidth) {
				height += rowHeight;
				x = 0;
				rowHeight = 0;
			}
			x += w;
			rowHeight = Math.max(rowHeight, h);
			width = Math.max(width, x);
		}
		// The last row is still open when the loop ends, so its height is added here; with no
		// visible children only the padding remains.
		height += rowHeight + getPaddingTop() + getPaddingBottom();
		width += getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int y = getPaddingTop();
		int start = 0;
		while (start < getChildCount()) {
			// Find the children of this row, then place them.
			int rowWidth = 0, rowHeight = 0, end = start;
			for (; end < getChildCount(); end++) {
				View child = getChildAt(end);
				if (child.getVisibility() == GONE) {
					continue;
				}
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
				// This is the same test as in onMeasure; for example, with maxWidth 300 and three
				// children 120 wide, the first row holds two (240) and the third wraps.
				if (rowWidth > 0 && rowWidth + w > maxWidth) {
					break;
				}
				rowWidth += w;
				rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
			}
			int x = getPaddingLeft();
			if ((mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
				// In that example the first row starts (300 - 240) / 2 = 30 px past the left
				// padding.
				x += (maxWidth - rowWidth) / 2;
			}
			for (int i = start; i < end; i++) {
				View child = getChildAt(i);
				if (child.getVisibility() == GONE) {
					continue;
				}
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				int cl = x + lp.leftMargin, ct = y + lp.topMargin;
				child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
				x += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			}
			y += rowHeight;
			// end is always past start, because a visible child at start always fits and a GONE
			// one is skipped, so the loop ends.
			start = end;
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Rejecting other params types makes the framework convert them through
		// generateLayoutParams, so the casts in both passes hold.
		return p instanceof LayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Margins from MarginLayoutParams are kept; plain params get zero margins.
		return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
	}

	public static class LayoutParams extends MarginLayoutParams {

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		public LayoutParams(MarginLayoutParams source) {
			super(source);
		}
	}
}
