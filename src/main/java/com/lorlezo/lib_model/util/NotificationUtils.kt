/*
 * Posts message notifications that open the routed home activity with a JSON payload, and cancels
 * posted notifications. showMsgNotification first ensures the channel exists, then gets a
 * PendingIntent from toHomeActivity, then builds and posts through createNotificationManagerCompat
 * and createNotificationBuilder. CHANNEL_ID links the channel and the builder. One instance is
 * created lazily in the companion and returned by getInstance.
 */
package com.lorlezo.lib_model.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.BaseApplication
import org.greenrobot.eventbus.EventBus

class NotificationUtils {

    /**
     * On Android O and later a notification is not shown unless its channel exists, so this ID
     * must match the one registered in createNotificationChannel.
     */
    internal val CHANNEL_ID = "Default"
    internal val GROUP_KEY_MESSAGES = "ljy_message"

    companion object {
        private var notificationUtils: NotificationUtils? = null
            get() {
                // The outer check skips the lock once the instance exists; the inner one stops two
                // threads that both saw null from creating two instances.
                if (field == null) {
                    synchronized(NotificationUtils::class.java) {
                        if (field == null) {
                            field = NotificationUtils()
                        }
                    }
                }
                return field
            }

        fun getInstance(): NotificationUtils? {
            return notificationUtils
        }
    }

    fun showMsgNotification(name: String?, content: String?, jsonStr: String, notifyId: Int) {
        createNotificationChannel(BaseApplication.context())
        // Falls back to the app name for a missing title and to a default "you received a new
        // message" text for missing content.
        val inboxName = if (name.isNullOrEmpty()) AppUtils.getAppName() else name
        val contentText = if (content.isNullOrEmpty()) "你收到一条新消息" else content
        // notifyId is both the notification ID and the PendingIntent request code, so reusing an
        // ID replaces the earlier notification and its intent extras.
        createNotificationManagerCompat(
            BaseApplication.context(),
            toHomeActivity(16, notifyId, jsonStr), inboxName, contentText, notifyId
        )
    }

    private fun createNotificationManagerCompat(
        context: Context,
        resultPendingIntent: PendingIntent,
        title: String,
        body: String,
        notificationId: Int
    ) {
        // 通知栏点击事件
        var builder = createNotificationBuilder(context, null, null, resultPendingIntent)
        builder.setContentTitle(title)
        builder.setContentText(body)
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(notificationId, builder.build())
    }

    private fun toHomeActivity(
        flags: Int,
        notifyId: Int,
        jsonStr: String
    ): PendingIntent {
        // This event is posted each time a notification is built, not when it is tapped.
        EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
        val postcard = ARouter.getInstance().build("/app/HomePageActivity")
        // Resolves the route so postcard.destination holds the activity class for the Intent
        // below.
        LogisticsCenter.completion(postcard)
        val destination = postcard.destination
        val intent = Intent(BaseApplication.context(), destination)
        intent.putExtra("jpush_json_str", jsonStr)
        // NEW_TASK is needed to start from an application context; CLEAR_TOP removes activities
        // above an existing home activity.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        return PendingIntent.getActivity(
            BaseApplication.context(),
            notifyId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun createNotificationBuilder(
        context: Context,
        soundUri: Uri?,
        vibrationPattern: LongArray?,
        resultPendingIntent: PendingIntent?
    ): NotificationCompat.Builder {
        val bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.icon_launcher)
        // Auto-cancel dismisses on tap, the shared group key lets the system bundle these
        // notifications, and private visibility hides content on a secure lock screen.
        val builder =
            NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.icon_launcher)
                .setLargeIcon(bitmap)
                .setAutoCancel(true)
                .setGroup(GROUP_KEY_MESSAGES)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setOngoing(false)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
        if (resultPendingIntent != null) {
            builder.setContentIntent(resultPendingIntent)
        }
        return builder
    }

    /**
     * 创建NotificationChannel
     *
     * @param context
     */
    fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the channel importance, not the builder priority, governs alerts;
            // recreating an existing channel ID keeps its importance, so calling this before each
            // post is harmless.
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(
                CHANNEL_ID, "Default",
                importance
            )
            notificationChannel.description = "Default"
            val notificationManager =
                context.getSystemService(NotificationManager::class.java)
            notificationManager!!.createNotificationChannel(notificationChannel)
        }
    }

    fun cancelBeKnockedDownNotification() {
        // Removes the notification posted under this fixed ID, if present.
        getNotificationManager().cancel(-838961062)
    }

    fun cancelAllNotification() {
        getNotificationManager().cancelAll()
    }

    private fun getNotificationManager(): NotificationManagerCompat {
        return NotificationManagerCompat.from(Utils.getApp())
    }
}
