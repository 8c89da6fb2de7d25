/*
 * Draws a heartbeat trace that grows from left to right as progress goes from 0 to 100.
 * getPointByProgress builds ten corner points scaled by the current size. It picks the segment the
 * progress falls in and returns the corners already passed plus an interpolated head point from
 * getPointX. onDraw joins these with lines and puts a dot on the head. setProgress stores the
 * value and invalidates, and onSizeChanged supplies the width and height.
 */
package com.norlalix.app.biz.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.bazzarstar.apps.util.ScreenUtil;

public class Electrocardiogram extends View {

    private static final int BLUE_COLOR = 0xff36D9C4;

    private Context context;

    private Paint mBitmapPaint;

    private Paint mBluePaint;

    private int mTotalWidth;

    private int mTotalHeight;

    /**
     * wRate and wRate1 are the trace's left and right ends as fractions of the width; hRate is how
     * far peaks and troughs sit from the top and bottom as a fraction of the height.
     */
    private float wRate = 0.04411765f;

    private float wRate1 = 0.9558824f;

    private float hRate = 0.20472442f;

    private int progress = 0;

    public int getProgress() {
        return progress;
    }

    /**
     * Expects 0 to 100; above 100 no range in getPointByProgress matches, an empty array comes
     * back and nothing is drawn.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public Electrocardiogram(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        setWillNotDraw(false);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The head dot is drawn only when the last point lies strictly between the two ends inset
        // by the radius, so it is hidden at progress 0 and 100.
        int radius = ScreenUtil.dip2px(context, 1) + 1;
        points = getPointByProgress();
        for (int i = 0; i < points.length; i++) {
            if (i != 0) {
                // Each pass joins a point to the one before it, so n points give n - 1 line
                // segments.
                canvas.drawLine(points[i - 1].x, points[i - 1].y, points[i].x, points[i].y, mBluePaint);
                if (i == points.length - 1 && points[i].x > mTotalWidth * wRate + radius && points[i].x < mTotalWidth * wRate1 - radius) {
                    canvas.drawCircle(points[i].x, points[i].y, radius, mBluePaint);
                }
            }
        }
    }

    PointF[] points;

    /**
     * 共10个拐点,0-1一段，1-2一段,2-3一段..........8-9一段,用进度来表示每一段的关系。
     * 进度的点从20%到80%,之前两端只是单纯走直线。
     */
    private PointF[] getPointByProgress() {
        PointF point0 = new PointF();
        point0.set(mTotalWidth * wRate, mTotalHeight / 2);
        PointF point1 = new PointF();
        point1.set(mTotalWidth * 0.2f, mTotalHeight / 2);
        PointF point2 = new PointF();
        point2.set(mTotalWidth * 0.25f, mTotalHeight * hRate);
        PointF point3 = new PointF();
        point3.set(mTotalWidth * 0.35f, mTotalHeight - mTotalHeight * hRate);
        PointF point4 = new PointF();
        point4.set(mTotalWidth * 0.4f, mTotalHeight / 2);
        PointF point5 = new PointF();
        point5.set(mTotalWidth * 0.6f, mTotalHeight / 2);
        PointF point6 = new PointF();
        point6.set(mTotalWidth * 0.65f, mTotalHeight * hRate);
        PointF point7 = new PointF();
        point7.set(mTotalWidth * 0.75f, mTotalHeight - mTotalHeight * hRate);
        PointF point8 = new PointF();
        point8.set(mTotalWidth * 0.8f, mTotalHeight / 2);
        PointF point9 = new PointF();
        point9.set(mTotalWidth * wRate1, mTotalHeight / 2);

        // Each range lists the corners already passed and then the head, so arrays hold 2 to 10
        // points.
        PointF[] pointFs = {};
        float tempProgress = progress * 0.01f;
        if (tempProgress <= 0.2f) {
            // 把0%~20%的进度映射到wRate~20%的横向位置
            tempProgress = tempProgress / 0.2f * (0.2f - wRate) + wRate;
            // The rescale and the fraction below cancel to progress / 0.2; progress 10 gives 0.5,
            // the middle of point0 to point1.
            pointFs = new PointF[]{
                    point0,
                    getPointX(point0, point1, (tempProgress - wRate) / (0.2f - wRate)),};
        } else if (tempProgress <= 0.25f) {
            pointFs = new PointF[]{
                    point0,
                    point1,
                    getPointX(point1, point2, (tempProgress - 0.2f) / (0.25f - 0.2f)),};
        } else if (tempProgress <= 0.35f) {
            // Between 20% and 80% each range bound equals its corner's x-fraction, so the head's x
            // matches the progress. Example: progress 30 gives (0.3 - 0.25) / 0.1 = 0.5, halfway
            // from point2 to point3, at 0.3 of the width.
            pointFs = new PointF[]{
                    point0,
                    point1,
                    point2,
                    getPointX(point2, point3, (tempProgress - 0.25f) / (0.35f - 0.25f)),};
        } else if (tempProgress <= 0.4f) {
            pointFs = new PointF[]{
                    point0,
                    point1,
                    point2,
                    point3,
                    getPointX(point3, point4, (tempProgress - 0.35f) / (0.4f - 0.35f)),};
        } else if (tempProgress <= 0.6f) {
            pointFs = new PointF[]{
                    point0,
                    point1,
                    point2,
                    point3,
                    point4,
                    getPointX(point4, point5, (tempProgress - 0.4f) / (0.6f - 0.4f)),};
        } else if (tempProgress <= 0.65f) {
            pointFs = new PointF[]{
                    point0,
                    point1,
                    point2,
                    point3,
                    point4,
                    point5,
                    getPointX(point5, point6, (tempProgress - 0.6f) / (0.65f - 0.6f)),};
        } else if (tempProgress <= 0.75f) {
            pointFs = new PointF[]{
                    point0,
                    point1,
                    point2,
                    point3,
                    point4,
                    point5,
                    point6,
                    getPointX(point6, point7, (tempProgress - 0.65f) / (0.75f - 0.65f)),};
        } else if (tempProgress <= 0.8f) {
            pointFs = new PointF[]{
                    point0,
                    point1,
                    point2,
                    point3,
                    point4,
                    point5,
                    point6,
                    point7,
                    getPointX(point7, point8, (tempProgress - 0.75f) / (0.8f - 0.75f)),};
        } else if (tempProgress <= 1f) {
            // The last 20% of progress is spread over 0.8 to wRate1 of the width, so the fraction
            // works out to (t - 0.8) * 5; progress 90 gives 0.5, halfway from point8 to point9.
            tempProgress = 0.8f + (wRate1 - 0.8f) * (tempProgress - 0.8f) * 5;
            pointFs = new PointF[]{
                    point0,
                    point1,
                    point2,
                    point3,
                    point4,
                    point5,
                    point6,
                    point7,
                    point8,
                    getPointX(point8, point9, (tempProgress - 0.8f) / (wRate1 - 0.8f)),};
        }

        return pointFs;
    }

    private void initPaint() {
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setDither(true);
        mBitmapPaint.setFilterBitmap(true);
        mBluePaint = new Paint();
        mBluePaint.setAntiAlias(true);
        mBluePaint.setColor(BLUE_COLOR);
        mBluePaint.setStrokeWidth(ScreenUtil.dip2px(context, 1));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Points are recomputed from these on every draw; before the first size change both are 0
        // and every point sits at the origin.
        this.mTotalWidth = w;
        this.mTotalHeight = h;
    }

    /**
     * 通过起始点，终点和当前的进度，获取当前的位置点
     */
    public PointF getPointX(PointF start, PointF end, float vectorXPercent) {
        // Interpolates x and y linearly: 0 returns start, 1 returns end, and values outside 0 to 1
        // extend beyond them.
        PointF pointX = new PointF();
        pointX.set(start.x + (end.x - start.x) * vectorXPercent, start.y + (end.y - start.y) * vectorXPercent);
        return pointX;
    }
}
