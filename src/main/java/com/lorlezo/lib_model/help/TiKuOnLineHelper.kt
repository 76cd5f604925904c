package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.course.LastPlayBean
import com.lorlezo.lib_model.bean.find.GoodsItemData
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.bean.linetiku.OnLineMajorBean
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolListBean
import com.lorlezo.lib_model.bean.linetiku.TCRecordBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * The question banks (tiku) a tourist or the logged-in user has chosen, the one now open, its home
 * tabs and switches as the server sent them, and the per-bank study settings kept on the device.
 * The user's banks live in the greenDAO table, the tourist's and all settings in MMKV.
 */
object TiKuOnLineHelper {
    private const val TOURISTS_TIKU = "tourists_tiku"
    private const val QUESTION_TAB = "question_tab_"
    private const val WRONG_REMOVE_COUNT = "wrong_remove_count"
    private const val RD_HISTORY_SYN = "rd_history_syn"
    private const val TC_SPEED = "tc_speed"
    private const val TC_PITCH = "tc_pitch"
    private const val SC_FONT_SPACING = "sc_font_spacing"
    private const val SC_BG_TYPE = "sc_bg_type"
    private const val CAI_LIAO_HEIGHT = "cai_liao_height"
    private const val CLOSE_ZT_VOICE = "close_zt_voice"
    private const val CLOSE_ZT_ANIMATION = "close_zt_animation"
    private const val SELECT_SCHOOL_ID = "select_school_id_"
    private const val TK_SEARCH_HISTORY = "tk_search_history_"
    private const val CIRCLE_SEARCH_HISTORY = "circle_search_history_"
    private const val VOD_LAST_PLAY = "vod_last_play"
    private const val TC_RECORD = "tc_record_"
    private const val MAX_HISTORY = 10

    private val mmkv: MMKV get() = MMKV.defaultMMKV()

    /** Texts for the 20 five-percent bands of a chapter's accuracy (AnalyzeDialog). */
    val STATICS_DEFAULT_TEXT = listOf(
            "基础还很薄弱，建议先看教材再做题", "基础还很薄弱，建议先看教材再做题",
            "掌握得不多，建议从章节练习开始", "掌握得不多，建议从章节练习开始",
            "掌握得不多，建议从章节练习开始", "还需加油，多看解析", "还需加油，多看解析",
            "还需加油，多看解析", "离及格还差一点，巩固错题", "离及格还差一点，巩固错题",
            "离及格还差一点，巩固错题", "离及格还差一点，巩固错题", "已达及格线，继续巩固",
            "已达及格线，继续巩固", "已达及格线，继续巩固", "掌握良好，攻克难点",
            "掌握良好，攻克难点", "掌握优秀，保持状态", "掌握优秀，保持状态", "非常棒，几乎全部掌握")

    // ---------------- banks ----------------

    fun getTouristsTiKu(): MutableList<TiKuOnlineTabInfo> = readList(mmkv.decodeString(TOURISTS_TIKU, ""))

    val touristsTiKu: MutableList<TiKuOnlineTabInfo>
        @JvmName("touristsTiKuProp") get() = getTouristsTiKu()

    private fun setTouristsTiKu(list: List<TiKuOnlineTabInfo>) {
        mmkv.encode(TOURISTS_TIKU, GsonUtils.toJson(list))
    }

    fun getUserTiKu(): MutableList<TiKuOnlineTabInfo> = SqLiteHelper.getTiKuOnlineDao().loadAll()

    fun setUserTiKu(list: List<TiKuOnlineTabInfo>?) {
        val dao = SqLiteHelper.getTiKuOnlineDao()
        dao.deleteAll()
        if (!list.isNullOrEmpty()) dao.insertInTx(list)
    }

    var userTiKu: MutableList<TiKuOnlineTabInfo>
        @JvmName("userTiKuProp") get() = getUserTiKu()
        @JvmName("userTiKuProp") set(value) = setUserTiKu(value)

