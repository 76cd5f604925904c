/*
 * Lists admission guides by name. Tapping a name opens the shared web view route through ARouter,
 * passing the guide's name as the page title and its url as the address.
 */
package com.lorlezo.module_fushi.adapter

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.fushi.AdmissionsGuide
import com.lorlezo.module_fushi.R

import java.util.concurrent.TimeUnit

class AdmissionsGuideAdapter : BaseQuickAdapter<AdmissionsGuide, BaseViewHolder>(R.layout.adapter_admissions_guide) {

    override fun convert(helper: BaseViewHolder, item: AdmissionsGuide?) {
        helper.setText(R.id.admissions_guide_name, item?.name)
        // throttleFirst keeps the first tap and drops any further taps within 300 ms, so a double
        // tap opens one page. A null item or field becomes an empty string in the extras.
        RxView.clicks(helper.getView(R.id.admissions_guide_name)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            ARouter.getInstance().build("/module_model/WebViewActivity")
                .withString("web_view_title", item?.name ?: "")
                .withString("web_view_url", item?.url ?: "")
                .navigation(mContext)
        }
    }
}
