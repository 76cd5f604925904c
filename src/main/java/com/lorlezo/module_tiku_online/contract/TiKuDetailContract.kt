/*
 * Defines the contract between a question-detail screen and its presenter. The presenter takes
 * app, tab, chapter, sheet and user identifiers together with question beans or answer maps, and
 * the View declares callbacks for saving records, collecting, submitting answers, comments,
 * corrections, redo, paper requests and video questions. Answer sets travel as
 * LinkedHashMap<String, OnlineUserAnswerCacheBean>, so their iteration order is the order in which
 * entries were inserted. requestAddChapterRecord is the one presenter method that takes its own
 * Boolean callback instead of leaving every outcome to View methods.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.RewardInfoBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import java.util.LinkedHashMap

/**
 * @Description: 做题详情
 */
interface TiKuDetailContract {

    /**
     * Callback side of the contract, built on IBaseView. addUserAnswerSuccess and
     * addUserAnswerFailed carry the same three flags, isNextChapter, isNextChapterUnlock and isTJ,
     * each defaulting to false. Under Kotlin rules an implementing class inherits these defaults
     * and may not restate them, so a caller that omits all three always passes false, false,
     * false. refreshCollectState needs a non-null question_id alongside the new Boolean state, and
     * changeCommentReward is the View's only member that takes a RewardInfoBean.
     */
    interface View : IBaseView {
        /**
         * 记录保存成功
         */
        fun addRecordSuccess()
        /**
         * 刷新收藏状态
         */
        fun refreshCollectState(question_id:String,collect:Boolean)

        /**
         * 提交答案成功
         */
        fun addUserAnswerSuccess(isNextChapter: Boolean = false, isNextChapterUnlock: Boolean = false, isTJ: Boolean = false)
        /**
         * 提交答案失败
         */
        fun addUserAnswerFailed(isNextChapter: Boolean = false, isNextChapterUnlock: Boolean = false, isTJ: Boolean = false)

        /**
         * 删除成功
         */
        fun updateEnterAnswer(bean: QuestionBean)
        /**
         * 评论的状态
         */
        fun setCommentState()

        /**
         * 显示删除按钮
         */
        fun showUpdateDel(questionId:String?)

        /**
         * 纠错成功
         */
        fun cutQuestionSuccess(isClear:Boolean)

        /**
         * 修改评论的提示文案
         */
        fun changeCommentReward(ruleBean: RewardInfoBean)

        /**
         * 模拟考试提交成功
         */
        fun commitTestModelAnswerSuccess()
        /**
         * 申请发起真题PK赛成功
         */
        fun commitTCRealSuccess()

        /**
         * 申请发起真题PK赛失败
         */
        fun commitTCRealFail()
        /**
         * 请求试卷成功
         */
        fun commitPaperSuccess()
        /**
         * 请求试卷失败
         */
        fun commitPaperFailed()
        /**
         * 重新练习成功
         */
        fun redoQuestionSuccess(bean: QuestionBean)

        /**
         * 提交视频题成功
         */
        fun commitVodQSuccess()
        /**
         * 提交视频题失败
         */
        fun commitVodQFail()
    }

    /**
     * Request side of the contract, built on IPresenter<View>. Most identifiers are nullable, but
     * cutQuestion, redoQuestion and redoTCRealQuestion require every argument to be non-null.
     * Parameter names mix camelCase and snake_case, and named-argument callers must match them
     * exactly. In addUserAnswer, book_id has a null default but sits before removeQuestionIds,
     * which has no default. A caller that skips book_id, or the three false flags that come before
     * studyTabKey, must therefore pass every later argument by name. addTestModelUserAnswer takes
     * non-null questionList and examAnswerList, while addUserAnswer accepts a nullable
     * questionList.
     */
    interface Presenter : IPresenter<View> {
        /**
         * Collect request for sheet-based questions. It keeps requestCollect's shape but takes
         * sheetId and sheetTypeId in place of tabKey. isCollect is positioned between questionId
         * and sheetTypeId, so a positional caller that reorders the arguments would pass a sheet
         * type where a question id belongs without a compile error, because every id is a String?.
         */
        fun requestSheetCollect(
            appId: String?,
            questionTiType: String?,
            sheetId: String?,
            userId: String?,
            questionId: String?,
            isCollect: Boolean,
            sheetTypeId: String?)
        /**
         *  请求收藏接口，collect:是否收藏，tabKey题库版本key
         */
        fun requestCollect(appId: String?,
            questionTiType: String?,
            userId: String?,
            questionId: String?,
            collect: Boolean,
            tabKey: String)
        /**
         * 记录章节答题记录
         * type:0页面关闭调用，1用户切换题的时候
         */
        fun requestAddChapterRecord(appId: String?,
            appType: String?,
            tabKey: String?,
            tabType: String?,
            userId: String?,
            chapter_id: String?,
            chapter_parent_id: String?,
            type: String?,
            bean: QuestionBean,
            listener: (Boolean) -> Unit)

