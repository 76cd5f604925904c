/*
 * Builds a vertical stack of labelled rows, each a horizontally scrollable strip of tab-like radio
 * buttons made from a list of AnswerCardSelector titles, and reports selections through
 * SelectorCallback or YearSelectorCallback. Every add method builds the same nesting: a horizontal
 * row LinearLayout holding a title TextView and a HorizontalScrollView, which wraps a LinearLayout
 * whose first child is the RadioGroup; notifyChangeModel depends on this nesting to find its
 * group. Button ids come from the row count at the moment a row is added, so the change listeners
 * map an id back to a list index by subtracting the row's base. The year rows guard their second
 * button with a shared year string and may rewrite its title. nightModelChange walks the same tree
 * to restyle buttons after a theme switch.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlezo.lib_model.Constants;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.help.TiKuOnLineHelper;
import com.lorlezo.lib_model.util.NightModeUtil;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

public class TiKuAnswerCardSelectorLayout extends LinearLayout {

    /**
     * Tag value that marks the row and scroll view notifyChangeModel looks for; that lookup
     * compares with ==, so callers pass this constant itself as the tag of the tag-taking
     * addSelector.
     */
    public  static final String TAG_MODEL = "model";
    
    /**
     * Context given to the constructor, used to create every child view and to read color state
     * lists; each add method returns early without adding a row when it is null.
     */
    private Context mContext;

    public TiKuAnswerCardSelectorLayout(Context context) {
        this(context, null);
    }

    public TiKuAnswerCardSelectorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; the context is kept for the views the add methods build later.
     */
    public TiKuAnswerCardSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Appends a row whose first button starts checked, and calls selectorCallback.onTabSelect with
     * the list index and title when another button becomes checked. A null list or context adds
     * nothing, while an empty list still adds a row with a title and no buttons. The callback may
     * be null, in which case changes are ignored.
     */
    public void addSelector(String title, final List<AnswerCardSelector> answerCardSelectorList, final SelectorCallback selectorCallback) {
        if (mContext == null || answerCardSelectorList == null)
            return;
        // Base id for this row's buttons, one thousand times the row count plus one; with two rows
        // already present the base is 3000 and the buttons get 3000, 3001, and so on. Ids of
        // different rows do not overlap while each row holds fewer than 1000 buttons.
        final int layoutIndex = (getChildCount() + 1) * 1000;
        final RadioGroup radioGroup = new RadioGroup(mContext);
        // Fixed 20dp height, and an 8dp left margin that separates the buttons from the row title.
        LayoutParams radioGroupParams = new LayoutParams(LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20));
        radioGroupParams.setMargins(SizeUtils.dp2px(8), 0, 0, 0);
        radioGroup.setLayoutParams(radioGroupParams);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        // Buttons are added in list order, so child index i and list index i name the same item,
        // which the change listener relies on.
        for (int i = 0; i < answerCardSelectorList.size(); i++) {
            RadioButton tempCb = new RadioButton(mContext);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(5), 0);
            tempCb.setLayoutParams(layoutParams);
            tempCb.setText(answerCardSelectorList.get(i).getTitle());
            // Background comes through SkinManager so it follows the active skin, while the text
            // color is picked once here from night mode, so a later theme switch needs
            // nightModelChange.
            SkinManager.get().setViewBackground(tempCb, R.drawable.radio_text_color_collect);
            if (NightModeUtil.isNightMode()) {
                tempCb.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_2));
            } else {
                tempCb.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_1));
            }
            tempCb.setTextSize(12);
            tempCb.setGravity(Gravity.CENTER);
            // Removing the radio indicator leaves only background and text, so each button renders
            // as a tab.
            tempCb.setButtonDrawable(null);
            tempCb.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
            tempCb.setId(layoutIndex + i);
            radioGroup.addView(tempCb);
        }
        // Checked before the listener is attached, so this initial selection of the first button
        // never reaches the callback.
        radioGroup.check(layoutIndex);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (selectorCallback == null) {
                    return;
                }
                // Scans child indices for the one whose id equals base plus index; an id outside
                // this row's range matches nothing and no callback is made.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (checkedId == layoutIndex + i) {
                        // Title is read from the list, not from the button text, so it reflects
                        // any later setTitle on the item.
                        selectorCallback.onTabSelect(i, answerCardSelectorList.get(i).getTitle());
                        return;
                    }
                }
            }
        });
        // Wrapping the group in a HorizontalScrollView lets a long list of buttons scroll
        // sideways; the scroll bar itself is hidden.
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);

        // Intermediate LinearLayout between the scroll view and the group; notifyChangeModel
        // expects the group at child 0 of this layout.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.addView(radioGroup);
        horizontalScrollView.addView(linearLayout);
        horizontalScrollView.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // FrameLayout parameters because the parent here is the HorizontalScrollView, which is a
        // FrameLayout subclass.
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // Row label in a fixed gray taken from the skin; its color is set once, and
        // nightModelChange leaves it unchanged.
        TextView textView = new TextView(mContext);
        textView.setText(title);
        textView.setTextColor(SkinManager.get().getColor(R.color.gray_999999));
        textView.setTextSize(11);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // Row container with the title first and the scrolling buttons after it, centered
        // vertically, with 10dp of bottom padding spacing consecutive rows.
        LinearLayout linearLayout1 = new LinearLayout(mContext);
        linearLayout1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        linearLayout1.setOrientation(HORIZONTAL);
        linearLayout1.addView(textView);
        linearLayout1.addView(horizontalScrollView);
        linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout1.setPadding(0, 0, 0, SizeUtils.dp2px(10));
        addView(linearLayout1);
    }


    /**
     * Same row as the first addSelector, but inserted at the given child position when it is below
     * the current row count and appended otherwise. With two rows, position 1 lands between them,
     * while position 2 or more appends. The id base still comes from the row count before
     * insertion, not from the final position.
     */
    public void addSelector(String title, final List<AnswerCardSelector> answerCardSelectorList, int position,final SelectorCallback selectorCallback) {
        if (mContext == null || answerCardSelectorList == null)
            return;
        final int layoutIndex = (getChildCount() + 1) * 1000;
        final RadioGroup radioGroup = new RadioGroup(mContext);
        LayoutParams radioGroupParams = new LayoutParams(LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20));
        radioGroupParams.setMargins(SizeUtils.dp2px(8), 0, 0, 0);
        radioGroup.setLayoutParams(radioGroupParams);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < answerCardSelectorList.size(); i++) {
            RadioButton tempCb = new RadioButton(mContext);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(5), 0);
            tempCb.setLayoutParams(layoutParams);
            tempCb.setText(answerCardSelectorList.get(i).getTitle());
            SkinManager.get().setViewBackground(tempCb, R.drawable.radio_text_color_collect);
            if (NightModeUtil.isNightMode()) {
                tempCb.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_2));
            } else {
                tempCb.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_1));
            }
            tempCb.setTextSize(12);
            tempCb.setGravity(Gravity.CENTER);
            tempCb.setButtonDrawable(null);
            tempCb.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
            tempCb.setId(layoutIndex + i);
            radioGroup.addView(tempCb);
        }
        radioGroup.check(layoutIndex);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (selectorCallback == null) {
                    return;
                }
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (checkedId == layoutIndex + i) {
                        selectorCallback.onTabSelect(i, answerCardSelectorList.get(i).getTitle());
                        return;
                    }
                }
            }
        });
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.addView(radioGroup);
        horizontalScrollView.addView(linearLayout);
        horizontalScrollView.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(mContext);
        textView.setText(title);
        textView.setTextColor(SkinManager.get().getColor(R.color.gray_999999));
        textView.setTextSize(11);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout linearLayout1 = new LinearLayout(mContext);
        linearLayout1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        linearLayout1.setOrientation(HORIZONTAL);
        linearLayout1.addView(textView);
        linearLayout1.addView(horizontalScrollView);
        linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout1.setPadding(0, 0, 0, SizeUtils.dp2px(10));
        if(getChildCount()>position) {
            addView(linearLayout1, position);
        }else{
            addView(linearLayout1);
        }
    }

    /**
     * Same as the first addSelector, except that the initially checked button is the one whose
     * title equals selectTitle. Each title must be non-null, since equals is called on it. If
     * several titles match, the last one wins; if none matches, checkId stays 0 and that value is
     * passed to check.
     */
    public void addSelector(String title, final List<AnswerCardSelector> answerCardSelectorList,String selectTitle, final SelectorCallback selectorCallback) {
        if (mContext == null || answerCardSelectorList == null)
            return;
        final int layoutIndex = (getChildCount() + 1) * 1000;
        final RadioGroup radioGroup = new RadioGroup(mContext);
        LayoutParams radioGroupParams = new LayoutParams(LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20));
        radioGroupParams.setMargins(SizeUtils.dp2px(8), 0, 0, 0);
        radioGroup.setLayoutParams(radioGroupParams);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        // Starts at 0, which no button carries, since every base is at least 1000.
        int checkId = 0;
        for (int i = 0; i < answerCardSelectorList.size(); i++) {
            RadioButton tempCb = new RadioButton(mContext);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(5), 0);
            tempCb.setLayoutParams(layoutParams);
            tempCb.setText(answerCardSelectorList.get(i).getTitle());
            SkinManager.get().setViewBackground(tempCb, R.drawable.radio_text_color_collect);
            if (NightModeUtil.isNightMode()) {
                tempCb.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_2));
            } else {
                tempCb.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_1));
            }
            tempCb.setTextSize(12);
            tempCb.setGravity(Gravity.CENTER);
            tempCb.setButtonDrawable(null);
            tempCb.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
            int viewId = layoutIndex + i;
            tempCb.setId(viewId);
            radioGroup.addView(tempCb);
            if(answerCardSelectorList.get(i).getTitle().equals(selectTitle)){
                checkId = viewId;
            }
        }
        // Called before attaching the listener, so the initial pick is not reported.
        radioGroup.check(checkId);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (selectorCallback == null) {
                    return;
                }
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (checkedId == layoutIndex + i) {
                        selectorCallback.onTabSelect(i, answerCardSelectorList.get(i).getTitle());
                        return;
                    }
                }
            }
        });
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.addView(radioGroup);
        horizontalScrollView.addView(linearLayout);
        horizontalScrollView.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(mContext);
        textView.setText(title);
        textView.setTextColor(SkinManager.get().getColor(R.color.gray_999999));
        textView.setTextSize(11);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout linearLayout1 = new LinearLayout(mContext);
        linearLayout1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        linearLayout1.setOrientation(HORIZONTAL);
        linearLayout1.addView(textView);
        linearLayout1.addView(horizontalScrollView);
        linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout1.setPadding(0, 0, 0, SizeUtils.dp2px(10));
        addView(linearLayout1);
    }
    /**
     * Like the selectTitle variant, but also puts tag on both the row and its scroll view, which
     * is how notifyChangeModel finds this row when tag is TAG_MODEL.
     */
    public void addSelector(String title, final List<AnswerCardSelector> answerCardSelectorList,final String selectTitle,String tag, final SelectorCallback selectorCallback) {
        if (mContext == null || answerCardSelectorList == null)
            return;
        final int layoutIndex = (getChildCount() + 1) * 1000;
        final RadioGroup radioGroup = new RadioGroup(mContext);
        LayoutParams radioGroupParams = new LayoutParams(LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20));
        radioGroupParams.setMargins(SizeUtils.dp2px(8), 0, 0, 0);
        radioGroup.setLayoutParams(radioGroupParams);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        int checkId = 0;
        for (int i = 0; i < answerCardSelectorList.size(); i++) {
            RadioButton tempCb = new RadioButton(mContext);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(5), 0);
            tempCb.setLayoutParams(layoutParams);
            tempCb.setText(answerCardSelectorList.get(i).getTitle());
            SkinManager.get().setViewBackground(tempCb, R.drawable.radio_text_color_collect);
            if (NightModeUtil.isNightMode()) {
                tempCb.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_2));
            } else {
                tempCb.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_1));
            }
            tempCb.setTextSize(12);
            tempCb.setGravity(Gravity.CENTER);
            tempCb.setButtonDrawable(null);
            tempCb.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
            int viewId = layoutIndex + i;
            tempCb.setId(viewId);
            radioGroup.addView(tempCb);
            if(answerCardSelectorList.get(i).getTitle().equals(selectTitle)){
                checkId = viewId;
            }
        }
        radioGroup.check(checkId);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (selectorCallback == null) {
                    return;
                }
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (checkedId == layoutIndex + i) {
                        selectorCallback.onTabSelect(i, answerCardSelectorList.get(i).getTitle());
                        return;
                    }
                }
            }
        });
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.addView(radioGroup);
        horizontalScrollView.addView(linearLayout);
        horizontalScrollView.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(mContext);
        textView.setText(title);
        textView.setTextColor(SkinManager.get().getColor(R.color.gray_999999));
        textView.setTextSize(11);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout linearLayout1 = new LinearLayout(mContext);
        linearLayout1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        linearLayout1.setOrientation(HORIZONTAL);
        linearLayout1.addView(textView);
        // notifyChangeModel checks the tag at two levels, first on the row and then on the row's
        // children, so both views must carry it.
        horizontalScrollView.setTag(tag);
        linearLayout1.addView(horizontalScrollView);
        linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout1.setPadding(0, 0, 0, SizeUtils.dp2px(10));
        linearLayout1.setTag(tag);
        addView(linearLayout1);
    }

    /**
     * Adds a year row: the initial check follows selectTitle, later changes go through
     * RadioGroupCheckLis, and the second button also reports every click through onTabClick. After
     * the first layout pass, the strip scrolls so the checked button is visible. selectorCallback
     * must be non-null for the second button's click handler, which calls it without a check.
     */
    public void addYearSelector(String title,final List<AnswerCardSelector> answerCardSelectorList,final String selectTitle, final YearSelectorCallback selectorCallback){
        if (mContext == null || answerCardSelectorList == null) {
            return;
        }
        final int layoutIndex = (getChildCount()+1) * 1000;
        final RadioGroup radio = new RadioGroup(mContext);
        LayoutParams radioGroupParams = new LayoutParams(LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20));
        radioGroupParams.setMargins(SizeUtils.dp2px(8), 0, 0, 0);
        radio.setLayoutParams(radioGroupParams);
        radio.setOrientation(RadioGroup.HORIZONTAL);
        int checkId = 0;
        for(int i=0;i<answerCardSelectorList.size();i++){
            RadioButton tempCb = new RadioButton(mContext);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(5), 0);
            tempCb.setLayoutParams(layoutParams);
            tempCb.setText(answerCardSelectorList.get(i).getTitle());
            SkinManager.get().setViewBackground(tempCb,R.drawable.radio_text_color_collect);
            if(NightModeUtil.isNightMode()){
                tempCb.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_2));
            }else{
                tempCb.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_1));
            }
            tempCb.setTextSize(12);
            tempCb.setGravity(Gravity.CENTER);
            tempCb.setButtonDrawable(null);
            tempCb.setPadding(SizeUtils.dp2px(10),0,SizeUtils.dp2px(10),0);
            int viewId = layoutIndex + i;
            tempCb.setId(viewId);
            radio.addView(tempCb);
            if(answerCardSelectorList.get(i).getTitle().equals(selectTitle)){
                checkId = viewId;
            }
            // Only the button at index 1 gets a click listener; it runs on every click, even when
            // that button is already checked, and passes the list, index 1 and the group so the
            // caller can act on that button.
            if(i == 1){
                tempCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectorCallback.onTabClick(answerCardSelectorList,1,radio);
                    }
                });
            }
        }
        // child index of the checked button; negative when nothing matched
        final int finalSelectPosition = checkId - layoutIndex;
        // Initial check happens before the listener is attached, so RadioGroupCheckLis receives
        // checkId as its last accepted id without being called.
        radio.check(checkId);
        radio.setOnCheckedChangeListener(new RadioGroupCheckLis(layoutIndex, checkId, answerCardSelectorList, selectorCallback));
        final HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.addView(radio);
        horizontalScrollView.addView(linearLayout);
        horizontalScrollView.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(mContext);
        textView.setText(title);
        textView.setTextColor(SkinManager.get().getColor(R.color.gray_999999));
        textView.setTextSize(11);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout linearLayout1 = new LinearLayout(mContext);
        linearLayout1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        linearLayout1.setOrientation(HORIZONTAL);
        linearLayout1.addView(textView);
        linearLayout1.addView(horizontalScrollView);
        linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout1.setPadding(0, 0, 0, SizeUtils.dp2px(10));
        addView(linearLayout1);
        // once laid out, scroll the selected button into view
        horizontalScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Any exception during the lookup or scroll, such as a failed cast, is caught and
                // ignored, leaving the strip at its start.
                try {
                    // Removed on the first call, so the scroll adjustment runs only once, after
                    // the first layout.
                    horizontalScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Only buttons after the first are scrolled to; position 0 and an unmatched
                    // selection leave the strip where it is.
                    if (finalSelectPosition > 0) {
                        int scrollX = 0;
                        // Offset is the button's right edge minus this whole layout's width plus
                        // the button's width; for example, right edge 600, layout width 400 and
                        // button width 80 give 280 pixels. getWidth here is the outer layout's,
                        // since the listener interface has no such method.
                        scrollX = ((RadioButton) radio.getChildAt(finalSelectPosition)).getRight() - getWidth() + ((RadioButton) radio.getChildAt(finalSelectPosition)).getMeasuredWidth();
                        // No scroll happens when the offset is zero or negative.
                        if (scrollX > 0) {
                            horizontalScrollView.scrollBy(scrollX, 0);
                        }
                    }
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * Same as addYearSelector, except that changes go through TCRadioGroupCheckLis, which reads
     * its guard string from Constants.tcYearSelectStr instead of TiKuOnLineHelper.
     */
    public void addTCYearSelector(String title,final List<AnswerCardSelector> answerCardSelectorList,final String selectTitle, final YearSelectorCallback selectorCallback){
        if (mContext == null || answerCardSelectorList == null) {
            return;
        }
        final int layoutIndex = (getChildCount()+1) * 1000;
        final RadioGroup radio = new RadioGroup(mContext);
        LayoutParams radioGroupParams = new LayoutParams(LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20));
        radioGroupParams.setMargins(SizeUtils.dp2px(8), 0, 0, 0);
        radio.setLayoutParams(radioGroupParams);
        radio.setOrientation(RadioGroup.HORIZONTAL);
        int checkId = 0;
        for(int i=0;i<answerCardSelectorList.size();i++){
            RadioButton tempCb = new RadioButton(mContext);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(5), 0);
            tempCb.setLayoutParams(layoutParams);
            tempCb.setText(answerCardSelectorList.get(i).getTitle());
            SkinManager.get().setViewBackground(tempCb,R.drawable.radio_text_color_collect);
            if(NightModeUtil.isNightMode()){
                tempCb.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_2));
            }else{
                tempCb.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_1));
            }
            tempCb.setTextSize(12);
            tempCb.setGravity(Gravity.CENTER);
            tempCb.setButtonDrawable(null);
            tempCb.setPadding(SizeUtils.dp2px(10),0,SizeUtils.dp2px(10),0);
            int viewId = layoutIndex + i;
            tempCb.setId(viewId);
            radio.addView(tempCb);
            if(answerCardSelectorList.get(i).getTitle().equals(selectTitle)){
                checkId = viewId;
            }
            if(i == 1){
                tempCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectorCallback.onTabClick(answerCardSelectorList,1,radio);
                    }
                });
            }
        }
        // child index of the checked button; negative when nothing matched
        final int finalSelectPosition = checkId - layoutIndex;
        radio.check(checkId);
        radio.setOnCheckedChangeListener(new TCRadioGroupCheckLis(layoutIndex, checkId, answerCardSelectorList, selectorCallback));
        final HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.addView(radio);
        horizontalScrollView.addView(linearLayout);
        horizontalScrollView.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(mContext);
        textView.setText(title);
        textView.setTextColor(SkinManager.get().getColor(R.color.gray_999999));
        textView.setTextSize(11);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayout1 = new LinearLayout(mContext);
        linearLayout1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        linearLayout1.setOrientation(HORIZONTAL);
        linearLayout1.addView(textView);
        linearLayout1.addView(horizontalScrollView);
        linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout1.setPadding(0, 0, 0, SizeUtils.dp2px(10));
        addView(linearLayout1);
        // once laid out, scroll the selected button into view
        horizontalScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                try {
                    horizontalScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (finalSelectPosition > 0) {
                        int scrollX = 0;
                        scrollX = ((RadioButton) radio.getChildAt(finalSelectPosition)).getRight() - getWidth() + ((RadioButton) radio.getChildAt(finalSelectPosition)).getMeasuredWidth();
                        if (scrollX > 0) {
                            horizontalScrollView.scrollBy(scrollX, 0);
                        }
                    }
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * Holds one button's title. It is mutable because the year listeners overwrite item 1's title,
     * and the same list object is read by the change listeners long after the row is built.
     */
    public static class AnswerCardSelector {
        private String title;

        public AnswerCardSelector(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Changes only the stored title; the button text is set separately, as the year listeners
         * do for button 1.
         */
        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * position is the index in the list passed to addSelector, which matches the button's child
     * index.
     */
    public interface SelectorCallback {
        void onTabSelect(int position, String title);
    }
    /**
     * Used by the year rows: onTabClick for clicks on the second button, and onTabSelect with a
     * title when another button becomes checked.
     */
    public interface YearSelectorCallback{
        void onTabClick(List<AnswerCardSelector> answerCardSelectorList, int index,
                        RadioGroup radio0);
        void onTabSelect(String title);

    }
    /**
     * Re-checks a button in the row tagged TAG_MODEL according to
     * TiKuOnLineHelper.INSTANCE.getAnswerModel(). It finds the first row whose tag is TAG_MODEL,
     * then that row's first child with the same tag. It then descends through the scroll view,
     * inner LinearLayout and RadioGroup, each at child 0, matching the nesting the add methods
     * build. It does nothing if no such row exists or the containers are empty.
     */
    public void notifyChangeModel(){
        HorizontalScrollView horizontalScrollView = null;
        int childCount = getChildCount();
        for(int i=0;i<childCount;i++){
            View temp = getChildAt(i);
            // Tags compare by reference, so a tag that is an equal but distinct String does not
            // match.
            if(temp.getTag() ==TAG_MODEL){
                LinearLayout linearLayout = (LinearLayout) temp;
                int childCount0 = linearLayout.getChildCount();
                for (int j=0;j<childCount0;j++){
                    View temp0 = linearLayout.getChildAt(j);
                    if(temp0.getTag() ==TAG_MODEL){
                        horizontalScrollView = (HorizontalScrollView) temp0;
                        break;
                    }
                }
                // Stops the outer loop once a tagged scroll view is found; a tagged row with no
                // tagged child lets the search continue to later rows.
                if(horizontalScrollView != null){
                    break;
                }
            }
        }
        if(horizontalScrollView != null && horizontalScrollView.getChildCount()>0){
           LinearLayout linearLayout = (LinearLayout) horizontalScrollView.getChildAt(0);
            if(linearLayout != null && linearLayout.getChildCount()>0){
                // RadioGroup.check fires the row's change listener when the id differs from the
                // current check, so this can reach the row's callback just as a user tap would.
                RadioGroup radioGroup = (RadioGroup) linearLayout.getChildAt(0);
                // Read on each call and switched on directly, so it must be non-null.
                String answerModel = TiKuOnLineHelper.INSTANCE.getAnswerModel();
                // Maps the model string to a child index, with each case guarded by a child-count
                // check. 1 selects child 2 and 2 selects child 3, each only when that child
                // exists. 3 selects child 1 when there are at least three children. Any other
                // value is parsed as the index itself when at least three children exist, for
                // example 0 selects child 0, and a non-numeric value makes parseInt throw.
                switch(answerModel){
                    case "1":
                    case "2":
                        if(radioGroup.getChildCount()>Integer.parseInt(answerModel) + 1) {
                            radioGroup.check(radioGroup.getChildAt(Integer.parseInt(answerModel) + 1).getId());
                        }
                        break;
                    case "3":
                        if(radioGroup.getChildCount()>=3) {
                            radioGroup.check(radioGroup.getChildAt(Integer.parseInt(answerModel) - 2).getId());
                        }
                        break;
                    default:
                        if(radioGroup.getChildCount()>=3) {
                            radioGroup.check(radioGroup.getChildAt(Integer.parseInt(answerModel)).getId());
                        }
                        break;
                }
            }
        }
    }

    /**
     * Removes every row, so the next add method starts its id base at 1000 again.
     */
    public void clear(){
        removeAllViews();
    }

    /**
     * Check listener for addYearSelector rows. It lets the second button (id base + 1) stay
     * checked only when the year string from TiKuOnLineHelper is non-empty, contains a dash and
     * does not start with one. For example, 2018-2020 passes, while an empty string or -2020 does
     * not, and in that case checking the second button is undone.
     */
    private class RadioGroupCheckLis implements RadioGroup.OnCheckedChangeListener {
        /**
         * Id last accepted by this listener, seeded with the row's initial checkId; it is the
         * target when a check is undone.
         */
        int proCheckId;
        int layoutIndex;
        List<AnswerCardSelector> answerCardSelectorList;
        YearSelectorCallback selectorCallback;

        public RadioGroupCheckLis(int layoutIndex,int proCheckId,List<AnswerCardSelector> answerCardSelectorList,
                                  YearSelectorCallback selectorCallback){
            this.proCheckId = proCheckId;
            this.layoutIndex = layoutIndex;
            this.answerCardSelectorList = answerCardSelectorList;
            this.selectorCallback = selectorCallback;
        }
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
            // Read on every change rather than at construction, so the guard always uses the
            // current value.
            String homeSelectYear = TiKuOnLineHelper.INSTANCE.getHomeSelectYear();
            // Passes when the year string qualifies or when the newly checked button is not the
            // second one; only a check of the second button with a non-qualifying string falls to
            // the revert branch.
            if ((!TextUtils.isEmpty(homeSelectYear) && homeSelectYear.contains("-") && !homeSelectYear.startsWith("-")) || checkId != layoutIndex + 1) {
                // Ignores a repeat of the accepted id.
                if (proCheckId != checkId) {
                    proCheckId = checkId;
                    // An accepted check of the second button only updates proCheckId and reports
                    // nothing here; clicks on that button are reported by its click listener
                    // instead.
                    if (checkId != layoutIndex + 1) {
                        // With a null callback the id is still recorded, but the label reset below
                        // is skipped.
                        if (selectorCallback == null) {
                            return;
                        }
                        // Picking any other button resets item 1's stored title and its button
                        // text to the same fixed label; both steps are guarded against lists and
                        // groups with fewer than two entries.
                        if(answerCardSelectorList.size()>1){
                            answerCardSelectorList.get(1).setTitle("自定义");
                        }

                        if(radioGroup.getChildCount()>1) {
                            ((RadioButton) radioGroup.getChildAt(1)).setText("自定义");
                        }
                        // Reports the title of the list item at the matched child index; that
                        // index is never 1 on this path, so the reset above never changes the
                        // reported title.
                        for (int i = 0; i < radioGroup.getChildCount(); i++) {
                            if (checkId == layoutIndex + i) {
                                selectorCallback.onTabSelect(answerCardSelectorList.get(i).getTitle());
                                return;
                            }
                        }
                    }
                }
            } else {
                // Re-checks the previously accepted button; when that is another button, the
                // nested listener call that check triggers matches proCheckId and does nothing
                // further.
                radioGroup.check(proCheckId);
            }

        }
    }

    /**
     * Same guard and behavior as RadioGroupCheckLis, used for addTCYearSelector rows, except that
     * the year string is read from the static Constants.tcYearSelectStr.
     */
    private class TCRadioGroupCheckLis implements RadioGroup.OnCheckedChangeListener {
        int proCheckId;
        int layoutIndex;
        List<AnswerCardSelector> answerCardSelectorList;
        YearSelectorCallback selectorCallback;

        public TCRadioGroupCheckLis(int layoutIndex,int proCheckId,List<AnswerCardSelector> answerCardSelectorList,
                                  YearSelectorCallback selectorCallback){
            this.proCheckId = proCheckId;
            this.layoutIndex = layoutIndex;
            this.answerCardSelectorList = answerCardSelectorList;
            this.selectorCallback = selectorCallback;
        }
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
            // Read on every change, so updates to the static field take effect on the next check
            // without rebuilding the row.
            String homeSelectYear = Constants.tcYearSelectStr;
            if ((!TextUtils.isEmpty(homeSelectYear) && homeSelectYear.contains("-") && !homeSelectYear.startsWith("-")) || checkId != layoutIndex + 1) {
                if (proCheckId != checkId) {
                    proCheckId = checkId;
                    if (checkId != layoutIndex + 1) {
                        if (selectorCallback == null) {
                            return;
                        }
                        if(answerCardSelectorList.size()>1){
                            answerCardSelectorList.get(1).setTitle("自定义");
                        }

                        if(radioGroup.getChildCount()>1) {
                            ((RadioButton) radioGroup.getChildAt(1)).setText("自定义");
                        }
                        for (int i = 0; i < radioGroup.getChildCount(); i++) {
                            if (checkId == layoutIndex + i) {
                                selectorCallback.onTabSelect(answerCardSelectorList.get(i).getTitle());
                                return;
                            }
                        }
                    }
                }
            } else {
                radioGroup.check(proCheckId);
            }

        }
    }

    /**
     * Restyles every button in all rows for the current night mode, reapplying the same background
     * and text color choice made when the buttons were created. Call it after a theme switch,
     * since button colors are otherwise fixed at creation.
     */
    public void nightModelChange(){
        nightModelChange(this);
    }

    private void nightModelChange(ViewGroup viewGroup){
        for(int i=0;i<viewGroup.getChildCount();i++){
            // Descends into LinearLayout and HorizontalScrollView children; RadioGroup extends
            // LinearLayout, so the groups are walked as well, while the title TextViews match
            // neither branch and keep their color.
            if(viewGroup.getChildAt(i) instanceof LinearLayout || viewGroup.getChildAt(i) instanceof HorizontalScrollView){
                ViewGroup temp = (ViewGroup) viewGroup.getChildAt(i);
                nightModelChange(temp);
            }else if(  viewGroup.getChildAt(i) instanceof RadioButton){
                  SkinManager.get().setViewBackground(viewGroup.getChildAt(i), R.drawable.radio_text_color_collect);
                  RadioButton radioButton = (RadioButton)viewGroup.getChildAt(i);
                if (NightModeUtil.isNightMode()) {
                    radioButton.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_2));
                } else {
                    radioButton.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_1));
                }
            }
        }
    }

}
