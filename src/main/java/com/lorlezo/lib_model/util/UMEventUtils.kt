/*
 * Holds analytics event id constants and one reporting function that sends events through the
 * Umeng MobclickAgent. Before reporting, onEvent adds the big user id and the current app type to
 * the caller's parameter map, then sends the map with the application context.
 */
package com.lorlezo.lib_model.util

import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.umeng.analytics.MobclickAgent

object UMEventUtils {

    const val ANSWER_CARD_TIME_1 = "answer_card_time_1"

    const val USER_WRITE_NOTE = "user_write_note"
    const val USER_SETTING_TO_MARKET = "user_setting_to_market"
    const val USER_SETTING_SHARE_APP = "user_setting_share_app"
    const val TEST1 = "test1"
    const val USER_PUBLISH_COMMENT = "user_publish_comment"
    const val HOME_LIST_TIME_1 = "home_list_time_1"
    const val USER_PAY_SUCCESS = "user_pay_success"
    const val USER_PUBLISH_CIRCLE = "user_publish_circle"
    const val USER_ENTER_VIDEO_PAGE = "user_enter_video_page"
    const val USER_ENTER_CIRCLE_DETAIL_PAGE = "user_enter_circle_detail_page"
    const val USER_EXPORT_PDF = "user_export_pdf"
    const val HOME_LIST_ERROR = "HOME_LIST_ERROR"
    const val USER_CLEAR_CACHE = "user_clear_cache"
    const val USER_CHANGE_NIGHT_MODE = "user_change_night_mode"
    const val CHANGE_APP_TYPE = "change_app_type"
    const val USER_ENTER_QUESTION_DETAIL = "user_enter_question_detail"
    const val FLUSH_USER_ANSWER = "flush_user_answer"


    /**
     * Mutates the caller's map, overwriting any existing big_user_id or app_type entries. A null
     * current app type is sent as "". When BaseApplication.instance is null, nothing is sent and
     * the event is dropped.
     */
    fun onEvent(eventId: String, map: HashMap<String, Any>) {
        if (BaseApplication.instance != null) {
            map["big_user_id"] = UserUtils.bigUserID
            map["app_type"] = TiKuOnLineHelper.getCurrentAppType() ?: ""
            MobclickAgent.onEventObject(
                BaseApplication.instance!!.applicationContext,
                eventId,
                map
            )
        }
    }
}
