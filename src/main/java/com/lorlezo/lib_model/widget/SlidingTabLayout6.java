package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A tab row styled by its screen; it behaves as SlidingTabLayout2. */
public class SlidingTabLayout6 extends SlidingTabLayout2 {

    public SlidingTabLayout6(Context context) {
        super(context);
    }

    public SlidingTabLayout6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout6(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lets the screen follow drags on the tab row (e.g. to resize the material above it).
     */
    public void setOnTouchLis(View.OnTouchListener listener) {
        setOnTouchListener(listener);
    }
}
