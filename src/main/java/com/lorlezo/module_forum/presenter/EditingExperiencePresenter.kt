/*
 * Collects the arguments for an add-experience screen from its bundle and submits the new tab text
 * through the line model. initData must run first, since addExperienceTab sends the stored appId
 * and appType and derives the user id from appId.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.forum.CategoryBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.EditingExperienceTabContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class EditingExperiencePresenter :
    BasePresenter<EditingExperienceTabContract.View>(), EditingExperienceTabContract.Presenter {

    var mLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    var appId = ""
    var appType = ""
    var mCategoryBean:CategoryBean? = null
    override fun refresh() {

    }

    override fun initData(bundle: Bundle?) {
        bundle?.let {
            // Missing keys fall back to empty strings, a missing mCategoryBean leaves the field
            // null, and a null bundle leaves every field at its default.
            appId = it.getString("app_id", "")
            appType = it.getString("app_type", "")
            val serializable = it.getSerializable("mCategoryBean")
            if (serializable != null) {
                mCategoryBean = serializable as CategoryBean
            }
        }
    }

    override fun addExperienceTab(content: String) {
        val disposable = mLineModel.addExperienceTab(appId, appType, content, UserUtils.getUserIDByAppId(appId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Listeners learn of the new tab through this EventBus string before the screen
                // closes.
                EventBus.getDefault().post("EventBus_Tab")
                mView.finishActivity()
            }, {
                // The screen also closes on failure, with a toast showing the text
                // WebManager.setThrowable returns for the error.
                mView.finishActivity()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }
}
