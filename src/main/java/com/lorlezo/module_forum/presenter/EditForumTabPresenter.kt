/*
 * Loads a category's tab choices for an edit screen and saves the user's reordered tabs. setBundle
 * reads category_id and then requests the lists, so the id is set before getChoiceCategoryList
 * uses it. The loaded default list is kept in startChannelList as a baseline, and
 * commitChannelList compares the edited list with it to decide between saving and closing with no
 * change.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.EditForumTabContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EditForumTabPresenter :
    BasePresenter<EditForumTabContract.View>(), EditForumTabContract.Presenter {

    var mLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    private var categoryId: String? = ""
    var tempChannelList: MutableList<ForumChildTabBean> = mutableListOf()
    var startChannelList: MutableList<ForumChildTabBean> = mutableListOf()

    var isEdit = false
    override fun setBundle(b: Bundle?) {
        categoryId = b?.getString("category_id")
        getChoiceCategoryList()
    }

    override fun refresh() {

    }

    override fun getChoiceCategoryList() {
        val disposable = mLineModel.getChoiceCategoryList(categoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Adds the loaded defaults to the baseline that commitChannelList compares
                // against; a null default_list adds nothing.
                startChannelList.addAll(it.default_list ?: mutableListOf())
                val otherList = mutableListOf<ForumChildTabBean>()

                // Keeps, in order, the choice tabs whose id is not in the baseline; for example,
                // defaults with ids 1 and 2 and choices 2, 3 and 4 give other tabs 3 and 4.
                it.choice_list?.forEach { tab ->
                    var flag = false
                    for (index in startChannelList.indices) {
                        if (startChannelList[index].id == tab.id) {
                            flag = true
                            break
                        }
                    }
                    if (!flag) {
                        otherList.add(tab)
                    }
                }
                mView.showDragTab(it.default_list ?: mutableListOf())
                mView.showOtherTab(otherList)
            }, {
                // On failure only a toast is shown and neither tab list reaches the view.
                ToastUtils.showShort("获取失败")
            })
        addDispose(disposable)
    }


    override fun commitChannelList(list: MutableList<ForumChildTabBean>, checkId: String?) {
        // Whether the tab order differs from the initially loaded one
        var flag = false
        // A size difference counts as a change; equal sizes are compared position by position by
        // id, so the same tabs in a new order also count as changed.
        if (startChannelList.size == list.size) {
            for (index in list.indices) {
                if (list[index].id != startChannelList[index].id) {
                    flag = true
                    break
                }
            }
        } else {
            flag = true
        }
        if (flag) {
            // Only tabs whose is_drag is "2" are uploaded; an error shows a toast, while success
            // does nothing.
            AllModelSingleton.getForumModel()
                .addChoiceCategoryList(GsonUtils.toJson(list.filter { it.is_drag == "2" }.toList()), categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {
                    ToastUtils.showShort("保存失败")
                })
            // The screen closes with the full edited list as JSON without waiting for the upload
            // to finish.
            val json = GsonUtils.toJson(list)
            mView.finishForResult(json,checkId)
        } else {
            // When the order is unchanged, only checkId is handed back.
            mView.finishForCheck(checkId)
        }
    }
}
