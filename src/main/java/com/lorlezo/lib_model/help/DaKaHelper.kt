/*
 * Keeps per-user study statistics for question practice. It sums today's answer counts from
 * preferences and maps an answer count to a displayed percentage. It also stores study time per
 * day, tab and user in a local table, then uploads it. When a record…QAnswerCount method sends an
 * answer batch, it closes the current study interval with recordUserStudyTime and then flushes all
 * stored rows with commitAllUserStudyTime, whether the request succeeds or fails.
 * recordUserStudyTime splits an interval that spans midnight into one row per calendar day. Valid
 * rows are deleted only after the server accepts them, so a failed upload is retried on the next
 * flush.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.bean.daily.CommitRecordStudyTimeBean
import com.lorlezo.lib_model.bean.daily.RecordStudyTimeBean
import com.lorlezo.lib_model.bean.tiku.ENUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.RDUserAnswerCacheBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.subIo
import com.lorlezo.lib_model.extensions.toJsonWithStrategy
import com.lorlezo.lib_model.greendao.gen.RecordStudyTimeBeanDao
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.disposables.Disposable
import java.util.Date

object DaKaHelper {
    /**
     * Sums, over every given type, the count stored for today (yyyyMMdd) in that type's per-user
     * JSON map of date to count. Types with no stored string, or with no entry for today, add
     * nothing, so an empty list returns 0.
     */
    fun getAnswerNumber(types: List<String>): Int {
        var result = 0
        types.forEach {
            val dateStr =
                SharedPreferencesUtil.getInstance().getValue("daka_date_count_" + it + "_" + UserUtils.getBigUserID(),"") as String
            if (dateStr.checkNotEmpty()) {
                val type = object : TypeToken<HashMap<String, Int>>() {}.type
                // The stored value must be a JSON object with integer values; malformed JSON makes
                // Gson throw here.
                val countHashMap: HashMap<String, Int> = Gson().fromJson<HashMap<String, Int>>(dateStr, type)
                val today = TimeUtils.date2String(Date(), "yyyyMMdd")
                if (countHashMap.containsKey(today)) {
                    countHashMap[today]?.let {
                        result += it
                    }
                }
            }
        }
        return result
    }

    /**
     * Turns an answer count into a percentage string by linear interpolation within four bands:
     * 0–80 rises from 0% to 5%, 81–170 from 5% to 60%, 171–300 from 60% to 85%, and 301–500 from
     * 85% to 98%. For example, 125 gives (125-81)/(170-81)*0.55+0.05 ≈ 0.3219, which is formatted
     * as "32.2".
     */
    fun calculateRate(answerNum: Int): String {
        val rate: Float
        when {
            // Each band starts at the previous band's end rate, so adjacent counts such as 80 and
            // 81 both give "5.0" and the curve never drops.
            answerNum in 0..80 -> {
                //0~81,5%
                rate = getRate(0, 80, answerNum, 0.05f, 0f)
            }
            answerNum in 81..170 -> {
                //81~171,60%
                rate = getRate(81, 170, answerNum, 0.6f, 0.05f)
            }
            answerNum in 171..300 -> {
                //171~301,85%
                rate = getRate(171, 300, answerNum, 0.85f, 0.6f)
            }
            answerNum in 301..500 -> {
                //301~501,98%
                rate = getRate(301, 500, answerNum, 0.98f, 0.85f)
            }
            else -> {
                // Counts above 500 and negative counts both land here and show "100.0".
                rate = 1f
            }
        }
        // String.format uses the default locale, so the decimal separator may be a comma on some
        // devices; one decimal place is kept.
        return String.format("%.1f", rate * 100)
    }
    /*
    根据做题数量计算得到一个通过率：
    通过率：
    0~81,5%
    81~171,60%
    171~301,85%
    301~501,98%
    */

    /**
     * 记录开始刷题时间
     */
    fun recordUserStartStudyTime() {
        // The start mark is written only for a logged-in user.
        if (UserUtils.isOnlyLogin()) {
            SpMMKVUtil.saveStartStudyTime()
        }
    }

    /**
     * 记录刷题时长
     */
    fun recordUserStudyTime(appId: String, appType: String, studyTabKey: String) {
        // 没有 tab_key 时只重新保存开始时间
        if (studyTabKey.isEmpty()) {
            // Without a tab key no row can be keyed, so the current interval is dropped and a new
            // one begins now.
            SpMMKVUtil.saveStartStudyTime()
            return
        }
        val nowMills = TimeUtils.getNowMills()
        // The returned value is used as the interval's length in milliseconds: it is subtracted
        // from now to get the row's add_time and is stored as study_time. A value of zero or less
        // records nothing.
        val startTime = SpMMKVUtil.getCurrentStudyTime(nowMills)
        if (UserUtils.isOnlyLogin() && startTime > 0) {
            val bigUserId = UserUtils.getBigUserID()
            val createTime = TimeUtils.millis2String(nowMills, "yyyy-MM-dd")
            // Rows are keyed by day (yyyy-MM-dd), tab key, app type and user. appId is stored but
            // is not part of the lookup, so two app ids with the same type share one row per day.
            val list = SqLiteHelper.getRecordStudyTimeBeanDao().queryBuilder()
                .where(RecordStudyTimeBeanDao.Properties.Create_time.eq(createTime),
                    RecordStudyTimeBeanDao.Properties.Tab_key.eq(studyTabKey),
                    RecordStudyTimeBeanDao.Properties.App_type.eq(appType),
                    RecordStudyTimeBeanDao.Properties.Big_user_id.eq(bigUserId))
                .list()
            val bean = list.getOrNull(0)
            if (bean == null) {
                // add_time is the moment the interval began; if it falls on an earlier calendar
                // day than now, the interval is split below.
                var addTime = nowMills - startTime
                var studyTime = startTime
                // 开始时间跨了 2 天或多天
                if (TimeUtils.millis2String(addTime, "yyyy-MM-dd") != createTime) {
                    // 修改开始刷题时间为当天的 0 点
                    val nowDate = TimeUtils.string2Millis("$createTime 00:00:00", "yyyy-MM-dd HH:mm:ss")
                    // Today's row covers midnight to now. For example, with now at 01:00 and a 3 h
                    // interval, today gets 00:00–01:00 (1 h). The recursive call then receives an
                    // end of 23:59:59 the day before and 3 h − 1 s − 1 h = 1 h 59 m 59 s
                    // remaining, which starts at 22:00 and finishes in one step. Each split takes
                    // one second off the remaining length.
                    addTime = nowDate
                    studyTime = nowMills - nowDate
                    val recordStudyTimeBean = RecordStudyTimeBean()
                    recordStudyTimeBean.app_id = appId
                    recordStudyTimeBean.app_type = appType
                    recordStudyTimeBean.tab_key = studyTabKey
                    recordStudyTimeBean.big_user_id = bigUserId
                    recordStudyTimeBean.create_time = createTime
                    recordStudyTimeBean.add_time = addTime
                    recordStudyTimeBean.end_time = nowMills // 保存结束刷题时间
                    recordStudyTimeBean.study_time = studyTime
                    SqLiteHelper.getRecordStudyTimeBeanDao().insertOrReplace(recordStudyTimeBean)
                    // 生成多条记录
                    recordUserMoreDayStudyTime(appId, appType, studyTabKey, addTime - 1000, startTime - 1000 - studyTime, bigUserId)
                } else {
                    val recordStudyTimeBean = RecordStudyTimeBean()
                    recordStudyTimeBean.app_id = appId
                    recordStudyTimeBean.app_type = appType
                    recordStudyTimeBean.tab_key = studyTabKey
                    recordStudyTimeBean.big_user_id = bigUserId
                    recordStudyTimeBean.create_time = createTime
                    recordStudyTimeBean.add_time = addTime
                    recordStudyTimeBean.end_time = nowMills // 保存结束刷题时间
                    // startTime is still the whole duration here, since the interval lies within
                    // today.
                    recordStudyTimeBean.study_time = startTime
                    SqLiteHelper.getRecordStudyTimeBeanDao().insertOrReplace(recordStudyTimeBean)
                }
            } else {
                // An existing row for today just grows by the whole duration and takes now as its
                // end. Its add_time is kept and no split is made, even if the interval began on an
                // earlier day.
                val studyTime = bean.study_time + startTime
                bean.end_time = nowMills // 保存结束刷题时间
                bean.study_time = studyTime
                SqLiteHelper.getRecordStudyTimeBeanDao().insertOrReplace(bean)
            }
        }
    }

    /**
     * Mirrors the no-row branch of recordUserStudyTime for a past day: nowMills is that day's last
     * second and startTime is the duration still to place. It calls itself once per further day
     * back until the remaining duration starts on the day it ends, or a row for that day already
     * exists.
     */
    private fun recordUserMoreDayStudyTime(app_id: String, app_type: String, tab_key: String, nowMills: Long, startTime: Long, bigUserId:String) {
        val createTime = TimeUtils.millis2String(nowMills, "yyyy-MM-dd")
        val list = SqLiteHelper.getRecordStudyTimeBeanDao().queryBuilder()
            .where(RecordStudyTimeBeanDao.Properties.Create_time.eq(createTime),
                RecordStudyTimeBeanDao.Properties.Tab_key.eq(tab_key),
                RecordStudyTimeBeanDao.Properties.App_type.eq(app_type),
                RecordStudyTimeBeanDao.Properties.Big_user_id.eq(bigUserId))
            .list()
        val bean = list.getOrNull(0)
        if (bean == null) {
            var addTime = nowMills - startTime
            var studyTime = startTime
            // 开始时间跨了 2 天或多天
            if (TimeUtils.millis2String(addTime, "yyyy-MM-dd") != createTime) {
                // 修改开始刷题时间为当天的 0 点
                val nowDate = TimeUtils.string2Millis("$createTime 00:00:00", "yyyy-MM-dd HH:mm:ss")
                addTime = nowDate
                studyTime = nowMills - nowDate
                val recordStudyTimeBean = RecordStudyTimeBean()
                recordStudyTimeBean.app_id = app_id
                recordStudyTimeBean.app_type = app_type
                recordStudyTimeBean.tab_key = tab_key
                recordStudyTimeBean.big_user_id = bigUserId
                recordStudyTimeBean.create_time = createTime
                recordStudyTimeBean.add_time = addTime
                recordStudyTimeBean.end_time = nowMills // 保存结束刷题时间
                recordStudyTimeBean.study_time = studyTime
                SqLiteHelper.getRecordStudyTimeBeanDao().insertOrReplace(recordStudyTimeBean)
                // 生成多条记录
                recordUserMoreDayStudyTime(app_id, app_type, tab_key, addTime - 1000, startTime - 1000 - studyTime, bigUserId)
            } else {
                val recordStudyTimeBean = RecordStudyTimeBean()
                recordStudyTimeBean.app_id = app_id
                recordStudyTimeBean.app_type = app_type
                recordStudyTimeBean.tab_key = tab_key
                recordStudyTimeBean.big_user_id = bigUserId
                recordStudyTimeBean.create_time = createTime
                recordStudyTimeBean.add_time = addTime
                recordStudyTimeBean.end_time = nowMills // 保存结束刷题时间
                recordStudyTimeBean.study_time = startTime
                SqLiteHelper.getRecordStudyTimeBeanDao().insertOrReplace(recordStudyTimeBean)
            }
        } else {
            // If the earlier day already has a row, all the remaining duration is added to it and
            // the recursion stops here.
            val studyTime = bean.study_time + startTime
            bean.end_time = nowMills // 保存结束刷题时间
            bean.study_time = studyTime
            SqLiteHelper.getRecordStudyTimeBeanDao().insertOrReplace(bean)
        }
    }

    /**
     * 按用户提交本地保存的刷题时长，无效记录直接删除
     */
    fun commitAllUserStudyTime() {
        if (UserUtils.isOnlyLogin()) {
            val oldList = SqLiteHelper.getRecordStudyTimeBeanDao().loadAll()
            // Rows are grouped by big_user_id, so each user's rows go up in one request under that
            // user's id, whoever is logged in now.
            val map = mutableMapOf<String, MutableList<RecordStudyTimeBean>>()
            oldList.forEach {
                val bigUserId = it.big_user_id
                map[bigUserId]?.run {
                    this.add(it)
                } ?: run {
                    val list = mutableListOf<RecordStudyTimeBean>()
                    list.add(it)
                    map[bigUserId] = list
                }
            }
            map.forEach {
                // Keys for which checkNullOrEmptyReturn0 yields "0" are never uploaded; all their
                // rows are deleted in the else branch.
                val bigUserId = checkNullOrEmptyReturn0(it.key)
                if (bigUserId != "0") {
                    val newList = mutableListOf<CommitRecordStudyTimeBean>()
                    // A row is uploaded only if it has more than 1000 ms of study time, a positive
                    // start and end, and a non-empty app_type and tab_key. Any other row is
                    // deleted immediately.
                    it.value.forEach { bean ->
                        // 刷题时间大于 1s 且开始、结束时间不为空
                        if (bean.study_time > 1000 && bean.add_time > 0 && bean.end_time > 0) {
                            // app_type 和 tab_key 不能为空
                            if (!bean.app_type.isNullOrEmpty() && !bean.tab_key.isNullOrEmpty()) {
                                val commitBean = CommitRecordStudyTimeBean()
                                // Milliseconds become whole seconds by integer division, so 65,999
                                // ms is sent as 65.
                                commitBean.study_time = bean.study_time / 1000
                                commitBean.add_time = bean.add_time / 1000
                                commitBean.end_time = bean.end_time / 1000
                                commitBean.app_type = bean.app_type
                                commitBean.tab_key = bean.tab_key
                                newList.add(commitBean)
                            } else {
                                SqLiteHelper.getRecordStudyTimeBeanDao().deleteInTx(bean)
                            }
                        } else {
                            SqLiteHelper.getRecordStudyTimeBeanDao().deleteInTx(bean)
                        }
                    }
                    if (newList.isNotEmpty()) {
                        // Nothing is sent when none of this user's rows passed the checks. The
                        // returned Disposable is not kept.
                        AllModelSingleton.getTKDailUnLoginModel()
                            .recordMoreQuestionAnswerTime(
                                GsonUtils.toJson(newList),
                                detailAppId(""),
                                detailAppType(""),
                                bigUserId
                            )
                            .subIo()
                            .subscribe({
                                // On success, every row of this user is deleted by query,
                                // including rows added after loadAll. On failure the rows stay and
                                // are sent again on the next call.
                                SqLiteHelper.getRecordStudyTimeBeanDao().queryBuilder()
                                    .where(RecordStudyTimeBeanDao.Properties.Big_user_id.eq(
                                        bigUserId
                                    ))
                                    .buildDelete()
                                    .executeDeleteWithoutDetachingEntities()
                            }, {
                            })
                    }
                } else {
                    it.value.forEach { bean ->
                        SqLiteHelper.getRecordStudyTimeBeanDao().deleteInTx(bean)
                    }
                }
            }
        }
    }

    /**
     * 刷题数量 线上用
     */
    fun recordQAnswerCount(
        rightCount: Int,
        wrongCount: Int,
        answerList: List<OnlineUserAnswerCacheBean>,
        tabKey: String,
        bigUserId: String,
        appId: String,
        appType: String,
        result: ((Boolean) -> Unit)? = null
    ): Disposable = AllModelSingleton.getTKDailUnLoginModel()
        .recordQuestionAnswerCount(
            rightCount.toString(),
            wrongCount.toString(),
            (rightCount + wrongCount).toString(),
            tabKey,
            toJsonWithStrategy(answerList, GsonStrategyUtils.getTJRecordExclude()),
            bigUserId,
            appId,
            appType
        ).ioToMainThread().subscribe({
            // 记录刷题时间
            recordUserStudyTime(appId, appType, tabKey)
            // Study time is written locally before the flush, so the flush includes the interval
            // just closed. The error branch runs the same steps; only the flag passed to result
            // differs.
            commitAllUserStudyTime()
            result?.invoke(true)
        }, {
            // 记录刷题时间
            recordUserStudyTime(appId, appType, tabKey)
            commitAllUserStudyTime()
            result?.invoke(false)
        })

    /**
     * 记录刷题数量 英语用
     */
    fun recordEnQAnswerCount(
        rightCount: Int,
        wrongCount: Int,
        answerList: List<ENUserAnswerCacheBean>,
        tabKey: String,
        appId: String,
        appType: String,
        result: ((Boolean) -> Unit)? = null
    ): Disposable = AllModelSingleton.getTKDailUnLoginModel()
        .recordQuestionAnswerCount(
            rightCount.toString(),
            wrongCount.toString(),
            (rightCount + wrongCount).toString(),
            tabKey,
            toJsonWithStrategy(answerList, GsonStrategyUtils.getTJRecordExclude()),
            UserUtils.getBigUserID(),
            appId,
            appType
        ).ioToMainThread().subscribe({
            // 记录刷题时间
            recordUserStudyTime(appId, appType, tabKey)
            // Same flow as recordQAnswerCount, except the user id is always the one logged in now
            // rather than a parameter.
            commitAllUserStudyTime()
            result?.invoke(true)
        }, {
            // 记录刷题时间
            recordUserStudyTime(appId, appType, tabKey)
            commitAllUserStudyTime()
            result?.invoke(false)
        })

    /**
     * 记录刷题数量 随机刷题用
     */
    fun recordRandomQAnswerCount(
        answerList: List<RDUserAnswerCacheBean>,
        tabKey: String,
        bigUserId: String,
        appId: String,
        appType: String,
        result: ((Boolean) -> Unit)? = null
    ): Disposable? {
        // Only answers with is_new_answer == "1" are counted and sent.
        val list = answerList.filter {
            it.is_new_answer == "1"
        }
        if (list.isNotEmpty()) {
            // An answer counts as right only if is_right is "1" and it has a non-empty answer;
            // every other new answer is an error. For example, 10 new answers with 7 such right
            // ones send 7, 3 and 10.
            val rightCount = list.filter {
                it.is_right == "1" && it.answer.checkNotEmpty()
            }.size
            val errorCount = list.size - rightCount
            return AllModelSingleton.getTKDailUnLoginModel()
                .recordQuestionAnswerCount(
                    rightCount.toString(),
                    errorCount.toString(),
                    list.size.toString(),
                    tabKey,
                    toJsonWithStrategy(list, GsonStrategyUtils.getTJRecordExclude()),
                    bigUserId,
                    appId,
                    appType
                ).ioToMainThread().subscribe({
                    // 记录刷题时间
                    recordUserStudyTime(appId, appType, tabKey)
                    commitAllUserStudyTime()
                    result?.invoke(true)
                }, {
                    // 记录刷题时间
                    recordUserStudyTime(appId, appType, tabKey)
                    commitAllUserStudyTime()
                    result?.invoke(false)
                })
        }
        // Reached only when there are no new answers. No request is made and study time is not
        // recorded, but result still gets true and null is returned instead of a Disposable.
        result?.invoke(true)
        return null
    }

    fun recordUserActive() {
        if (UserUtils.isOnlyLogin()) {
            // Stored under a per-user key, this yyyy-MM-dd date marks the last day the activity
            // report succeeded.
            val yesDate =
                TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
            val bigUserId = UserUtils.getBigUserID()
            val key = "user_today_active$bigUserId"
            // The report is sent at most once per day per user. The date is stored only on
            // success, so a failed report is tried again on the next call.
            if (SpMMKVUtil.getInstance().decodeString(key) != yesDate) {
                AllModelSingleton.getTKDailyModel()
                    .recordUserActive(bigUserId)
                    .subIo()
                    .subscribe({
                        SpMMKVUtil.getInstance().encode(key, yesDate)
                    }, {
                    })
            }
        }
    }

    fun getRate(n1: Int, n2: Int, a: Int, currentRate: Float, lastRate: Float): Float {
        // Linear interpolation: a equal to n1 gives lastRate and a equal to n2 gives currentRate.
        // n1 equal to n2 would divide by zero, which the bounds in calculateRate never produce.
        return (a - n1) / (n2 - n1).toFloat() * (currentRate - lastRate) + lastRate
    }

}
