// Stands in for CalendarView's BaseView (com.haibin.calendarview): the page of day cells that
// MonthView (6 weeks) and WeekView (1 week) draw. A tap on a cell selects its day; a horizontal
// swipe turns to the next or previous page.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected List<Calendar> mItems = new ArrayList<>();
    CalendarView mOwner;
    private float mDownX;
    private float mDownY;

    public BaseView(Context context) {
        super(context);
        mItemHeight = (int) dp(52);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint, mSchemeTextPaint, mSelectTextPaint}) {
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(textSize);
        }
        mCurMonthTextPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        mOtherMonthTextPaint.setColor(Color.rgb(0xBB, 0xBB, 0xBB));
        mCurDayTextPaint.setColor(Color.rgb(0x39, 0x82, 0xF7));
        mSchemeTextPaint.setColor(Color.WHITE);
        mSelectTextPaint.setColor(Color.WHITE);
        mSchemePaint.setColor(Color.rgb(0x39, 0x82, 0xF7));
        mSelectedPaint.setColor(Color.rgb(0x39, 0x82, 0xF7));
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    void setItems(List<Calendar> items) {
        mItems = items;
        invalidate();
    }

    protected boolean isSelected(Calendar calendar) {
        return mOwner != null && calendar.equals(mOwner.getSelectedCalendar());
    }

    protected boolean isInRange(Calendar calendar) {
        return mOwner == null || mOwner.isInRange(calendar);
    }

    abstract int rows();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, mItemHeight * rows());
        mItemWidth = width / 7;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX, dy = event.getY() - mDownY;
                if (mOwner == null) return true;
                if (Math.abs(dx) > dp(48) && Math.abs(dx) > Math.abs(dy)) {
                    if (dx < 0) mOwner.scrollToNext(); else mOwner.scrollToPre();
                } else if (mItemWidth > 0) {
                    int col = Math.min(6, (int) (event.getX() / mItemWidth));
                    int row = Math.min(rows() - 1, (int) (event.getY() / mItemHeight));
                    int index = row * 7 + col;
                    if (index >= 0 && index < mItems.size()) mOwner.onItemClick(mItems.get(index));
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
