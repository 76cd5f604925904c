package com.lorlezo.library.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.lorlezo.library.adapter.base.BaseQuickAdapter;

/**
 * Called by BaseQuickAdapter with the adapter, the clicked view and the item's position in the data.
 */
public interface OnItemChildLongClickListener {
    boolean onItemChildLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
