/*
 * Adds a mutable mediaId, empty by default, to the player's VidAuth source.
 */
package com.lorlezo.aliyunplayer.bean

import com.aliyun.player.source.VidAuth

class VideoVidAuth: VidAuth() {
    var mediaId = "";
}
