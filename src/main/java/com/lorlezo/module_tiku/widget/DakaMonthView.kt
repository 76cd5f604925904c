package com.lorlezo.module_tiku.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView

/**
 * Month page of the clock-in calendar: clocked-in days (the ones with a scheme) are filled blue
 * with white text, the selected day gets a blue ring, days of other months are grey.
 */
class DakaMonthView(context: Context) : MonthView(context) {

    init {
        mSelectedPaint.style = Paint.Style.STROKE
        mSelectedPaint.strokeWidth = dp(1.5f)
    }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, radius(), mSelectedPaint)
        return true
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, radius() - dp(2f), mSchemePaint)
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val paint = when {
            hasScheme -> mSchemeTextPaint
            !calendar.isCurrentMonth || !isInRange(calendar) -> mOtherMonthTextPaint
            calendar.isCurrentDay || isSelected -> mCurDayTextPaint
            else -> mCurMonthTextPaint
        }
        canvas.drawText(calendar.day.toString(), x + mItemWidth / 2f, y + mTextBaseLine, paint)
    }

    private fun radius() = Math.min(mItemWidth, mItemHeight) / 2f - dp(4f)
}
