/*
 * Mutable record; its strings start empty and snap_img starts as an empty list.
 */
package com.lorlezo.lib_model.bean.hospital

class HospitalCheatBean {
    var cutscreen: String=""
    var snap: String=""
    var snap_img: MutableList<String> = ArrayList()
}
