/*
 * Builds a horizontally scrollable row of text-only radio buttons, one per AnswerCardSelector, and
 * reports the tapped button's index and title through SelectorCallback. Each addSelector call
 * appends a new HorizontalScrollView holding a plain LinearLayout that wraps the RadioGroup, so
 * repeated calls stack rows until clear removes them all. nightModelChange walks that same nesting
 * to reapply the skin background and the day or night text colors after a theme switch.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.util.NightModeUtil;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

public class TiKuAnswerCardSelectorLayout2 extends LinearLayout {


    private Context mContext;

    public TiKuAnswerCardSelectorLayout2(Context context) {
        this(context, null);
    }

    public TiKuAnswerCardSelectorLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TiKuAnswerCardSelectorLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 添加题型选择器
     *
     * @param answerCardSelectorList 题型list
     * @param selectorCallback       切换回调
     */
    public void addSelector(final List<AnswerCardSelector> answerCardSelectorList, final SelectorCallback selectorCallback) {
        if (mContext == null) {
            return;
        }

        // A null list adds nothing, but an empty list still adds an empty scrollable row.
        if (answerCardSelectorList == null) {
            return;
        }

        RadioGroup radioGroup = new RadioGroup(mContext);
        // The group is 26dp tall with a 10dp bottom gap, and each button is 75dp wide with 5dp to
        // its right, so three titles take 3 × 80dp = 240dp of row width.
        LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(26));
        layoutParams2.setMargins(0, 0, 0, SizeUtils.dp2px(10));
        radioGroup.setLayoutParams(layoutParams2);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < answerCardSelectorList.size(); i++) {
            RadioButton item = new RadioButton(mContext);
            LayoutParams params = new LayoutParams(SizeUtils.dp2px(75), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, SizeUtils.dp2px(5), 0);
            item.setLayoutParams(params);
            item.setText(answerCardSelectorList.get(i).getTitle());
            // The text color is picked once here from the current night-mode flag and is only
            // refreshed later by nightModelChange.
            SkinManager.get().setViewBackground(item, R.drawable.selector_mokao_group_check);
            if (NightModeUtil.isNightMode()) {
                item.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_2));
            } else {
                item.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_1));
            }
            item.setTextSize(13);
            item.setGravity(Gravity.CENTER);
            // Removing the radio circle leaves the background selector as the only cue for the
            // checked state.
            item.setButtonDrawable(null);
            item.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(2), SizeUtils.dp2px(10), SizeUtils.dp2px(2));
            // The view id equals the list index, and the listener below relies on this to map
            // checkedId back to the list entry; for example, tapping the third button gives id 2
            // and answerCardSelectorList.get(2).
            item.setId(i);
            radioGroup.addView(item);
        }
        // The first button is checked before the listener is attached, so this initial selection
        // does not reach selectorCallback.
        radioGroup.check(0);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (selectorCallback != null) {
                    selectorCallback.onTabSelect(checkedId, answerCardSelectorList.get(checkedId).getTitle());
                }
            }
        });

        HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.addView(radioGroup);
        scrollView.addView(linearLayout);
        scrollView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The inner layout takes FrameLayout params because HorizontalScrollView is a FrameLayout
        // subclass, and wrap_content width lets the row grow past the visible width and scroll.
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(scrollView);
    }

    public void clear() {
        removeAllViews();
    }

    public void resetSelect() {
    }

    public void nightModelChange() {
        nightModelChange(this);
    }

    /**
     * RadioGroup extends LinearLayout, so the recursion descends from this layout through each
     * scroll view and wrapper into the groups and restyles every RadioButton it meets; other child
     * types are skipped.
     */
    private void nightModelChange(ViewGroup Vg) {
        for (int i = 0; i < Vg.getChildCount(); i++) {
            if (Vg.getChildAt(i) instanceof LinearLayout || Vg.getChildAt(i) instanceof HorizontalScrollView) {
                nightModelChange((ViewGroup) Vg.getChildAt(i));
            } else if (Vg.getChildAt(i) instanceof RadioButton) {
                SkinManager.get().setViewBackground(Vg.getChildAt(i), R.drawable.selector_mokao_group_check);
                RadioButton item = (RadioButton) Vg.getChildAt(i);
                if (NightModeUtil.isNightMode()) {
                    item.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_2));
                } else {
                    item.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_1));
                }
            }
        }
    }


    /**
     * 题型选择item
     */
    public static class AnswerCardSelector {

        private String title;

        public AnswerCardSelector(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 题型选择回调
     */
    public interface SelectorCallback {
        void onTabSelect(int index, String title);
    }

}
