package com.lorlezo.module_tiku.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.TiKuSheetAnswerCardContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Loads the questions of one paper chapter ("0" = the whole paper); type 1 asks for the wrong
 * questions only, type 2 for the collected ones.
 */
class TiKuSheetAnswerCardPresenter : BasePresenter<TiKuSheetAnswerCardContract.View>(), TiKuSheetAnswerCardContract.Presenter {
    var sheet_id = ""
    var sheet_name = ""
    var title = ""
    var chapter_id = "0"
    var chapter_parent_id = "0"
    var sheet_type = ""
    var sheet_category = "default"
    var wrong_type = "default"
    var tab_key = "sheet"
    var tab_type = "100"
    var app_id = ""
    var app_type = ""
    var type = 0
    var is_next_chapter = false
    var isFromSheetExam = false
    var questionList: MutableList<QuestionBean> = ArrayList()
    var materialList: List<MaterialsBean> = ArrayList()

    override fun initData(bundle: Bundle?) {
        sheet_id = bundle?.getString("sheet_id") ?: ""
        sheet_name = bundle?.getString("sheet_name") ?: ""
        title = bundle?.getString("title") ?: ""
        chapter_id = bundle?.getString("chapter_id") ?: "0"
        chapter_parent_id = bundle?.getString("chapter_parent_id") ?: "0"
        sheet_type = bundle?.getString("sheet_type") ?: ""
        sheet_category = bundle?.getString("sheet_category") ?: "default"
        type = bundle?.getInt("type") ?: 0
        wrong_type = bundle?.getString("wrong_type") ?: when (type) {
            1 -> "wrong"
            2 -> "collect"
            else -> "default"
        }
        tab_key = bundle?.getString("tab_key") ?: "sheet"
        tab_type = bundle?.getString("tab_type") ?: "100"
        app_id = bundle?.getString("app_id").detailAppId()
        app_type = bundle?.getString("app_type").detailAppType()
        is_next_chapter = bundle?.getBoolean("is_next_chapter") ?: false
        isFromSheetExam = bundle?.getBoolean("is_from_sheet_exam") ?: false
        mView.showTitle(sheet_name)
        mView.showChildTitle(title)
    }

    override fun refresh() {
        getSheetQuestionList()
    }

    override fun getSheetQuestionList() {
        mView.showWaitDialog("加载中")
        addDispose(AllModelSingleton.getIiKuLineModel()
                .getSheetQuestionList(sheet_id, app_id, app_type, if (type == 2) "1" else "0", if (type == 1) "1" else "0",
                        chapter_parent_id, chapter_id, sheet_type, "", if (isFromSheetExam) "1" else "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    questionList = TransUtils.getTransQuestionList(app_type, app_id, UserUtils.getUserIDByAppId(app_id),
                            tab_key, tab_type, it.list).toMutableList()
                    materialList = it.material
                    mView.updateDataView(questionList)
                    mView.initSelectLayout()
                }) {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    /** Moves on to the chapter after the current one in the list the paper handed over. */
    override fun changeNextChapter() {
        val chapters = QuestionConstants.getNextChapters()
        val index = chapters.indexOfFirst { it.chapter_id == chapter_id }
        if (index >= 0 && index + 1 < chapters.size) {
            val next = chapters[index + 1]
            chapter_id = next.chapter_id
            chapter_parent_id = next.parent_id
            title = next.chapter_name
            mView.showChildTitle(title)
            getSheetQuestionList()
        }
    }

    override fun clearAnswerRecord(chapter_id: String, chapter_parent_id: String, isWrongClear: Boolean, list: List<QuestionBean>) {
        val ids = list.filter { !it.user_answer.isNullOrEmpty() && (!isWrongClear || it.user_answer != it.answer) }
                .joinToString(",") { it.question_id }
        if (ids.isEmpty()) {
            ToastUtils.showShort("暂无答题记录")
            return
        }
        mView.showWaitDialog("加载中")
        addDispose(AllModelSingleton.getIiKuLineModel()
                .clearSheetQuestionAnswer(sheet_id, UserUtils.getUserIDByAppId(app_id), sheet_type, ids, app_id, app_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    EventBus.getDefault().post("sheet_clear_answer_record")
                    getSheetQuestionList()
                }) {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    override fun updateData() {
        mView.updateDataView(questionList)
    }
}
