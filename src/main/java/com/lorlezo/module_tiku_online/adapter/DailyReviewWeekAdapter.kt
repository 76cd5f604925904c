/*
 * Draws a week strip where each day cell shows a weekday label, a count and a check-in status,
 * with colors from the skin manager. Today, isAfter days and isDaka days get their own background
 * and text colors, and isAfter days that are not today hide both the count and the status. Each
 * cell's width is a tenth of a screen side.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.linetiku.DailyDayStatusBean
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import kotlin.math.min

class DailyReviewWeekAdapter :
    BaseQuickAdapter<DailyDayStatusBean, BaseViewHolder>(R.layout.adapter_daily_review_week) {
    override fun convert(helper: BaseViewHolder, item: DailyDayStatusBean?) {
        val tvWeek = helper.getView<TextView>(R.id.tv_week)
        // Removes the 周 character from the label; a null item or week leaves the text null.
        tvWeek.text = item?.week?.replace("周", "")
        if (item?.isToday == true) {
            tvWeek.setTextColor(SkinManager.get().getColor(R.color.color_FF8E38))
        } else {
            tvWeek.setTextColor(SkinManager.get().getColor(R.color.gray_333333))
        }
        val xllWeek = helper.getView<XUILinearLayout>(R.id.xll_week)
        val llp = xllWeek.layoutParams
        // Takes a tenth of the smaller of app width and screen height, e.g. min(1080, 2340) / 10 =
        // 108 px.
        llp.width =
            min(ScreenUtils.getAppScreenWidth(), ScreenUtils.getScreenHeight()) / 10
        xllWeek.layoutParams = llp
        // Order matters: today beats isAfter, which beats isDaka, so a day that is both isAfter
        // and isDaka stays gray.
        if (item?.isToday == true) {
            xllWeek.setBackgroundColor(SkinManager.get().getColor(R.color.color_FF8E38))
        } else if (item?.isAfter == true) {
            xllWeek.setBackgroundColor(SkinManager.get().getColor(R.color.gray_f0f0f0))
        } else if (item?.isDaka == true) {
            xllWeek.setBackgroundColor(SkinManager.get().getColor(R.color.color_E6F3FF))
        } else {
            xllWeek.setBackgroundColor(SkinManager.get().getColor(R.color.gray_f0f0f0))
        }

        val tvNum = helper.getView<TextView>(R.id.tv_num)
        // Hidden only for a non-null item that is not today and isAfter; a null item falls to the
        // else branch and shows null text.
        if (item?.isToday == false && item.isAfter) {
            tvNum.inVisible()
        } else {
            if (item?.isToday == true) {
                tvNum.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
            } else {
                tvNum.setTextColor(SkinManager.get().getColor(R.color.black_000000))
            }
            tvNum.text = item?.questionCount
            tvNum.visible()
        }

        val tvStatus = helper.getView<TextView>(R.id.tv_status)
        // The status shows only for isDaka days not hidden here, white on today and gray
        // otherwise.
        if (item?.isToday == false && item.isAfter) {
            tvStatus.inVisible()
        } else {
            if (item?.isDaka == true) {
                if (item.isToday) {
                    tvStatus.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
                } else {
                    tvStatus.setTextColor(SkinManager.get().getColor(R.color.gray_666666))
                }
                tvStatus.visible()
            } else {
                tvStatus.inVisible()
            }

        }
    }
}
