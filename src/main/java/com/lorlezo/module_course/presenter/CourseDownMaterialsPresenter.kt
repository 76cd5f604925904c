/*
 * Builds a download-selection tree from CourseHelper.vodList and requests an export zip for the
 * chosen materials. getGratisClassList takes each level-0 entry. An entry with a non-empty
 * aliyun_id is used directly. Any other entry becomes a fresh copy whose children findDownTypeData
 * gathers recursively, and the copy is kept only if something was found. Counts are stored as
 * strings that add up the leaves below each copy. getExportUrl shows a wait dialog and passes the
 * returned value to downZip.
 */
package com.lorlezo.module_course.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_course.contract.CourseDownMaterialsContract

class CourseDownMaterialsPresenter : BasePresenter<CourseDownMaterialsContract.View>(), CourseDownMaterialsContract.Presenter {

    /**
     * Holds the original beans for direct entries and new copies for folder entries. It is rebuilt
     * on every getGratisClassList call.
     */
    val noDownList: MutableList<ItemVideoBean> = mutableListOf()

    override fun refresh() {

    }

    override fun getGratisClassList(cateId: String) {
        // Clearing first keeps repeated calls from listing entries twice.
        noDownList.clear()
        for (dataBean in CourseHelper.vodList) {
            if (dataBean.level == 0) {
                if (dataBean.aliyun_id.checkNotEmpty()) {
                    // Resets is_check on the shared bean in CourseHelper.vodList itself, not on a
                    // copy.
                    dataBean.is_check = 0
                    noDownList.add(dataBean)
                } else {
                    val data = ItemVideoBean()
                    data.id = dataBean.id
                    data.course_id = cateId
                    data.parent_id = dataBean.parent_id
                    data.title = dataBean.title
                    data.item_level = dataBean.level
                    data.item_type = dataBean.item_type
                    data.is_check = 0
                    data.list = ArrayList()
                    data.count = "0"
                    // The folder copy is added only if it gained at least one child.
                    if (findDownTypeData(dataBean.list, data, cateId)) {
                        noDownList.add(data)
                    }
                }
            }
        }
        mView.showVideoList(noDownList)
    }

    override fun getExportUrl(cateId: String, cateName: String, zipName: String, vodIds: String, appId: String, appType: String) {
        mView.showWaitDialog("")
        AllModelSingleton.getCourseModel().getVodTeachingsExport(vodIds, cateId, cateName, appId, appType)
            .ioToMainThread()
            .subscribe({
                // On success the wait dialog is not hidden here; only the error path hides it.
                mView.downZip(zipName, it)
            }, { e ->
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(e))
            })
            .apply {
                addDispose(this)
            }
    }

    /**
     * Appends leaves, meaning children with a non-null aliyun_id, to item.list and raises
     * item.count by one for each. Subfolders become copies that are added only when they have
     * content, and their count is added to item's. Returns whether item.list ended up non-empty.
     * Example: two leaves plus a subfolder holding three leaves give a count of "5".
     */
    private fun findDownTypeData(list: List<ItemVideoBean>?, item: ItemVideoBean, cateId: String): Boolean {
        if (list != null) {
            for (dataBean in list) {
                if (dataBean.aliyun_id != null) {
                    // The count is kept as a string, so it is parsed, increased and written back
                    // each time.
                    item.count = (checkNullOrEmptyReturn0(item.count).toInt() + 1).toString()
                    item.is_check = 0
                    item.list?.add(dataBean)
                } else {
                    val data1 = ItemVideoBean()
                    data1.id = dataBean.id
                    data1.title = dataBean.title
                    data1.item_level = dataBean.level
                    data1.item_type = dataBean.item_type
                    data1.is_check = 0
                    data1.list = ArrayList()
                    data1.count = "0"
                    if (findDownTypeData(dataBean.list, data1, cateId)) {
                        // Adds the subfolder's total to the parent's running total.
                        item.count = (checkNullOrEmptyReturn0(data1.count).toInt() + checkNullOrEmptyReturn0(item.count).toInt()).toString()
                        item.list?.add(data1)
                    }
                }
            }
        }
        if (item.list == null || item.list!!.isEmpty()) {
            return false
        }
        return true
    }
}
