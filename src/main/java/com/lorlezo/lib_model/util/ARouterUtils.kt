/*
 * Builds ARouter navigation requests for the app's question, note, comment, profile, shop,
 * payment, sheet and login screens, passing each screen's data as named extras on a Postcard. Some
 * methods only return the Postcard, and the caller must still call navigation on it. Others
 * navigate straight away with the Context they receive. Several methods choose the route from a
 * type code, a flag or the login state before building. The object holds no state of its own;
 * anything it needs beyond its arguments is read at call time from UserUtils, TiKuOnLineHelper,
 * the detail extensions or JVerificationInterface.
 */
package com.lorlezo.lib_model.util

import android.content.Context

import cn.jiguang.verifysdk.api.JVerificationInterface

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.urlWithBigUserId
import com.lorlezo.lib_model.extensions.urlWithNight
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper

/**
 * A stateless singleton: every method gets the ARouter instance afresh and builds a new Postcard,
 * so calls from any screen do not affect each other. Extra keys are snake_case strings that the
 * target activities read back, so renaming a key here breaks the receiver unless both sides change
 * together.
 */
object ARouterUtils {
    /**
     * Returns an unlaunched Postcard, so the caller can add flags or a request code before
     * navigating. Only sheetType picks the destination: "80" goes to the test-centre screen, and
     * anything else, including the default "", goes to the question-details screen. sheetType is
     * never sent as an extra. The "sheet_type" extra comes from sheet_type_id, so the two must not
     * be confused.
     */
    fun getDetailRoute(
        title: String?,
        child_title: String? = "",
        app_id: String?,
        app_type: String?,
        position: Int = 0,
        chapter_id: String?, chapter_parent_id: String? = "", tab_type: String? = "4", tab_key: String?,
        chapter_level: String? = "", wrong_type: String? = "default", exam_type: String = "default",
        sheet_category: String = "default", sheet_type_id: String = "",
        exam_score: Double = 0.0, exam_tips: String = "",
        total_time: Long = 0,
        limit_time: Long = 0,
        limit_time_tips: String = "",
        is_allow_pause: Boolean = true,
        is_child_question: Boolean = false,
        year_all_time: Long = 0,
        showStatisticsBtn: Boolean = true,
        sheetType: String = "",
        haveAnswerModel: Boolean = false,
        haveTestSeeModel: Boolean = false,
        sheet_style: String = "1",
        is_from_book: Boolean = false,
        book_id: String? = null,
        is_from_tc: Boolean = false,
        sheet_id: String = "",
        vod_class_id: String = "",
        vod_id: String = "",
        is_from_random: Boolean = false,
        random_title: String = "",
        random_time: Long = 0,
        sheet_random_type: String = "",
        is_next_chapter: Boolean = false,
        random_again: Boolean = false,
        is_from_jc: Boolean = false,
        exam_out_chop_q: Boolean = false,
        is_from_daily: Boolean = false,
        duration: Long = 0,
        answer_time: Long = 0,
        answer_card_type: String = "",
        is_intercept_back: Boolean = false,
        cutTime: Long = 0,
        isShowRightAnswer: Boolean = false
    ): Postcard {
        // The test-centre branch sends only the first block of extras, up to have_test_see_model.
        // Everything from sheet_style onward (book, random, daily, timing and answer-card values)
        // is never delivered when sheetType is "80", even if the caller sets it.
        return if (sheetType == "80") {
            // Nullable String arguments such as title or chapter_id are passed as they are, so the
            // receiving screen may read a null extra rather than an empty string.
            ARouter.getInstance().build("/online/QuestionTestCenterActivity")
                .withString("title", title)
                .withString("child_title", child_title)
                .withString("app_id", app_id)
                .withString("app_type", app_type)
                .withInt("position", position)
                .withString("sheet_id", sheet_id)
                .withString("chapter_id", chapter_id)
                .withString("chapter_parent_id", chapter_parent_id)
                .withString("tab_type", tab_type)
                .withString("tab_key", tab_key)
                .withString("chapter_level", chapter_level)
                .withString("wrong_type", wrong_type)
                .withString("exam_type", exam_type)
                .withLong("total_time", total_time)
                .withString("sheet_category", sheet_category)
                .withString("sheet_type", sheet_type_id)
                .withDouble("exam_score", exam_score)
                .withString("exam_tips", exam_tips)
                .withLong("limit_time", limit_time)
                .withString("limit_time_tips", limit_time_tips)
                .withBoolean("is_allow_pause", is_allow_pause)
                .withBoolean("is_child_question", is_child_question)
                .withLong("year_all_time", year_all_time)
                .withBoolean("show_statistics_btn", showStatisticsBtn)
                .withBoolean("have_answer_model", haveAnswerModel)
                .withBoolean("have_test_see_model", haveTestSeeModel)


        } else {
            // The general question screen gets the full set of extras. A few keys differ from the
            // parameter names: vod_class_id is sent as "cate_id", sheet_random_type as
            // "random_type", cutTime as "cut_time" and isShowRightAnswer as
            // "is_show_right_answer". Renaming a parameter does not change what the screen reads.
            ARouter.getInstance().build("/online/TiKuQuestionDetailsActivity")
                .withString("title", title)
                .withString("child_title", child_title)
                .withString("app_id", app_id)
                .withString("app_type", app_type)
                .withInt("position", position)
                .withString("sheet_id", sheet_id)
                .withString("chapter_id", chapter_id)
                .withString("chapter_parent_id", chapter_parent_id)
                .withString("tab_type", tab_type)
                .withString("tab_key", tab_key)
                .withString("chapter_level", chapter_level)
                .withString("wrong_type", wrong_type)
                .withString("exam_type", exam_type)
                .withLong("total_time", total_time)
                .withString("sheet_category", sheet_category)
                .withString("sheet_type", sheet_type_id)
                .withDouble("exam_score", exam_score)
                .withString("exam_tips", exam_tips)
                .withLong("limit_time", limit_time)
                .withString("limit_time_tips", limit_time_tips)
                .withBoolean("is_allow_pause", is_allow_pause)
                .withBoolean("is_child_question", is_child_question)
                .withLong("year_all_time", year_all_time)
                .withBoolean("show_statistics_btn", showStatisticsBtn)
                .withBoolean("have_answer_model", haveAnswerModel)
                .withBoolean("have_test_see_model", haveTestSeeModel)
                .withString("sheet_style", sheet_style)
                .withBoolean("is_from_book", is_from_book)
                .withString("book_id", book_id)
                .withBoolean("is_from_tc", is_from_tc)
                .withString("cate_id", vod_class_id)
                .withString("vod_id", vod_id)
                .withBoolean("is_from_random", is_from_random)
                .withString("random_title", random_title)
                .withLong("random_time", random_time)
                .withString("random_type", sheet_random_type)
                .withBoolean("is_next_chapter", is_next_chapter)
                .withBoolean("random_again", random_again)
                .withBoolean("is_from_jc", is_from_jc)
                .withBoolean("exam_out_chop_q", exam_out_chop_q)
                .withBoolean("is_from_daily", is_from_daily)
                // a timed past paper: time left and total time (ms), and whether cut questions show their answer
                .withLong("duration", duration)
                .withLong("answer_time", answer_time)
                .withString("answer_card_type", answer_card_type)
                .withBoolean("is_intercept_back", is_intercept_back)
                .withLong("cut_time", cutTime)
                .withBoolean("is_show_right_answer", isShowRightAnswer)
        }
    }

