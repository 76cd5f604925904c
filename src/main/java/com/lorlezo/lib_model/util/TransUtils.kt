/*
 * Converts question data between shapes. It turns online question beans into local QuestionBean
 * objects and turns QuestionBean or EnQuestionBean objects into per-mode answer cache beans. It
 * also turns group beans into tab info beans. The list functions call the single-item converters
 * for each element and keep only the non-null results. Each single-item converter returns null for
 * a null input and otherwise builds a fresh object field by field. Several cache converters stamp
 * ctime with the current time in seconds, and the random-practice converter resolves the user id
 * from the app id it has just set.
 */
package com.lorlezo.lib_model.util

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.tiku.ENUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.RDUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.TCUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.VodUACacheBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault

object TransUtils {

    /**
     * Builds a placeholder OnlineQuestionBean through the constructor's positional arguments, so
     * each literal's meaning depends on the constructor's parameter order. Every string slot is
     * empty except the caller's type and one fixed title literal; there are also two empty lists
     * and one false flag.
     */
    fun createEmptyOnlineQuestionBeanByType(type: String): OnlineQuestionBean =
        OnlineQuestionBean("", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "小结",
            "", "", "", "", "", type,
            "", "", "", "", "", "", "", ArrayList(),
            ArrayList(),
            "", "", "", "", "", false, "",
            "")

    /**
     * bean 转换
     * @param onlineList List<OnlineQuestionBean>
     * @param tab_key String
     * @param tab_type String
     */
    fun getTransQuestionList(
        app_type: String?,
        app_id: String?,
        user_id: String?,
        tab_key: String?,
        tab_type: String?,
        onlineList: List<OnlineQuestionBean>?
    ): List<QuestionBean> {
        // A new list is always returned; a null onlineList gives an empty list, not null.
        val list = ArrayList<QuestionBean>()
        onlineList?.let { questionList ->
            questionList.forEach { oqb ->
                val qb = onlineQuestionBeanToQuestionBean(
                    app_type,
                    app_id,
                    user_id,
                    tab_key,
                    tab_type,
                    oqb
                )
                // Elements for which the converter returns null are skipped, so the result can be
                // shorter than the input.
                qb?.let {
                    list.add(it)
                }
            }
        }
        return list
    }

    /**
     * online - > bean
     * @param bean OnlineQuestionBean
     * @return QuestionBean
     */
    fun onlineQuestionBeanToQuestionBean(
        app_type: String?,
        app_id: String?,
        user_id: String?,
        tab_key: String?,
        tab_type: String?,
        bean: OnlineQuestionBean?
    ): QuestionBean? {
        // A null bean returns null. Otherwise every field is copied onto a new QuestionBean, with
        // the caller's context values mixed in below.
        bean?.let { oqb ->
            val qb = QuestionBean()
            qb.question_id = oqb.question_id
            qb.title = oqb.title
            qb.title_img = oqb.title_img
            qb.s_num = oqb.s_num
            // A tab_type of "2" takes page_num instead of number. For example, page_num "5" and
            // number "12" give "5" for tab type "2" and "12" for any other value, including null.
            qb.number = if ("2" == tab_type) oqb.page_num else oqb.number
            qb.chapter_id = oqb.chapter_id
            qb.chapter_parent_id = oqb.chapter_parent_id
            qb.chapter_title = oqb.chapter_title
            qb.chapter_parent_title = oqb.chapter_parent_title
            qb.year = oqb.year
            // unit is always reset to empty, whatever the source holds.
            qb.unit = ""
            qb.restoren = oqb.restoren
            qb.explainn = oqb.explainn
            qb.type = oqb.type
            qb.answer = oqb.answer
            qb.user_answer = oqb.user_answer
            qb.difficulty = oqb.difficulty
            qb.media_id = oqb.media_id
            qb.media_img = oqb.media_img
            qb.question_type = oqb.question_type
            qb.syllabus = oqb.syllabus
            qb.is_high_test = oqb.is_high_test
            qb.recovery = oqb.recovery
            qb.is_case = oqb.is_case
            qb.chapter_disorder_id = oqb.chapter_disorder_id.emptyWithDefault("")
            qb.chapter_disorder_parent_id = oqb.chapter_disorder_parent_id
            qb.blanks_answer = oqb.blanks_answer
            qb.option = oqb.option
            qb.is_collect = oqb.is_coll
            qb.is_comment = oqb.is_comment
            qb.is_note = oqb.is_note
            qb.is_wrong = oqb.is_wrong
            qb.collect_count = oqb.collect_count
            qb.comment_count = oqb.comment_count
            qb.right_count = oqb.right_count
            qb.wrong_count = oqb.wrong_count
            qb.user_right_count = oqb.user_right_count
            qb.user_wrong_count = oqb.user_wrong_count
            qb.score = oqb.score
            qb.right_percent = oqb.right_percent
            qb.materials_id = oqb.materials_id
            qb.title_id = oqb.title_id
            qb.title_num = oqb.title_num
            qb.question_list = oqb.question_list
            qb.question_type_tips = oqb.question_type_tips
            // Null context arguments become empty strings, and app_type fills both questionTiType
            // and app_type.
            qb.app_id = app_id ?: ""
            qb.user_id = user_id ?: ""
            // The caller's tab_key wins when checkNotEmpty passes; otherwise the bean's own
            // tab_key is kept. tab_type is copied as given, even when it is null.
            qb.tab_key = if (tab_key.checkNotEmpty()) tab_key else oqb.tab_key
            qb.tab_type = tab_type
            qb.questionTiType = app_type ?: ""
            qb.app_type = app_type ?: ""
            qb.source = oqb.source
            qb.test_type_show = oqb.test_type_show
            qb.dispute_content = oqb.dispute_content
            qb.title_vod_img_url = oqb.title_vod_img_url
            qb.title_vod_url = oqb.title_vod_url
            qb.media = oqb.media
            qb.exam_source = oqb.exam_source
            qb.point_id = oqb.point_id
            qb.page_number = oqb.page_number
            qb.exam_title = oqb.exam_title
            qb.sheet_id = oqb.sheet_id
            qb.cate_title = oqb.cate_title
            // A null latex_data becomes a new empty list and a null sheet_type becomes "", so
            // these two fields are non-null after conversion.
            qb.latex_data = oqb.latex_data ?: ArrayList()
            qb.question_img = oqb.question_img
            qb.is_chop = oqb.is_chop
            qb.remove_right_count = oqb.remove_right_count
            qb.sheet_type = oqb.sheet_type ?: ""
            qb.correction_count = oqb.correction_count
            qb.explain_count = oqb.explain_count
            qb.restoren_count = oqb.restoren_count
            qb.ctime = oqb.ctime
            qb.answer_text = oqb.answer_text
            qb.answer_img = oqb.answer_img
            qb.score_rule_type = oqb.score_rule_type
            qb.rule_score = oqb.rule_score
            qb.exam_rate_type = oqb.exam_rate_type
            qb.exam_rate = oqb.exam_rate
            qb.old_tab_key=oqb.old_tab_key
            qb.old_question_id=oqb.old_question_id
            return qb
        }
        return null
    }

