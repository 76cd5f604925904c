/*
 * Drives the wrong-question screen of a question sheet: initData reads the sheet, app and level
 * settings from the launching Bundle, and refresh then either opens the answer card directly or
 * loads the chapter tree. For an unlevelled sheet the answer card covers the whole sheet and this
 * screen closes once navigation arrives. Otherwise getChapter fetches the chapters, flattens their
 * leaf chapters into allNextChapterList and shows the tree, and goToAnswerCardThree publishes that
 * list through QuestionConstants before opening a chapter. clearAnswerRecord deletes answers and
 * then calls refresh.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.TiKuSheetWrongContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class TiKuSheetWrongPresenter :
    BasePresenter<TiKuSheetWrongContract.View>(),
    TiKuSheetWrongContract.Presenter {
    private var mainModel = AllModelSingleton.iiKuLineModel
    private var mSheetId: String = ""
    private var mSheetName: String = ""
    private var mSheetTypeId: String = ""
    private var appId: String = ""
    private var appType: String = ""
    var is_level = "0"
    private var sheetCategory: String = "default"
    private var isFromSheetExam = false
    var allNextChapterList: MutableList<NextChapterBean> = ArrayList()
    /**
     * Must run before the other calls, since they all read these fields. With a null bundle the
     * strings fall back to empty, or "0" for the level.
     */
    override fun initData(bundle: Bundle?) {
        mSheetId = bundle?.getString("sheet_id") ?: ""
        mSheetName = bundle?.getString("sheet_name") ?: ""
        mSheetTypeId = bundle?.getString("sheet_type") ?: ""
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        is_level = bundle?.getString("level") ?: "0"
        sheetCategory = bundle?.getString("sheet_category") ?: ""
        isFromSheetExam = bundle?.getBoolean("is_from_sheet_exam") ?: false
    }

    override fun refresh() {
        // A level of "0" means the sheet has no chapter hierarchy, so no chapters are loaded. The
        // next-chapter list is reset to empty so the answer card offers no following chapter.
        if (is_level == "0") {
            //是否层级
            QuestionConstants.setNextChapters(arrayListOf())
            ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                .withString("sheet_id", mSheetId)
                .withString("sheet_name", mSheetName)
                .withString("title", "我的错题")
                .withString("chapter_id", "0")
                .withInt("type", 1)
                .withString(
                    "wrong_type", if ("exam_default" == sheetCategory || "exam_gufen" == sheetCategory) {
                        "review"
                    } else {
                        "wrong"
                    }
                )
                .withString("chapter_parent_id", "0")
                .withString("sheet_id", mSheetId)
                .withString("sheet_type", mSheetTypeId)
                .withString("sheet_category", sheetCategory)
                .withBoolean("is_from_sheet_exam", isFromSheetExam)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation(mView.getCurrentContext(), object : NavCallback() {
                    // This screen closes only once the answer card has been reached, so a failed
                    // navigation leaves the user here.
                    override fun onArrival(postcard: Postcard) {
                        mView.finishActivity()
                    }
                })
        } else {
            getChapter()
        }
    }

    override fun getChapter() {
        mView.showWaitDialog("")
        addDispose(
            mainModel.getSheetChapter(mSheetId, "0", "1", mSheetTypeId, "", appId, appType)
                .doOnNext {
                    allNextChapterList.clear()
                    getLevel(0, it.chapter_list, null)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showChapterList(it.chapter_list)
                    mView.hideDialog()
                }, {
                    // On failure an empty tree is shown, while allNextChapterList keeps whatever
                    // an earlier load left in it.
                    mView.showChapterList(ArrayList<SheetChapter>())
                    mView.hideDialog()
                })
        )
    }

    override fun goToAnswerCardThree(title: String, chapter_id: String, chapter_parent_id: String) {
        // The flat leaf list lets the answer card step on to the next chapter. It is filled only
        // by a successful getChapter.
        QuestionConstants.setNextChapters(this.allNextChapterList)
        ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
            .withString("sheet_id", mSheetId)
            .withString("sheet_name", mSheetName)
            .withString("title", title)
            .withString("chapter_id", chapter_id)
            .withInt("type", 1)
            .withString("wrong_type", "wrong")
            .withString("chapter_parent_id", chapter_parent_id)
            .withString("sheet_id", mSheetId)
            .withString("sheet_type", mSheetTypeId)
            .withString("app_id", appId)
            .withString("app_type", appType)
            .withBoolean("is_next_chapter", true)
            .navigation(mView.getCurrentContext())
    }

    override fun clearAnswerRecord(list: List<OnlineQuestionBean>) {
        // Joins the question ids with commas, e.g. ids 3, 7 and 9 give "3,7,9"; an empty list
        // returns below without a request.
        var result = StringBuffer("")
        list.forEachIndexed { index, it ->
            if (index == 0) {
                result.append(it.question_id)
            } else {
                result.append("," + it.question_id)
            }
        }
        if (StringUtils.isTrimEmpty(result.toString())) {
            return
        }
        mView.showWaitDialog("加载中")
        addDispose(mainModel.clearSheetQuestionAnswer(mSheetId, UserUtils.getUserIDByAppId(appId), mSheetTypeId, result.toString(), appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Other screens are told through EventBus that the records were cleared. refresh
                // then reloads the chapters or, for an unlevelled sheet, reopens the answer card
                // and closes this screen.
                EventBus.getDefault().post("sheet_clear_answer_record")
                refresh()
                mView.hideDialog()
            }, {
                ToastUtils.showShort("连接失败，请稍后重试")
                mView.hideDialog()
            }))
    }


    /**
     * Walks the tree depth first and adds only chapters without sub-chapters, each marked
     * unlocked, with its depth as level. For example, a top-level leaf A gets level 0 and no
     * parent_id. A child B of top-level chapter C gets level 1 and C's chapter_id as parent_id,
     * while C itself is not added.
     */
    private fun getLevel(lastLevel: Int, mList: List<SheetChapter>?, parent: SheetChapter?) {
        mList?.forEach {
            if (!it.chapter_list.isNullOrEmpty()) {
                getLevel(lastLevel + 1, it.chapter_list, it)
            } else {
                NextChapterBean().apply {
                    chapter_id = it.chapter_id
                    chapter_name = it.title
                    if (parent != null) {
                        parent_id = parent.chapter_id
                        is_unlock = true
                    } else {
                        is_unlock = true
                    }
                    level = lastLevel
                    count = it.question_num
                }.run {
                    allNextChapterList.add(this)
                }
            }
        }
    }

}
