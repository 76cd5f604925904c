/*
 * Drives a form that collects a school, a hospital under it, a major under that hospital, three
 * subject scores, a total and an optional score screenshot, then submits them as ranking info and
 * opens the ranking screen. Start-up arguments come from initData, and when isAgree is false
 * refresh loads a saved entry into the fields. Picking a school through getHospital clears the
 * hospital and major and fetches the hospitals. Picking a hospital through getZhuanye clears the
 * major and fetches the majors, and each step auto-selects when only one option comes back.
 * goToChuShiRanking checks the fields before the view asks for confirmation, and commit uploads
 * the compressed screenshot when needed before sending the record.
 */
package com.lorlezo.module_fushi.presenter

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiMaterialItemBean
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_fushi.contract.ChuShiMaterialContract
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import top.zibin.luban.Luban

/**
 * Keeps the whole form state in public mutable fields, shared by the view and the network
 * callbacks; every subscription here observes on the Android main thread, so the callbacks write
 * these fields on that thread.
 */
class ChuShiMaterialPresenter : BasePresenter<ChuShiMaterialContract.View>(), ChuShiMaterialContract.Presenter {

    /**
     * Group id taken from the "group_id" argument and empty when it is absent; it is sent with
     * every request and passed on to the ranking screen.
     */
    var configId: String = ""
    var schoolId: String? = null
    var hospitalId: String? = null
    var zhuanyeId: String? = null
    var rankingId: String? = null
    var schoolName: String? = null
    var hospitalName: String? = null
    var zhuanyeName: String? = null
    var scoreZhengzhi: String? = null
    var scoreEnglish: String? = null
    var scoreZhuanye: String? = null
    var totalScore: String? = null
    /**
     * Options currently offered for hospital and major, replaced whole by each list response;
     * getZhuanye(position) indexes into hospitalList, so it must hold the list the view displayed.
     */
    var hospitalList = arrayListOf<ChuShiMaterialItemBean>()
    var zhuanyeList = arrayListOf<ChuShiMaterialItemBean>()
    //选择的图片
    var selectImage: String = ""
    //记录已上传的图片
    var alreadyUploadImage: String = ""
    /**
     * appId and appType pass through detailAppId and detailAppType and are forwarded on every
     * request and navigation.
     */
    var appId: String = ""
    var appType: String = ""
    /**
     * When false, the screen edits an existing entry: refresh loads it, the screenshot becomes
     * optional and commit can reuse alreadyUploadImage.
     */
    var isAgree: Boolean = true