    /**
     * 英语试卷
     */
    fun goToEnQuestion(
        sheet_id: String,
        app_id: String?,
        app_type: String?,
        position: Int = 0,
        isChapter: Boolean = false,
        isAnswer: Boolean = false,
        isRestart: Boolean = false,
        isSee: Boolean = false
    ): Postcard {
        // Returns an unlaunched Postcard for the English sheet screen. isChapter is stored under
        // "chapter_level" as a Boolean, while getDetailRoute puts a String under that same key, so
        // each receiving screen must read the key with the matching type. The four Boolean flags
        // default to false, so a bare call opens the screen in its plain mode.
        return ARouter.getInstance().build("/on/EQActivity")
            .withString("sheet_id", sheet_id)
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .withInt("position", position)
            .withBoolean("is_en_answer", isAnswer)
            .withBoolean("chapter_level", isChapter)
            .withBoolean("is_en_restart", isRestart)
            .withBoolean("is_en_see", isSee)
    }

    //去笔记
    fun goToNoteListActivity(
        tabType: String, title: String, noteType: String,
        chapter_id: String = "", sheetType: String = "",
        tab_key: String = "",
        is_my: String = "1",
        sheet_category: String = "",
        app_id: String?,
        app_type: String?,
        context: Context
    ) {
        // Navigates at once with the given Context. The only difference from the overload below is
        // the extra "sheet_category" key, taken from sheet_category, which defaults to "". is_my
        // defaults to the string "1", not a Boolean.
        ARouter.getInstance().build("/online/NoteListActivity")
            .withString("tab_type", tabType)
            .withString("title", title)
            .withString("chapter_id", chapter_id)
            .withString("note_type", noteType)
            .withString("sheet_type", sheetType)
            .withString("tab_key", tab_key)
            .withString("is_my", is_my)
            .withString("sheet_category", sheet_category)
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .navigation(context)
    }

