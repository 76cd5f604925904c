// Stands in for CalendarView's default week page (com.haibin.calendarview), drawn like the default
// month page.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public class DefaultWeekView extends WeekView {
    public DefaultWeekView(Context context) {
        super(context);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        DefaultMonthView.DefaultDraw.selected(this, canvas, x, 0);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        DefaultMonthView.DefaultDraw.scheme(this, canvas, x, 0);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        DefaultMonthView.DefaultDraw.text(this, canvas, calendar, x, 0, isSelected);
    }
}
