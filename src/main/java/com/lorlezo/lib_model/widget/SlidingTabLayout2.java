package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.listener.OnTabSelectListener;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A scrolling row of tab titles with an underline indicator, bound to a ViewPager2 (or a ViewPager)
 * or used on its own with setNewData. The selected title gets its own colour and size; a click
 * first runs the before-click action, then selects the page.
 */
public class SlidingTabLayout2 extends HorizontalScrollView {

    protected final LinearLayout tabsContainer;
    protected final List<String> titles = new ArrayList<>();
    private ViewPager2 viewPager2;
    private ViewPager2 callbackPager2;
    private ViewPager2.OnPageChangeCallback pageCallback2;
    private ViewPager viewPager;
    private ViewPager listenerPager;
    private ViewPager.OnPageChangeListener pageListener;
    private int currentTab;
    private int textSelectColor = Color.parseColor("#333333");
    private int textUnselectColor = Color.parseColor("#999999");
    private float textSelectSizePx;
    private float textUnselectSizePx;
    private int textBold;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable indicatorDrawable;
    private OnTabSelectListener listener;
    private Function0<Unit> beforeClickListener;
    private boolean tagCanChange = true;
    private final float density;

    public SlidingTabLayout2(Context context) {
        this(context, null);
    }

    public SlidingTabLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        textSelectSizePx = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        textUnselectSizePx = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        indicatorPaint.setColor(Color.parseColor("#3982F7"));
    }

    public void setViewPager(ViewPager2 vp, String[] titles) {
        this.viewPager2 = vp;
        this.viewPager = null;
        if (callbackPager2 != null && pageCallback2 != null) callbackPager2.unregisterOnPageChangeCallback(pageCallback2);
        pageCallback2 = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                select(position, false);
            }
        };
        callbackPager2 = vp;
        vp.registerOnPageChangeCallback(pageCallback2);
        setTitles(titles);
        currentTab = vp.getCurrentItem();
        updateTabs();
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        this.viewPager = vp;
        this.viewPager2 = null;
        if (listenerPager != null && pageListener != null) listenerPager.removeOnPageChangeListener(pageListener);
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position, false);
            }
        };
        listenerPager = vp;
        vp.addOnPageChangeListener(pageListener);
        setTitles(titles);
        currentTab = vp.getCurrentItem();
        updateTabs();
    }

    /** Tabs without a pager: the select listener alone reacts to clicks. */
    public void setNewData(List<String> titles) {
        setTitles(titles.toArray(new String[0]));
        currentTab = 0;
        updateTabs();
    }

    private void setTitles(String[] array) {
        titles.clear();
        titles.addAll(Arrays.asList(array));
        tabsContainer.removeAllViews();
        int pad = (int) (10 * density);
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, 0, pad, 0);
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (beforeClickListener != null) beforeClickListener.invoke();
                    if (currentTab == index) {
                        if (listener != null) listener.onTabReselect(index);
                    } else if (!tagCanChange) {
                        // the page stays; the select listener still hears the tap (e.g. to ask for an unlock)
                        if (listener != null) listener.onTabSelect(index);
                    } else {
                        setCurrentTab(index, true);
                    }
                }
            });
            tabsContainer.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    private void select(int position, boolean fromCode) {
        if (position < 0 || position >= titles.size()) return;
        boolean changed = position != currentTab;
        currentTab = position;
        updateTabs();
        scrollToCurrentTab();
        if (changed && listener != null) listener.onTabSelect(position);
    }

    protected void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tv = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            tv.setTextColor(selected ? textSelectColor : textUnselectColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? textSelectSizePx : textUnselectSizePx);
            if (textBold == 1) {
                tv.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
            } else if (textBold == 2) {
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
        invalidate();
    }

    public void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) return;
        smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) return;
        float w = 16 * density;
        float h = 3 * density;
        float left = tabsContainer.getLeft() + tab.getLeft() + (tab.getWidth() - w) / 2;
        float bottom = getHeight() - 2 * density;
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds((int) left, (int) (bottom - h * 2), (int) (left + w), (int) bottom);
            indicatorDrawable.draw(canvas);
        } else {
            canvas.drawRoundRect(left, bottom - h, left + w, bottom, h / 2, h / 2, indicatorPaint);
        }
    }

    public void setCurrentTab(int position) {
        setCurrentTab(position, true);
    }

    public void setCurrentTab(int position, boolean smoothScroll) {
        if (viewPager2 != null) viewPager2.setCurrentItem(position, smoothScroll);
        if (viewPager != null) viewPager.setCurrentItem(position, smoothScroll);
        select(position, true);
    }

    /** Selects the tab and its page even when it is already the current one. */
    public void setCurrentTabForce(int position, boolean smoothScroll) {
        boolean alreadyCurrent = currentTab == position;
        if (viewPager2 != null) viewPager2.setCurrentItem(position, smoothScroll);
        if (viewPager != null) viewPager.setCurrentItem(position, smoothScroll);
        if (alreadyCurrent) currentTab = -1;
        select(position, true);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return titles.size();
    }

    public TextView getTitleView(int position) {
        View v = tabsContainer.getChildAt(position);
        return v instanceof TextView ? (TextView) v : null;
    }

    public int getTextSelectColor() {
        return textSelectColor;
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabs();
    }

    public int getTextUnselectColor() {
        return textUnselectColor;
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    /** Title sizes in px: unselected, then selected. */
    public void setTextsize(float unselectSizePx, float selectSizePx) {
        setTextsize((int) unselectSizePx, (int) selectSizePx);
    }

    public void setTextsize(int unselectSizePx, int selectSizePx) {
        textUnselectSizePx = unselectSizePx;
        textSelectSizePx = selectSizePx;
        updateTabs();
    }

    /** 0 normal, 1 bold when selected, 2 always bold. */
    public void setTextBold(int textBold) {
        this.textBold = textBold;
        updateTabs();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        indicatorDrawable = null;
        invalidate();
    }

    /** Draws a picture under the selected title instead of the bar (the second one in night mode). */
    public void setIndicatorBitmap(int resId, int nightResId) {
        indicatorDrawable = ContextCompat.getDrawable(getContext(), (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ? nightResId : resId);
        invalidate();
    }

    public void changeGroupLeftPadding(float leftPaddingPx) {
        tabsContainer.setPadding((int) leftPaddingPx, tabsContainer.getPaddingTop(), tabsContainer.getPaddingRight(), tabsContainer.getPaddingBottom());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** False: a tapped tab no longer switches the page, it is only reported to the select listener. */
    public void setTagCanChange(boolean canChange) {
        this.tagCanChange = canChange;
    }

    public void setBeforeClickListener(Function0<Unit> beforeClickListener) {
        this.beforeClickListener = beforeClickListener;
    }
}
