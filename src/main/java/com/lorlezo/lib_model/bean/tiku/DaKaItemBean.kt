/*
 * Adapter row of a week's study statistics with per-day DayStatisticsBean entries and a start-end
 * time range.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.linetiku.DayStatisticsBean

class DaKaItemBean : MultiItemEntity{
    var type = 1
    var week = ""
    var totalCount = ""
    var rightCount = ""
    var accuracyRate = ""
    var studyTime = ""
    var list :MutableList<DayStatisticsBean> = ArrayList()
    var startTime : Long = 0L
    var endTime : Long = 0L
    /**
     * The view type comes from the mutable type, 1 by default.
     */
    override fun getItemType(): Int = type
}
