/*
 * Handles push SDK callbacks: a new client id is saved to MMKV and announced on EventBus,
 * transmitted messages are only logged, and an arrived notification whose intent URI has type "1"
 * opens the home activity resolved through ARouter. Arrival flows from
 * onNotificationMessageArrived into handleReceiveNotificationMsg, and the other callbacks are
 * empty.
 */
package com.lorlezo.lib_model.service

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils

import java.net.URISyntaxException

import org.greenrobot.eventbus.EventBus

class LJYGTIntentService: GTIntentService() {

    // 透传消息结果返回
    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage) {
        val appid = msg.appid
        val taskid = msg.taskId
        val messageid = msg.messageId
        val payload = msg.payload
        val pkg = msg.pkgName
        val cid = msg.clientId

        LogUtils.e(
            "LJYGTIntentService",
            "appid $appid taskid $taskid messageid $messageid payload $payload"
        )
    }

    // 收到cid 结果返回
    override fun onReceiveClientId(context: Context?, cid: String) {
        // Stored before the event below is posted, so a subscriber that reads "G_T_CID" from MMKV
        // on receiving "G_T_CID_RECEIVE" finds the new value.
        SpMMKVUtil.getInstance().encode("G_T_CID", cid)
        EventBus.getDefault().post("G_T_CID_RECEIVE")
    }

    // 获取cid上下线通知
    override fun onReceiveOnlineState(context: Context?, online: Boolean) {

    }

    // 收到sendMessage返回消息
    override fun onReceiveCommandResult(context: Context?, msg: GTCmdMessage?) {

    }

    // 通知到达结果返回
    @Throws(URISyntaxException::class)
    override fun onNotificationMessageArrived(context: Context?, msg: GTNotificationMessage?) {
        // A null message or a null intentUri ends the callback without doing anything.
        val uri = msg?.intentUri ?: return
        // A URISyntaxException from parsing is caught and logged here rather than leaving the SDK
        // callback.
        try {
            handleReceiveNotificationMsg(context, uri)
        } catch (e: URISyntaxException) {
            LogUtils.e("LJYGTIntentService", e)
        }
    }

    /**
     * 处理通知栏消息
     */
    @Throws(URISyntaxException::class)
    private fun handleReceiveNotificationMsg(context: Context?, jsonStr: String?) {
        // URI_INTENT_SCHEME parses the "intent:" URI form, so extras encoded in the URI can be
        // read with getStringExtra.
        val intent = Intent.parseUri(jsonStr, Intent.URI_INTENT_SCHEME)
        // Only type "1" acts, and only while UserUtils.isOnlyLogin is true; any other or missing
        // type does nothing.
        when (intent.getStringExtra("type")) {
            "1" -> if (UserUtils.isOnlyLogin) {
                EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
                val homeBookCard = ARouter.getInstance().build("/app/HomePageActivity")
                // completion fills in the Postcard's destination class from the ARouter route
                // table; without it, destination is not resolved for the explicit Intent below.
                LogisticsCenter.completion(homeBookCard)
                val targetClass = homeBookCard.destination
                val homeBookIntent = Intent(BaseApplication.context(), targetClass)
                homeBookIntent.putExtra("jpush_json_str", intent.extras)
                // Needed to start an activity from a non-Activity context such as this service;
                // assigning flags also replaces any flags set before.
                homeBookIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context?.startActivity(homeBookIntent)
            }
            else ->{}
        }

    }

    // 通知点击回调
    override fun onNotificationMessageClicked(context: Context?, msg: GTNotificationMessage?) {
    }

    // 收到pid结果反馈
    override fun onReceiveServicePid(context: Context?, pid: Int) {

    }
}
