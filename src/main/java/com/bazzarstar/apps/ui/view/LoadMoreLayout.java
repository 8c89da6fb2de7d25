/*
 * Builds a vertical list footer entirely in code: a one-pixel divider above a 44dp centred row
 * holding a 20dp spinner and a text label. setState is the one place that switches the spinner and
 * the label together. The constructor calls it last, so a new footer starts in STATE_DEFAULT.
 * getState returns whatever was last set, so callers can check it before starting another load.
 */
package com.bazzarstar.apps.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bazzarstar.apps.util.ScreenUtil;

/** The "load more" footer of a list: tap to load, loading, or nothing more. */
public class LoadMoreLayout extends LinearLayout {

    /**
     * Only STATE_LOADING shows the spinner; each state has its own label text.
     */
    public enum State {
        STATE_DEFAULT, STATE_LOADING, STATE_NO_DATA
    }

    private final View divider;
    private final ProgressBar progress;
    private final TextView text;
    /**
     * Holds the value last passed to setState; a null would be stored as is and show the default
     * label.
     */
    private State state;

    public LoadMoreLayout(Context context) {
        this(context, null);
    }

    public LoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        // The height of 1 is raw pixels, not dip, so the line stays one physical pixel thick at
        // every density.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        // 44dp in pixels, e.g. 88 at density 2.0; it becomes the row height below.
        int h = ScreenUtil.dip2px(context, 44);
        progress = new ProgressBar(context);
        int p = ScreenUtil.dip2px(context, 20);
        row.addView(progress, new LayoutParams(p, p));
        text = new TextView(context);
        text.setTextColor(Color.GRAY);
        // The 8dp left gap separates the text from the spinner, and it stays even while the
        // spinner is GONE.
        text.setPadding(ScreenUtil.dip2px(context, 8), 0, 0, 0);
        row.addView(text);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, h));
        // This must come after progress and text exist, because setState touches both.
        setState(State.STATE_DEFAULT);
    }

    public void showDivider(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        progress.setVisibility(state == State.STATE_LOADING ? VISIBLE : GONE);
        if (state == State.STATE_LOADING) {
            text.setText("正在加载...");
        } else if (state == State.STATE_NO_DATA) {
            text.setText("没有更多了");
        } else {
            text.setText("点击加载更多");
        }
    }
}
