/*
 * Scales CycleInterpolator's sine by (1 - input), so a shake fades out; with 2 cycles, input 0.125
 * gives 0.875.
 */
package com.norlalix.app.utils;

import android.view.animation.CycleInterpolator;

/*
 * 
 * 重置之前的动画，停掉之前的位移（）不影响重新开始抖
 * 
 */
public class StopCycleInterpolator extends CycleInterpolator {
	float mCycles;

	public StopCycleInterpolator(float cycles) {
		super(cycles);
		mCycles = cycles;
	}

	@Override
	public float getInterpolation(float input) {
		return (float) ((1 - input) * Math.sin(2 * mCycles * Math.PI * input));
	}

};
