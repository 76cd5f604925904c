/*
 * Guides a three-level school, hospital and major selection and submits it with the scores from
 * the launch bundle. getHospital and getZhuanye each clear every choice below their level, then
 * load the next level's options through getHospitalMajorList, with level "2" keyed by school and
 * "3" keyed by hospital. A level with exactly one option is picked automatically, and a single
 * hospital cascades into loading majors. goToChuShiRanking asks for the confirm dialog only once
 * all choices are filled, and commit submits them, broadcasts a refresh event and closes the
 * screen.
 */
package com.lorlezo.module_fushi.presenter

import android.os.Bundle
import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiMaterialItemBean
import com.lorlezo.lib_model.bean.linetiku.NewRandBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_fushi.contract.MocKaoMaterialContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class MocKaoMaterialPresenter : BasePresenter<MocKaoMaterialContract.View>(), MocKaoMaterialContract.Presenter {
    var configId: String = ""
    var appId: String = ""
    var appType: String = ""
    var schoolId: String? = null
    var schoolName: String? = null
    var hospitalId: String? = null
    var hospitalName: String? = null
    var zhuanyeId: String? = null
    var zhuanyeName: String? = null
    /**
     * Both lists are replaced by the response objects rather than filled in place, so a reference
     * held elsewhere goes stale after a reload.
     */
    var hospitalList: ArrayList<ChuShiMaterialItemBean> = arrayListOf()
    var zhuanyeList: ArrayList<ChuShiMaterialItemBean> = arrayListOf()
    /**
     * Parsed from the score_str JSON; commit reads its four scores with safe calls, so a null bean
     * submits nulls.
     */
    var newRankBean: NewRandBean? = null
    override fun initData(bundle: Bundle?) {
        configId = bundle?.getString("group_id")?:""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        newRankBean = GsonUtils.fromJson(bundle?.getString("score_str"),NewRandBean::class.java)
    }

    override fun goToChuShiRanking(isLeft: Boolean) {
        // Each level needs both its name and its id; the first gap shows the same toast and stops,
        // so the dialog opens only when all six values are non-empty.
        if (TextUtils.isEmpty(schoolName)||TextUtils.isEmpty(schoolId)){
            ToastUtils.showShort("请补全信息")
            return
        }
        if (TextUtils.isEmpty(hospitalName)||TextUtils.isEmpty(hospitalId)){
            ToastUtils.showShort("请补全信息")
            return
        }
        if (TextUtils.isEmpty(zhuanyeName)||TextUtils.isEmpty(zhuanyeId)){
            ToastUtils.showShort("请补全信息")
            return
        }
        mView.showCommitDialog()
    }

    override fun refresh() {

    }

    override fun getHospital(schoolName: String?,schoolId: String?) {
        this.schoolName = schoolName
        this.schoolId = schoolId
        // Changing the school invalidates everything below it, so the hospital and major choices
        // and both option lists are cleared before any request.
        this.hospitalName = null
        hospitalId = null
        zhuanyeName = null
        zhuanyeId = null
        hospitalList.clear()
        zhuanyeList.clear()
        // An empty school id skips the request and leaves both lists empty.
        if (!TextUtils.isEmpty(schoolId)){
            mView.showWaitDialog("")
            val disposable = AllModelSingleton.getTKUserModel()
                .getHospitalMajorList(configId,schoolId?:"","2",appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Drops a stale response: if the school changed from A to B while A's request
                    // ran, A's result no longer matches this.schoolId and is ignored, leaving the
                    // dialog to the newer request.
                    if (schoolId != this.schoolId) return@subscribe
                    hospitalList = it
                    if (hospitalList.size==1){
                        hospitalName = hospitalList[0].title
                        hospitalId = hospitalList[0].id
                        mView.showHospitalName(hospitalName)
                        getZhuanye(0)
                    }
                    mView.hideDialog()
                },{
                    // On error the lists stay empty and a message is shown.
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            addDispose(disposable)
        }
    }

    override fun getZhuanye(position: Int) {
        // position must index into hospitalList; the auto-select path passes 0 only when the list
        // has exactly one entry.
        hospitalName = hospitalList[position].title
        hospitalId = hospitalList[position].id
        zhuanyeName = null
        zhuanyeId = null
        zhuanyeList.clear()
        if (!TextUtils.isEmpty(hospitalId)){
            mView.showWaitDialog("")
            val disposable = AllModelSingleton.getTKUserModel()
                .getHospitalMajorList(configId,hospitalId?:"","3",appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    zhuanyeList = it
                    if (zhuanyeList.size==1){
                        zhuanyeName = zhuanyeList[0].title
                        zhuanyeId = zhuanyeList[0].id
                        mView.showZhuanyeName(zhuanyeName)
                    }
                    mView.hideDialog()
                },{
                    // On failure only the dialog is hidden; zhuanyeList stays empty and no message
                    // is shown.
                    mView.hideDialog()
                })
            addDispose(disposable)
        }
    }

    override fun commit() {
        mView.showWaitDialog("")
        val disposable =  AllModelSingleton.getTKUserModel()
            .addAdjustRankingInfo(configId,schoolId,hospitalId,zhuanyeId,newRankBean?.political_score,newRankBean?.english_score,newRankBean?.major_score,newRankBean?.total_score,appId,appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The event is posted before the screen finishes, so subscribers to this string
                // can reload their ranking.
                EventBus.getDefault().post("refresh_new_rank")
                mView.hideDialog()
                mView.finishActivity()
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }
}