    /**
     * Same route and keys as the overload above, minus "sheet_category", so the note list receives
     * no value for that key when this version is used.
     */
    fun goToNoteListActivity(
        tabType: String, title: String, noteType: String,
        chapter_id: String = "", sheetType: String = "",
        tab_key: String = "",
        is_my: String = "1",
        app_id: String?,
        app_type: String?,
        context: Context
    ) {
        // Launches the note list directly; nothing is returned, so the caller cannot attach a
        // result callback.
        ARouter.getInstance().build("/online/NoteListActivity")
            .withString("tab_type", tabType)
            .withString("title", title)
            .withString("chapter_id", chapter_id)
            .withString("note_type", noteType)
            .withString("sheet_type", sheetType)
            .withString("tab_key", tab_key)
            .withString("is_my", is_my)
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .navigation(context)
    }

    /**
     * Opens the same note list route as goToNoteListActivity, but adds "chapter_parent_id" so the
     * list can be scoped under a parent chapter. chapter_parent_id defaults to "", which is still
     * sent as an explicit empty extra.
     */
    fun goToSubNoteListActivity(
        tabType: String, title: String, noteType: String,
        chapter_id: String = "", chapter_parent_id: String = "", sheetType: String = "",
        tab_key: String = "",
        is_my: String = "1",
        app_id: String?,
        app_type: String?,
        context: Context
    ) {
        // Unlike the other overloads, this version never sends "sheet_category".
        ARouter.getInstance().build("/online/NoteListActivity")
            .withString("tab_type", tabType)
            .withString("title", title)
            .withString("chapter_id", chapter_id)
            .withString("chapter_parent_id", chapter_parent_id)
            .withString("note_type", noteType)
            .withString("sheet_type", sheetType)
            .withString("tab_key", tab_key)
            .withString("is_my", is_my)
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .navigation(context)
    }

    //去评论
    fun goToCommentListActivity(
        appType: String, appID: String, tabKey: String, tabType: String, commentSource: String,
        questionID: String = "", userID: String = UserUtils.getUserIDByAppId(appID), sheetID: String = "", sheetType: String = "",
        adChapterId: String = "", isHaveMyComment: Boolean = false,
        isHomeChapter: Boolean = false, chapterName: String = "",
        haveCReward: Boolean = false, commentRuleImg: String? = "", commentRuleDes: String? = "",chapterId:String?="",
        commentNum: String? = "0",
        isHomeCollByTime: Boolean = false,
        chapterParentId: String? = "",
        chapterParentName: String? = "",
        chapterLevel: String? = "0",
        isNeedRecordStudyTime: Boolean = false,
        studyTabKey:String?="",
        context: Context) {
        // When tabType is "8" the comment screen is given tab_key "sheet" and tab_type "100" in
        // place of the caller's values. For example, tabType "8" with tabKey "chapter" arrives as
        // ("sheet", "100"), while tabType "3" with tabKey "chapter" passes through unchanged. The
        // userID default is evaluated on each call from UserUtils.getUserIDByAppId(appID), so it
        // follows the appID of that same call.
        ARouter.getInstance().build("/online/CommentActivity")
                .withString("tab_key", if ("8" == tabType) "sheet" else tabKey)
                .withString("tab_type", if ("8" == tabType) "100" else tabType)
                .withString("sheet_id", sheetID)
                .withString("sheet_type", sheetType)
                .withString("comment_source", commentSource)
                .withString("question_id", questionID)
                .withString("user_id", userID)
                .withString("app_type", appType)
                .withString("app_id", appID)
                .withString("ad_chapter_id", adChapterId)
                .withBoolean("is_have_my_comment", isHaveMyComment)
                .withBoolean("is_home", isHomeChapter)
                .withString("title", chapterName)
                .withBoolean("comment_reward", haveCReward)
                .withString("c_r_img", commentRuleImg)
                .withString("c_r_des", commentRuleDes)
                .withString("chapter_id",chapterId)
                .withString("total_num",commentNum)
                .withBoolean("IS_HOME_BY_TIME", isHomeCollByTime)
                .withString("chapter_level", chapterLevel)
                .withString("chapter_parent_id", chapterParentId)
                .withString("chapter_parent_name", chapterParentName)
                .withString("study_tab_key", studyTabKey)
                .withBoolean("is_record_study_time", isNeedRecordStudyTime)
                .navigation(context)
    }

