package com.lorlezo.lib_model.bean.tiku

/** 错题本顶部广告 */
class WrongBannerBean {
    var img_url: String? = ""
    var and_url: String? = ""
    /** goods the ad sells; an ad without one is not shown */
    var service_id: String? = ""
}
