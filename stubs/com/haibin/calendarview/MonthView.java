// Stands in for CalendarView's MonthView (com.haibin.calendarview): a month page of 6 weeks. A
// subclass draws each cell at (x, y), its top-left corner: onDrawSelected for the selected day
// (returning true lets the scheme be drawn too), onDrawScheme for a marked day, then onDrawText.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {
    public MonthView(Context context) {
        super(context);
    }

    @Override
    int rows() {
        return 6;
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % 7) * mItemWidth, y = (i / 7) * mItemHeight;
            boolean selected = isSelected(calendar), hasScheme = calendar.hasScheme();
            boolean drawScheme = hasScheme;
            if (selected) drawScheme = onDrawSelected(canvas, calendar, x, y, hasScheme) && hasScheme;
            if (drawScheme) onDrawScheme(canvas, calendar, x, y);
            onDrawText(canvas, calendar, x, y, hasScheme, selected);
        }
    }
}
