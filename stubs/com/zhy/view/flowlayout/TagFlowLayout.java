// Stands in for FlowLayout's TagFlowLayout (com.zhy.view.flowlayout, fork): builds one checkable TagView per
// adapter item and keeps the selection, bounded by setMaxSelectCount and (fork) setMinSelectOne. A tap goes to
// the OnTagClickListener first; when it returns true the tap is consumed and the selection is left alone.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter tagAdapter;
    private int maxSelectCount = -1;
    private boolean minSelectOne;
    private final Set<Integer> selected = new HashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;
    private boolean canClick = true;

    public TagFlowLayout(Context context) { super(context); }

    public TagFlowLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setOnSelectListener(OnSelectListener listener) { onSelectListener = listener; }

    public void setOnTagClickListener(OnTagClickListener listener) { onTagClickListener = listener; }

    /** (fork) With false, the tags built from then on take no taps. */
    public void setCanClick(boolean canClick) { this.canClick = canClick; }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        if (adapter != null) adapter.setOnDataChangedListener(this);
        onChanged();
    }

    public TagAdapter getAdapter() { return tagAdapter; }

    /** -1 for no limit. */
    public void setMaxSelectCount(int count) { maxSelectCount = count; }

    public int getMaxSelectCount() { return maxSelectCount; }

    /** With true, tapping the only checked tag leaves it checked. */
    public void setMinSelectOne(boolean minSelectOne) { this.minSelectOne = minSelectOne; }

    public Set<Integer> getSelectedList() { return new HashSet<>(selected); }

    /** Checks the tag at index (no limit applies) and reports the new selection. */
    public void setChecked(int index) {
        if (index < 0 || index >= getChildCount()) return;
        TagView tag = (TagView) getChildAt(index);
        if (tag.isChecked()) return;
        check(index, tag, true);
        notifySelect();
    }

    @Override
    public void onChanged() {
        removeAllViews();
        selected.clear();
        if (tagAdapter == null) return;
        Set<Integer> pre = tagAdapter.getPreCheckedList();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            View view = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            final TagView tag = new TagView(getContext());
            view.setDuplicateParentStateEnabled(true);
            if (view.getLayoutParams() != null) {
                tag.setLayoutParams(generateLayoutParams(view.getLayoutParams()));
            } else {
                int m = Math.round(5 * getResources().getDisplayMetrics().density);
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(m, m, m, m);
                tag.setLayoutParams(lp);
            }
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tag.addView(view);
            addView(tag);
            if (pre.contains(i)) check(i, tag, true);
            final int position = i;
            view.setClickable(false);
            if (!canClick) continue;
            tag.setOnClickListener(v -> {
                if (onTagClickListener != null && onTagClickListener.onTagClick(tag, position, TagFlowLayout.this)) return;
                doSelect(tag, position);
            });
        }
    }

    private void check(int position, TagView tag, boolean checked) {
        tag.setChecked(checked);
        if (checked) {
            selected.add(position);
            tagAdapter.onSelected(position, tag.getTagView());
        } else {
            selected.remove(position);
            tagAdapter.unSelected(position, tag.getTagView());
        }
    }

    private void doSelect(TagView tag, int position) {
        if (!tag.isChecked()) {
            if (maxSelectCount == 1 && selected.size() == 1) {
                int old = selected.iterator().next();
                check(old, (TagView) getChildAt(old), false);
            } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
                return;
            }
            check(position, tag, true);
        } else {
            if (minSelectOne && selected.size() == 1) return;
            check(position, tag, false);
        }
        notifySelect();
    }

    private void notifySelect() {
        if (onSelectListener != null) onSelectListener.onSelected(new HashSet<>(selected));
    }
}
