/*
 * Loads a sheet's chapter tree, flattens it off the main thread into allNextChapterList while
 * deciding each chapter's unlock flag, then shows the list and a progress total on the main
 * thread. getSheetQuestionOrChapterData starts the load. Inside the doOnNext step, getLevel walks
 * the tree recursively, and each leaf becomes a NextChapterBean. calculateProgress then sums
 * answered and total counts over the top-level chapters. Both tempProgress and tempMaxCount keep
 * the last totals sent to the view.
 */
package com.lorlezo.module_tiku_online.presenter.cheat_sheet

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.bean.tiku.SheetChapterData
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetChapterContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CheatSheetChapterPresenter : BasePresenter<CheatSheetChapterContract.View>(),
    CheatSheetChapterContract.Presenter {

    /**
     * Holds one NextChapterBean per leaf chapter, meaning a chapter whose chapter_list is null or
     * empty. It is cleared before each load, so repeated loads never duplicate entries.
     */
    var allNextChapterList: MutableList<NextChapterBean> = mutableListOf()

    /**
     * After a failed load, this and tempProgress are both 0, because the error path runs
     * calculateProgress on an empty list.
     */
    var tempMaxCount = 0
    var tempProgress = 0

    override fun getSheetQuestionOrChapterData(
        sheetId:String,
        sheetType: String,
        haveTestSee: Boolean,
        isUnlock: String,
        appId:String,
        appType: String
    ) {

        getChapter(sheetId,sheetType,haveTestSee,isUnlock,appId,appType)

    }

    private fun getChapter(
        sheetId:String,
        sheetType: String,
        haveTestSee: Boolean,
        isUnlock: String,
        appId:String,
        appType: String
    ) {
        // The dialog is hidden in both the success and the error callback, so it never stays open
        // after the request ends.
        getMView().showWaitDialog("加载中")
        val disposable: Disposable = AllModelSingleton.iiKuLineModel.getSheetChapter(
                sheetId,
                "0",
                "0",
                sheetType,
                "",
                appId,
                appType
        ).doOnNext {
            // doOnNext sits before observeOn, so the clear and the tree walk run on the io
            // scheduler before the view is touched.
            allNextChapterList.clear()
            // The walk starts at depth 0 with no parent, which makes the top-level unlock rule
            // apply to the root list.
            getLevel(0, it.chapter_list, null, haveTestSee, isUnlock)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sheetChapter: SheetChapterData ->
                    getMView().hideDialog()
                    // Only the top-level chapters are summed; nested chapters do not add to the
                    // progress.
                    calculateProgress(sheetChapter.chapter_list)
                    getMView().showMultiList(sheetChapter.chapter_list.toMutableList())
                }) { throwable: Throwable? ->
                    getMView().hideDialog()
                    // On error the view gets progress 0 of 0 and an empty list instead of stale
                    // data.
                    calculateProgress(ArrayList())
                    getMView().showMultiList(ArrayList())
                }
        addDispose(disposable)
    }

    /**
     * The answered count comes from getAnswerNumInt and the total from count run through
     * checkNullOrEmptyReturn0. For example, chapters answered 3 and 5 with counts "10" and "20"
     * give changeProgress(8, 30).
     */
    private fun calculateProgress(data: List<SheetChapter>) {
        var count = 0
        var maxCount = 0
        data.forEach {
            count += it.getAnswerNumInt()
            maxCount += checkNullOrEmptyReturn0(it.count).toInt()
        }
        tempProgress = count
        tempMaxCount = maxCount
        getMView().changeProgress(count, maxCount)
    }

    // Flattens the chapter tree into allNextChapterList, passing the unlock state down to the leaves
    private fun getLevel(
        lastLevel: Int,
        mList: List<SheetChapter>?,
        parent: SheetChapter?,
        haveTestSee: Boolean,
        isUnlock: String
    ) {
        mList?.let { list ->
            list.forEach {

                // At the top level, if the sheet is not already unlocked ("1") and haveTestSee is
                // true, the first chapter is forced to "1" and the others get isUnlock. For
                // example, isUnlock "0" unlocks only index 0.
                if (lastLevel == 0) {
                    if (isUnlock != "1" && haveTestSee && list.indexOf(it) == 0) {
                        it.is_unlock = "1"
                    } else {
                        it.is_unlock = isUnlock
                    }
                } else {
                    // Deeper levels copy the parent's flag, so the top-level decision cascades
                    // down the whole branch.
                    parent?.let { parentBean ->
                        it.is_unlock = parentBean.is_unlock
                    }
                }

                // Non-empty children recurse with depth plus one and this chapter as parent. An
                // empty list turns this chapter into a leaf.
                it.chapter_list?.let { childList ->
                    if (childList.isNotEmpty()) {
                        getLevel(lastLevel + 1, it.chapter_list, it, haveTestSee, isUnlock)
                    } else {
                        val nextChapterBean = NextChapterBean()
                        nextChapterBean.chapter_id = it.chapter_id
                        nextChapterBean.chapter_name = it.title

                        parent?.let { mParent ->
                            nextChapterBean.parent_id = mParent.chapter_id
                            nextChapterBean.parent_name = mParent.title
                            // A nested leaf takes its unlock state from its parent. A top-level
                            // leaf with no parent uses its own flag.
                            nextChapterBean.set_unlock(mParent.is_unlock == "1")
                        } ?: run {
                            nextChapterBean.set_unlock(it.is_unlock == "1")
                        }

                        // level is the depth of the leaf, where 0 means a top-level chapter with
                        // no children.
                        nextChapterBean.level = lastLevel

                        nextChapterBean.count = it.question_num

                        allNextChapterList.add(nextChapterBean)
                    }
                } ?: run {
                    val nextChapterBean = NextChapterBean()
                    nextChapterBean.chapter_id = it.chapter_id
                    nextChapterBean.chapter_name = it.title

                    parent?.let { mParent ->
                        nextChapterBean.parent_id = mParent.chapter_id
                        nextChapterBean.parent_name = mParent.title
                        nextChapterBean.set_unlock(mParent.is_unlock == "1")
                    } ?: run {
                        nextChapterBean.set_unlock(it.is_unlock == "1")
                    }

                    nextChapterBean.level = lastLevel

                    nextChapterBean.count = it.question_num

                    allNextChapterList.add(nextChapterBean)
                }

            }
        }
    }

    /**
     * Does nothing; loading only happens through getSheetQuestionOrChapterData.
     */
    override fun refresh() {
    }

}
