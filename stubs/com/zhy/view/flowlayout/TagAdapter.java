// Stands in for FlowLayout's TagAdapter (com.zhy.view.flowlayout, fork with OnCheckedChangeListener): the tag
// data, the positions to check when the tags are (re)built, and the per-tag checked/unchecked callbacks.
package com.zhy.view.flowlayout;

import android.view.View;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    public interface OnCheckedChangeListener {
        void onSelected(int position, View view);

        void unSelected(int position, View view);
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> datas;
    private final Set<Integer> checkedPositions = new HashSet<>();
    private OnDataChangedListener dataChangedListener;
    private OnCheckedChangeListener checkedChangeListener;

    public TagAdapter(List<T> datas) { this.datas = datas; }

    public TagAdapter(T[] datas) { this.datas = datas == null ? null : Arrays.asList(datas); }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() { return datas == null ? 0 : datas.size(); }

    public T getItem(int position) { return datas.get(position); }

    void setOnDataChangedListener(OnDataChangedListener listener) { dataChangedListener = listener; }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) { checkedChangeListener = listener; }

    public void setSelectedList(int... poses) {
        Set<Integer> set = new HashSet<>();
        if (poses != null) for (int pos : poses) set.add(pos);
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> set) {
        checkedPositions.clear();
        if (set != null) checkedPositions.addAll(set);
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() { return checkedPositions; }

    public void notifyDataChanged() {
        if (dataChangedListener != null) dataChangedListener.onChanged();
    }

    public void onSelected(int position, View view) {
        if (checkedChangeListener != null) checkedChangeListener.onSelected(position, view);
    }

    public void unSelected(int position, View view) {
        if (checkedChangeListener != null) checkedChangeListener.unSelected(position, view);
    }
}
