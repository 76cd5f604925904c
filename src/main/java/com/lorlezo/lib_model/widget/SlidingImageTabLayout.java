package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A tab row styled by its screen; it behaves as SlidingTabLayout2. */
public class SlidingImageTabLayout extends SlidingTabLayout2 {

    public SlidingImageTabLayout(Context context) {
        super(context);
    }

    public SlidingImageTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingImageTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
