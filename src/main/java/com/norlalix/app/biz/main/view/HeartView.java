/*
 * Keeps a list of floating hearts, each with a start time, a colour and a sway factor. On each
 * frame it places, fades and removes them by elapsed time. addHeart() adds one and starts the
 * redraw loop. onDraw keeps requesting frames until the list is empty. All hearts share one
 * unit-box path, which is scaled when drawn.
 */
package com.norlalix.app.biz.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Like effect: each addHeart() sends a heart up from the bottom centre; it sways sideways and
 * fades out over two seconds.
 */
public class HeartView extends View {

    /**
     * Elapsed time is divided by this to get progress t from 0 to 1.
     */
    private static final long LIFE_MILLIS = 2000;
    private static final int[] OTHER_COLORS = {0xFFFF4466, 0xFFFF9933, 0xFFFFCC00, 0xFF66CC66, 0xFF3399FF, 0xFFCC66FF};

    private final List<Heart> mHearts = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final Random mRandom = new Random();
    private int[] mColors = {0xFFFF4466};

    public HeartView(Context context) {
        this(context, null);
    }

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A heart in a unit box; onDraw scales it.
        mPath.moveTo(0.5f, 0.3f);
        mPath.cubicTo(0.5f, 0.1f, 0f, 0f, 0f, 0.35f);
        mPath.cubicTo(0f, 0.65f, 0.5f, 0.85f, 0.5f, 1f);
        mPath.cubicTo(0.5f, 0.85f, 1f, 0.65f, 1f, 0.35f);
        mPath.cubicTo(1f, 0f, 0.5f, 0.1f, 0.5f, 0.3f);
    }

    public void addHeart() {
        Heart heart = new Heart();
        heart.start = SystemClock.uptimeMillis();
        heart.color = mColors[mRandom.nextInt(mColors.length)];
        // Sway lies in the range -1 to 1, giving each heart its own sideways direction and width
        // of swing.
        heart.sway = mRandom.nextFloat() * 2 - 1;
        mHearts.add(heart);
        // Starts the frame loop if it was idle.
        invalidate();
    }

    /** Hearts added from now on come in several colours instead of red only. */
    public void addOtherPic() {
        mColors = OTHER_COLORS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A heart is 28 dp square, for example 56 px at density 2.
        float size = 28 * getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // The loop walks backwards so removing an expired heart does not skip the next one.
        for (int i = mHearts.size() - 1; i >= 0; i--) {
            Heart heart = mHearts.get(i);
            // For example, 500 ms after start gives t = 0.25.
            float t = (now - heart.start) / (float) LIFE_MILLIS;
            if (t >= 1) {
                mHearts.remove(i);
                continue;
            }
            // Sideways offset is sway × width/4 × sin(πt). It is zero at start and end and largest
            // halfway. With width 400, sway 1 and t 0.5, the heart sits 100 px right of centre.
            float x = (getWidth() - size) / 2 + heart.sway * getWidth() / 4 * (float) Math.sin(t * Math.PI);
            // Rises linearly from the bottom edge (t = 0) to the top (t = 1).
            float y = (getHeight() - size) * (1 - t);
            mPaint.setColor(heart.color);
            // Must come after setColor, which would otherwise reset alpha. Alpha is 255 at start
            // and 191 at t = 0.25.
            mPaint.setAlpha((int) (255 * (1 - t)));
            // Save and restore keep each heart's translate and scale from adding up.
            canvas.save();
            canvas.translate(x, y);
            canvas.scale(size, size);
            canvas.drawPath(mPath, mPaint);
            canvas.restore();
        }
        if (!mHearts.isEmpty()) {
            // The loop stops once every heart has expired.
            postInvalidateOnAnimation();
        }
    }

    private static class Heart {
        long start;
        int color;
        float sway;
    }
}
