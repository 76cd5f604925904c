package com.lorlezo.library.adapter.base;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlezo.library.adapter.base.entity.SectionEntity;
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * A list of section headers and items: header entities (isHeader) use the head layout and are
 * bound with convertHeader, the rest use the item layout and convert.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, VH extends BaseViewHolder>
        extends BaseQuickAdapter<T, VH> {
    private final int sectionHeadResId;
    private final int layoutResId;

    public BaseSectionQuickAdapter(@LayoutRes int sectionHeadResId, @LayoutRes int layoutResId, @Nullable List<T> data) {
        super(0, data);
        this.sectionHeadResId = sectionHeadResId;
        this.layoutResId = layoutResId;
    }

    public BaseSectionQuickAdapter(@LayoutRes int sectionHeadResId, @LayoutRes int layoutResId) {
        this(sectionHeadResId, layoutResId, null);
    }

    protected abstract void convertHeader(VH helper, T item);

    protected void convertHeader(VH helper, T item, List<Object> payloads) {
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType == SectionEntity.HEADER_TYPE ? sectionHeadResId : layoutResId);
    }

    @Override
    protected boolean isFixedViewType(int type) {
        return super.isFixedViewType(type) || type == SectionEntity.HEADER_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (holder.getItemViewType() == SectionEntity.HEADER_TYPE) {
            convertHeader(holder, getItem(position - getHeaderLayoutCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        if (holder.getItemViewType() == SectionEntity.HEADER_TYPE) {
            convertHeader(holder, getItem(position - getHeaderLayoutCount()), payloads);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
