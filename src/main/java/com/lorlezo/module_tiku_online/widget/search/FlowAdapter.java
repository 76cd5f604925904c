package com.lorlezo.module_tiku_online.widget.search;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of an ExpansionFoldLayout: getView makes an item's view, initView binds it. The layout
 * rebuilds its children from the adapter when it is set.
 */
public abstract class FlowAdapter<T> {

    private final List<T> data = new ArrayList<>();

    public abstract View getView(ViewGroup parent, T item, int position);

    public abstract void initView(View childView, T item, int position);

    public void setNewData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    public List<T> getData() {
        return data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }
}
