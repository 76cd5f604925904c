/*
 * Wraps the daily-practice endpoints of TiKuDailyService in methods that return RxJava Observables
 * of typed payloads. Every method passes its arguments unchanged to the service method of the same
 * name. Each emitted response is then flatMapped through WebManager.flatResult, so callers receive
 * what that helper emits rather than the raw response. The two clock methods, getDayClockNum and
 * getUserAllClock, first copy the response's server_time into its data when the code is "200". The
 * only state is the injected service, so the methods can be called in any order.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.daily.DailyConfigBean
import com.lorlezo.lib_model.bean.linetiku.AppAllRankBean
import com.lorlezo.lib_model.bean.linetiku.AppRankBean
import com.lorlezo.lib_model.bean.linetiku.DailyAllTabBean
import com.lorlezo.lib_model.bean.linetiku.DailyStatisticsBean
import com.lorlezo.lib_model.bean.linetiku.DayStatisticsBean
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAccuracyBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.linetiku.UserAllClockBean
import com.lorlezo.lib_model.bean.linetiku.UserItemClockBean
import com.lorlezo.lib_model.bean.linetiku.WeekStatisticsBean
import com.lorlezo.lib_model.bean.linetiku.WeekStatisticsTabKeyBean
import com.lorlezo.lib_model.bean.linetiku.YearStatisticsBean
import com.lorlezo.lib_model.bean.tiku.DaKaClockNumBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuDailyService
import io.reactivex.Observable

/**
 * @description:每日一练服务
 */
class TiKuDailyModel constructor(private val mService: TiKuDailyService) {

