package com.lorlezo.lib_model.bean.personal

/** 工作单位 */
class WorkAddressBean {
    var id: String? = ""
    var title: String? = ""
}
