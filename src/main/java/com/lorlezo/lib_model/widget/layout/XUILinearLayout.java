package com.lorlezo.lib_model.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout with rounded corners and a border (see XUILayoutHelper). */
public class XUILinearLayout extends LinearLayout {

    private final XUILayoutHelper helper;

    public XUILinearLayout(Context context) {
        this(context, null);
    }

    public XUILinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XUILinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new XUILayoutHelper(this, attrs);
    }

    public int getRadius() {
        return helper.getRadius();
    }

    public void setRadius(int radius) {
        helper.setRadius(radius);
        helper.changed();
    }

    public int getBorderColor() {
        return helper.getBorderColor();
    }

    public void setBorderColor(int color) {
        helper.setBorderColor(color);
        helper.changed();
    }

    public int getBorderWidth() {
        return helper.getBorderWidth();
    }

    public void setBorderWidth(int width) {
        helper.setBorderWidth(width);
        helper.changed();
    }

    public void setHideRadiusSide(int side) {
        helper.setHideRadiusSide(side);
        helper.changed();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        helper.drawBorder(canvas);
    }
}
