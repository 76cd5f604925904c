/*
 * Turns taps on an English text view into single-word callbacks. A touch listener times each press
 * from down to up, and a quick tap is mapped to a character offset. The word around that offset is
 * rebuilt by scanning forward and backward to the nearest separator character. The trimmed word is
 * then passed to the registered OnSingleWordClick. The listener consumes every touch event.
 */
package com.lorlezo.module_tiku_online.widget;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class EnglishClickTextView extends AppCompatTextView {

    /**
     * Separators that end a word in either direction; other punctuation such as ';' or '!' stays
     * part of the word.
     */
    private final char[] spiltCharacter = {',', ':', ' ', '.', '?', '"', '\n'};

    private OnSingleWordClick mOnSingleWordClick = null;

    /**
     * Uptime at the last down event, read by the following up event.
     */
    protected long rootTime;

    public EnglishClickTextView(Context context) {
        super(context);
        init(context);
    }

    public EnglishClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EnglishClickTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        // Because the listener returns true for every action, the view's own onTouchEvent is never
        // reached.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    rootTime = SystemClock.uptimeMillis();
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only an up event within 500 of the down reading counts as a tap. Both
                    // readings come from the uptime clock.
                    if (SystemClock.uptimeMillis() - rootTime < 500) {
                        int off = getOffsetForPosition(event.getX(), event.getY());
                        String tt = getText().toString();
                        // A tap past the last character, or on whitespace, yields no word.
                        if (off >= tt.length()) {
                            return true;
                        }
                        if (Character.isWhitespace(tt.charAt(off))) {
                            return true;
                        }
                        StringBuilder a = new StringBuilder();
                        // Scans forward from the tapped character until a separator; in "Hello
                        // world." a tap at offset 8 ('r') collects "rld".
                        String toThis = tt.substring(off), behind = tt.substring(0, off);
                        for (char c : toThis.toCharArray()) {
                            if (containsChar(c)) break;
                            a.append(c);
                        }
                        // 找到空白位置
                        StringBuilder b = new StringBuilder();
                        // The backward scan is skipped when only whitespace comes before the tap;
                        // otherwise it walks back from offset-1 to the previous separator,
                        // collecting "ow" in the example.
                        if (!TextUtils.isEmpty(behind.trim())) {
                            for (int i = behind.length() - 1; i >= 0; i--) {
                                char k = behind.charAt(i);
                                if (containsChar(k)) break;
                                b.append(k);
                            }
                        }
                        // The backward characters were gathered in reverse; flipping them gives
                        // "wo", and joining yields "world".
                        b.reverse();
                        if (mOnSingleWordClick != null) {
                            try {
                                // Trim removes whitespace that is not a separator, such as tabs at
                                // the word's edges.
                                String res = b.append(a).toString().trim();
                                // 回调接口并返回
                                if (!TextUtils.isEmpty(res)) {
                                    mOnSingleWordClick.clickWord(res);
                                }
                            } catch (Exception e) {
                                // Exceptions thrown by the listener are printed so the touch
                                // handler still returns.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return true;
            }
        });

    }


    /**
     * Linear check against spiltCharacter.
     */
    public boolean containsChar(char c) {
        for (char ch : spiltCharacter) {
            if (c == ch)
                return true;
        }
        return false;
    }


    /**
     * 设置文字点击事件
     *
     * @param listener 事件接口
     */
    public void setSingleWordClickListener(OnSingleWordClick listener) {
        this.mOnSingleWordClick = listener;
    }

    /**
     * @description: 文字点击事件接口
     */
    public interface OnSingleWordClick {
        void clickWord(String word);
    }


}