    /**
     * tabKey defaults to "", which falls back to the question's own tab_key through the same
     * checkNotEmpty rule as above.
     */
    fun questionBeanToOnlineCacheBean(
        bean: QuestionBean?,
        tabKey: String? = ""
    ): OnlineUserAnswerCacheBean? {
        bean?.let { qb ->
            val ua = OnlineUserAnswerCacheBean()
            ua.question_id = qb.question_id
            ua.question_ti_type = qb.questionTiType
            ua.right_answer = qb.answer
            // The user's answer fills both answer and user_answer, while right_answer receives the
            // correct answer.
            ua.answer = qb.user_answer
            ua.user_answer = qb.user_answer
            ua.user_id = qb.user_id
            // app_type and dbType both come from questionTiType, not from the bean's app_type
            // field.
            ua.app_type = qb.questionTiType
            ua.app_id = qb.app_id
            ua.is_right = qb.is_right
            ua.tab_key = if (tabKey.checkNotEmpty()) tabKey else qb.tab_key
            ua.tab_type = qb.tab_type
            ua.chapter_id = qb.chapter_id
            ua.chapter_parent_id = qb.chapter_parent_id
            // ctime is Unix time in whole seconds as a string; for example, 12345678 ms becomes
            // "12345".
            ua.ctime = (System.currentTimeMillis() / 1000).toString()
            ua.chapter_disorder_id = qb.chapter_disorder_id
            ua.chapter_disorder_parent_id = qb.chapter_disorder_parent_id
            ua.dbType = qb.questionTiType
            ua.is_case = qb.is_case
            ua.media_id = qb.media_id
            ua.number = qb.number
            ua.number_number = qb.number_number
            ua.question_type = qb.question_type
            ua.type = qb.type
            ua.score = qb.score
            ua.year = qb.year
            ua.unit = qb.unit
            ua.s_num = qb.s_num
            // The question's global right and wrong counts are stored under right_num and
            // wrong_num.
            ua.right_num = qb.right_count
            ua.wrong_num = qb.wrong_count
            ua.sheet_id = qb.sheet_id
            ua.is_chop = qb.is_chop
            ua.remove_right_count = qb.remove_right_count
            ua.correction_count = qb.correction_count
            ua.explain_count = qb.explain_count
            ua.restoren_count = qb.restoren_count
            ua.score_rule_type = qb.score_rule_type
            ua.rule_score = qb.rule_score
            return ua
        }
        return null
    }

