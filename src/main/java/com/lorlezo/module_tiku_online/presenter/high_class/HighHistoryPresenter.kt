/*
 * Loads a class's test list and assignment list at the same time and turns them into the header
 * nodes of an expandable history list. The two requests run on the IO scheduler and are joined by
 * Observable.zip, so nothing is built until both have answered. The assignment headers come first,
 * then the test header, and the result goes to the view on the main thread. initData must run
 * before refresh, because refresh reads the IDs that initData stores.
 */
package com.lorlezo.module_tiku_online.presenter.high_class

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.HighHistoryFootBean
import com.lorlezo.lib_model.bean.linetiku.HighHistoryHeadBean
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.bean.tiku.HighClassTestBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.contract.high_class.HighHistoryContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class HighHistoryPresenter : BasePresenter<HighHistoryContract.View>(), HighHistoryContract.Presenter {
    var appId = ""
    var appType = ""
    var classId = ""
    var className = ""
    var userName = ""

    /**
     * A missing bundle or key leaves classId, className and userName as empty strings; appId and
     * appType pass through the detailAppId and detailAppType extensions.
     */
    override fun initData(bundle: Bundle?) {
        classId = bundle?.getString("group_id") ?: ""
        className = bundle?.getString("class_name") ?: ""
        userName = bundle?.getString("nickname") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
        // zip pairs the first result of each request, so if either one fails, the whole chain goes
        // to the error handler and no partial list is shown.
        val disposable = Observable.zip(
            AllModelSingleton.TKClassModel.getTestList(classId, appId, appType)
                .subscribeOn(Schedulers.io()),
            AllModelSingleton.TKClassModel.getAssignmentList(classId, appId, appType)
                .subscribeOn(Schedulers.io()),
            BiFunction<List<HighClassTestBean>, List<HighClassAssignmentBean>, MutableList<BaseNode>> { t1, t2 ->
                val list = mutableListOf<BaseNode>()
                // Despite its name, this header holds the assignments, not the tests, and it is
                // always the first node added.
                val testBean = HighHistoryHeadBean().apply {
                    title = "作业完成度"
                    isWork = true
                    isExpendHeader = false
                    // This is the percent of assignments whose status is "1": with 4 assignments
                    // and 1 done, it is 1 / 4.0 * 100 = 25.0. The empty check avoids 0 / 0.0,
                    // which would give NaN.
                    start =
                        if (t2.isEmpty()) 0.0 else t2.filter { it.status == "1" }.size / t2.size.toDouble() * 100
                }
                // This second header takes every assignment after the third and starts collapsed.
                val workBean = HighHistoryHeadBean().apply {
                    isExpendHeader = true
                    isExpanded = false
                }
                testBean.list = mutableListOf()
                workBean.list = mutableListOf()
                // The first three assignments are always shown, the rest go into the expandable section
                t2.forEachIndexed { index, highClassAssignmentBean ->
                    if (index == 0) {
                        // Only the first assignment in server order is flagged as new, and the
                        // flag is set on the bean itself.
                        highClassAssignmentBean.is_new = true
                    }
                    if (index < 3) {
                        testBean.list?.add(highClassAssignmentBean)
                    } else {
                        workBean.list?.add(highClassAssignmentBean)
                    }
                }
                // With 5 assignments, indices 0–2 go to the first header and 3–4 to the collapsed
                // one. isShowExpend is then true, because the size is greater than 3.
                val testFooter = HighHistoryFootBean().apply {
                    isEmpty = t2.isEmpty()
                    isShowExpend = t2.size > 3
                    isTest = false
                }
                // The footer goes on whichever assignment header comes last, so it shows after the
                // whole assignment block.
                if (workBean.list.isNullOrEmpty()) {
                    testBean.footer = testFooter
                    list.add(testBean)
                } else {
                    workBean.footer = testFooter
                    list.add(testBean)
                    list.add(workBean)
                }

                // This header covers the test list; its completion percent follows the same rule
                // as the assignment one, and it has no expandable part.
                val checkBean = HighHistoryHeadBean().apply {
                    title = "检测卷完成度"
                    start =
                        if (t1.isEmpty()) 0.0 else t1.filter { it.status == "1" }.size / t1.size.toDouble() * 100
                    this.list = t1 as MutableList<BaseNode>
                }
                val checkFooter = HighHistoryFootBean().apply {
                    isEmpty = t1.isEmpty()
                    isShowExpend = false
                    isTest = true
                }
                checkBean.footer = checkFooter
                list.add(checkBean)

                list
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Every node added above is a HighHistoryHeadBean, so the list can be passed
                    // to showList as that type.
                    mView.showList(it as MutableList<HighHistoryHeadBean>)
                },
                {
                    // On failure only a toast is shown, and the list the view already has is left
                    // unchanged.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }
            )
        addDispose(disposable)
    }
}
