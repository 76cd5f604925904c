/*
 * Loads shop categories for the app types of the given question-bank tabs and tells the view which
 * tab to preselect. The preselection comes from a one-shot "jump_shop_list" MMKV value, which is
 * removed after every successful load; without that value it falls back to the current app type.
 * getShopTab first rebuilds the comma-joined appTypes field through getAppTypesByTiKu and then
 * sends it.
 */
package com.lorlezo.module_tiku.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.contract.ShopHomeContract
import com.tencent.mmkv.MMKV

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShopHomePresenter : BasePresenter<ShopHomeContract.View>(), ShopHomeContract.Presenter {

    private val mLineModel = AllModelSingleton.getIiKuLineModel()
    var appTypes = ""
    /**
     * Set to the first category's app_type on each non-empty result; an empty result leaves the
     * previous value.
     */
    var currentCateId = ""
    override fun refresh() {}

    override fun getShopTab(tikuTab: List<TiKuOnlineTabInfo>) {
        appTypes=getAppTypesByTiKu(tikuTab)
        val disposable = mLineModel.getShopCateList(appTypes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    var haveSelect = 0
                    if (data.isNotEmpty()&&data.size > 0){
                        currentCateId = data[0].app_type
                    }
                    var app_type = MMKV.defaultMMKV().decodeString("jump_shop_list")
                    for (bean in data) {
                        // With a jump value, an app_type match stops the loop at once. An
                        // app_types match keeps scanning, so a later category can override it.
                        // Example: jump "5", where category 0 lists 5 in app_types and category 2
                        // has app_type "5", selects index 2.
                        if (app_type.checkNotEmpty()){
                            bean.app_types.forEach {
                                if (it==app_type){
                                    haveSelect = data.indexOf(bean)
                                }
                            }
                            if (bean.app_type==app_type){
                                haveSelect = data.indexOf(bean)
                                break
                            }
                        }else{
                            // Without a jump value, only type "1" categories are checked against
                            // the current app type. The last match wins, and the default is index
                            // 0.
                            if (bean.type=="1"){
                                bean.app_types.forEach {
                                    if (it==TiKuOnLineHelper.getCurrentAppType()){
                                        haveSelect = data.indexOf(bean)
                                    }
                                }
                            }
                        }
                    }
                    // Removed only on success, so after a failed load the jump value is still
                    // there for the next attempt.
                    MMKV.defaultMMKV().remove("jump_shop_list")
                    getMView().showShopTab(data,haveSelect)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    // On error, the view gets an empty tab list with index 0.
                    getMView().showShopTab(arrayListOf(), 0)
                })
        addDispose(disposable)
    }

    override fun getAppTypesByTiKu(tikuTab: List<TiKuOnlineTabInfo>):String {
        // Users for whom isOnlyLogin is true get an empty appTypes.
        if (UserUtils.isOnlyLogin()){
            appTypes=""
        }else{
            // A comma is appended after each tab's app_type and the trailing one is cut off, so
            // tabs "10" and "20" give "10,20". An empty tab list leaves appTypes at its previous
            // value.
            var mApp_type = StringBuffer()
            tikuTab.forEachIndexed { index, bean ->
                mApp_type.append(bean.app_type).append(",")
            }
            if (mApp_type.isNotEmpty()) {
                appTypes = mApp_type.substring(0, mApp_type.length - 1)
            }
        }
        return appTypes
    }

}
