package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SegmentTabLayout;

import java.lang.reflect.Field;

/** Flyco's SegmentTabLayout with a settable bar (background) colour. */
public class SegmentTabLayout1 extends SegmentTabLayout {

    public SegmentTabLayout1(Context context) {
        super(context);
    }

    public SegmentTabLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SegmentTabLayout1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBarColor(int color) {
        try {
            Field field = SegmentTabLayout.class.getDeclaredField("mBarColor");
            field.setAccessible(true);
            field.setInt(this, color);
        } catch (Exception e) {
            return;
        }
        invalidate();
    }

    public int getBarColor() {
        return getIntField("mBarColor");
    }

    public int getStrokeColor() {
        return getIntField("mBarStrokeColor");
    }

    public void setStrokeColor(int color) {
        try {
            Field field = SegmentTabLayout.class.getDeclaredField("mBarStrokeColor");
            field.setAccessible(true);
            field.setInt(this, color);
        } catch (Exception e) {
            return;
        }
        invalidate();
    }

    private int getIntField(String name) {
        try {
            Field field = SegmentTabLayout.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.getInt(this);
        } catch (Exception e) {
            return 0;
        }
    }
}
