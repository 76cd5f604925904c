/*
 * Describes an app update with string fields only; every field has a default, so it can be built
 * with no arguments, with is_ignore, is_silent and is_auto_install starting at "0" and the rest
 * empty.
 */
package com.lorlezo.lib_model.bean.app

data class UpdateAppBean(
    var isupdate: String = "",
    var version: String = "",
    var version_name: String = "",
    var version_downurl: String = "",
    var version_content: String = "",
    var is_ignore: String = "0",
    var is_silent: String = "0",
    var is_auto_install: String = "0",
    var apk_size: String = ""
)
