/*
 * Opens WeChat customer-service chat or shows related dialogs. goWxService builds a WeChat API
 * client from the WX_KEY manifest value, checks the API level reported by the installed WeChat,
 * and either sends an open-chat request with the given corp ID and service URL or shows an update
 * prompt; showWxService only shows a dialog with an image URL.
 */
package com.lorlezo.lib_model.util

import android.content.Context
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.help.DialogHelper
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WxTeacherServiceUtil {


    fun showWxService(context:Context,imgUrl:String?) {
        DialogHelper.showWxTeacherDialog(context,imgUrl)
    }

    fun goWxService(context:Context,corpId:String="YOUR_CORP_ID",wxServiceUrl:String="https://work.weixin.qq.com/kfid/YOUR_KF_ID") {
        val wxKey = Util.getAppKey(BaseApplication.context(), Util.APPKEYTYPE.WX_KEY)
        val wxapi = WXAPIFactory.createWXAPI(BaseApplication.context(), wxKey)
        // minimum WeChat SDK API level that supports opening customer service chat
        if (wxapi.wxAppSupportAPI >=
            671090490) {
            val req = WXOpenCustomerServiceChat.Req()
            req.corpId = corpId // 企业ID
            req.url = wxServiceUrl // 客服URL
            wxapi.sendReq(req)
        } else {
            // The empty lambda means nothing else happens after this dialog's callback.
            DialogHelper.showUpdateWxDialog(context) { }
        }
    }
}
