package com.lorlezo.library.adapter.base.module;

import androidx.annotation.NonNull;

import com.lorlezo.library.adapter.base.BaseQuickAdapter;

/**
 * Marks an adapter whose items can be reordered by dragging; the adapter builds its module with
 * addDraggableModule when it is created.
 */
public interface DraggableModule {
    @NonNull
    default BaseDraggableModule addDraggableModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseDraggableModule(baseQuickAdapter);
    }
}
