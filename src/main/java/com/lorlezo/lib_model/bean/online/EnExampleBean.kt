/*
 * Mutable holder of eight String fields for one example entry, each defaulting to an empty string.
 */
package com.lorlezo.lib_model.bean.online

class EnExampleBean {
    var example_id: String = ""
    var question_id: String = ""
    var title: String = ""
    var subtitle: String = ""
    var source: String = ""
    var is_coll: String = ""
    var os_speakUrl: String = ""
    var ctime: String = ""
}
