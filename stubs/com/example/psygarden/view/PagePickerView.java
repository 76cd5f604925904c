// Stands in for the psygarden library's PagePickerView (com.example.psygarden.view): a bottom picker
// with cancel and confirm buttons (ids view_wheeltime_cancel_btn and view_wheeltime_sure_btn,
// which the caller looks up) above a wheel of the items.
package com.example.psygarden.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class PagePickerView extends LinearLayout {
    private final NumberPicker picker;

    public PagePickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, "取消", "view_wheeltime_cancel_btn"), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(button(context, "确定", "view_wheeltime_sure_btn"), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(picker, lp);
    }

    private static Button button(Context context, String text, String idName) {
        Button b = new Button(context);
        b.setText(text);
        b.setId(context.getResources().getIdentifier(idName, "id", context.getPackageName()));
        return b;
    }

    public void setItems(List<String> items) {
        picker.setDisplayedValues(null);
        if (items == null || items.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(0);
            return;
        }
        picker.setMinValue(0);
        picker.setMaxValue(items.size() - 1);
        picker.setDisplayedValues(items.toArray(new String[0]));
        picker.setValue(0);
    }

    public int getSelectedIndex() {
        return picker.getValue();
    }
}