    /**
     * Opens comment search with the same tabType "8" remapping as goToCommentListActivity, so both
     * screens see matching tab values for a sheet. questionID has no default here, unlike in the
     * list method.
     */
    fun goToSearchCommentActivity(
        appType: String,
        appID: String,
        tabKey: String,
        tabType: String,
        commentSource: String,
        questionID: String,
        sheetID: String = "",
        sheetType: String = "",
        isNeedRecordStudyTime: Boolean = false,
        studyTabKey: String?="",
        context: Context
    ) {
        // The "8" test is repeated on both lines because the key and the type are each replaced on
        // their own; changing one rule without the other would pair tab_key "sheet" with an
        // unmapped tab_type.
        ARouter.getInstance().build("/online/CommentSearchActivity")
            .withString("tab_key", if ("8" == tabType) "sheet" else tabKey)
            .withString("tab_type", if ("8" == tabType) "100" else tabType)
            .withString("sheet_id", sheetID)
            .withString("sheet_type", sheetType)
            .withString("question_id", questionID)
            .withString("comment_source", commentSource)
            .withString("app_type", appType)
            .withString("app_id", appID)
            .withString("study_tab_key", studyTabKey)
            .withBoolean("is_record_study_time",isNeedRecordStudyTime)
            .navigation(context)
    }

    //去评论详情
    fun goToCommentReplyActivity(
        commentID: String = "", tabKey: String = "", tabType: String = "",
        commentSource: String = "", userID: String = "", sheetID: String = "", sheetType: String = "", questionID: String = "",
        app_type: String="",
        app_id: String="",
        showBottomLayout: Boolean = true,
        chapterId:String?="",
        isNeedRecordStudyTime: Boolean = false,
        studyTabKey:String?="",
        context: Context
    ) {
        // Opens a single comment's replies. It does no tabType "8" remapping, so callers coming
        // from the sheet comment list must pass the already-mapped tab values themselves. An empty
        // userID is replaced by UserUtils.getUserIDByAppId(app_id), using the app_id from this
        // call.
        ARouter.getInstance().build("/tiku/CommentReplyActivity")
            .withString("tab_key", tabKey)
            .withString("tab_type", tabType)
            .withString("comment_id", commentID)
            .withString("comment_source", commentSource)
            .withString("user_id", userID.ifEmpty{ UserUtils.getUserIDByAppId(app_id) })
            .withString("sheet_id", sheetID)
            .withString("sheet_type", sheetType)
            .withString("question_id", questionID)
            .withString("app_id",app_id)
            .withString("app_type",app_type)
            .withString("chapter_id",chapterId)
            .withBoolean("show_bottom_layout",showBottomLayout)
            .withString("study_tab_key",studyTabKey)
            .withBoolean("is_record_study_time",isNeedRecordStudyTime)
            .navigation(context)
    }

    /**
     * 用户个人中心
     * */
    fun goToUserHomeActivity(
        userIcon: String? = "",
        bigUserId: String? = "",
        userNick: String? = "",
        collegesName: String? = "",
        postgraduateName: String? = "",
        toUserID: String? = "",
        isOfficial: String? = "",
        circleId: String? = "",
        tabKey: String? = "",
        app_type: String?= TiKuOnLineHelper.getCurrentAppType() ?: "",
        app_id:String?= TiKuOnLineHelper.getCurrentAppId() ?: "",
        programKey : String = "",
        context: Context) {
        // Every nullable profile field is turned into "" with ?: before it is put, so the screen
        // never sees null for those keys. For example, userNick = null arrives as "". app_id and
        // app_type are put as given, so only their defaults fall back to "" when TiKuOnLineHelper
        // returns null; an explicit null argument is still sent as null.
        ARouter.getInstance().build("/my/UserHomePageActivity")
            .withString("avatar", userIcon?:"")
            .withString("big_user_id", bigUserId?:"")
            .withString("nickname", userNick?:"")
            .withString("colleges_name", collegesName?:"")
            .withString("postgraduate_name", postgraduateName?:"")
            .withString("to_user_id", toUserID?:"")
            .withString("is_official", isOfficial?:"")
            .withString("circle_id", circleId?:"")
            .withString("tab_key", tabKey?:"")
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .withString("program_key", programKey)
            .navigation(context)
    }

    /**
     * Opens the same profile route as goToUserHomeActivity but with a different key set: it sends
     * "to_big_user_id" and none of the avatar, nickname, college or circle keys. The receiving
     * screen must cope with either set. The app_id and app_type defaults come from detailAppId("")
     * and detailAppType("") on each call.
     */
    fun goToPersonalHomePage(
        app_id: String? = detailAppId(""),
        app_type: String? = detailAppType(""),
        big_user_id: String? = "",
        to_big_user_id: String? = "",
        to_user_id: String? = "",
        context: Context
    ) {
        ARouter.getInstance().build("/my/UserHomePageActivity")
            .withString("big_user_id", big_user_id)
            .withString("to_big_user_id", to_big_user_id)
            .withString("to_user_id", to_user_id)
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .navigation(context)
    }

