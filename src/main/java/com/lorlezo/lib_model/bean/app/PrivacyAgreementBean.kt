/*
 * Mutable name and url pair; both fields are non-null strings with defaults.
 */
package com.lorlezo.lib_model.bean.app

class PrivacyAgreementBean {
    var name:String = ""
    var url:String = ""
}
