/*
 * Pairs an AndroidData value with an IosData value in one immutable record.
 */
package com.lorlezo.lib_model.bean.find

data class BannerDetailData(
    val android: AndroidData,
    val ios: IosData
)