    /**
     * 实名认证页面
     */
    fun goToIdentityPage(context: Context) {
        // getUserInfo is read twice. When it returns null, is_examine() == "1" is false, so a user
        // with no stored info goes straight to the authentication screen. The confirmation dialog
        // only appears when is_examine() is "1" and new_examine_edit is not "3".
        if (UserUtils.getUserInfo()?.is_examine() == "1" && UserUtils.getUserInfo()?.new_examine_edit != "3") {
            // The dialog's lambda receives a Boolean, and the screen opens only on true.
            // Cancelling or dismissing does nothing, so no navigation happens on that path.
            DialogHelper.showDialog(context, "再次认证将导致此前的认证信息失效，且不能领职奖励，确定要再次认证吗?", "取消", "确定", true) {
                if (it) {
                    toIdentityAuthenticationActivity(context)
                }
            }
        } else {
            // Users who do not meet both conditions skip the dialog entirely.
            toIdentityAuthenticationActivity(context)
        }
    }

    /**
     * Kept private so that outside code reaches the authentication screen only through
     * goToIdentityPage and its re-authentication check.
     */
    private fun toIdentityAuthenticationActivity(context: Context) {
        ARouter.getInstance().build("/my/IdentityAuthenticationActivity")
            .navigation(context)
    }


    /**
     * 商品详情
     *
     */
    fun goToShopDetailActivity(
        goodsID: String?,
        isShop: Int,
        appId: String? = "",
        appType: String? = "",
        context: Context
    ) {
        // isShop arrives as an Int but is sent as its decimal string, so 1 becomes "1". The screen
        // must read "is_shop" as a String, in the same way gotoQuantitonH5 and
        // goToPaySuccessActivity pass it.
        ARouter.getInstance().build("/find/ShopDetailActivity")
            .withString("goods_id", goodsID)
            .withString("is_shop", isShop.toString())
            .withString("app_id", appId)
            .withString("app_type", appType)
            .navigation(context)
    }

    /**
     * 跳转纠错页面
     */
    fun goToErrorCorrectionActivity(
        questionID: String = "",
        sheetID: String = "",
        appId: String?,
        appType: String?,
        tabKey: String?,
        sheetTypeId: String? = "",
        isAnalysis: Boolean = false,
        context: Context
    ) {
        // sheetTypeId is sent under "sheet_type". isAnalysis defaults to false, so only callers
        // that pass true mark the report as coming from the analysis view.
        ARouter.getInstance().build("/module_tiku/ErrorCorrectionActivity")
            .withString("question_id", questionID)
            .withString("sheet_id", sheetID)
            .withString("sheet_type", sheetTypeId)
            .withString("app_id", appId)
            .withString("app_type", appType)
            .withString("tab_key", tabKey)
            .withBoolean("is_analysis", isAnalysis)
            .navigation(context)
    }

    /**
     * 跳转新的纠错页面
     *
     */
    fun goToNewErrorCActivity(
        questionID: String = "",
        jcType: String = "",
        sheetID: String? = "",
        tabKey: String?,
        appId: String?,
        appType: String?,
        context: Context
    ) {
        // The correction type goes under the upper-case key "J_C_TYPE", which differs in style
        // from the other keys and must be matched exactly by the receiver. No sheet type is sent
        // here, unlike goToErrorCorrectionActivity.
        ARouter.getInstance().build("/module_tiku/NewErrorCorrectionActivity").withString("question_id", questionID)
                .withString("sheet_id", sheetID)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .withString("tab_key", tabKey)
                .withString("J_C_TYPE", jcType)
                .navigation(context)
    }

    /**
     * 跳转纠错列表页面
     *
     */
    fun goToErrorCListActivity(
        questionID: String = "",
        sheetID: String? = "",
        tabKey: String?,
        jcType: String,
        jcCount: String?,
        appId: String?,
        appType: String?,
        context: Context
    ) {
        // The list screen gets the same "J_C_TYPE" key as the new correction screen plus
        // "J_C_COUNT". jcCount is a nullable String passed through unchanged.
        ARouter.getInstance().build("/module_tiku/ErrorCorrectionListActivity").withString("question_id", questionID)
                .withString("sheet_id", sheetID)
                .withString("tab_key", tabKey)
                .withString("J_C_TYPE", jcType)
                .withString("J_C_COUNT", jcCount)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation(context)
    }


