/*
 * Shows each search-history string as an inflated chip in a FlowAdapter-based layout, shortens
 * long entries, and passes taps to a registered listener with the chip's position.
 */
package com.lorlezo.module_tiku_online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorlezo.module_tiku_online.R;
import com.lorlezo.module_tiku_online.widget.search.FlowAdapter;

public class SearchHistoryAdapter extends FlowAdapter<String> {


    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }

    private OnTextClickListener onTextClickListener;

    @Override
    public View getView(ViewGroup parent, String text, int position) {
        Context context = parent.getContext();
        // The layout is inflated with no parent, so its root takes no layout params from the
        // parent.
        return LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
    }

    @Override
    public void initView(View childView, String text, int position) {

        AppCompatTextView textView = childView.findViewById(R.id.item_tv);
        // Length is tested on the trimmed text but the cut is taken from the raw text, so "how to
        // solve it" shows "how to sol...".
        if (text.trim().length() > 10) {
            textView.setText(text.subSequence(0, 10) + "...");
        } else {
            textView.setText(text);
        }
        textView.setOnClickListener(v -> {
            if (onTextClickListener != null) {
                // With no listener set, taps do nothing.
                onTextClickListener.onTextClick(position, childView);
            }

        });

    }

    public interface OnTextClickListener {

        void onTextClick(int position, View view);


    }


}
