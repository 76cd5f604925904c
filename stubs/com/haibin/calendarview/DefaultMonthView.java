// Stands in for CalendarView's default month page (com.haibin.calendarview): a filled circle on
// the selected day, a dot under marked days.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class DefaultMonthView extends MonthView {
    public DefaultMonthView(Context context) {
        super(context);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        DefaultDraw.selected(this, canvas, x, y);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        DefaultDraw.scheme(this, canvas, x, y);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        DefaultDraw.text(this, canvas, calendar, x, y, isSelected);
    }

    static final class DefaultDraw {
        static void selected(BaseView v, Canvas canvas, int x, int y) {
            canvas.drawCircle(x + v.mItemWidth / 2f, y + v.mItemHeight / 2f, Math.min(v.mItemWidth, v.mItemHeight) / 2f - v.dp(4), v.mSelectedPaint);
        }

        static void scheme(BaseView v, Canvas canvas, int x, int y) {
            canvas.drawCircle(x + v.mItemWidth / 2f, y + v.mItemHeight - v.dp(6), v.dp(2.5f), v.mSchemePaint);
        }

        static void text(BaseView v, Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
            Paint paint = isSelected ? v.mSelectTextPaint
                    : !calendar.isCurrentMonth() || !v.isInRange(calendar) ? v.mOtherMonthTextPaint
                    : calendar.isCurrentDay() ? v.mCurDayTextPaint : v.mCurMonthTextPaint;
            canvas.drawText(String.valueOf(calendar.getDay()), x + v.mItemWidth / 2f, y + v.mTextBaseLine, paint);
        }
    }
}
