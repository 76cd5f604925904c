package com.lorlezo.lib_model.bean.app

import com.lorlezo.lib_model.R

class ScreenShotShareBean {
    //分享渠道显示的名称
    var name = ""
    //分享渠道的图标
    var resId = R.drawable.icon_share_wx
    //分享渠道，每个渠道的唯一标识
    var shareType = down


    /**
     * Constants are plain Int vals, so shareType accepts any Int, not only these.
     */
    companion object ShareType {
        val down = 1 //下载
        val wxFriend = 2 //发送给微信好友
        val wxCircle = 3 //分享到微信朋友圈
        val wxColl = 4 //微信收藏
        val QQCircle = 5 //分享到QQ空间
        val QQ = 6 //分享到QQ
        val weibo = 7 //分享到微博
    }

}
