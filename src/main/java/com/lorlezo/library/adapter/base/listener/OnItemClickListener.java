package com.lorlezo.library.adapter.base.listener;

import android.view.View;

import com.lorlezo.library.adapter.base.BaseQuickAdapter;

/**
 * Called by BaseQuickAdapter with the adapter, the clicked view and the item's position in the data.
 */
public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
