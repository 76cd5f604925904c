/*
 * Loads the user's departments for the current app and splits them into top-level and child groups
 * for the view. refresh reads the source type from the launching intent, defaulting to 1, and
 * getDepartment fetches the list and picks which groups to show from chooseType.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.personal.UserDepartmentVo
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.ChooseDepartmentContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChooseDepartPresenter : BasePresenter<ChooseDepartmentContract.View>(),
    ChooseDepartmentContract.Presenter {

    /**
     * 来源
     */
    var fromType = 1
    override fun refresh() {
        mView.getIntent()?.apply {
            // A missing extra yields the default 1; a null intent leaves fromType as it was.
            fromType = this.getIntExtra("from_type_", 1)
        }
    }

    override fun getDepartment(chooseType: Int) {
        addDispose(
            AllModelSingleton.getTKUserModel()
                .getUserDepartment("".detailAppId(), "".detailAppType(), UserUtils.getBigUserID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val parentList = ArrayList<UserDepartmentVo>()
                    val childList = ArrayList<UserDepartmentVo>()
                    if (it.size > 0 && it != null) {
                        // Null entries are dropped; parent_id "0" marks a top-level department,
                        // which gets an arrow, and any other parent id goes to the child list
                        // without one.
                        it.filterNotNull().forEach {
                            if (it.parent_id == "0") {
                                it.showArrow = true
                                parentList.add(it)
                            } else {
                                it.showArrow = false
                                childList.add(it)
                            }
                        }
                    }
                    // chooseType 0 shows both lists; any other value updates only the child list.
                    if (chooseType == 0) {
                        mView.showParentDepartment(parentList)
                        mView.showChildDepartment(childList)
                    } else {
                        mView.showChildDepartment(childList)
                    }
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

}
