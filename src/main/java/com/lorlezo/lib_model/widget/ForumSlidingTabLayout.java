package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A tab row styled by its screen; it behaves as SlidingTabLayout2. */
public class ForumSlidingTabLayout extends SlidingTabLayout2 {

    public ForumSlidingTabLayout(Context context) {
        super(context);
    }

    public ForumSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForumSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