    /**
     * 先判断是否需要先进服务协议页面
     */
    fun gotoConfirmOrderWithAgreement(
        currentNum: Int,
        goodsInfo: GoodsDetailData?,
        toString: String,
        maxBuyNum: Int,
        tempOneList: ArrayList<GoodsOneItemData>,
        isFromGroup: Boolean,
        groupActivityId: String?,
        appId: String?,
        appType: String?,
        orderImage: String
    ): Postcard? {
        // A null goodsInfo makes the method return null and build nothing, so callers must
        // null-check before calling navigation on the result.
        if (goodsInfo != null) {
            // An agreement value of exactly "1" routes through the agreement web page first. It
            // passes every order extra plus "web_view_url", so that screen can later open the
            // order screen with the same data. Any other value, including null, goes straight to
            // the order screen.
            if ("1" == goodsInfo.agreement) {
                //去协议页面
                return ARouter.getInstance().build("/find/ShopServiceAgreementActivity")
                    .withString("web_view_url", goodsInfo.agreement_addr)
                    .withInt("shop_buy_num", currentNum)
                    .withSerializable("shop_select_goods_info", goodsInfo)
                    .withString("shop_select_goods_str", toString)
                    .withInt("shop_max_buy_count", maxBuyNum)
                    .withSerializable("shop_select_one_list", tempOneList)
                    .withBoolean("is_from_group", isFromGroup)
                    .withString("group_activity_id", groupActivityId)
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .withString("good_order_img", orderImage)
            }else{
                // Delegates with the arguments in the same order; groupActivityId fills the
                // groupActivity parameter, so both paths send it as "group_activity_id".
                return goToConfirmOrderActivity(currentNum,goodsInfo,toString,maxBuyNum,tempOneList,isFromGroup,groupActivityId,appId,appType,orderImage)
            }
        }
        // Reached only when goodsInfo is null.
        return null
    }
    /**
     * 商品购买页面
     *
     */
    fun goToConfirmOrderActivity(
        currentNum: Int,
        goodsInfo: GoodsDetailData?,
        toString: String,
        maxBuyNum: Int,
        tempOneList: ArrayList<GoodsOneItemData>,
        isFromGroup: Boolean,
        groupActivity: String?,
        appId: String?,
        appType: String?,
        orderImage: String
    ): Postcard {
        // Returns an unlaunched Postcard. goodsInfo and tempOneList travel as Serializable extras,
        // so GoodsDetailData and GoodsOneItemData must stay Serializable for the bundle to hold
        // them. The key set matches the agreement route apart from "web_view_url", which keeps the
        // two entry paths in step.
        return ARouter.getInstance().build("/find/ConfirmOrderActivity")
            .withInt("shop_buy_num", currentNum)
            .withSerializable("shop_select_goods_info", goodsInfo)
            .withString("shop_select_goods_str", toString)
            .withInt("shop_max_buy_count", maxBuyNum)
            .withSerializable("shop_select_one_list", tempOneList)
            .withBoolean("is_from_group", isFromGroup)
            .withString("app_id", appId)
            .withString("app_type", appType)
            .withString("good_order_img", orderImage)
            .withString("group_activity_id", groupActivity)
    }

    /**
     * 跳转QuantitongWeb页面
     */
    fun gotoQuantitonH5(
        context: Context,
        url: String,
        app_id: String,
        app_type: String,
        qtt_service_ids: String,
        isServiceId: String = "1"
    ) {
        // The url is first passed to urlWithNight, and that result is then passed to
        // urlWithBigUserId, so the page receives the output of both. qtt_service_ids is sent as
        // "goods_id", and isServiceId as "is_shop", which defaults to "1".
        ARouter.getInstance().build("/find/QuantitongWebActivity")
            .withString(
                "url",
                urlWithBigUserId(urlWithNight(url))
            )
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .withString("goods_id", qtt_service_ids)
            .withString("is_shop", isServiceId)
            .navigation(context)
    }

    /**
     * 支付成功页面
     *
     */
    fun goToPaySuccessActivity(
        context: Context,
        goodId: String?,
        isShop: String?,
        orderId: String?
    ) {
        // orderId is sent under the key "order_app_id", not "order_id", so the payment success
        // screen reads it from that name.
        ARouter.getInstance().build("/my/PaySuccessActivity")
            .withString("goods_id", goodId)
            .withString("is_shop", isShop)
            .withString("order_app_id", orderId)
            .navigation(context)
    }

    /**
     * 拼团详情
     *
     */
    fun goToDetailsOfTheGroup(
        context: Context,
        goodsId: String?,
        groupActivityId: String?,
        appId: String?,
        appType: String?
    ) {
        // Opens the group-buy details with the goods id and group activity id. Both are nullable
        // and are forwarded as they are.
        ARouter.getInstance().build("/find/DetailsOfTheGroupActivity")
            .withString("goods_id", goodsId)
            .withString("group_activity_id", groupActivityId)
            .withString("app_id", appId)
            .withString("app_type", appType)
            .navigation(context)
    }

