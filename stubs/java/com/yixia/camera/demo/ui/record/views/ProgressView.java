// Stand-in for the Yixia camera demo's record progress bar: fills the share of the maximum
// length recorded so far.
package com.yixia.camera.demo.ui.record.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yixia.camera.model.MediaObject;

public class ProgressView extends View {
    private final Paint paint = new Paint();
    private MediaObject mediaObject;
    private int maxDuration;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xff, 0x4d, 0x4d));
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setData(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mediaObject != null && maxDuration > 0) {
            float share = Math.min(1f, mediaObject.getDuration() / (float) maxDuration);
            canvas.drawRect(0, 0, getWidth() * share, getHeight(), paint);
        }
    }
}
