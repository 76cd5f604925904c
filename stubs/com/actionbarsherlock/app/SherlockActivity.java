// Stands in for ActionBarSherlock's SherlockActivity (com.actionbarsherlock.app): an Activity whose
// content sits below its own 48dp action bar, a strip that shows the custom view set on it.
package com.actionbarsherlock.app;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SherlockActivity extends Activity {
    private ActionBar actionBar;
    private FrameLayout content;

    private void ensureDecor() {
        if (content != null) return;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        actionBar = new ActionBar(this);
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        root.addView(actionBar.bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        content = new FrameLayout(this);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    public ActionBar getSupportActionBar() {
        ensureDecor();
        return actionBar;
    }

    @Override
    public void setContentView(int layoutResID) {
        ensureDecor();
        content.removeAllViews();
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ensureDecor();
        content.removeAllViews();
        content.addView(view, params);
    }
}
