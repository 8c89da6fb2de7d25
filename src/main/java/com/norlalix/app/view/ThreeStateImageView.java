/*
 * An ImageView that cycles through three states and exposes each one as a custom drawable-state
 * attribute, so a state-list drawable can show a different image per state. setState stores the
 * state and asks for the drawable state to be rebuilt; onCreateDrawableState then merges the
 * matching attribute.
 */
package com.norlalix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.rennevan.soft.norlalix.R;

public class ThreeStateImageView extends ImageView {
	public enum STATE {
		ONE, TWO, THREE
	};

	public STATE currentState;

	private static final int ONESTATE[] = { R.attr.onestate };
	private static final int TWOSTATE[] = { R.attr.twostate };
	private static final int THREESTATE[] = { R.attr.threestate };

	public ThreeStateImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ThreeStateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThreeStateImageView(Context context) {
		super(context);
	}

	public void setState(STATE state) {
		currentState = state;
		refreshDrawableState();
	}

	/**
	 * Advances ONE to TWO, TWO to THREE and THREE back to ONE; an unset state counts as ONE, so
	 * the first toggle goes to TWO.
	 */
	public void toggle() {
		switch (getCurrentState()) {
		case ONE:
			setState(STATE.TWO);
			break;
		case TWO:
			setState(STATE.THREE);
			break;
		case THREE:
			setState(STATE.ONE);
			break;
		}
	}

	public STATE getCurrentState() {
		if (currentState == null)
			currentState = STATE.ONE;
		return currentState;
	}

	/* 初始状态为0State */

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Reserves one extra slot for the single custom attribute merged below.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (currentState == null)
			currentState = STATE.ONE;
		switch (currentState) {
		case ONE:
			mergeDrawableStates(drawableState, ONESTATE);
			break;
		case TWO:
			mergeDrawableStates(drawableState, TWOSTATE);
			break;
		case THREE:
			mergeDrawableStates(drawableState, THREESTATE);
			break;
		}
		return drawableState;
	}

}
