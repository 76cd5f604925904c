// Stands in for SmartRefreshLayout 1.1.x's com.scwang.smartrefresh.layout.SmartRefreshLayout (not served).
// Wraps one content view (from layout XML). Pulling down where the content cannot scroll up shows the
// header and, past its height, refreshes; pulling up at the end of the content, or scrolling a list to
// its end, loads more. The app ends each with finishRefresh / finishLoadMore; after
// finishLoadMoreWithNoMoreData the footer says so and loading stops until the next refresh or reset.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int NONE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private int state = NONE;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private View content;
    private View header;
    private final TextView defaultHeader;
    private final TextView footer;
    private int headerHeight;
    private int footerHeight;
    private float spinner;
    private ValueAnimator animator;
    private final int touchSlop;
    private float downX, downY, dragStartY, dragStartSpinner;
    private boolean dragging;
    private boolean draggingDown;
    private String headerDoneText;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::checkAutoLoadMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float dp = getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * dp);
        footerHeight = (int) (50 * dp);
        defaultHeader = label(context);
        footer = label(context);
        header = defaultHeader;
        addView(defaultHeader);
        addView(footer);
        updateLabels();
    }

    private static TextView label(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF666666);
        tv.setTextSize(14);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) header = child;
        }
        if (header != defaultHeader) removeView(defaultHeader);
    }

    private View content() {
        if (content == null || content.getParent() != this) {
            content = null;
            for (int i = 0; i < getChildCount() && content == null; i++) {
                View child = getChildAt(i);
                if (child != header && child != footer) content = child;
            }
        }
        return content;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        View c = content();
        int contentHeight = 0;
        int contentWidth = 0;
        if (c != null) {
            measureChildWithMargins(c, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            contentHeight = c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            contentWidth = c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        int width = resolveSize(contentWidth + padH, widthMeasureSpec);
        int height = resolveSize(contentHeight + padV, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - padH), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                int h = child.getLayoutParams() != null && child.getLayoutParams().height > 0
                        ? child.getLayoutParams().height : headerHeight;
                headerHeight = h;
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            } else if (child == footer) {
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
            } else if (child != c) {
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        View c = content();
        int contentBottom = top;
        if (c != null) {
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            c.layout(cl, ct, cl + c.getMeasuredWidth(), ct + c.getMeasuredHeight());
            contentBottom = ct + c.getMeasuredHeight() + lp.bottomMargin;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                child.layout(left, top - child.getMeasuredHeight(), right, top);
            } else if (child == footer) {
                child.layout(left, contentBottom, right, contentBottom + child.getMeasuredHeight());
            } else if (child != c) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        applySpinner();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    // ---- spinner (how far the content is moved: > 0 shows the header, < 0 the footer) ----

    private void setSpinner(float value) {
        spinner = value;
        applySpinner();
        updateLabels();
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(spinner);
    }

    private void animateSpinner(float to) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(spinner, to);
        animator.setDuration(250);
        animator.addUpdateListener(a -> setSpinner((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void updateLabels() {
        if (header == defaultHeader) {
            String text;
            if (state == REFRESHING) text = "正在刷新...";
            else if (headerDoneText != null && state == NONE) text = headerDoneText;
            else text = spinner >= headerHeight ? "释放立即刷新" : "下拉可以刷新";
            defaultHeader.setText(text);
        }
        String footText;
        if (noMoreData) footText = "没有更多数据了";
        else if (state == LOADING) footText = "正在加载...";
        else footText = -spinner >= footerHeight ? "释放立即加载" : "上拉加载更多";
        footer.setText(footText);
    }

    // ---- touch ----

    private boolean loadMoreUsable() {
        return enableLoadMore && loadMoreListener != null;
    }

    private boolean canScroll(View view, int direction, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + view.getScrollX() - child.getLeft();
                float cy = y + view.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void tryStartDrag(MotionEvent ev) {
        View c = content();
        if (c == null) return;
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(dx)) return;
        float x = ev.getX() - c.getLeft();
        float y = ev.getY() - c.getTop() - spinner;
        boolean down;
        if (dy > 0 && enableRefresh && (state == NONE || state == REFRESHING) && !canScroll(c, -1, x, y)) {
            down = true;
        } else if (dy < 0 && loadMoreUsable() && state == NONE && !canScroll(c, 1, x, y)) {
            down = false;
        } else {
            return;
        }
        dragging = true;
        draggingDown = down;
        dragStartY = ev.getY();
        dragStartSpinner = spinner;
        if (animator != null) animator.cancel();
        if (state == NONE) state = down ? PULL_DOWN : PULL_UP;
        headerDoneText = null;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) tryStartDrag(ev);
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return enableRefresh || loadMoreUsable();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) tryStartDrag(ev);
                if (dragging) {
                    float s = dragStartSpinner + (ev.getY() - dragStartY) * 0.5f;
                    setSpinner(draggingDown ? Math.max(0, s) : Math.min(0, s));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    private void onRelease() {
        if (draggingDown) {
            if (state == REFRESHING) {
                animateSpinner(headerHeight);
            } else if (spinner >= headerHeight) {
                startRefresh(true);
            } else {
                state = NONE;
                animateSpinner(0);
            }
        } else {
            if (!noMoreData && -spinner >= Math.max(footerHeight, touchSlop)) {
                startLoadMore();
            } else {
                state = NONE;
                animateSpinner(0);
            }
        }
    }

    private void startRefresh(boolean notify) {
        state = REFRESHING;
        headerDoneText = null;
        animateSpinner(headerHeight);
        updateLabels();
        if (notify && refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        state = LOADING;
        animateSpinner(-footerHeight);
        updateLabels();
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    /** A list scrolled to its end loads the next page by itself. */
    private void checkAutoLoadMore() {
        if (state != NONE || noMoreData || !loadMoreUsable() || !isShown()) return;
        View target = scrollTarget(content());
        if (target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    private static View scrollTarget(View view) {
        if (view == null) return null;
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollTarget(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- RefreshLayout ----

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Setting a load-more listener turns load-more on, unless the app has set it itself. */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) enableLoadMore = listener != null;
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        View view = refreshHeader.getView();
        if (header != null) removeView(header);
        header = view;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        addView(view);
        return this;
    }

    @Override
    public SmartRefreshLayout setFooterHeight(float heightDp) {
        footerHeight = (int) (heightDp * getResources().getDisplayMetrics().density);
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /** Ends the refresh; a refreshed list may load more again. */
    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        noMoreData = false;
        if (state == REFRESHING || state == PULL_DOWN) {
            state = NONE;
            headerDoneText = success ? "刷新完成" : "刷新失败";
            if (!dragging) animateSpinner(0);
        }
        updateLabels();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (state == LOADING || state == PULL_UP) {
            state = NONE;
            if (!dragging) animateSpinner(0);
        }
        updateLabels();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        updateLabels();
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0, 250, 1f, false);
    }

    /** After delayed ms shows the header as refreshing; unless animationOnly, calls the refresh listener. */
    @Override
    public boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly) {
        if (state != NONE || !enableRefresh) return false;
        Runnable start = () -> {
            if (state == NONE) startRefresh(!animationOnly);
        };
        if (delayed > 0) {
            postDelayed(start, delayed);
        } else {
            start.run();
        }
        return true;
    }
}
