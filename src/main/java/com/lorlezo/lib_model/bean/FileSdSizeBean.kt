/*
 * Storage figures: used and total sizes as strings, remaining size as a Float.
 */
package com.lorlezo.lib_model.bean

class FileSdSizeBean {
    /**
     * 已用多少
     */
    var fileSize: String = ""
    /**
     * 剩余多少
     */
    var remainSize: Float = 0f
    /**
     * 总多少
     */
    var totalSize: String = ""
}