    /**
     * app_id and app_type are non-null here and in a few other methods; most methods accept
     * nullable ids and hand null straight to the service.
     */
    fun getDailyConfig(app_id: String, app_type: String): Observable<DailyConfigBean> = mService.getDailyConfig(app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getDailyTabList(tk_id: String?): Observable<DailyAllTabBean> = mService.getDailyTabList(tk_id).flatMap { WebManager.flatResult(it) }

    fun getDailyQuestions(tab_key: String?, app_id: String, app_type: String): Observable<TiKuOnlineAnswerCardBean> = mService.getDailyQuestions(tab_key, app_id, app_type).flatMap { WebManager.flatResult(it) }
    /**
     * The element type is a MutableList, so whoever receives the emitted list can change it in
     * place.
     */
    fun getDailyAd(app_id: String?, app_type: String?): Observable<MutableList<ItemAdBean>> = mService.getDailyAd(app_id, app_type).flatMap { WebManager.flatResult(it) }

    /**
     * Counts and accuracy are passed as strings. Nothing here checks that right_count and
     * wrong_count agree with question_ids; the values are only forwarded. The result type is Any
     * because no payload is read.
     */
    fun submitDailyAnswers(question_ids: String?, right_count: String?, wrong_count: String?, accuracy: String?, app_id: String?, app_type: String?): Observable<Any> = mService.submitDailyAnswers(question_ids, right_count, wrong_count, accuracy, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getDailyStatistics(app_id: String?, app_type: String?): Observable<DailyStatisticsBean> = mService.getDailyStatistics(app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getDayClockNum(app_id: String?, app_type: String?): Observable<DaKaClockNumBean> = mService.getDayClockNum(app_id, app_type)
            .flatMap {
                // The copy happens only when the code is exactly the string "200". For any other
                // code, data is left untouched and the response goes straight to flatResult.
                if (it.code == "200") {
                    // Puts the envelope's server_time on the payload so the emitted bean carries
                    // the server clock next to the count. This runs before flatResult, which
                    // receives the same response object.
                    it.data.server_time = it.server_time
                }
                // This is the lambda's last expression, so the Observable that flatResult returns
                // replaces the response in the stream.
                WebManager.flatResult(it)
            }

    /**
     * num is the new clock count as a string and is forwarded without parsing.
     */
    fun changeDayClockNum(num: String, app_id: String?, app_type: String?): Observable<Any> = mService.changeDayClockNum(num, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun recordStudyTime(study_time: String): Observable<Any> = mService.recordStudyTime(study_time).flatMap { WebManager.flatResult(it) }

    fun recordQuestionAnswerCount(right_count: String, wrong_count: String, question_count: String, tab_key: String?, answer: String, big_user_id: String, app_id: String?, app_type: String?): Observable<Any> = mService.recordQuestionAnswerCount(right_count, wrong_count, question_count, tab_key, answer, big_user_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun recordQuestionAnswerTime(study_time: String, add_time: String, end_time: String, tab_key: String?, app_id: String?, app_type: String?): Observable<Any> = mService.recordQuestionAnswerTime(study_time, add_time, end_time, tab_key, app_id, app_type).flatMap { WebManager.flatResult(it) }

    /**
     * studyjson is sent as one string together with the app and user ids. This model does not
     * parse or validate it.
     */
    fun recordMoreQuestionAnswerTime(studyjson: String, app_id: String?, app_type: String?, big_user_id: String?): Observable<Any> = mService.recordMoreQuestionAnswerTime(studyjson, app_id, app_type, big_user_id).flatMap { WebManager.flatResult(it) }

    fun getUserYearStatistics(app_id: String?, app_type: String?): Observable<YearStatisticsBean> = mService.getUserYearStatistics(app_id, app_type).flatMap { WebManager.flatResult(it) }

    /**
     * Takes no arguments, unlike the per-app getDayClockNum, but applies the same server_time
     * copy.
     */
    fun getUserAllClock(): Observable<UserAllClockBean> = mService.getUserAllClock()
            .flatMap {
                if (it.code == "200") {
                    // Same step as in getDayClockNum: the payload gets the envelope's server_time
                    // before flatResult sees the response.
                    it.data.server_time = it.server_time
                }
                WebManager.flatResult(it)
            }

    fun getUserClockByTime(app_id: String?, app_type: String?): Observable<List<UserItemClockBean>> = mService.getUserClockByTime(app_id, app_type).flatMap { WebManager.flatResult(it) }

    /**
     * start_time and end_time are plain strings and are not range-checked here. An end earlier
     * than the start reaches the service as given.
     */
    fun getUserStatisticsByTime(start_time: String, end_time: String, app_id: String, app_type: String): Observable<MutableList<DayStatisticsBean>> = mService.getUserStatisticsByTime(start_time, end_time, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getUserStatisticsByWeek(start_time: String, end_time: String): Observable<WeekStatisticsBean> = mService.getUserStatisticsByWeek(start_time, end_time).flatMap { WebManager.flatResult(it) }

    fun getUserStatisticsTabKey(tk_classify_id: String?, app_id: String?, app_type: String?): Observable<MutableList<WeekStatisticsTabKeyBean>> = mService.getUserStatisticsTabKey(tk_classify_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getQuestionAccuracyData(tab_key: String?, app_id: String?, app_type: String?): Observable<QuestionAccuracyBean> = mService.getQuestionAccuracyData(tab_key, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getAllRank(app_id: String?, app_type: String?): Observable<AppAllRankBean> = mService.getAllRank(app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getDoQuestionRank(time_type: String?, app_id: String?, app_type: String?): Observable<AppRankBean> = mService.getDoQuestionRank(time_type, app_id, app_type).flatMap { WebManager.flatResult(it) }

    /**
     * Differs from getDoQuestionRank only by the extra field_count, which is passed through as is.
     */
    fun getOtherRank(time_type: String?, field_count: String?, app_id: String?, app_type: String?): Observable<AppRankBean> = mService.getOtherRank(time_type, field_count, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getAllActiveRank(app_id: String?, app_type: String?): Observable<AppRankBean> = mService.getAllActiveRank(app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getContinuouslyActiveRank(app_id: String?, app_type: String?): Observable<AppRankBean> = mService.getContinuouslyActiveRank(app_id, app_type).flatMap { WebManager.flatResult(it) }

    /**
     * Sends only big_user_id, with no app_id or app_type, unlike the ranking calls above.
     */
    fun recordUserActive(big_user_id: String): Observable<Any> = mService.recordUserActive(big_user_id).flatMap { WebManager.flatResult(it) }
}
