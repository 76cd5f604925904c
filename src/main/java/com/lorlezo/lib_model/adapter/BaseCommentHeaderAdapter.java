/*
 * Abstract base for multi-type comment lists: it defines the shared item type codes and makes
 * header rows span the full row when the list uses a multi-column layout.
 */
package com.lorlezo.lib_model.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public abstract class BaseCommentHeaderAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DATA_TOP = 2;
    public static final int TYPE_DATA_BOTTOM = 3;
    public static final int TYPE_HOT_MORE = 4;
    public static final int TYPE_COMMENT_REPLY = 5;
    public static final int TYPE_COMMENT_AD = 6;
    public static final int TYPE_COMMENT_NULL = 7;

    public BaseCommentHeaderAdapter(List<T> data) {
        super(data);
        // Runs after the base constructor so subclasses register each type's layout here; it runs
        // before the subclass's own field initializers, so those fields are not yet set.
        addItemTypes();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Type 1 equals TYPE_HEADER, so header rows get the full span; the same type is passed to
        // the per-view hook below.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

    protected abstract void addItemTypes();

}