    /**
     * 订单详情
     */
    fun goToOrderDetails(
        context: Context,
        orderId: String?
    ) {
        // Only the order id is sent; no app id or type is passed on this route.
        ARouter.getInstance().build("/my/MyOrderDetailActivity")
            .withString("order_id", orderId)
            .navigation(context)
    }

    /**
     * 等待支付
     */
    fun goToWaitPay(
        context: Context,
        orderId: String?,
        price: String?,
        downTime: String?,
        payType: String?,
        label: String?,
        isGroup: Boolean,
        market_id: String?,
        appId: String?,
        appType: String?,
        callBack: (() -> Unit)? = null
    ) {
        // The optional callBack runs only from onArrival. Other NavCallback outcomes, such as a
        // missing route or an interrupted navigation, use the base class handling and never invoke
        // it. A null callBack makes onArrival do nothing.
        ARouter.getInstance().build("/find/WaitForPayActivity")
            .withString("order_id", orderId)
            .withString("price", price)
            .withString("down_time", downTime)
            .withString("pay_type", payType)
            .withString("label", label)
            .withBoolean("is_group", isGroup)
            .withString("market_id", market_id)
            .withString("app_id", appId)
            .withString("app_type", appType)
            .navigation(context,object : NavCallback(){
                // onArrival receives the Postcard but ignores it; callBack takes no arguments.
                override fun onArrival(postcard: Postcard?) {
                    callBack?.invoke()
                }
            })
    }

    /**
     * 人机对战第一题
     */
    fun goToMMTypeOnePreActivity(
        context: Context,
        appId: String,
        appType: String
    ) {
        // When the user is not logged in, nothing is opened and nothing is reported back, so
        // callers that need a login prompt must handle it themselves.
        if (UserUtils.isLogin()) {
            ARouter.getInstance().build("/online/MMTTypeOnePreActivity")
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation(context)
        }
    }

    /**
     * 人机对战第二题
     */
    fun goToMMTypeTwoActivity(
        context: Context,
        appId: String,
        appType: String
    ) {
        // Same login gate as goToMMTypeOnePreActivity: a logged-out user gets no navigation and no
        // feedback.
        if (UserUtils.isLogin()) {
            ARouter.getInstance().build("/online/MMTypeTwoActivity")
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation(context)
        }
    }

    /**
     * 人机对战详情第一题
     */
    fun getMMTOneQuestionRoute(
        title: String?,
        app_id: String?,
        app_type: String?,
        sheet_id: String?,
        sheet_type_id: String?,
        position: Int = 0,
        tab_type: String? = "8",
        tab_key: String? = "man_machine",
        total_time: Long = 0,
        start_time: Long = 0,
        end_time: Long = 0,
        current_time: Long = 0
    ): Postcard {
        // Returns an unlaunched Postcard. tab_type defaults to "8" and tab_key to "man_machine".
        // The four Long times all default to 0 and are forwarded without any checks, so their
        // meaning and ordering are left to the receiving screen.
        return ARouter.getInstance().build("/online/MMTOneQuestionActivity")
            .withString("title", title)
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .withString("tab_type", tab_type)
            .withString("tab_key", tab_key)
            .withString("sheet_id", sheet_id)
            .withString("sheet_type", sheet_type_id)
            .withInt("position", position)
            .withLong("total_time", total_time)
            .withLong("start_time", start_time)
            .withLong("end_time", end_time)
            .withLong("current_time", current_time)
    }

    /**
     * 人机对战详情第二题
     */
    fun getMMTTwoQuestionRoute(
        title: String?,
        app_id: String?,
        app_type: String?,
        sheet_id: String?,
        sheet_type_id: String?,
        position: Int = 0,
        tab_type: String? = "8",
        tab_key: String? = "man_machine",
        total_time: Long = 0,
        start_time: Long = 0,
        end_time: Long = 0,
        current_time: Long = 0
    ): Postcard {
        // Same extras and defaults as getMMTOneQuestionRoute; only the route path differs, so a
        // change to one key set should be mirrored in the other.
        return ARouter.getInstance().build("/online/MMTTwoQuestionActivity")
            .withString("title", title)
            .withString("app_id", app_id)
            .withString("app_type", app_type)
            .withString("tab_type", tab_type)
            .withString("tab_key", tab_key)
            .withString("sheet_id", sheet_id)
            .withString("sheet_type", sheet_type_id)
            .withInt("position", position)
            .withLong("total_time", total_time)
            .withLong("start_time", start_time)
            .withLong("end_time", end_time)
            .withLong("current_time", current_time)
    }

