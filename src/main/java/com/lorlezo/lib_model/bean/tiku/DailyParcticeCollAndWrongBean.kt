package com.lorlezo.lib_model.bean.tiku

/**
 *@description 做题记录 错题 收藏 model
 *
 */
data class DailyParcticeCollAndWrongBean(val code: String,
                                         val `data`: List<DailyParcticeCollAndWrongData>,
                                         val message: String,
                                         val server_time: String)
