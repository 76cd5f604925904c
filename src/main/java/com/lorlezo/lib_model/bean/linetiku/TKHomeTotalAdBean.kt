/*
 * Holds three independent beans together in one mutable data class value.
 */
package com.lorlezo.lib_model.bean.linetiku

data class TKHomeTotalAdBean(var oldAd: LineTiKuHomeAdBean, var newBanner: TKHomeBannerTipsBean, var newTools: TKHomeToolsBean)