        /**
         * 记录历年真题答题记录
         */
        fun requestAddYearRecord(appId: String?,
            appType: String?,
            tabKey: String?,
            userId: String?,
            chapter_id: String?,
            chapter_parent_id: String?,
            examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?,
            passTime: Long)

        /**
         * 记录模考答题记录
         */
        fun requestAddNormalMKRecord(appId: String,
            appType: String,
            sheetId: String,
            examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?,
            passTime: Long)

        /**
         * Takes non-null appId and appType, unlike most presenter methods here. The View member
         * whose parameter matches a reward result is changeCommentReward(RewardInfoBean).
         */
        fun getRewardInfo(appId: String,appType: String)

        /**
         * 表单题库 提交答案
         */
        fun commitSheetExamAnswer(appId: String?,
            appType: String?,
            userId: String?,
            sheetId: String?,
            sheetTypeId: String?,
            sheetCategory: String?,
            examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?)

        /**
         * 在线题库 提交答案
         */
        fun commitYearExamAnswer(appId: String?,
            appType: String?,
            tabKey: String?,
            tabType: String?,
            userId: String?,
            chapter_id: String?,
            chapter_parent_id: String?,
            removeQuestionIds: List<String>?,
            examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>?)

        /**
         * 提交答案
         */
        fun addTestModelUserAnswer(appId: String,
            appType: String,
            userId: String?,
            tabKey: String,
            tabType: String?,
            chapter_id: String?,
            chapter_parent_id: String?,
            sheet_id: String?,
            sheet_type_id: String?,
            book_id: String?,
            removeQuestionIds: MutableList<String>?,
            questionList: MutableList<QuestionBean>,
            examAnswerList: LinkedHashMap<String, OnlineUserAnswerCacheBean>,
            examCacheAnswerList: MutableList<String>)

        /**
         * 提交答案
         */
        fun addUserAnswer(appId: String,
            appType: String,
            userId: String?,
            tabKey: String,
            tabType: String?,
            chapter_id: String?,
            chapter_parent_id: String?,
            sheet_id: String?,
            sheet_type_id: String?,
            book_id: String? = null,
            removeQuestionIds: MutableList<String>?,
            questionList: MutableList<QuestionBean>?,
            isNextChapter: Boolean = false,
            isNextChapterUnlock: Boolean = false,
            isTJ: Boolean = false,
            studyTabKey: String?)
        /**
         * 删除错题
         */
        fun delWrongQuestion(appId: String?,
            questionTiType: String?,
            questionId: String?,
            tabKey: String,
            book_id: String? = null)
        /**
         * 删除错题（表单题库）
         */
        fun delSheetWrongQuestion(sheet_id: String,
            sheet_type: String?,
            questionId: String?)
        /**
         * 删除错题
         */
        fun delOtherWrongQuestion(tab_key: String?,
            questionId: String?)

        /**
         * 发布评论
         */
        fun addEnterAnswer(bean: QuestionBean,
            sheet_id: String?,
            chapter_id: String?,
            tab_key: String?,
            content: String,
            imgPath: String,
            app_id: String?,
            app_type: String?,
            book_id: String? = null)
        /**
         * 纠错
         * @param chapter_id String
         * @param bean QuestionBean
         * @param tab_key String
         * @param user_id String
         * @param app_id String
         * @param app_type String
         */
        fun cutQuestion(chapter_id:String,bean:QuestionBean,
                             tab_key:String,user_id:String,app_id:String,app_type:String)
        /**
         * 清除纠错记录
         * @param chapter_ids String
         * @param bean QuestionBean
         * @param tab_key String
         * @param user_id String
         * @param app_id String
         * @param app_type String
         */
        fun clearCutQuestion(chapter_ids: String?,
            bean: QuestionBean,
            tab_key: String,
            user_id: String,
            app_id: String,
            app_type: String)
        /**
         * 重新练习
         */
        fun redoQuestion(bean:QuestionBean,
                             tab_key:String,user_id:String,app_id:String,app_type:String)
        /**
         * 重新练习（真题PK）
         */
        fun redoTCRealQuestion(bean:QuestionBean,
                               sheet_id:String,chapter_id:String,user_id:String,app_id:String,app_type:String)
        /**
         * 生成随机卷
         */
        fun commitRandomExamAnswer(appId: String?,
            appType: String?,
            tabKey: String?,
            tabType: String?,
            book_id: String?,
            sheet_random_type: String?,
            random_title: String?,
            randomTime: Long,
            isCommitPaper: Boolean,
            randomAgain: Boolean)
        /**
         * 视频题提交答案
         */
        fun commitVodAnswer(vodClassId: String,
            vodId: String,
            appId: String?,
            appType: String?,
            questionList: MutableList<QuestionBean>)
        /**
         * 真题PK提交答案
         */
        fun commitTCRealAnswer(sheetId: String?,
            chapterId: String?,
            userId: String?,
            appId: String?,
            appType: String?,
            tab_key: String?,
            tab_type: String?)

    }


}
