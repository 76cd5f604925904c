package com.lorlezo.lib_model.bean.tiku

/** 高端班 */
class HighClassBean {
    var id: String? = ""
    var title: String? = ""
    var desc: String? = ""
    /** "1": the user is in the class (its plans, work and tests are open) */
    var is_join: String? = ""
    /** "1": the entrance test (sheet test_sheet_id) is done */
    var is_test: String? = ""
    var test_sheet_id: String? = ""
    /** the class's first and last day, seconds */
    var start_time: String? = ""
    var end_time: String? = ""
    /** Server time, copied in by TKClassModel. */
    var service_time: String = ""
}
