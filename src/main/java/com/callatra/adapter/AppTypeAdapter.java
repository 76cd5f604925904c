package com.callatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.callatra.bean.CawAppTypeBean;

import java.util.List;
import java.util.Map;

/**
 * The subjects to choose from (flag 5 = exam subject), one checkable row each; the row is checked
 * when its position is checked in the shared state map or its name is the current choice.
 */
public class AppTypeAdapter extends BaseAdapter {
    private final Context context;
    private final int flag;
    private final List<CawAppTypeBean> items;
    private final Map<Integer, Boolean> checkedStates;
    private final String currentName;

    public AppTypeAdapter(Context context, int flag, List<CawAppTypeBean> items, Map<Integer, Boolean> checkedStates, String currentName) {
        this.context = context;
        this.flag = flag;
        this.items = items;
        this.checkedStates = checkedStates;
        this.currentName = currentName;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        String name = items.get(position).getApptype();
        row.setText(name);
        row.setChecked(Boolean.TRUE.equals(checkedStates.get(position)) || (flag == 5 && name != null && name.equals(currentName)));
        return row;
    }
}
