package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.lorlezo.lib_model.bean.app.ImageTabBean;

/** A tab row styled by its screen; it behaves as SlidingTabLayout2, and its tabs may be images (selected / not). */
public class SlidingImageTabLayout extends SlidingTabLayout2 {

    public SlidingImageTabLayout(Context context) {
        super(context);
    }

    public SlidingImageTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingImageTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ImageTabBean[] images;

    /** One image tab a page: each shows its selectRes while selected, else its unSelectRes. */
    public void setViewPager(ViewPager2 vp, ImageTabBean[] tabs) {
        images = tabs;
        setViewPager(vp, new String[tabs.length]);
    }

    private float firstTabLeftPadding = -1;

    /** Kept for the tabs to come too: the first tab's left padding. */
    public void setFirstTabLeftPadding(float leftPaddingPx) {
        firstTabLeftPadding = leftPaddingPx;
        updateTabs();
    }

    @Override
    protected void updateTabs() {
        super.updateTabs();
        if (firstTabLeftPadding >= 0 && tabsContainer.getChildCount() > 0) {
            TextView first = (TextView) tabsContainer.getChildAt(0);
            first.setPadding((int) firstTabLeftPadding, first.getPaddingTop(), first.getPaddingRight(), first.getPaddingBottom());
        }
        if (images == null) return;
        for (int i = 0; i < tabsContainer.getChildCount() && i < images.length; i++) {
            int res = i == getCurrentTab() ? images[i].getSelectRes() : images[i].getUnSelectRes();
            ((TextView) tabsContainer.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        }
    }
}
