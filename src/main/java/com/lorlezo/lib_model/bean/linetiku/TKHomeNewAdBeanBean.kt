/*
 * An XBanner entry that wraps a list of TKHomeNewAdBean. Its banner URL and title are always empty
 * strings.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.stx.xhb.xbanner.entity.BaseBannerInfo

class TKHomeNewAdBeanBean : BaseBannerInfo {
    var list: MutableList<TKHomeNewAdBean> = ArrayList()

    override fun getXBannerUrl(): Any {
        return ""
    }

    override fun getXBannerTitle(): String {
        return ""
    }
}
