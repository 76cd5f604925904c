/*
 * Groups an optional ad list with a single optional slogn_info entry; both are null until set.
 */
package com.lorlezo.lib_model.bean.linetiku

class TKHomeBannerTipsBean {
    var ad_list: MutableList<TKHomeNewAdBean>? = null
    var slogn_info: TKHomeNewAdBean? = null
}
