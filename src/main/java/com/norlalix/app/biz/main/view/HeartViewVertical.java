/*
 * Animates hearts that drift upward and fade out. Each addHeart call appends a timestamped Heart
 * to a shared list and asks for a redraw. On every draw, drawHearts first updates each heart's
 * position and alpha from its elapsed time, dropping finished ones, then paints the rest with one
 * shared Paint. Placement relies on the size stored by onSizeChanged and on the bitmap size cached
 * in initPaint.
 */
package com.norlalix.app.biz.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.rennevan.soft.norlalix.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Draws hearts that rise from the centre and fade out. Each heart added by addHeart lives about
 * 1000 ms.
 */
public class HeartViewVertical extends View {

    private Bitmap     mRedBitmap;
    private Paint      mBitmapPaint;

    /**
     * View size from onSizeChanged; both stay 0 until the first layout.
     */
    float     mTotalWidth;
    float     mTotalHeight;

    List<Heart>          hearts;
    HeartViewVertical.HeartFactory heartFactory;

    /**
     * Lifetime in milliseconds; elapsed time divided by it gives a 0 to 1 progress value.
     */
    private float         mLeafFloatTime        = 1000;


    private int bitmapWidth;
    private int bitmapHeight;

    AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    private void initPaint() {
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setDither(true);
        mBitmapPaint.setFilterBitmap(true);

        heartFactory = new HeartFactory();
        hearts = heartFactory.generateHearts();

        // The cast requires this resource to be a BitmapDrawable; its pixel size is kept for
        // centring.
        mRedBitmap = ((BitmapDrawable) this.getResources().getDrawable(R.drawable.landscape_like_btn_off)).getBitmap();
        bitmapWidth = mRedBitmap.getWidth();
        bitmapHeight = mRedBitmap.getHeight();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTotalWidth = w;
        mTotalHeight = h;
    }

    public HeartViewVertical(Context context) {
        super(context);
        initPaint();
    }

    public HeartViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public HeartViewVertical(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHearts(canvas);
        // Schedules the next frame at once, so the animation keeps running with no timer; this
        // happens even when no hearts remain.
        this.postInvalidate();
    }

    public void addHeart() {
        hearts.add(heartFactory.generateHeart());
        postInvalidate();
    }

    // Moves the heart up from the view's center and fades it out; removes it once its time is over
    private void getNowHeart(Heart heart, long currentTime) {
        float interpolation;
        int interval;
        long intervalTime = currentTime - heart.startTime;
        if (intervalTime < 0)
            return;
        // Hearts are removed once the 1000 ms float time runs out, after they have faded out.
        if (intervalTime > mLeafFloatTime) {
            hearts.remove(heart);
        } else {
            interpolation = intervalTime / mLeafFloatTime;
            // Progress t is multiplied by the eased curve, which gives a slow start: t=0.5 maps to
            // 0.5*0.5=0.25, and t=1 maps to 1.
            interpolation = interpolation * accelerateDecelerateInterpolator.getInterpolation(interpolation);
            // At progress 0 the bitmap is centred vertically; at 1, y is -bitmapHeight/2, so half
            // the bitmap lies above the view.
            heart.y = (int) (mTotalHeight / 2 - bitmapHeight / 2.0f - (mTotalHeight / 2) * interpolation);
            heart.x = mTotalWidth / 2 - bitmapWidth / 2.0f;
            // Alpha stays 255 while progress is at most 0.5 (-300+555), falls linearly to 0 at
            // progress 0.925, and is clamped at 0 after that.
            interval = Math.max((int) (-600.0 * Math.max(interpolation, 0.5) + 555.0),0);
            heart.alpha =interval;
        }
    }

    private void drawHearts(Canvas canvas) {
        long currentTime = System.currentTimeMillis();
        // Walks backwards because getNowHeart may remove the current heart; lower indices are
        // unaffected.
        for (int i = hearts.size() - 1; i >= 0; i--) {
            Heart heart = hearts.get(i);
            getNowHeart(heart, currentTime);
        }

        for (Heart heart : hearts) {
            canvas.save();
            Matrix matrix = new Matrix();
            // Places the bitmap's top-left corner at the heart's computed x and y.
            matrix.postTranslate(heart.x, heart.y);
            mBitmapPaint.setAlpha(heart.alpha);
            canvas.drawBitmap(mRedBitmap, matrix, mBitmapPaint);
            canvas.restore();
        }
    }


    private class HeartFactory {

        Random random = new Random();

        /**
         * Zero makes generateHearts return an empty list, so the view starts with no hearts.
         */
        private static final int MAX_LEAFS = 0;

        public Heart generateHeart() {
            Heart heart = new Heart();
            // Uses the same wall clock that drawHearts reads, so the elapsed time starts near 0.
            heart.startTime = System.currentTimeMillis();
            return heart;
        }

        public List<Heart> generateHearts() {
            return generateLeafs(MAX_LEAFS);
        }

        public List<Heart> generateLeafs(int leafSize) {
            List<Heart> leafs = new LinkedList<Heart>();
            for (int i = 0; i < leafSize; i++) {
                leafs.add(generateHeart());
            }
            return leafs;
        }

    }

    private class Heart {
        float x;
        float y;
        /**
         * Fully opaque until the first update overwrites it.
         */
        int alpha = 0xFF;
        long startTime;
    }
}
