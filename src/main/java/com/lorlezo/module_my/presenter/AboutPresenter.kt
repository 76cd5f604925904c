/*
 * Reads the cached app start data from MMKV, parses it with Gson into AppStartDataBean, and hands
 * its about page and customer service QQ list to the view; nothing is fetched from the network
 * here.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_my.contract.AboutContract
import com.tencent.mmkv.MMKV

class AboutPresenter : BasePresenter<AboutContract.View>(), AboutContract.Presenter {

    private var mainModel: MainModel = AllModelSingleton.getMainModel()
    override fun refresh() {
    }

    override fun getAbout() {
        val mmkv = MMKV.defaultMMKV()
        // A parse exception is caught and turned into null, so bad cached data leaves the view
        // untouched instead of crashing.
        val json = if (!StringUtils.isEmpty("app_start_data")) {
            try {
               GsonUtils.fromJson(
                    mmkv.decodeString("app_start_data"),
                    AppStartDataBean::class.java
                )
            } catch (e: Exception) {
                null
            }

        } else{
            null
        }

        //客服qq
        json?.let {
            val data = it.about_web
            mView.showAbout(data)
            mView.showQQList(it.qq_arr)
        }
    }
}