    /**
     * Builds a smaller answer record in which sheet_id comes from the caller rather than from the
     * question, and ctime is stamped in seconds.
     */
    fun questionBeanToTCCacheBean(
        bean: QuestionBean?,
        sheetId: String?
    ): TCUserAnswerCacheBean? {
        bean?.let { qb ->
            val ua = TCUserAnswerCacheBean()
            ua.sheet_id = sheetId
            ua.point_id = qb.point_id
            ua.question_id = qb.question_id
            ua.app_type = qb.questionTiType
            ua.app_id = qb.app_id
            ua.answer = qb.user_answer
            ua.user_id = qb.user_id
            ua.is_right = qb.is_right
            ua.ctime = (System.currentTimeMillis() / 1000).toString()
            ua.remove_right_count = qb.remove_right_count
            return ua
        }
        return null
    }

    /**
     * Builds a video answer record. Null class and video ids become "", and the app type and id
     * pass through detailAppType and detailAppId.
     */
    fun questionBeanToVUACacheBean(
        bean: QuestionBean?,
        classId: String?,
        vodId: String?,
        appId: String?,
        appType: String?
    ): VodUACacheBean? {
        bean?.let { qb ->
            val ua = VodUACacheBean()
            ua.class_id = classId ?: ""
            ua.vod_id = vodId ?: ""
            ua.question_id = qb.question_id
            ua.app_type = appType.detailAppType()
            ua.app_id = appId.detailAppId()
            ua.answer = qb.user_answer
            // big_user_id is read from UserUtils at call time, not from the question.
            ua.big_user_id = UserUtils.bigUserID
            ua.is_right = qb.is_right
            return ua
        }
        return null
    }

    /**
     * Builds a random-practice answer record. Null caller strings and a null sheet_id become "",
     * and time is stored unchanged as do_time.
     */
    fun questionBeanToRDACacheBean(
        bean: QuestionBean?,
        randomId: String?,
        bookId: String?,
        randomType: String?,
        sheetRandomType: String?,
        randomTitle: String?,
        tabKey: String?,
        appId: String?,
        appType: String?,
        time: Long
    ): RDUserAnswerCacheBean? {
        bean?.let { qb ->
            val ua = RDUserAnswerCacheBean()
            ua.random_id = randomId ?: ""
            ua.tab_key = tabKey ?: ""
            ua.book_id = bookId ?: ""
            ua.sheet_id = qb.sheet_id ?: ""
            ua.random_type = randomType ?: ""
            ua.random_title = randomTitle ?: ""
            ua.sheet_random_type = sheetRandomType ?: ""
            ua.chapter_id = qb.chapter_id
            ua.question_id = qb.question_id
            ua.app_type = appType.detailAppType()
            ua.app_id = appId.detailAppId()
            ua.answer = qb.user_answer
            // This line reads ua.app_id, so the app id must be assigned before it or the user
            // lookup would use the wrong id.
            ua.user_id = UserUtils.getUserIDByAppId(ua.app_id)
            ua.big_user_id = UserUtils.bigUserID
            ua.is_right = qb.is_right
            ua.do_time = time
            ua.remove_right_count = qb.remove_right_count
            return ua
        }
        return null
    }

    /**
     * Converts every non-null group into a tab info bean tagged with the same tabType. A null list
     * gives an empty list.
     */
    fun getTabInfoBeanList(
        list: List<TiKuOnLineGroupBean>?,
        tabType: Int
    ): List<TiKuOnlineTabInfo> {
        val resultList = ArrayList<TiKuOnlineTabInfo>()
        list?.let {
            it.forEach { bean ->
                tikuGroupBeanToTabInfoBean(bean, tabType)?.let { info ->
                    resultList.add(info)
                }
            }
        }
        return resultList
    }

    fun tikuGroupBeanToTabInfoBean(groupBean: TiKuOnLineGroupBean?, tabType: Int): TiKuOnlineTabInfo? {
        groupBean?.let {
            val info = TiKuOnlineTabInfo()
            // The group's id is stored as tiku_id, and tabType overrides any type the group might
            // carry.
            info.tiku_id = it.id
            info.app_type = it.app_type
            info.app_id = it.app_id
            info.title = it.title
            info.type = tabType
            info.sign_string = it.sign_string
            info.encry_prefix = it.encry_prefix
            info.user_profile = it.user_profile
            info.short_title = it.short_title
            return info
        }
        return null
    }

    /**
     * Builds an answer record for the EN question type, with the user id taken from bigUserID and
     * ctime in seconds.
     */
    fun eNQuestionBeanToEnCacheBean(
        bean: EnQuestionBean?,
        sheetId: String?,
        appId: String?,
        appType: String?
    ): ENUserAnswerCacheBean? {
        bean?.let { qb ->
            val ua = ENUserAnswerCacheBean()
            ua.sheet_id = sheetId
            ua.question_id = qb.question_id
            ua.app_type = appType.detailAppType()
            ua.app_id = appId.detailAppId()
            ua.answer = qb.user_answer
            ua.user_id = UserUtils.bigUserID
            // The answer counts as right only when it equals "B", which gives "1"; any other
            // value, including null, gives "0".
            ua.is_right = if (qb.user_answer == "B") "1" else "0"
            ua.ctime = (System.currentTimeMillis() / 1000).toString()
            return ua
        }
        return null
    }

}
