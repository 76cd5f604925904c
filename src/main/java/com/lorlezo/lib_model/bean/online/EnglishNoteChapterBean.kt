/*
 * Holds a note chapter entry: title, chapter, parent and sheet ids, and a count.
 */
package com.lorlezo.lib_model.bean.online

class EnglishNoteChapterBean {
    var title = ""
    var chapter_id = ""
    var parent_id = ""
    var sheet_id = ""
    var count = ""
}
