/*
 * Presenter for an entry screen whose next step depends on the user's ranking status. getLookNum
 * loads the ranking info, shows its total count, caches the result in info and builds unLockBean
 * from its share fields. toNext and shareChuShi read those two fields, so they act only after that
 * load has succeeded. toNext routes through ARouter to the ranking screen or the material screen
 * according to ranking_status.
 */
package com.lorlezo.module_fushi.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.bean.fushi.PeopleIsRankingInfoBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_fushi.contract.ChuShiCJContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChuShiCJPresenter : BasePresenter<ChuShiCJContract.View>(), ChuShiCJContract.Presenter {
    var appId = ""
    var appType = ""
    var info: PeopleIsRankingInfoBean?=null
    /**
     * Assigned only in getLookNum's success callback. shareChuShi checks isInitialized so that
     * calling it earlier, or after a failed load, does nothing instead of throwing.
     */
    lateinit var unLockBean:ChuShiUnlockBean
    override fun initData(bundle: Bundle?) {
        this.appId = detailAppId(bundle?.getString("app_id"))
        this.appType = detailAppType(bundle?.getString("app_type"))
    }

    override fun refresh() {
    }

    override fun getLookNum() {
        val disposable = AllModelSingleton.getTKUserModel().getPeopleIsRankingInfo(appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showLookNum(it.total_number)
                // Cached for toNext, which does nothing while this is still null.
                info = it
                // The share title, subtitle and URL come from the ranking info. The current appId
                // and appType are placed near the end of the constructor arguments.
                unLockBean = ChuShiUnlockBean("0","1","",it.share_title,"","",it.share_subtitle,it.share_url
                    ,"","","","","","","","","","","",appId, appType,"1","")
            },{

            })
        addDispose(disposable)
    }

    override fun toNext() {
        // Navigation happens only for a logged-in user with ranking info already loaded. Otherwise
        // the call returns silently.
        if(UserUtils.isLogin()) {
            info?.let {
                // ranking_status "1" opens the ranking screen, passing config_id as group_id.
                if(it.ranking_status=="1"){
                    ARouter.getInstance()
                        .build("/find/NewRankActivity")
                        .withString("group_id",it.config_id)
                        .withString("app_id",appId)
                        .withString("app_type",appType)
                        .navigation(mView.getCurrentContext())
                }else if(it.ranking_status=="2"){
                    // Status "2" opens the material screen with is_agree explicitly false.
                    ARouter.getInstance()
                        .build("/module_fushi/ChuShiMaterialActivity")
                        .withString("app_id",appId)
                        .withString("app_type",appType)
                        .withString("group_id",info?.config_id)
                        .withBoolean("is_agree",false)
                        .navigation(mView.getCurrentContext())
                }else{
                    // Any other status, including null, opens the same material screen without
                    // setting is_agree.
                    ARouter.getInstance()
                        .build("/module_fushi/ChuShiMaterialActivity")
                        .withString("app_id",appId)
                        .withString("app_type",appType)
                        .withString("group_id",info?.config_id)
                        .navigation(mView.getCurrentContext())
                }
            }
        }
    }

    override fun shareChuShi() {
        if (this::unLockBean.isInitialized) {
            mView.shareChuShi(unLockBean)
        }
    }
}
