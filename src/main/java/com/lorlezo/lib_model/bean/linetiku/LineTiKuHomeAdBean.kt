/*
 * Groups the home page ad slots, each a nullable BannerAdBean. Any slot missing from the data
 * stays null, so callers must check it before showing that slot.
 */
package com.lorlezo.lib_model.bean.linetiku

class LineTiKuHomeAdBean {
    var right_ad: BannerAdBean? = null
    var icon_ad: BannerAdBean? = null
    var banner_ad: BannerAdBean? = null
    var icon_below: BannerAdBean? = null   //底部菜单上方的广告
    var daily_ad: BannerAdBean? = null     //每日一练的广告
    var start_ad: BannerAdBean? = null     //启动页广告
    var pop_ad: BannerAdBean? = null
    var testcenter_ad: BannerAdBean? = null
}
