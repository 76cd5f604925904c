// Stands in for CalendarView's WeekView (com.haibin.calendarview): a page of one week. A subclass
// draws each cell at x, its left edge: onDrawSelected for the selected day (returning true lets the
// scheme be drawn too), onDrawScheme for a marked day, then onDrawText.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {
    public WeekView(Context context) {
        super(context);
    }

    @Override
    int rows() {
        return 1;
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i * mItemWidth;
            boolean selected = isSelected(calendar), hasScheme = calendar.hasScheme();
            boolean drawScheme = hasScheme;
            if (selected) drawScheme = onDrawSelected(canvas, calendar, x, hasScheme) && hasScheme;
            if (drawScheme) onDrawScheme(canvas, calendar, x);
            onDrawText(canvas, calendar, x, hasScheme, selected);
        }
    }
}
