/*
 * Shows one recruitment position read from the key-value store and toggles its collected state on
 * the server. initData parses the JSON saved under "occupation_detail" into occupationItemBean.
 * When nothing usable is found, it shows an error toast and asks the view to close instead.
 * changeCollStatus relies on that bean having been set first.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.forum.RecruitOccupationItemBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.module_forum.contract.OccupationDetailsContract

class OccupationDetailsPresenter : BasePresenter<OccupationDetailsContract.View>(),
    OccupationDetailsContract.Presenter {

    /**
     * Set only by initData when parsing succeeds; otherwise it stays null.
     */
    var occupationItemBean: RecruitOccupationItemBean? = null

    override fun initData(bundle: Bundle?) {
        val mmkv = SpMMKVUtil.getInstance()
        val occupationItem: RecruitOccupationItemBean? = if (StringUtils.isEmpty("occupation_detail")) {
            null
        } else {
            // A malformed JSON string is caught here and treated the same as a missing item.
            try {
                GsonUtils.fromJson(mmkv.decodeString("occupation_detail"), RecruitOccupationItemBean::class.java)
            } catch (e: Exception) {
                null
            }
        }
        if (occupationItem == null) {
            ToastUtils.showShort("获取岗位详情失败")
            mView.finishActivityLater()
        } else {
            this.occupationItemBean = occupationItem
            mView.showInfo(occupationItemBean!!)
        }

    }

    override fun refresh() {

    }

    override fun changeCollStatus() {
        addDispose(
            AllModelSingleton.getForumModel()
                .jobColl(occupationItemBean?.station_id, "1")
                .ioToMainThread()
                .subscribe({
                    // The local is_coll flag changes only after the server call succeeds: "1"
                    // becomes "0" and any other value becomes "1". The view then gets the new
                    // state.
                    occupationItemBean?.let {
                        it.is_coll = if (it.is_coll == "1") "0" else "1"
                        mView.showCollStatus( it.is_coll == "1")
                    }
                }, {
                    // On failure the flag keeps its value, and the text WebManager.setThrowable
                    // returns for the error is shown as a toast.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }


}
