// Stands in for NewbieGuide's Controller: shows the guide's pages one after another as an overlay on the
// activity's decor view (dimmed, with the highlighted views cut out), unless it has already been shown
// showCounts times (counted per label in the SharedPreferences file "NewbieGuide"; alwaysShow ignores that).
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {
    private final Builder builder;
    private final SharedPreferences preferences;
    private GuideLayout current;
    private int pageIndex;

    Controller(Builder builder) {
        this.builder = builder;
        preferences = builder.activity.getSharedPreferences(NewbieGuide.TAG, Context.MODE_PRIVATE);
    }

    public void show() {
        int shown = preferences.getInt(builder.label, 0);
        if ((!builder.alwaysShow && shown >= builder.showCounts) || current != null || builder.activity.isFinishing()) return;
        preferences.edit().putInt(builder.label, shown + 1).apply();
        final ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        current = new GuideLayout(builder.activity);
        decor.addView(current, new ViewGroup.LayoutParams(-1, -1));
        pageIndex = 0;
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onShowed(this);
        decor.post(this::showPage);
    }

    private void showPage() {
        if (current == null) return;
        if (pageIndex >= builder.pages.size()) {
            remove();
            return;
        }
        GuidePage page = builder.pages.get(pageIndex);
        current.setPage(page);
        if (page.layoutRes != 0) {
            View view = LayoutInflater.from(builder.activity).inflate(page.layoutRes, current, false);
            current.addView(view);
            for (int id : page.clickToDismissIds) {
                View v = view.findViewById(id);
                if (v != null) v.setOnClickListener(x -> nextPage());
            }
            if (page.onLayoutInflatedListener != null) page.onLayoutInflatedListener.onLayoutInflated(view, this);
        }
    }

    private void nextPage() {
        pageIndex++;
        showPage();
    }

    public void remove() {
        if (current == null) return;
        ViewGroup parent = (ViewGroup) current.getParent();
        if (parent != null) parent.removeView(current);
        current = null;
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onRemoved(this);
    }

    /** Forgets how often this label has been shown. */
    public void resetLabel() { preferences.edit().putInt(builder.label, 0).apply(); }

    @SuppressLint("ViewConstructor")
    private class GuideLayout extends FrameLayout {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] self = new int[2], target = new int[2];
        private GuidePage page;

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setOnClickListener(v -> {
                if (page != null && page.everywhereCancelable) nextPage();
            });
        }

        void setPage(GuidePage page) {
            this.page = page;
            removeAllViews();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (page == null) return;
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(page.backgroundColor);
            getLocationInWindow(self);
            for (int i = 0; i < page.highLights.size(); i++) {
                View v = page.highLights.get(i);
                if (v == null) continue;
                v.getLocationInWindow(target);
                RectF r = new RectF(target[0] - self[0], target[1] - self[1],
                        target[0] - self[0] + v.getWidth(), target[1] - self[1] + v.getHeight());
                HighLight.Shape shape = page.shapes.get(i);
                if (shape == HighLight.Shape.CIRCLE) {
                    canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clear);
                } else if (shape == HighLight.Shape.OVAL) {
                    canvas.drawOval(r, clear);
                } else if (shape == HighLight.Shape.ROUND_RECTANGLE) {
                    float radius = 8 * getResources().getDisplayMetrics().density;
                    canvas.drawRoundRect(r, radius, radius, clear);
                } else {
                    canvas.drawRect(r, clear);
                }
            }
            canvas.restoreToCount(layer);
        }
    }
}
