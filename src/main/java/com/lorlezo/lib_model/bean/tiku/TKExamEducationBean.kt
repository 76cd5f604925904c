/*
 * Id and title pair; both are null until set, and the setters are private.
 */
package com.lorlezo.lib_model.bean.tiku

class TKExamEducationBean {
    var id: String? = null
        private set
    var title: String? = null
        private set
}
