/*
 * Loads the questions attached to a video, merges stored answer text into them and opens the
 * question detail screen in child-question mode. getVideoQuestion fetches and converts the
 * questions, fills in answers and numbering, and saves the list in the shared QuestionConstants
 * state. When clearing is requested it asks the server to clear the questions that already had
 * user answers. It then calls toQuestion, which records materials and the answer model, navigates
 * and closes the wait dialog opened at the start.
 */
package com.lorlezo.module_course.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CourseQuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.VideoChildQuestionContract

class VideoChildQuestionPresenter : BasePresenter<VideoChildQuestionContract.View>(),
        VideoChildQuestionContract.Presenter {

    override fun refresh() {

    }

    override fun getVideoQuestion(vodId: String, vodTitle: String, classId: String, appId: String?, appType: String?, isClearQuestion: Boolean) {
        // This dialog is closed only by toQuestion or by the error handler below, so every path
        // out of the request must reach one of them.
        mView.showWaitDialog("")
        val disposable = AllModelSingleton.getCourseModel().getVodQuestions(vodId, classId, appId, appType)
                .ioToMainThread()
                .subscribe({ bean ->
            val vodIds = mutableListOf<String>()
            // The tab key is passed both raw and converted to a type; the user id is looked up
            // from the app id returned by the server, not from the caller's appId.
            val questionBeans = TransUtils.getTransQuestionList(bean.app_type, bean.app_id, UserUtils.getUserIDByAppId(bean.app_id), bean.tab_key,
                    TiKuOnLineHelper.changeTabKeyToType(bean.tab_key), bean.list)
            questionBeans.forEachIndexed { index, child ->
                val anList = bean.answer_text
                if (anList != null) {
                    // If several answer entries share a question_id, the last one wins; a question
                    // with no matching entry keeps whatever answer fields it already had.
                    val childAnBean = anList.findLast { it.question_id == child.question_id }
                    if (childAnBean != null) {
                        child.answer_text = childAnBean.answer_text
                        child.answer_img = childAnBean.answer_file
                    }
                }
                child.option.forEach { it.isSelect = "2" }
                // Only answered questions are cleared: their ids are collected for the server call
                // and the local answer is blanked right away.
                if (isClearQuestion && child.user_answer.checkNotEmpty()) {
                    vodIds.add(child.question_id)
                    child.user_answer = ""
                }
                // The display number is 1-based in list order, so the third question gets "3".
                child.s_num = (index + 1).toString()
            }
            // The list is stored in shared state before any navigation, including the path that
            // waits for the clear request.
            QuestionConstants.setChildQuestionList(questionBeans)
            if (vodIds.isNotEmpty()) {
                // Ids are joined with commas, for example "q1,q2". Success and error both
                // navigate, so a failed clear does not block the screen, and the local answers are
                // already blanked either way.
                val clearDisposable = AllModelSingleton.getCourseModel().clearVodQuestions(vodId, vodIds.joinToString(","){ it }, appId, appType)
                        .ioToMainThread()
                        .subscribe({
                            toQuestion(bean, vodId, vodTitle, classId)
                        }, {
                            toQuestion(bean, vodId, vodTitle, classId)
                        })
                addDispose(clearDisposable)
            } else {
                toQuestion(bean, vodId, vodTitle, classId)
            }
        }, {
            mView.hideDialog()
            ToastUtils.showShort(WebManager.setThrowable(it))
        })
        addDispose(disposable)
    }

    private fun toQuestion(bean: CourseQuestionBean, vodId: String, vodTitle: String, classId: String) {
        TiKuOnLineHelper.setAnswerModel("1")
        QuestionConstants.setMaterial(bean.materials_list)
        val appId = bean.app_id
        val appType = bean.app_type
        val sheetId = bean.sheet_id
        val appTabKey = bean.tab_key
        val chapterName = vodTitle
        val questionType = TiKuOnLineHelper.changeTabKeyToType(appTabKey)
        // A null sheet_type falls back to "10" and a null sheet_id to an empty string further
        // down.
        val sheetType = bean.sheet_type ?: "10"
        ARouterUtils.getDetailRoute(
                title = chapterName,
                app_id = appId,
                app_type = appType,
                chapter_id = "",
                tab_type = questionType,
                tab_key = appTabKey,
                sheetType = sheetType,
                sheet_id = sheetId ?: "",
                vod_class_id = classId,
                vod_id = vodId,
                is_child_question = true)
                .navigation(mView.getCurrentContext())
        mView.hideDialog()
    }

}
