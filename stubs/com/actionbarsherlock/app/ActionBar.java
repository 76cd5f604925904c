// Stands in for ActionBarSherlock's ActionBar (com.actionbarsherlock.app): the bar above the
// content of a SherlockActivity. Only a custom view is drawn in it (no home icon or title), and
// only while DISPLAY_SHOW_CUSTOM is set.
package com.actionbarsherlock.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ActionBar {
    public static final int DISPLAY_SHOW_HOME = 2;
    public static final int DISPLAY_SHOW_TITLE = 8;
    public static final int DISPLAY_SHOW_CUSTOM = 16;

    final FrameLayout bar;
    private View customView;
    private int options = DISPLAY_SHOW_HOME | DISPLAY_SHOW_TITLE;
    private boolean hidden;

    ActionBar(Context context) {
        bar = new FrameLayout(context);
        update();
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity;

        public LayoutParams(int width, int height, int gravity) {
            super(width, height);
            this.gravity = gravity;
        }
    }

    public void setCustomView(View view, LayoutParams lp) {
        bar.removeAllViews();
        customView = view;
        if (view != null) bar.addView(view, new FrameLayout.LayoutParams(lp.width, lp.height, lp.gravity));
        update();
    }

    public View getCustomView() {
        return customView;
    }

    public void setDisplayShowHomeEnabled(boolean enabled) {
        setDisplayOption(DISPLAY_SHOW_HOME, enabled);
    }

    public void setDisplayShowTitleEnabled(boolean enabled) {
        setDisplayOption(DISPLAY_SHOW_TITLE, enabled);
    }

    public void setDisplayShowCustomEnabled(boolean enabled) {
        setDisplayOption(DISPLAY_SHOW_CUSTOM, enabled);
    }

    public void setDisplayOptions(int options) {
        this.options = options;
        update();
    }

    private void setDisplayOption(int option, boolean enabled) {
        setDisplayOptions(enabled ? options | option : options & ~option);
    }

    private void update() {
        boolean showCustom = (options & DISPLAY_SHOW_CUSTOM) != 0 && customView != null;
        bar.setVisibility(showCustom && !hidden ? View.VISIBLE : View.GONE);
    }

    /** Takes the bar off the screen (the content gets its height). */
    public void hide() {
        hidden = true;
        update();
    }
}
