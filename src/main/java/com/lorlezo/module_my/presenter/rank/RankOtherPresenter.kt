/*
 * Holds the tab type and the app identifiers that initData reads from the launch Bundle, and runs
 * no query of its own.
 */
package com.lorlezo.module_my.presenter.rank

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.module_my.contract.rank.RankOtherContract

class RankOtherPresenter : BasePresenter<RankOtherContract.View>(), RankOtherContract.Presenter {

    var type = 0
    var appId = ""
    var appType = ""
    override fun initData(bundle: Bundle?) {
        // Bundle.getInt yields 0 when the key is absent, and a null Bundle also gives 0.
        type = bundle?.getInt("from_type_") ?: 0
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {

    }
}
