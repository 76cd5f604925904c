/*
 * Drives a ranking screen. initData reads the group id and app id/type from a Bundle; getRankData
 * then fetches the user's ranking and ranking info in parallel, caches both in fields and pushes
 * them to the view. The cached NewRandBean is serialised to JSON for the routes opened by
 * goRanking and goOtherNext. goOtherRank fetches PeopleIsRankingInfoBean once and caches it; after
 * that it either navigates or asks the view to show an unlock prompt. unlockOther flips the cached
 * flag, so a later goOtherRank navigates directly.
 */
package com.lorlezo.module_find.presenter

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.bean.fushi.PeopleIsRankingInfoBean
import com.lorlezo.lib_model.bean.linetiku.CSRankingBean
import com.lorlezo.lib_model.bean.linetiku.NewRandBean
import com.lorlezo.lib_model.bean.linetiku.NewRandItemBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_find.contract.NewRankContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class NewRankPresenter : BasePresenter<NewRankContract.View>(), NewRankContract.Presenter {
    private var mLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    private var configId = ""
    private var appId = ""
    private var appType = ""
    private var newRankBean: NewRandBean? = null
    private var cSRankingBean: CSRankingBean? = null
    private var infoBean: PeopleIsRankingInfoBean? = null
    var scoreList:List<NewRandItemBean>?=null

    override fun initData(bundle: Bundle?) {
        // A missing bundle or key gives an empty configId.
        configId = bundle?.getString("group_id") ?: ""
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
    }

    override fun refresh() {
    }

    override fun getRankData() {
        // The zip function stores both results into fields as a side effect and emits only true;
        // the subscriber reads the fields. If either request fails, the error toast runs and the
        // fields keep their earlier values.
        val zip_observable = Observable.zip(
                AllModelSingleton.getTKUserModel().getUserRanking(configId, appId, appType).subscribeOn(Schedulers.io()),
                AllModelSingleton.getTKUserModel().getUserRankingInfo(configId, appId, appType).subscribeOn(Schedulers.io()),
                BiFunction<CSRankingBean, NewRandBean, Boolean> { t1, t2 ->
                    cSRankingBean = t1
                    newRankBean = t2
                    true
                }
        )
        val disposable = zip_observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The header scores and the school/hospital/profession line both come from the
                    // user-ranking-info result.
                    newRankBean?.let {
                        mView.showChiShiTopHeaderData(it.political_score,
                                it.english_score, it.major_score, it.total_score)
                    }
                    newRankBean?.let {
                        mView.showWhere("报考专业：${it.school_name}·${it.hospital_name}·${it.profession_name}")
                    }
                    cSRankingBean?.let {
                        // Each view call receives the user's position followed by the total it is
                        // ranked within, for the whole set, the hospital and the profession.
                        mView.showAllData(it.all_user_ranking,
                                it.all_ranking )
                        mView.showHospitalData(it.hospital_user_ranking,
                                it.hospital_all_ranking)
                        mView.showMajorData(it.profession_user_ranking,
                                it.profession_all_ranking)
                    }
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun goRanking() {
        // rank_type 1 and the serialised score bean travel to the target activity together with
        // the group and app ids.
        ARouter.getInstance().build("/module_fushi/ChuShiRankActivity")
                .withString("group_id", configId)
                .withInt("rank_type", 1)
                .withString("score_str", GsonUtils.toJson(newRankBean))
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation(mView.getCurrentContext())
    }

    override fun goOtherRank() {
        mView.showWaitDialog("")
        // The info is fetched only while the cache is empty. On failure the dialog is hidden with
        // no toast, and infoBean stays null so the next tap retries.
        if (infoBean == null) {
            val disposable = AllModelSingleton.getTKUserModel().getPeopleIsRankingInfo(appId, appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        infoBean = it
                        goOtherNext()
                    }, {
                        mView.hideDialog()
                    })
            addDispose(disposable)
        } else {
            goOtherNext()
        }
    }

    /**
     * The dialog is hidden here for both the cached and the freshly fetched path. is_unlock is
     * compared as the string "1"; any other value leads to the unlock prompt.
     */
    private fun goOtherNext() {
        mView.hideDialog()
        infoBean?.let {
            if (it.is_unlock == "1") {
                // This route uses the group id from infoBean.config_id, not the configId read in
                // initData.
                ARouter.getInstance().build("/module_fushi/ChuShiMaterialListActivity")
                        .withString("group_id", it.config_id)
                        .withString("score_str", GsonUtils.toJson(newRankBean))
                        .withString("app_id", appId)
                        .withString("app_type", appType)
                        .navigation(mView.getCurrentContext())
            } else {
                // Only the share title, subtitle and URL plus the app id/type are filled from live
                // data; the rest are fixed literals or empty.
                mView.unlockOther(ChuShiUnlockBean("0", "1",
                        "",
                        it.share_title,
                        "",
                        "",
                        it.share_subtitle,
                        it.share_url,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        null,
                        appId,
                        appType,
                        "1", ""))
            }
        }
    }

    /**
     * On success the cached bean is marked unlocked in place. If infoBean was never loaded, the
     * only effect is the toast.
     */
    override fun unlockOther(type: String) {
        // The unlock request uses the configId taken from the bundle.
        val disposable = mLineModel.unlockChuShi(configId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    infoBean?.let {
                        it.is_unlock = "1"
                    }
                    ToastUtils.showShort("解锁成功")
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }
}
