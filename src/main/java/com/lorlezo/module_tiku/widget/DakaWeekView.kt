package com.lorlezo.module_tiku.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView

/**
 * Week page of the clock-in calendar, drawn like [DakaMonthView]: clocked-in days filled blue,
 * the selected day ringed.
 */
class DakaWeekView(context: Context) : WeekView(context) {

    init {
        mSelectedPaint.style = Paint.Style.STROKE
        mSelectedPaint.strokeWidth = dp(1.5f)
    }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, radius(), mSelectedPaint)
        return true
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, radius() - dp(2f), mSchemePaint)
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean, isSelected: Boolean) {
        val paint = when {
            hasScheme -> mSchemeTextPaint
            !isInRange(calendar) -> mOtherMonthTextPaint
            calendar.isCurrentDay || isSelected -> mCurDayTextPaint
            else -> mCurMonthTextPaint
        }
        canvas.drawText(calendar.day.toString(), x + mItemWidth / 2f, mTextBaseLine, paint)
    }

    private fun radius() = Math.min(mItemWidth, mItemHeight) / 2f - dp(4f)
}
