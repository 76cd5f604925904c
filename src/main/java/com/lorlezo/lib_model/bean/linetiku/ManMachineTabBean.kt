/*
 * Models one tab holding its ManMachineItemBean categories in list, along with the tab's unlock
 * state.
 */
package com.lorlezo.lib_model.bean.linetiku

class ManMachineTabBean {
    var id: String=""
    var title: String=""
    var unlock_type: String?=""
    var is_unlock: String?=""
    var sheet_id: String?=""
    var study_tab_key: String?=""
    var list: List<ManMachineItemBean>? = null
}
