/*
 * Shows a list of agreement documents in which tapping a row opens WebViewActivity with that row's
 * name as the title and its URL as the address. The list is built in order: an optional entry
 * parsed from the "PHONE_PRIVACY" JSON extra, then the user agreement, then the privacy policy,
 * both with URLs from Constants. onCreate makes the status bar translucent, matches its icon mode
 * to night mode, and then offsets the title bar before building the list.
 */
package com.lorlezo.lib_model.activity

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.activity.BaseActivity
import com.lorlezo.lib_model.bean.app.PrivacyAgreementBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.activity_privacy_agreement.*

class PrivacyAgreementActivity : BaseActivity() {
    override fun initLayout(): Int {
        return R.layout.activity_privacy_agreement
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null)
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setDarkMode(this);
        } else {
            StatusBarUtil.setLightMode(this);
        }
        // The status bar is translucent, so the title bar is pushed down by the status bar height
        // to avoid drawing under it.
        rl_title.topNewMarginStatusBarHeight()
        initView()
    }

    fun initView() {
        val list = ArrayList<PrivacyAgreementBean>()
        // A missing extra yields null and is skipped, so the list holds two or three entries.
        val bean1 = intent.getStringExtra("PHONE_PRIVACY")?.let { GsonUtils.fromJson(it, PrivacyAgreementBean::class.java) }
        if (bean1!=null){
            list.add(bean1)
        }
        iv_back.clickWithTrigger {
            finish()
        }
        //用户协议
        val userAgreementBean = PrivacyAgreementBean()
        userAgreementBean.name = "用户协议"
        userAgreementBean.url = Constants.userAgreementUrl
        list.add(userAgreementBean)
        //隐私政策
        val privacyAgreementBean = PrivacyAgreementBean()
        privacyAgreementBean.name = "隐私政策"
        privacyAgreementBean.url = Constants.privacyUrl
        list.add(privacyAgreementBean)

        rv_privacy.linear()
        rv_privacy.adapter = object : BaseQuickAdapter<PrivacyAgreementBean, BaseViewHolder>(R.layout.item_privacy_agreement) {
            override fun convert(holder: BaseViewHolder, item: PrivacyAgreementBean) {
                holder.setText(R.id.tv_title, item.name)
                // Each bound row gets a listener that captures its own item, so a tap routes with
                // that entry's name and url.
                holder.itemView.clickWithTrigger {
                    ARouter.getInstance()
                            .build("/module_model/WebViewActivity")
                            .withString("web_view_title", item.name)
                            .withString("web_view_url", item.url)
                            .navigation(this@PrivacyAgreementActivity)
                }
            }
        }.apply {
            // Rows appear in list order, so the phone entry, when present, is first.
            setNewInstance(list)
        }
    }
}
