package com.lorlezo.lib_model.adapter;

import android.content.Context;

/** The items of a WheelView, given as texts. */
public abstract class AbstractWheelTextAdapter {

    protected final Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);
}
