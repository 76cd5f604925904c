/*
 * Holds a year's statistics and a rank list as LiveData for observers, plus app id and type
 * strings that start empty.
 */
package com.lorlezo.module_tiku.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.linetiku.ItemRankBean
import com.lorlezo.lib_model.bean.linetiku.YearStatisticsBean

class DakaViewModel : ViewModel() {

    var yearStatistics = MutableLiveData<YearStatisticsBean>()
    var rankList = MutableLiveData<List<ItemRankBean>>()
    var appId = ""
    var appType = ""

}