    override fun initData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        configId = bundle?.getString("group_id") ?: ""
        // A missing bundle and a missing key both fall back to true.
        isAgree = bundle?.getBoolean("is_agree", true)?:true
    }

    /**
     * Does nothing when isAgree is true, which leaves the form blank for a new entry.
     */
    override fun refresh() {
        if (!isAgree){
            mView.showWaitDialog("")
            addDispose(AllModelSingleton.getTKUserModel()
                    .getUserRankingInfo(configId,appId,appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bean ->
                        rankingId = bean.id
                        schoolName = bean.school_name
                        hospitalName = bean.hospital_name
                        zhuanyeName = bean.profession_name
                        schoolId = bean.school_id
                        hospitalId = bean.hospital_id
                        zhuanyeId = bean.profession_id
                        scoreZhengzhi = bean.political_score
                        scoreEnglish = bean.english_score
                        scoreZhuanye = bean.major_score
                        totalScore = bean.total_score
                        // Kept apart from selectImage so a commit without a newly chosen
                        // screenshot can resend the stored images unchanged.
                        alreadyUploadImage = bean.imgs ?: ""
                        // These private overloads only refill the option lists for the loaded ids;
                        // unlike the public versions they keep the loaded selections.
                        getHospital()
                        getZhuanye()
                        mView.hideDialog()
                        mView.showAlreadyEnterData()
                    },{
                        mView.hideDialog()
                    }))
        }
    }

    /**
     * Checks the fields in order and stops at the first gap with a toast asking to complete the
     * info; each level needs both a non-empty name and a non-empty id. totalScore is not checked.
     */
    override fun goToChuShiRanking() {
        if (TextUtils.isEmpty(schoolName) || TextUtils.isEmpty(schoolId)) {
            ToastUtils.showShort("请补全信息")
            return
        }
        if (TextUtils.isEmpty(hospitalName) || TextUtils.isEmpty(hospitalId)) {
            ToastUtils.showShort("请补全信息")
            return
        }
        if (TextUtils.isEmpty(zhuanyeName) || TextUtils.isEmpty(zhuanyeId)) {
            ToastUtils.showShort("请补全信息")
            return
        }
        if (TextUtils.isEmpty(scoreZhengzhi)) {
            ToastUtils.showShort("请补全信息")
            return
        }
        if (TextUtils.isEmpty(scoreEnglish)) {
            ToastUtils.showShort("请补全信息")
            return
        }
        if (TextUtils.isEmpty(scoreZhuanye)) {
            ToastUtils.showShort("请补全信息")
            return
        }
        // The screenshot is required only for a new entry; when isAgree is false, the image
        // uploaded earlier can stand in.
        if (isAgree&&selectImage.isEmpty()) {
            ToastUtils.showShort("请上传成绩截图")
            return
        }
        // Passing validation only opens the confirmation; commit does the submission.
        mView.showCommitDialog()
    }

    /**
     * Called when the user picks a school, which invalidates any hospital or major chosen before,
     * so both selections and both lists are reset before the request. An empty schoolId leaves
     * everything cleared and sends no request.
     */
    @SuppressLint("CheckResult")
    override fun getHospital(schoolName: String?, schoolId: String?) {
        this.schoolName = schoolName
        this.schoolId = schoolId
        this.hospitalName = null
        this.hospitalId = null
        this.zhuanyeName = null
        this.zhuanyeId = null
        hospitalList.clear()
        zhuanyeList.clear()
        if (!TextUtils.isEmpty(schoolId)) {
            mView.showWaitDialog("")
            addDispose(AllModelSingleton.getTKUserModel()
                    .getHospitalMajorList(configId,schoolId,"2",appId,appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Drops a response for a school that is no longer selected; for example,
                        // school A's list arriving after a switch to school B would otherwise
                        // overwrite B's hospitals.
                        if (schoolId != this.schoolId) return@subscribe
                        hospitalList = it
                        // With exactly one hospital the choice is made for the user and shown, and
                        // its majors are fetched at once through getZhuanye(0).
                        if (it.size == 1) {
                            hospitalName = hospitalList[0].title
                            hospitalId = hospitalList[0].id
                            mView.showHospitalName(hospitalName)
                            getZhuanye(0)
                        }
                        mView.hideDialog()
                    },{
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            )
        }
    }

    /**
     * Takes the index of the picked hospital in hospitalList, and an index outside the list
     * throws. Clears the previous major and fetches that hospital's majors, auto-selecting when
     * exactly one comes back.
     */
    @SuppressLint("CheckResult")
    override fun getZhuanye(position: Int) {
        this.hospitalName = hospitalList[position].title
        this.hospitalId = hospitalList[position].id
        this.zhuanyeName = null
        this.zhuanyeId = null
        zhuanyeList.clear()
        // A hospital entry with an empty id leaves the major list empty and sends no request.
        if (!TextUtils.isEmpty(hospitalId)) {
            mView.showWaitDialog("")
            addDispose(AllModelSingleton.getTKUserModel()
                    .getHospitalMajorList(configId,hospitalId,"3",appId,appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        zhuanyeList = it
                        // Same single-option shortcut as for hospitals: a lone major is selected
                        // and shown without user input.
                        if (it.size == 1) {
                            zhuanyeName = zhuanyeList[0].title
                            zhuanyeId = zhuanyeList[0].id
                            mView.showZhuanyeName(zhuanyeName)
                        }
                        mView.hideDialog()
                    },{
                        mView.hideDialog()
                    })
            )
        }
    }

    /**
     * Refetches hospitals for the current schoolId without touching the chosen hospital or major,
     * so the data loaded by refresh stays intact; failures are ignored.
     */
    @SuppressLint("CheckResult")
    private fun getHospital() {
        hospitalList.clear()
        if (!TextUtils.isEmpty(schoolId)) {
            mView.showWaitDialog("")
            addDispose(AllModelSingleton.getTKUserModel()
                    .getHospitalMajorList(configId,schoolId,"2",appId,appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        hospitalList = it
                    },{
                    })
            )
        }
    }

    /**
     * Counterpart for the majors of the current hospitalId; it likewise keeps the loaded selection
     * and ignores failures.
     */
    @SuppressLint("CheckResult")
    private fun getZhuanye() {
        zhuanyeList.clear()
        if (!TextUtils.isEmpty(hospitalId)) {
            mView.showWaitDialog("")
            addDispose(AllModelSingleton.getTKUserModel()
                    .getHospitalMajorList(configId,hospitalId,"3",appId,appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        zhuanyeList = it
                    },{
                    })
            )
        }
    }

    /**
     * A new entry, or an edit with a fresh screenshot, goes through compress, upload and submit;
     * an edit without one resubmits alreadyUploadImage directly. Both paths open the ranking
     * screen on success and toast the WebManager error text on failure.
     */
    override fun commit() {
        mView.showWaitDialog("")
        if (isAgree||!selectImage.isEmpty()){
            addDispose(Observable
                    .just(selectImage)
                    .map {
                        Luban
                                .with(BaseApplication.context())
                                .compressImg(it)
                    }
                    .flatMap {
                        // The upload's result string becomes the image value sent with the ranking
                        // request.
                        return@flatMap TiKuOnLineHelper
                                .filesToMultipartBodyForCommentImg(it)
                                .let {  element ->
                                    AllModelSingleton
                                            .getTiKuLineUploadModel()
                                            .addChuShiImg(element)
                                }

                    }
                    .flatMap {
                        // An empty upload result is turned into an "upload failed" error, so the
                        // record is never submitted without an image; the error path hides the
                        // dialog and shows the message.
                        if (it.isEmpty()) {
                            ObservableSource<Any> {
                                it.onError(Throwable("上传图片失败"))
                            }
                        } else {
                            AllModelSingleton.getTKUserModel()
                                    .addRankingInfo(configId,schoolId, hospitalId, zhuanyeId, scoreZhengzhi, scoreEnglish, scoreZhuanye, totalScore, it,"1",rankingId,appId,appType)
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.hideDialog()
                        // Opens the ranking screen with the same group and app arguments; the form
                        // activity is finished only in onArrival, after navigation reaches the
                        // target.
                        ARouter.getInstance().build("/find/NewRankActivity")
                                .withString("group_id",configId)
                                .withString("app_id",appId)
                                .withString("app_type",appType)
                                .navigation(mView.getCurrentContext(), object : NavCallback() {
                                    override fun onArrival(postcard: Postcard?) {
                                        mView.finishActivity()
                                    }

                                })
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    }))
        }else{
            // Edit path without a new screenshot: the stored image value is sent unchanged, with
            // no compression or upload.
            addDispose(AllModelSingleton.getTKUserModel()
                    .addRankingInfo(configId,schoolId, hospitalId, zhuanyeId, scoreZhengzhi, scoreEnglish, scoreZhuanye, totalScore, alreadyUploadImage,"1",rankingId,appId,appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.hideDialog()
                        ARouter.getInstance().build("/find/NewRankActivity")
                                .withString("group_id",configId)
                                .withString("app_id",appId)
                                .withString("app_type",appType)
                                .navigation(mView.getCurrentContext(), object : NavCallback() {
                                    override fun onArrival(postcard: Postcard?) {
                                        mView.finishActivity()
                                    }

                                })
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    }))
        }
    }
}
