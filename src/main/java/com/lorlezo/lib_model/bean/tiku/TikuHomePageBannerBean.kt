/*
 * Same envelope shape as the daily-practice bean, but carrying BannerData items.
 */
package com.lorlezo.lib_model.bean.tiku

data class TikuHomePageBannerBean(
    val code: String,
    val data: List<BannerData>,
    val message: String,
    val server_time: String
)
