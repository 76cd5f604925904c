package com.lorlezo.lib_model.Event

/**
 * 津及图标
 * */
class JCAboutEvent {

    /**
     * questionId : 1012895930
     * jcType : 3
     * isAdd : true
     */

    var questionId: String = ""
    /**
     * jcType is a String, so "3" is compared as text, not as a number. This is a plain class, so
     * two instances with the same fields are not equal.
     */
    var jcType: String = ""
    var isAdd: Boolean = false
}
