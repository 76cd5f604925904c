// Stands in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration: keeps the section header (the item
// of the given view type at or above the first visible row) drawn at the top of the RecyclerView, pushed up by
// the next header, and reports taps on it (its click ids first) to the OnHeaderClickListener.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    public static class Builder {
        private final int type;
        private int[] clickIds = new int[0];
        private OnHeaderClickListener listener;

        public Builder(int pinnedHeaderType) { type = pinnedHeaderType; }

        public Builder setClickIds(int... ids) { clickIds = ids; return this; }

        public Builder setHeaderClickListener(OnHeaderClickListener listener) { this.listener = listener; return this; }

        public PinnedHeaderItemDecoration create() { return new PinnedHeaderItemDecoration(this); }
    }

    private final int type;
    private final int[] clickIds;
    private final OnHeaderClickListener listener;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.ViewHolder header;
    private int headerPosition = -1, boundPosition = -1;
    private final Rect headerRect = new Rect();
    private GestureDetector detector;
    private boolean tracking;

    private PinnedHeaderItemDecoration(Builder builder) {
        type = builder.type;
        clickIds = builder.clickIds;
        listener = builder.listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        attach(parent);
        headerPosition = -1;
        RecyclerView.Adapter a = parent.getAdapter();
        if (a != adapter) {
            adapter = a;
            header = null;
            boundPosition = -1;
            if (a != null) a.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() { boundPosition = -1; }

                @Override
                public void onItemRangeChanged(int start, int count) { boundPosition = -1; }

                @Override
                public void onItemRangeInserted(int start, int count) { boundPosition = -1; }

                @Override
                public void onItemRangeRemoved(int start, int count) { boundPosition = -1; }
            });
        }
        if (a == null || parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        if (firstPosition == RecyclerView.NO_POSITION) return;
        int position = -1;
        for (int i = Math.min(firstPosition, a.getItemCount() - 1); i >= 0; i--) {
            if (a.getItemViewType(i) == type) {
                position = i;
                break;
            }
        }
        if (position < 0 || (position == firstPosition && first.getTop() >= parent.getPaddingTop())) return;
        if (header == null) header = a.createViewHolder(parent, type);
        View view = header.itemView;
        int left = parent.getPaddingLeft(), width = parent.getWidth() - left - parent.getPaddingRight();
        if (position != boundPosition) {
            a.bindViewHolder(header, position);
            boundPosition = position;
            int hSpec = view.getLayoutParams() != null && view.getLayoutParams().height > 0
                    ? View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), hSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        int height = view.getHeight(), top = parent.getPaddingTop();
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int p = parent.getChildAdapterPosition(child);
            if (p != RecyclerView.NO_POSITION && p > position && a.getItemViewType(p) == type) {
                if (child.getTop() < top + height) top = child.getTop() - height;
                break;
            }
        }
        headerPosition = position;
        headerRect.set(left, top, left + width, top + height);
        c.save();
        c.clipRect(left, parent.getPaddingTop(), left + width, top + height);
        c.translate(left, top);
        view.draw(c);
        c.restore();
    }

    private void attach(RecyclerView parent) {
        if (recyclerView == parent) return;
        recyclerView = parent;
        detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                report(e, false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) { report(e, true); }
        });
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    tracking = headerPosition >= 0 && headerRect.contains((int) e.getX(), (int) e.getY());
                }
                return tracking && detector.onTouchEvent(e);
            }
        });
    }

    private void report(MotionEvent e, boolean longClick) {
        if (listener == null || header == null || headerPosition < 0) return;
        int x = (int) e.getX() - headerRect.left, y = (int) e.getY() - headerRect.top;
        View target = header.itemView;
        int id = OnHeaderClickListener.HEADER_ID;
        for (int clickId : clickIds) {
            View v = header.itemView.findViewById(clickId);
            if (v == null || v.getVisibility() != View.VISIBLE) continue;
            int l = 0, t = 0;
            for (View p = v; p != header.itemView && p != null; p = (View) p.getParent()) {
                l += p.getLeft();
                t += p.getTop();
            }
            if (x >= l && x < l + v.getWidth() && y >= t && y < t + v.getHeight()) {
                target = v;
                id = clickId;
                break;
            }
        }
        if (longClick) {
            listener.onHeaderLongClick(target, id, headerPosition);
        } else {
            listener.onHeaderClick(target, id, headerPosition);
        }
        recyclerView.invalidate();
    }
}
