package com.bazzarstar.apps.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bazzarstar.apps.util.ScreenUtil;

/** A screen with a title bar (back, title, right button) above the layout of getContentView(). */
public abstract class ActionBarActivity extends BaseActivity {

    protected BarView mActionBar;

    public String getTitleString() {
        return "";
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mActionBar = new BarView(this, getTitleString());
        root.addView(mActionBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(this, 48)));
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
    }

    public class BarView extends RelativeLayout {
        private final Button rightButton;

        BarView(Context context, String title) {
            super(context);
            setBackgroundColor(Color.WHITE);
            TextView back = new TextView(context);
            back.setText("返回");
            back.setGravity(Gravity.CENTER_VERTICAL);
            back.setPadding(ScreenUtil.dip2px(context, 12), 0, ScreenUtil.dip2px(context, 12), 0);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(titleView, lp);

            rightButton = new Button(context);
            rightButton.setVisibility(View.GONE);
            LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            rp.addRule(ALIGN_PARENT_RIGHT);
            addView(rightButton, rp);
        }

        public Button getRightButton() {
            return rightButton;
        }
    }
}
