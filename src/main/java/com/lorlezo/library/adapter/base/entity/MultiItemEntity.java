package com.lorlezo.library.adapter.base.entity;

/**
 * An item that tells a multi-type adapter which view type (and so which layout) it is drawn with.
 */
public interface MultiItemEntity {
    int getItemType();
}
