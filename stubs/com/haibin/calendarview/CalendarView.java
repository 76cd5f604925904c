// Stands in for CalendarView (com.haibin.calendarview): a week-day bar above one page of days,
// either a month (the default) or a week (app:calendar_show_mode="only_week_view" in the layout).
// Pages turn by scrollToNext/scrollToPre or a horizontal swipe, only within setRange. Tapping a
// day selects it; days outside the range are reported to onCalendarOutOfRange. Days found in the
// scheme map (keyed by Calendar.toString()) are drawn marked.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final boolean weekMode;
    private final Calendar today;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private Calendar minDate;
    private Calendar maxDate;
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private BaseView page;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        weekMode = readShowMode(context, attrs) == 1;
        today = Calendar.of(java.util.Calendar.getInstance());
        today.setCurrentDay(true);
        selected = copy(today);
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        addView(new WeekBar(context), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) dp(36)));
        setPage(weekMode ? new DefaultWeekView(context) : new DefaultMonthView(context));
    }

    private static int readShowMode(Context context, AttributeSet attrs) {
        int attr = context.getResources().getIdentifier("calendar_show_mode", "attr", context.getPackageName());
        if (attrs == null || attr == 0) return 0;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getInt(0, 0);
        } finally {
            a.recycle();
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void setPage(BaseView view) {
        if (page != null) removeView(page);
        page = view;
        page.mOwner = this;
        addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshPage();
    }

    public void setMonthView(Class<?> monthViewClass) {
        if (!weekMode) setPage(newPage(monthViewClass));
    }

    public void setWeekView(Class<?> weekViewClass) {
        if (weekMode) setPage(newPage(weekViewClass));
    }

    private BaseView newPage(Class<?> cls) {
        try {
            return (BaseView) cls.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + cls, e);
        }
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minDate = date(minYear, minMonth, minDay);
        maxDate = date(maxYear, maxMonth, maxDay);
        refreshPage();
    }

    public Calendar getMinRangeCalendar() { return minDate; }

    public Calendar getMaxRangeCalendar() { return maxDate; }

    boolean isInRange(Calendar c) {
        return (minDate == null || c.toKey() >= minDate.toKey()) && (maxDate == null || c.toKey() <= maxDate.toKey());
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        schemes.clear();
        if (map != null) schemes.putAll(map);
        refreshPage();
    }

    public void addSchemeDate(Calendar calendar) {
        if (calendar == null) return;
        schemes.put(calendar.toString(), calendar);
        refreshPage();
    }

    public void scrollToCurrent(boolean smoothScroll) {
        select(copy(today), false);
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = date(year, month, day);
        if (isInRange(target)) select(target, false);
    }

    public void scrollToNext() {
        turn(1);
    }

    public void scrollToPre() {
        turn(-1);
    }

    /** Turns one page; the selection moves along (to the 1st, or today, of a new month). */
    private void turn(int step) {
        Calendar target;
        if (weekMode) {
            java.util.Calendar c = selected.toJava();
            c.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
            target = Calendar.of(c);
        } else {
            java.util.Calendar c = date(shownYear, shownMonth, 1).toJava();
            c.add(java.util.Calendar.MONTH, step);
            target = Calendar.of(c);
            if (target.getYear() == today.getYear() && target.getMonth() == today.getMonth()) target = copy(today);
        }
        if (!isInRange(target)) {
            Calendar edge = step > 0 ? maxDate : minDate;
            if (edge == null || edge.getYear() * 12 + edge.getMonth() != target.getYear() * 12 + target.getMonth()) return;
            target = copy(edge);
        }
        select(target, false);
    }

    void onItemClick(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(withScheme(calendar));
            return;
        }
        select(calendar, true);
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = withScheme(calendar);
        boolean monthChanged = calendar.getYear() != shownYear || calendar.getMonth() != shownMonth;
        shownYear = calendar.getYear();
        shownMonth = calendar.getMonth();
        refreshPage();
        if (selectListener != null) selectListener.onCalendarSelect(selected, isClick);
        if (monthChanged && monthChangeListener != null) monthChangeListener.onMonthChange(shownYear, shownMonth);
    }

    private void refreshPage() {
        if (page == null) return;
        List<Calendar> items = new ArrayList<>();
        java.util.Calendar c = weekMode ? selected.toJava() : date(shownYear, shownMonth, 1).toJava();
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        for (int i = 0; i < (weekMode ? 7 : 42); i++) {
            Calendar day = withScheme(Calendar.of(c));
            day.setCurrentMonth(weekMode || day.getMonth() == shownMonth);
            items.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        page.setItems(items);
    }

    private Calendar withScheme(Calendar calendar) {
        Calendar day = copy(calendar);
        Calendar mark = schemes.get(day.toString());
        if (mark != null) day.addScheme(mark.getSchemeColor(), mark.hasScheme() ? mark.getScheme() : "");
        return day;
    }

    private Calendar copy(Calendar c) {
        return date(c.getYear(), c.getMonth(), c.getDay());
    }

    private Calendar date(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        c.setCurrentDay(today != null && c.toKey() == today.toKey());
        return c;
    }

    private static final class WeekBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WeekBar(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.rgb(0x99, 0x99, 0x99));
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth() / 7f;
            Paint.FontMetrics fm = paint.getFontMetrics();
            for (int i = 0; i < 7; i++) canvas.drawText(WEEK_DAYS[i], w * i + w / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, paint);
        }
    }
}
