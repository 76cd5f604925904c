package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A tab row styled by its screen; it behaves as SlidingTabLayout2. */
public class SlidingTabLayout5 extends SlidingTabLayout2 {

    public SlidingTabLayout5(Context context) {
        super(context);
    }

    public SlidingTabLayout5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
