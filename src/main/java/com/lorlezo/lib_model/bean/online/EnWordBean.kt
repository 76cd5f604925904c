/*
 * Holds one word entry with its ids, text, pronunciation, explanation and speech URL.
 */
package com.lorlezo.lib_model.bean.online

class EnWordBean {
    var split_id = ""
    var question_id = ""
    var title = ""
    var subtitle = ""
    var pronunciation = ""
    var explains = ""
    var os_speakUrl = ""
}
