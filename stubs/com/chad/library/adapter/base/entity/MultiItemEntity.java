// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity.MultiItemEntity).
package com.chad.library.adapter.base.entity;

/** An item that tells BaseMultiItemQuickAdapter which view type (layout) it uses. */
public interface MultiItemEntity {
    int getItemType();
}
