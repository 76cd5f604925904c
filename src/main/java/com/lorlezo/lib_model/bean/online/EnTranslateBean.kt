/*
 * Holds a translation result: title, speech URLs, explanation lines and phonetic text.
 */
package com.lorlezo.lib_model.bean.online

class EnTranslateBean {
    var title = ""
    var tSpeakUrl = ""
    var speakUrl = ""
    var os_speakUrl = ""
    var explains = mutableListOf<String>()
    var phonetic = ""
}
