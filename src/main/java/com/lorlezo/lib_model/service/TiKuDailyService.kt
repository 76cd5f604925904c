/*
 * Declares the Retrofit endpoints for the daily practice feature: practice configuration and
 * questions, answer submission, check-in goals and records, weekly and yearly statistics,
 * study-time logging and user rankings. Retrofit builds the implementation from the annotations,
 * and each method returns an RxJava Observable that sends its request only when subscribed, with a
 * new request for each subscription. Every response is wrapped in BaseObjectDto, and the write
 * endpoints use Any as the payload because callers only need the status. GET methods send their
 * arguments as query parameters, and POST methods send them as form fields. Retrofit leaves out a
 * query parameter or form field whose argument is null, so the nullable String parameters are
 * optional on the wire.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto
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

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * All counts, times and accuracy values are typed as String, so callers must format them before
 * the call and the server receives them as text. For example, a right count of 8 is passed as "8".
 * None of the paths start with "/", so each one resolves relative to the path of the Retrofit base
 * URL and not to the host root. The tiku/daily, tiku/study and user/study prefixes are path text
 * only. Nothing in this interface groups or orders the calls.
 */
interface TiKuDailyService {

    /**
     * 获取题库每日一练试卷配置列表
     */
    @GET("tiku/daily/getdailyset")
    fun getDailyConfig(@Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<DailyConfigBean>>

    /**
     * 广告列表
     */
    @GET("ad/daily_ad")
    fun getDailyAd(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<MutableList<ItemAdBean>>>

    /**
     * 获取题库每日一练调整列表
     */
    @GET("tiku/daily/get_tab_list")
    fun getDailyTabList(@Query("tk_id") tk_id: String?): Observable<BaseObjectDto<DailyAllTabBean>>

    /**
     * 获取题库每日一练题目
     */
    @GET("tiku/daily/getquestion")
    fun getDailyQuestions(@Query("tab_key") tab_key: String?, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    /**
     *统计每日一练
     */
    @GET("user/study/get_daily_statistics")
    fun getDailyStatistics(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<DailyStatisticsBean>>

    /**
     *统计每日一练，提交试卷
     */
    @FormUrlEncoded
    @POST("user/study/add_daily_log")
    fun submitDailyAnswers(@Field("question_ids") question_ids: String?, @Field("right_count") right_count: String?, @Field("wrong_count") wrong_count: String?, @Field("accuracy") accuracy: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * 获取题库每日一练打卡目标数量
     */
    @GET("user/study/get_checkin_question_num")
    fun getDayClockNum(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<DaKaClockNumBean>>


    /**
     * 修改题库每日一练打卡目标数量
     */
    @FormUrlEncoded
    @POST("user/study/set_checkin_question_num")
    fun changeDayClockNum(@Field("questionnum") questionnum: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * 获取题库每日一练打卡数据
     */
    @GET("user/study/get_checkin_data_time")
    fun getUserClockByTime(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<List<UserItemClockBean>>>

    /**
     * 获取每日一练打卡总数据
     */
    @GET("tiku/study/get_checkin_data")
    fun getUserAllClock(): Observable<BaseObjectDto<UserAllClockBean>>

    /**
     * 每周每日一练数据
     */
    @GET("tiku/study/get_weekly_data_str")
    fun getUserStatisticsByWeek(@Query("start_time") start_time: String, @Query("end_time") end_time: String): Observable<BaseObjectDto<WeekStatisticsBean>>


    /**
     *  一年每日一练数据
     */
    @GET("user/study/get_year_data")
    fun getUserYearStatistics(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<YearStatisticsBean>>

    /**
     * 每日一练每周章节
     */
    @GET("user/study/get_study_tabkey")
    fun getUserStatisticsTabKey(@Query("tk_classify_id") tk_classify_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<MutableList<WeekStatisticsTabKeyBean>>>

    /**
     * 每日一练每天的时间
     */
    @GET("user/study/get_weekly_data")
    fun getUserStatisticsByTime(@Query("start_time") start_time: String, @Query("end_time") end_time: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<MutableList<DayStatisticsBean>>>

    /**
     * 记录答题时间
     */
    @FormUrlEncoded
    @POST("user/study/set_study_time_data")
    fun recordQuestionAnswerTime(@Field("study_time") study_time: String, @Field("add_time") add_time: String, @Field("end_time") end_time: String, @Field("tab_key") tab_key: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Sends a batch of study records in a single studyjson form field, while
     * recordQuestionAnswerTime sends one record as separate fields. The caller must serialise the
     * batch into that string beforehand, because Retrofit applies only form URL encoding and does
     * no structuring of its own. The app_id, app_type and big_user_id fields are nullable, and any
     * that are null are dropped from the body instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("user/study/set_more_study_data")
    fun recordMoreQuestionAnswerTime(@Field("studyjson") studyjson: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?, @Field("big_user_id") big_user_id: String?): Observable<BaseObjectDto<Any>>

    /**
     * Reads accuracy data with a plain GET and no form body. Because tab_key is nullable, passing
     * null leaves the tab_key parameter off the URL, so the request carries only app_id and
     * app_type, and only those two when they are non-null themselves.
     */
    @GET("user/study/get_question_accuracy_data")
    fun getQuestionAccuracyData(@Query("tab_key") tab_key: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<QuestionAccuracyBean>>

    /**
     * 记录学习时间
     */
    @FormUrlEncoded
    @POST("tiku/study/set_study_data")
    fun recordStudyTime(@Field("study_time") study_time: String): Observable<BaseObjectDto<Any>>


    /**
     * 记录答题总数
     */
    @FormUrlEncoded
    @POST("user/study/set_question_count")
    fun recordQuestionAnswerCount(@Field("right_count") right_count: String, @Field("wrong_count") wrong_count: String, @Field("question_count") question_count: String, @Field("tab_key") tab_key: String?, @Field("answer") answer: String, @Field("big_user_id") big_user_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>


    /**
     * 记录登录
     */
    @FormUrlEncoded
    @POST("user/study/user_active_sort_count")
    fun recordUserActive(@Field("big_user_id") big_user_id: String): Observable<BaseObjectDto<Any>>


    /**
     * 用户排行数据(页面)
     * time_type   时间类型day 日 week 周 month 月 all总排名
     * field_count 排行字段名
     */
    @GET("user/study/user_other_sort_count")
    fun getOtherRank(@Query("time_type") time_type: String?, @Query("field_count") field_count: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<AppRankBean>>


    /**
     * 获取做题数量排行(页面)
     */
    @GET("user/study/get_user_question_count_sort")
    fun getDoQuestionRank(@Query("time_type") time_type: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<AppRankBean>>


    /**
     * 获取累积活跃排行
     */
    @GET("user/study/get_user_accumulate_count")
    fun getAllActiveRank(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<AppRankBean>>


    /**
     * 获取连续活跃排行
     */
    @GET("user/study/get_user_continuous_count")
    fun getContinuouslyActiveRank(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<AppRankBean>>


    /**
     * 获取总排名
     */
    @GET("user/study/get_user_all_sort")
    fun getAllRank(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<AppAllRankBean>>
}
