/*
 * Runs property animations on Android views: static helpers pop-scale a view, grow it in from its
 * top-left corner, or shrink it away and then notify a listener, while an instance slides a view
 * above its top and back. Each static call builds and starts a fresh ObjectAnimator; showTop keeps
 * per-instance state, so one instance should drive one view.
 */
package com.norlalix.app.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class AnimationUtils {

	public static void shakeView(View view){

		PropertyValuesHolder pvhx = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f);
		PropertyValuesHolder pvhy = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f);
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhx, pvhy);
		objectAnimator.setInterpolator(new StopCycleInterpolator(2.0f));
		objectAnimator.start();
	}

	public static void RightDownShow(View target){
		target.setVisibility(View.VISIBLE);
		// A (0,0) pivot anchors scaling at the top-left corner, so the view grows toward the right
		// and down; visibility is set first so the growth is seen.
		target.setPivotX(0);
		target.setPivotY(0);
		PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
		PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
		PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0.1f, 1f);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, pvhAlpha, pvhScaleX, pvhScaleY);
		animator.start();
	}

	public static void RightDownDismiss(final View target, final View.OnClickListener clickListener){
		target.setPivotX(0);
		target.setPivotY(0);
		PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
		PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
		PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0.1f);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, pvhAlpha, pvhScaleX, pvhScaleY);
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				target.setVisibility(View.GONE);
				// Runs only after the animation ends and the view is gone; the listener receives a
				// null View and must itself be non-null.
				clickListener.onClick(null);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		animator.start();
	}

	/**
	 * Records the last requested state so repeated calls with the same flag start nothing; it
	 * starts true, so a first showTop(view, true) does nothing.
	 */
	private boolean tabHostIsShow = true;

	private ObjectAnimator hideAnimator;
	private ObjectAnimator showAnimator;

	public void showTop(final View targetView, boolean ishow) {
		if (!ishow && tabHostIsShow) {
			// Cancelling the opposite animator first stops two animators writing y at once when
			// the state flips mid-animation.
			if (showAnimator != null && showAnimator.isRunning()) {
				showAnimator.cancel();
			}
			tabHostIsShow = false;
			// Hiding drives y to minus the view's height, moving it fully above its parent's top
			// edge; showing drives y back to 0.
			hideAnimator = ObjectAnimator.ofFloat(targetView, "y",
					targetView.getTranslationY(), -targetView.getHeight());
			hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			hideAnimator.start();
		} else if (ishow && !tabHostIsShow) {
			if (hideAnimator != null && hideAnimator.isRunning()) {
				hideAnimator.cancel();
			}

			tabHostIsShow = true;

			showAnimator = ObjectAnimator.ofFloat(targetView, "y",
					targetView.getTranslationY(), 0);
			showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			showAnimator.start();
		}
	}
}