    /**
     * 跳转试卷详情
     */
    fun goSheetDetail(
        context: Context,
        sheetId: String?,
        sheetType: String?,
        appId: String?,
        appType: String?,
        sheetLevel: String? = "",
        isFromCourse: Boolean = false,
    ) {
        // The sheet type picks the destination: "50", "60", "70", "80", "100" and "110" each have
        // their own case, and any other value, including null, uses the general sheet details
        // screen. "50" and "70" send no "is_level".
        if ("50" == sheetType) {
            ARouter.getInstance().build("/tiku/FindExamIntroduceActivity")
                    .withString("sheet_id", sheetId)
                    .withString("sheet_type", sheetType)
                    .withBoolean("is_from_course", isFromCourse)
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .navigation(context)
        }else if ("60" == sheetType) {//案例
            // Type "60" opens the same screen as the fallback branch but adds is_case = true,
            // which is how that screen tells this case apart.
            ARouter.getInstance().build("/module_tiku/TiKuSheetDetailsActivity")
                    .withString("sheet_id", sheetId)
                    .withString("is_level", sheetLevel)
                    .withString("sheet_type", sheetType)
                    .withBoolean("is_from_course", isFromCourse)
                    .withBoolean("is_case", true)
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .navigation(context)
        } else if ("70" == sheetType) {
            // Type "70" sends the same keys as type "50", only to a different route.
            ARouter.getInstance().build("/tiku/CustomsClearanceTextbooksActivity")
                    .withString("sheet_id", sheetId)
                    .withString("sheet_type", sheetType)
                    .withBoolean("is_from_course", isFromCourse)
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .navigation(context)
        } else if ("80" == sheetType) {
            // Type "80" is the only branch besides the general screen routes that sends "is_level"
            // alongside the sheet type.
            ARouter.getInstance().build("/module_tiku/TestSheetDetailsActivity")
                    .withString("sheet_id", sheetId)
                    .withString("sheet_type", sheetType)
                    .withString("is_level", sheetLevel)
                    .withBoolean("is_from_course", isFromCourse)
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .navigation(context)
        } else if ("100" == sheetType) {
            // Types "100" and "110" send neither "sheet_type" nor "is_level"; only the sheet id,
            // course flag and app id and type are passed.
            ARouter.getInstance().build("/on/ESActivity")
                .withString("sheet_id", sheetId).withBoolean("is_from_course",isFromCourse)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation(context)
        } else if ("110" == sheetType) {
            ARouter.getInstance().build("/online/SCSheetActivity")
                .withString("sheet_id", sheetId).withBoolean("is_from_course",isFromCourse)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation(context)
        } else {
            // The fallback also receives the raw sheetType, so the screen can still read an
            // unlisted or null type.
            ARouter.getInstance().build("/module_tiku/TiKuSheetDetailsActivity")
                .withString("sheet_id", sheetId)
                .withString("sheet_type", sheetType)
                .withString("is_level", sheetLevel)
                .withBoolean("is_from_course", isFromCourse)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation(context)
        }
    }

    /**
     * 问题详情页面
     *
     */
    fun goToCustomerWebViewActivity(
        context: Context,
        url: String
    ) {
        // The page title is fixed to the literal "问题详情" (problem details), so callers can only
        // choose the url.
        ARouter.getInstance().build("/module_model/CustomerWebViewActivity")
            .withString("web_view_title", "问题详情")
            .withString("web_view_url", url)
            .navigation(context)
    }
    /**
     * 去打赏中心
     *
     */
    fun goToRewardCenter(
        context: Context,
        id: String?,
        rewardType: String?,
        status: String?,
        serviceId: String?,
        appId: String?,
        appType: String?
    ) {
        // id is sent as "category_id", rewardType under the key "from_type_" with its trailing
        // underscore, and serviceId as "goods_id". The receiver must use these exact names.
        ARouter.getInstance().build("/my/RewardCenterDActivity")
            .withString("category_id", id)
            .withString("from_type_", rewardType)
            .withString("goods_id", serviceId)
            .withString("status", status)
            .withString("app_id", appId)
            .withString("app_type", appType)
        .navigation(context)
    }

    /**
     * 登陆页面
     *
     */
    fun gotoLoginActivity(
        context: Context,
        callback: NavigationCallback?
    ) {
        // The one-click login check uses the application context from BaseApplication, not the
        // caller's Context. When checkVerifyEnable returns false the regular login screen opens;
        // otherwise the one-click screen opens. The optional callback is handed to ARouter for
        // whichever route is chosen.
        if (!JVerificationInterface.checkVerifyEnable(BaseApplication.context())) {
            ARouter.getInstance().build("/lib_model/LoginActivity")
                .navigation(context, callback)
        }else{
            // Both branches navigate with the caller's Context, so the activity that opens login
            // is the one that started this call.
            ARouter.getInstance().build("/lib_model/LoginOneClickActivity")
                    .navigation(context, callback)
        }
    }
}
