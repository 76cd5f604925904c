/*
 * Mutable holder pairing a media id with a playback state and a seek position.
 */
package com.lorlezo.lib_model.bean.course

class VodSpeedAndStateBean {
    // 媒体id
    var mediaId = ""

    // 播放状态
    var state = 4

    // 跳转到的进度
    var progress: Long = 0

    // 是否改变了进度
    var isChangeProgress = false
}