    /** The banks in use: the user's once logged in and chosen, otherwise the tourist's. */
    private fun currentList(): List<TiKuOnlineTabInfo> {
        if (UserUtils.isOnlyLogin()) {
            val user = getUserTiKu()
            if (user.isNotEmpty()) return user
        }
        return getTouristsTiKu()
    }

    /** Saves the banks a tourist had as the logged-in user's, then answers on the main thread. */
    fun saveTouristsTiKuToUser(list: List<TiKuOnlineTabInfo>?, callback: (Boolean) -> Unit): Disposable {
        return Observable.fromCallable {
            setUserTiKu(list)
            true
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callback(it) }, { callback(false) })
    }

    /** Saves the banks chosen on the interest page, for the user when logged in, else for the tourist. */
    fun saveSelectTiKuTab(list: List<TiKuOnLineGroupBean>, callback: (Boolean) -> Unit): Disposable {
        return Observable.fromCallable {
            val tabs = list.map {
                TiKuOnlineTabInfo(it.id, it.app_type, it.app_id, it.title, it.short_title, it.sign_string,
                        it.encry_prefix, it.is_forum, it.user_profile, 0)
            }
            if (UserUtils.isOnlyLogin()) setUserTiKu(tabs) else setTouristsTiKu(tabs)
            tabs.isNotEmpty()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callback(it) }, { callback(false) })
    }

    /**
     * Adds a bank the user has not chosen yet: its keys and switches come from the server's home tab
     * list. The new bank becomes the current one.
     */
    fun addNewTiKu(userId: String, appId: String, appType: String, callback: () -> Unit): Disposable {
        return AllModelSingleton.getIiKuLineModel().getHomeTabList(appType, appId, userId)
                .observeOn(Schedulers.io())
                .map { result ->
                    saveQuestionTab(appType, result)
                    val tab = TiKuOnlineTabInfo(result.id, appType, appId, "", "", result.sign_string,
                            result.encry_prefix, result.is_forum, result.user_profile, 0)
                    if (UserUtils.isOnlyLogin()) {
                        setUserTiKu(getUserTiKu().filter { it.app_type != appType } + tab)
                    } else {
                        setTouristsTiKu(getTouristsTiKu().filter { it.app_type != appType } + tab)
                    }
                    setCurrentTabApptype(appType)
                    setCurrentTabAppId(appId)
                    true
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callback() }, {
                    it.printStackTrace()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    /** Makes a bank already chosen the current one. */
    fun changeTiKuByAppType(appType: String?, callback: () -> Unit) {
        val tab = getTiKuTabInfo(appType) ?: return
        setCurrentTabApptype(tab.app_type)
        setCurrentTabAppId(tab.app_id)
        callback()
    }

    fun getTiKuTabInfo(appType: String?): TiKuOnlineTabInfo? = currentList().firstOrNull { it.app_type == appType }

    fun getTKByAppType(appType: String?): TiKuOnlineTabInfo? = getTiKuTabInfo(appType)

    fun getCurrentTiKu(): TiKuOnlineTabInfo? = getTiKuTabInfo(getCurrentAppType())

    // ---------------- current bank ----------------

    fun setCurrentTabApptype(appType: String?) {
        mmkv.encode(MmkvKey.CURRENT_TAB_APPTYPE, appType ?: "")
    }

    fun setCurrentTabAppId(appId: String?) {
        mmkv.encode(MmkvKey.CURRENT_TAB_APPID, appId ?: "")
    }

    var currentTabApptype: String?
        @JvmName("currentTabApptypeProp") get() = mmkv.decodeString(MmkvKey.CURRENT_TAB_APPTYPE, "")
        @JvmName("currentTabApptypeProp") set(value) = setCurrentTabApptype(value)

    var currentTabAppId: String?
        @JvmName("currentTabAppIdProp") get() = mmkv.decodeString(MmkvKey.CURRENT_TAB_APPID, "")
        @JvmName("currentTabAppIdProp") set(value) = setCurrentTabAppId(value)

    /** The open bank's app_type: the chosen tab, else the first bank, else the build's default. */
    fun getCurrentAppType(): String {
        val type = currentTabApptype
        if (!type.isNullOrEmpty()) return type
        val first = currentList().firstOrNull()?.app_type
        if (!first.isNullOrEmpty()) return first
        return Util.getAppKey(BaseApplication.context(), Util.APPKEYTYPE.DEFAULT_APP_TYPE)
    }

    /** The open bank's app_id, found the same way as its app_type. */
    fun getCurrentAppId(): String {
        val id = currentTabAppId
        if (!id.isNullOrEmpty()) return id
        val first = currentList().firstOrNull()?.app_id
        if (!first.isNullOrEmpty()) return first
        return Util.getAppKey(BaseApplication.context(), Util.APPKEYTYPE.APP_ID)
    }

    val currentAppType: String
        @JvmName("currentAppTypeProp") get() = getCurrentAppType()

    val currentAppId: String
        @JvmName("currentAppIdProp") get() = getCurrentAppId()

    /** The bank's own signing key that requests append before hashing; empty when unknown. */
    fun getSignByAppId(appId: String?): String {
        val lists = getUserTiKu() + getTouristsTiKu()
        return lists.firstOrNull { it.app_id == appId }?.sign_string ?: ""
    }

    fun getCurrentSign(): String = getSignByAppId(getCurrentAppId())

    // ---------------- home tabs and switches ----------------

    fun saveQuestionTab(appType: String?, tab: HomeTabResult?) {
        if (tab == null) mmkv.removeValueForKey(QUESTION_TAB + appType)
        else mmkv.encode(QUESTION_TAB + appType, GsonUtils.toJson(tab))
    }

    fun getQuestionTab(appType: String?): HomeTabResult? {
        val json = mmkv.decodeString(QUESTION_TAB + appType, "")
        if (json.isNullOrEmpty()) return null
        return try {
            GsonUtils.fromJson(json, HomeTabResult::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun getTabByType(appType: String?, type: String?): QuestionTab? =
            getQuestionTab(appType)?.question_tab?.firstOrNull { it.type == type }

    fun getTabName(tabKey: String?): String =
            getQuestionTab(getCurrentAppType())?.question_tab?.firstOrNull { it.key == tabKey }?.value ?: ""

    /** The tab_type of a tab key: as the open bank's tabs say, else the fixed one of that kind. */
    fun changeTabKeyToType(tabKey: String?): String {
        val type = getQuestionTab(getCurrentAppType())?.question_tab?.firstOrNull { it.key == tabKey }?.type
        if (!type.isNullOrEmpty()) return type
        return when (tabKey) {
            "chapter" -> "4"
            "test_center" -> "2"
            "daily_question" -> "3"
            "year" -> "5"
            "disorder_chapter" -> "6"
            "rand_question" -> "7"
            "man_machine" -> "8"
            "sheet" -> "100"
            "sheet_muster" -> "101"
            "sheet_test_center" -> "104"
            "small_copy" -> "105"
            else -> "4"
        }
    }

    /** Tabs whose answers count in the day report: chapter-like practice, not papers. */
    fun isBasicTiKuTab(tabType: String?): Boolean = tabType in listOf("2", "3", "4", "5", "6")

    /** Note type of a tab: papers keep their notes apart from question-bank notes. */
    fun getNoteTypeByTabKey(tabKey: String?): String = when (tabKey) {
        "sheet", "sheet_muster" -> "2"
        "sheet_test_center", "test_center" -> "3"
        else -> "1"
    }

    /**
     * How the open bank groups question types (rand_question_type, e.g. {"questionType": [names]}
     * or {"type": [codes]}); the key is "type" when the server gave none.
     */
    fun getSelectQuestionType(appType: String? = getCurrentAppType()): SelectQuestionType {
        val raw = getQuestionTab(appType)?.rand_question_type
        if (raw is Map<*, *> && raw.isNotEmpty()) {
            val entry = raw.entries.first()
            val values = (entry.value as? List<*>)?.map { it.toString() }
            return SelectQuestionType(entry.key.toString(), values)
        }
        return SelectQuestionType("type", null)
    }

    private val typeNames = linkedMapOf(
            "1" to "单选题", "2" to "多选题", "3" to "判断题", "4" to "填空题", "5" to "简答题",
            "6" to "论述题", "7" to "案例分析题", "8" to "不定项选择题", "10" to "名词解释", "20" to "选词填空")

    fun getTypeNameByType(type: String?): String = typeNames[type] ?: (type ?: "")

    fun getTypeByTypeName(typeName: String?): String =
            typeNames.entries.firstOrNull { it.value == typeName }?.key ?: (typeName ?: "")

    fun getIsAllowAnswerCopy(): Boolean = getQuestionTab(getCurrentAppType())?.is_analysis_copy == "1"

    fun isCanDownImg(): Boolean = getQuestionTab(getCurrentAppType())?.is_image_down == "1"

    fun isShowTCCardStart(appType: String?): Boolean = getQuestionTab(appType)?.is_star == "1"

    fun isShowTCCardSource(appType: String?): Boolean = getQuestionTab(appType)?.is_test_source == "1"

    fun isShowTCCardYear(appType: String?): Boolean = getQuestionTab(appType)?.is_point_year == "1"

    fun getMaxYear(appType: String?): String? = getQuestionTab(appType)?.max_year

    // ---------------- home filters ----------------

    fun getHomeSelectYear(): String? = mmkv.decodeString(MmkvKey.HOME_SELECT_YEAR + getCurrentAppType(), "")

    fun setHomeSelectYear(year: String?) {
        mmkv.encode(MmkvKey.HOME_SELECT_YEAR + getCurrentAppType(), year ?: "")
    }

    /** "0" past-paper video questions, "1" case video questions, "2" high-frequency, "" all. */
    fun getHomeSelectVod(): String? = mmkv.decodeString(MmkvKey.HOME_SELECT_VOD + getCurrentAppType(), "")

    fun setHomeSelectVod(vod: String?) {
        mmkv.encode(MmkvKey.HOME_SELECT_VOD + getCurrentAppType(), vod ?: "")
    }

    fun getHomeSelectIsVod(tabKey: String?): String = if (getHomeSelectVod() == "0") "1" else ""

    fun getHomeSelectIsCaseVod(tabKey: String?): String = if (getHomeSelectVod() == "1") "1" else ""

    fun getHomeSelectIsHighVod(tabKey: String?): String = if (getHomeSelectVod() == "2") "1" else ""

    /** "" all years, "5" the last 5 years, "-3" 3 years ago and before, "2015-2020" a range. */
    fun getYearStringByYear(year: String?): String {
        if (year.isNullOrEmpty()) return "全部年份"
        val n = year.toIntOrNull()
        return when {
            n != null && n < 0 -> "${-n}年前"
            n != null && n < 1000 -> "近${n}年"
            else -> "${year}年"
        }
    }

    fun getYearByYearString(yearString: String?): String {
        if (yearString.isNullOrEmpty() || yearString == "全部年份" || yearString == "全部") return ""
        if (yearString.startsWith("近")) return yearString.removePrefix("近").removeSuffix("年")
        if (yearString.endsWith("年前")) return "-" + yearString.removeSuffix("年前")
        return yearString.removeSuffix("年")
    }

    // ---------------- answering ----------------

    /** "0" practice, "1" quick, "2" recite, "3" test. */
    fun getAnswerModel(): String = mmkv.decodeString(MmkvKey.ANSWER_MODEL, "0") ?: "0"

    fun setAnswerModel(model: String?) {
        mmkv.encode(MmkvKey.ANSWER_MODEL, model ?: "0")
    }

    fun isQuickAnswerModel(): Boolean = getAnswerModel() == "1"

    fun isSeeAnswerModel(): Boolean = getAnswerModel() == "2"

    fun isTestAnswerModel(): Boolean = getAnswerModel() == "3"

    /** Right answers in a row that take a question off the wrong list; 0 keeps it there. */
    fun getWrongRemoveCount(): Int = mmkv.decodeInt(WRONG_REMOVE_COUNT, 0)

    fun setWrongRemoveCount(count: String?) {
        mmkv.encode(WRONG_REMOVE_COUNT, count?.toIntOrNull() ?: 0)
    }

    val wrongRemoveCount: Int
        @JvmName("wrongRemoveCountProp") get() = getWrongRemoveCount()

    /** "2" when random-practice history is synced with the server, "1" when not. */
    fun getRDHistorySyn(): String = mmkv.decodeString(RD_HISTORY_SYN, "") ?: ""

    fun saveRDHistorySyn(isSyn: Boolean) {
        mmkv.encode(RD_HISTORY_SYN, if (isSyn) "2" else "1")
    }

    val RDHistorySyn: String
        @JvmName("RDHistorySynProp") get() = getRDHistorySyn()

    fun getCurrentCaiLiaoHeight(): Float = mmkv.getFloat(CAI_LIAO_HEIGHT, 0f)

    fun setCurrentCaiLiaoHeight(height: Float) {
        mmkv.encode(CAI_LIAO_HEIGHT, height)
    }

    var currentCaiLiaoHeight: Float
        @JvmName("currentCaiLiaoHeightProp") get() = getCurrentCaiLiaoHeight()
        @JvmName("currentCaiLiaoHeightProp") set(value) = setCurrentCaiLiaoHeight(value)

    fun isCloseZTVoice(): Boolean = mmkv.decodeBool(CLOSE_ZT_VOICE, false)

    fun changeZTVoice(isClose: Boolean) {
        mmkv.encode(CLOSE_ZT_VOICE, isClose)
    }

    fun isCloseZTAnimation(): Boolean = mmkv.decodeBool(CLOSE_ZT_ANIMATION, false)

    fun changeZTAnimation(isClose: Boolean) {
        mmkv.encode(CLOSE_ZT_ANIMATION, isClose)
    }

    fun getTCRecord(sheetId: String?, appType: String?): TCRecordBean? {
        val json = mmkv.decodeString(TC_RECORD + appType + "_" + sheetId, "")
        if (json.isNullOrEmpty()) return null
        return try {
            GsonUtils.fromJson(json, TCRecordBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /** Where the exam points of a sheet were left (the answer card marks it). */
    fun setTCRecord(sheetId: String?, appType: String?, record: TCRecordBean) {
        mmkv.encode(TC_RECORD + appType + "_" + sheetId, GsonUtils.toJson(record))
    }

    // ---------------- reading settings ----------------

    /** The question text scale set in the detail settings (1.0 to 1.4). */
    val fontSize: Float
        get() = SharedPreferencesUtil.getInstance().getValue("fontSize", 1f) as Float

    val realFontSize: Float
        get() = fontSize

    var fontSpacing: Float
        get() = mmkv.getFloat(SC_FONT_SPACING, ArouterParams.smallCopySpacing.type1)
        set(value) {
            mmkv.encode(SC_FONT_SPACING, value)
        }

    var SCQBgType: Float
        @JvmName("getSCQBgTypeProp") get() = mmkv.getFloat(SC_BG_TYPE, ArouterParams.smallCopyBg.bgType1)
        @JvmName("setSCQBgTypeProp") set(value) {
            mmkv.encode(SC_BG_TYPE, value)
        }

    val sCQBgType: Float
        get() = SCQBgType

    fun setTCSpeed(speed: Float) {
        mmkv.encode(TC_SPEED, speed)
    }

    fun setTCPitch(pitch: Float) {
        mmkv.encode(TC_PITCH, pitch)
    }

    var tCSpeed: Float
        @JvmName("tCSpeedProp") get() = mmkv.getFloat(TC_SPEED, 1f)
        @JvmName("tCSpeedProp") set(value) = setTCSpeed(value)

    var tCPitch: Float
        @JvmName("tCPitchProp") get() = mmkv.getFloat(TC_PITCH, 1f)
        @JvmName("tCPitchProp") set(value) = setTCPitch(value)

    // ---------------- schools, majors, ads, history ----------------

    fun getSelectSchoolID(tabKey: String?): String = mmkv.decodeString(SELECT_SCHOOL_ID + getCurrentAppType() + tabKey, "") ?: ""

    fun setSelectSchoolID(schoolId: String?, tabKey: String?) {
        mmkv.encode(SELECT_SCHOOL_ID + getCurrentAppType() + tabKey, schoolId ?: "")
    }

    fun getSchoolTime(appType: String?): String = mmkv.decodeString(MmkvKey.SCHOOL_TIME + appType, "") ?: ""

    fun setSchoolTime(time: String?, appType: String?) {
        mmkv.encode(MmkvKey.SCHOOL_TIME + appType, time ?: "")
    }

    fun getSchoolData(appType: String?): OnLineSchoolListBean? = readJson(MmkvKey.SCHOOL_DATA + appType, OnLineSchoolListBean::class.java)

    fun setSchoolData(data: OnLineSchoolListBean?, appType: String?) {
        mmkv.encode(MmkvKey.SCHOOL_DATA + appType, GsonUtils.toJson(data))
    }

    fun getMajorTime(appType: String?): String = mmkv.decodeString(MmkvKey.MAJOR_TIME + appType, "") ?: ""

    fun setMajorTime(time: String?, appType: String?) {
        mmkv.encode(MmkvKey.MAJOR_TIME + appType, time ?: "")
    }

    fun getMajorData(appType: String?): OnLineMajorBean? = readJson(MmkvKey.MAJOR_DATA + appType, OnLineMajorBean::class.java)

    fun setMajorData(data: OnLineMajorBean?, appType: String?) {
        mmkv.encode(MmkvKey.MAJOR_DATA + appType, GsonUtils.toJson(data))
    }

    fun saveTestCenterAd(appType: String?, ad: Any?) {
        mmkv.encode(MmkvKey.TEST_CENTER_AD_IMG + appType, GsonUtils.toJson(ad))
    }

    fun saveDailyPracticeAd(appType: String?, ad: Any?) {
        mmkv.encode(MmkvKey.DAILY_PRACTICE_AD_IMG + appType, GsonUtils.toJson(ad))
    }

    fun setVodLastPlay(lastPlay: LastPlayBean?) {
        if (lastPlay == null) mmkv.removeValueForKey(VOD_LAST_PLAY)
        else mmkv.encode(VOD_LAST_PLAY, GsonUtils.toJson(lastPlay))
    }

    fun getTKSearchHistory(appType: String?): List<String> = readHistory(TK_SEARCH_HISTORY + appType)

    fun setTKSearchHistory(appType: String?, keyword: String?) = addHistory(TK_SEARCH_HISTORY + appType, keyword)

    fun clearTKSearchHistory(appType: String?) {
        mmkv.removeValueForKey(TK_SEARCH_HISTORY + appType)
    }

    fun getCircleSearchHistory(configId: String?): List<String> = readHistory(CIRCLE_SEARCH_HISTORY + configId)

    fun setCircleSearchHistory(keyword: String?, configId: String?) = addHistory(CIRCLE_SEARCH_HISTORY + configId, keyword)

    fun clearCircleSearchHistory(configId: String?) {
        mmkv.removeValueForKey(CIRCLE_SEARCH_HISTORY + configId)
    }

    private fun readHistory(key: String): List<String> {
        val json = mmkv.decodeString(key, "")
        if (json.isNullOrEmpty()) return arrayListOf()
        return GsonUtils.fromJson<List<String>>(json, GsonUtils.getListType(String::class.java)) ?: arrayListOf()
    }

    /** Newest first, no repeats, at most ten. */
    private fun addHistory(key: String, keyword: String?) {
        if (keyword.isNullOrBlank()) return
        val list = readHistory(key).toMutableList()
        list.remove(keyword)
        list.add(0, keyword)
        mmkv.encode(key, GsonUtils.toJson(list.take(MAX_HISTORY)))
    }

    // ---------------- score bands ----------------

    /** Tick labels of a paper's score bar: 0, 60 %, 75 %, 90 % and full marks. */
    fun getStatisticsScore(totalScore: Int): List<Int> =
            listOf(0, totalScore * 60 / 100, totalScore * 75 / 100, totalScore * 90 / 100, totalScore)

    fun getHStatisticsScore(totalScore: Double): List<Int> = getStatisticsScore(totalScore.toInt())

    fun jsonConvertToGoodDetails(json: String?): GoodsItemData? {
        if (json.isNullOrEmpty()) return null
        return try {
            GsonUtils.fromJson(json, GoodsItemData::class.java)
        } catch (e: Exception) {
            null
        }
    }

    // ---------------- uploads ----------------

    private fun imagePart(name: String, file: File): MultipartBody.Part =
            MultipartBody.Part.createFormData(name, file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))

    /** Files, or paths of files, as parts named name. */
    private fun imageParts(name: String, files: List<*>?): MutableList<MultipartBody.Part> =
            (files ?: emptyList<Any>()).mapNotNull { if (it is File) it else if (it is String) File(it) else null }
                    .map { imagePart(name, it) }.toMutableList()

    /** Forum, experience, comment and review pictures. */
    fun fileToMultipartBody(files: List<*>?): MutableList<MultipartBody.Part> = imageParts("file[]", files)

    fun fileToMultipartBodyForImgs(files: List<*>?): MutableList<MultipartBody.Part> = imageParts("file[]", files)

    fun filesToMultipartBodyForComment(files: List<*>?): MutableList<MultipartBody.Part> = imageParts("file[]", files)

    fun filesToMultipartBodyForCommentImg(files: List<*>?): MutableList<MultipartBody.Part> = imageParts("file[]", files)

    fun filesToMultipartBodyForJC(files: List<*>?): MutableList<MultipartBody.Part> = imageParts("file[]", files)

    fun fileToMultipartBodyForHighClass(files: List<*>?): MutableList<MultipartBody.Part> = imageParts("file[]", files)

    fun filesToMultipartBodyForIdentity(files: List<*>?): MutableList<MultipartBody.Part> = imageParts("file", files)

    fun filesToMultipartBodyForAvatar(filePath: String): MutableList<MultipartBody.Part> = imageParts("file", listOf(File(filePath)))

    fun filesToMultipartBodyVideo(files: List<File>?): MutableList<MultipartBody.Part> =
            (files ?: emptyList()).map {
                MultipartBody.Part.createFormData("file[]", it.name, it.asRequestBody("video/*".toMediaTypeOrNull()))
            }.toMutableList()

    /** One captured exam photo. */
    fun filesToMultipartBodyForCapture(file: File?): MultipartBody.Part {
        val f = file ?: File("")
        return MultipartBody.Part.createFormData("file", f.name, f.asRequestBody("image/*".toMediaTypeOrNull()))
    }

    /** One video screenshot, as JPEG bytes. */
    fun filesToMultipartBodyForVod(data: ByteArray): MultipartBody.Part =
            MultipartBody.Part.createFormData("file", "vod_${System.currentTimeMillis()}.jpg",
                    data.toRequestBody("image/jpeg".toMediaTypeOrNull()))

    // ---------------- json ----------------

    private fun readList(json: String?): MutableList<TiKuOnlineTabInfo> {
        if (json.isNullOrEmpty()) return arrayListOf()
        return try {
            GsonUtils.fromJson<MutableList<TiKuOnlineTabInfo>>(json, GsonUtils.getListType(TiKuOnlineTabInfo::class.java))
                    ?: arrayListOf()
        } catch (e: Exception) {
            arrayListOf()
        }
    }

    private fun <T> readJson(key: String, clazz: Class<T>): T? {
        val json = mmkv.decodeString(key, "")
        if (json.isNullOrEmpty()) return null
        return try {
            GsonUtils.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }
}
