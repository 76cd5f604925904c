/*
 * Fetches one school's detail record and pushes it into the view section by section. setAppIdType
 * stores the ids, and it has to run before refresh, because getSchoolDetail reads those fields
 * when it builds the request. The request runs on the io scheduler and its result is handled on
 * the main thread. On success, a pair of year strings is derived from the server time and sent
 * with the school's year list, then every section is filled. On error, the dialog is hidden, a
 * toast is shown and the view finishes. The subscription goes to addDispose.
 */
package com.lorlezo.module_fushi.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiSchoolDetailBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_fushi.contract.NewSchoolMajorDetailContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Calendar

class NewSchoolMajorDetailPresenter : BasePresenter<NewSchoolMajorDetailContract.View>(), NewSchoolMajorDetailContract.Presenter {

    /**
     * Source of the detail request; it is taken from the shared model singleton.
     */
    var lineModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
    var appId: String = ""
    var appType: String = ""
    var mSchoolId = ""

    override fun setAppIdType(appId: String?, appType: String?, school_id: String?) {
        this.appId = detailAppId(appId)
        this.appType = detailAppType(appType)
        this.mSchoolId = school_id.checkNullOrEmptyReturn0()
    }

    override fun refresh() {
        mView.showWaitDialog("加载中")
        getSchoolDetail()
    }

    private fun getSchoolDetail() {
        mView.showWaitDialog("加载中")
        val disposable = lineModel.getChuShiSchoolDetails(mSchoolId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // service_time is treated as seconds and scaled to milliseconds; the device
                    // clock is used only when it is null or empty.
                    val currentTimeMillis = if (it.service_time.isNullOrEmpty()) {
                        System.currentTimeMillis()
                    } else {
                        it.service_time!!.toLong() * 1000
                    }
                    val instance = Calendar.getInstance()
                    instance.timeInMillis = currentTimeMillis
                    // Calendar.MONTH counts from zero, so adding one gives a month from 1 to 12.
                    val month = instance.get(Calendar.MONTH) + 1
                    val year = instance.get(Calendar.YEAR)
                    // From September on, the offered years shift one year ahead
                    val ss = arrayOf("", "")
                    // For example, October of year Y gives [Y+1, Y], and March of year Y gives [Y,
                    // Y-1].
                    if (month >= 9) {
                        ss[0] = (year + 1).toString()
                        ss[1] = year.toString()
                    } else {
                        ss[0] = year.toString()
                        ss[1] = (year - 1).toString()
                    }

                    // A null or empty year list becomes a fresh empty list, so the view never
                    // receives null.
                    mView.setYearBean(ss, if (it.school_year.isNullOrEmpty()) ArrayList() else it.school_year!!)
                    setSchoolData(it)
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort("暂无信息")
                    mView.finishActivityLater()
                })
        addDispose(disposable)
    }

    private fun setSchoolData(it: ChuShiSchoolDetailBean) {
        // The whole section is hidden only when all eight fields checked by isShowYXJS are empty;
        // the show calls below still run either way.
        if (!isShowYXJS(it)) {
            mView.hideYXJS()
        }
        mView.showTitle(it.school_title + "，" + it.utime + "更新")
        mView.showYXJS(it.school_intro)
        mView.showYXDI(it.school_location)
        mView.showYXLS(it.school_history)
        mView.showFSYY(it.school_hospitals)
        mView.showTJXK(it.school_reco_subject)
        mView.showZYXF(it.school_tuition)
        mView.showJLTX(it.school_reward)
        // school_imgs is a comma-separated string, so "a.jpg,b.jpg" becomes two entries; an empty
        // value sends an empty list instead.
        if (it.school_imgs.checkNotEmpty()) {
            it.school_imgs?.let { imgs ->
                mView.showYXJSImg(imgs.split(",") as MutableList<String>)
            }
        } else {
            mView.showYXJSImg(ArrayList())
        }
    }

    /**
     * True as soon as any one of the eight fields has content.
     */
    private fun isShowYXJS(it: ChuShiSchoolDetailBean): Boolean {
        return it.school_intro.checkNotEmpty() || it.school_location.checkNotEmpty() ||
                it.school_history.checkNotEmpty() || it.school_hospitals.checkNotEmpty() ||
                it.school_reco_subject.checkNotEmpty() || it.school_tuition.checkNotEmpty() ||
                it.school_reward.checkNotEmpty() || it.school_imgs.checkNotEmpty()
    }

}
