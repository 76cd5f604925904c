// Stands in for BasePopup 2.2.x (razerdp.basepopup.BasePopupWindow): a PopupWindow over the whole window that
// holds the subclass's content view (built on first use by onCreateContentView), dims or colours the rest,
// places the content by the popup gravity (relative to the anchor when one is given), runs the subclass's
// show/dismiss animations and reports the dismissal.
package razerdp.basepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    public static abstract class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    private final Context context;
    private Dialog dialog;
    private View contentView;
    private Root root;
    private Window popup;
    private View anchor;
    private int popupGravity = Gravity.NO_GRAVITY;
    private int width, height;
    private int backgroundColor = 0x8f000000;
    private int alignBackgroundGravity = Gravity.NO_GRAVITY;
    private boolean outSideDismiss = true, outSideTouchable, alignBackground, touchable = true, dismissing;
    private int statusBarMode, navigationBarMode;
    private OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) { this.context = context; }

    public BasePopupWindow(Dialog dialog) {
        this(dialog == null ? null : dialog.getContext());
        this.dialog = dialog;
    }

    public BasePopupWindow(Context context, int width, int height) {
        this(context);
        this.width = width;
        this.height = height;
    }

    public abstract View onCreateContentView();

    public Animation onCreateShowAnimation() { return null; }

    public Animation onCreateDismissAnimation() { return null; }

    /** Called after each layout with the content's and the anchor's rectangles on screen. */
    public void onPopupLayout(Rect popupRect, Rect anchorRect) { }

    public void onViewCreated(View contentView) { }

    /** Called once the popup has gone. */
    public void onDismiss() { }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    private void ensure() {
        if (popup != null) return;
        root = new Root(context);
        popup = new Window(root);
        contentView = onCreateContentView();
        if (contentView != null) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            root.addView(contentView, lp == null ? new FrameLayout.LayoutParams(-2, -2) : new FrameLayout.LayoutParams(lp));
            onViewCreated(contentView);
        }
    }

    public View getContentView() {
        ensure();
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        ensure();
        return popup;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View v = getContentView();
        return v == null ? null : (T) v.findViewById(id);
    }

    /** The activity the popup belongs to, or null. */
    public Activity getContext() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    public boolean isShowing() { return popup != null && popup.isShowing(); }

    public void setPopupGravity(int gravity) {
        popupGravity = gravity;
        if (root != null) root.requestLayout();
    }

    public int getPopupGravity() { return popupGravity; }

    /** Content width in px; 0 keeps the layout's own width. */
    public void setWidth(int width) {
        this.width = width;
        if (root != null) root.requestLayout();
    }

    public int getWidth() { return width > 0 || contentView == null ? width : contentView.getWidth(); }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        if (root != null) root.invalidate();
    }

    public void setOutSideDismiss(boolean dismiss) { outSideDismiss = dismiss; }

    /** With true, touches outside the content reach the window below. */
    public void setOutSideTouchable(boolean touchable) { outSideTouchable = touchable; }

    public boolean isOutSideTouchable() { return outSideTouchable; }

    public void setTouchable(boolean touchable) { this.touchable = touchable; }

    /** With true and an anchor, the background starts at the anchor's edge instead of covering it. */
    public void setAlignBackground(boolean align) { alignBackground = align; }

    /** Which edge of the anchor the aligned background keeps to: TOP (above it) or BOTTOM (below it); else the popup's side. */
    public void setAlignBackgroundGravity(int gravity) { alignBackgroundGravity = gravity; }

    public void setOverlayStatusbarMode(int mode) { statusBarMode = mode; }

    public void setOverlayNavigationBarMode(int mode) { navigationBarMode = mode; }

    public void setOnDismissListener(OnDismissListener listener) { onDismissListener = listener; }

    public OnDismissListener getOnDismissListener() { return onDismissListener; }

    public void showPopupWindow() { show(null, true); }

    public void showPopupWindow(View anchorView) { show(anchorView, true); }

    private void show(final View anchorView, boolean retry) {
        Activity activity = getContext();
        if (activity == null || activity.isFinishing()) return;
        ensure();
        if (popup.isShowing() || dismissing) return;
        View parent = anchorView;
        if (parent == null) {
            parent = dialog != null && dialog.getWindow() != null ? dialog.getWindow().getDecorView()
                    : activity.getWindow().getDecorView();
        }
        if (parent.getWindowToken() == null) {
            if (retry) parent.post(() -> show(anchorView, false));
            return;
        }
        anchor = anchorView;
        popup.setFocusable(!outSideTouchable);
        popup.setTouchable(touchable);
        popup.setClippingEnabled(statusBarMode == 0 && navigationBarMode == 0);
        popup.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = onCreateShowAnimation();
        if (animation != null && contentView != null) contentView.startAnimation(animation);
    }

    public void dismiss() {
        if (popup == null || !popup.isShowing() || dismissing) return;
        Animation animation = onCreateDismissAnimation();
        if (animation == null || contentView == null) {
            popup.close();
            return;
        }
        dismissing = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) { }

            @Override
            public void onAnimationEnd(Animation a) { contentView.post(popup::close); }

            @Override
            public void onAnimationRepeat(Animation a) { }
        });
        contentView.startAnimation(animation);
    }

    private void onClosed() {
        dismissing = false;
        if (contentView != null) contentView.clearAnimation();
        anchor = null;
        onDismiss();
        if (onDismissListener != null) onDismissListener.onDismiss();
    }

    /** The window; its dismiss() (back key, or a caller holding getPopupWindow()) goes through the animation. */
    private class Window extends PopupWindow {
        Window(View view) {
            super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(null);
            setOnDismissListener(BasePopupWindow.this::onClosed);
        }

        @Override
        public void dismiss() { BasePopupWindow.this.dismiss(); }

        void close() {
            if (isShowing()) super.dismiss();
        }
    }

    /** Full-window frame: draws the background, places the content and handles touches outside it. */
    private class Root extends FrameLayout {
        private final Rect anchorRect = new Rect(), popupRect = new Rect(), background = new Rect();
        private final int[] location = new int[2];
        private boolean outside;

        Root(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
            setMeasuredDimension(w, h);
            if (contentView == null) return;
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            int cw = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(w, lp.width == -1 ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            int ch = height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(h, lp.height == -1 && anchor == null ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            contentView.measure(cw, ch);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            if (contentView == null) return;
            getLocationOnScreen(location);
            int w = contentView.getMeasuredWidth(), h = contentView.getMeasuredHeight();
            int vertical = popupGravity & Gravity.VERTICAL_GRAVITY_MASK;
            int horizontal = popupGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            background.set(0, 0, getWidth(), getHeight());
            int left, top;
            if (anchor != null) {
                int[] a = new int[2];
                anchor.getLocationOnScreen(a);
                anchorRect.set(a[0], a[1], a[0] + anchor.getWidth(), a[1] + anchor.getHeight());
                int al = a[0] - location[0], at = a[1] - location[1];
                int ar = al + anchor.getWidth(), ab = at + anchor.getHeight();
                left = horizontal == Gravity.LEFT ? al - w : horizontal == Gravity.RIGHT ? ar
                        : horizontal == Gravity.CENTER_HORIZONTAL ? (al + ar - w) / 2 : al;
                int bgSide = alignBackgroundGravity == Gravity.TOP || alignBackgroundGravity == Gravity.BOTTOM ? alignBackgroundGravity : vertical;
                if (vertical == Gravity.TOP) {
                    top = at - h;
                } else if (vertical == Gravity.CENTER_VERTICAL) {
                    top = (at + ab - h) / 2;
                } else {
                    top = ab;
                }
                if (alignBackground && bgSide == Gravity.TOP) background.bottom = at;
                else if (alignBackground && bgSide != Gravity.CENTER_VERTICAL) background.top = ab;
                left = Math.max(0, Math.min(left, getWidth() - w));
            } else {
                anchorRect.setEmpty();
                Rect out = new Rect();
                Gravity.apply(popupGravity == Gravity.NO_GRAVITY ? Gravity.CENTER : popupGravity, w, h,
                        new Rect(0, 0, getWidth(), getHeight()), out);
                left = out.left;
                top = out.top;
            }
            contentView.layout(left, top, left + w, top + h);
            popupRect.set(left + location[0], top + location[1], left + w + location[0], top + h + location[1]);
            onPopupLayout(popupRect, anchorRect);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            canvas.clipRect(background);
            canvas.drawColor(backgroundColor);
            canvas.restore();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                outside = contentView == null || ev.getX() < contentView.getLeft() || ev.getX() >= contentView.getRight()
                        || ev.getY() < contentView.getTop() || ev.getY() >= contentView.getBottom();
            }
            if (!outside) return super.dispatchTouchEvent(ev);
            Activity activity = BasePopupWindow.this.getContext();
            if (outSideTouchable && activity != null) {
                int[] decor = new int[2];
                activity.getWindow().getDecorView().getLocationOnScreen(decor);
                MotionEvent e = MotionEvent.obtain(ev);
                e.offsetLocation(location[0] - decor[0], location[1] - decor[1]);
                activity.dispatchTouchEvent(e);
                e.recycle();
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && outSideDismiss) dismiss();
            return true;
        }
    }
}
