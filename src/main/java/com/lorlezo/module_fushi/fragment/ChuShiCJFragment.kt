/*
 * Hosts a screen that shows a view count and offers two actions, sharing and moving on, both
 * delegated to ChuShiCJPresenter. The presenter answers through showLookNum and shareChuShi, and
 * the count is requested again on every resume. getInstance is the factory that stores app_id and
 * app_type in the fragment's arguments.
 */
package com.lorlezo.module_fushi.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.activity.ChuShiCJActivity
import com.lorlezo.module_fushi.contract.ChuShiCJContract
import com.lorlezo.module_fushi.presenter.ChuShiCJPresenter

class ChuShiCJFragment : BasePresenterFragment<String, ChuShiCJContract.View, ChuShiCJContract.Presenter>(), ChuShiCJContract.View {
    override fun initLayoutId(): Int = R.layout.fragment_chushi_cj
    companion object {
        fun getInstance(appId: String, appType: String): ChuShiCJFragment {
            val fragment = ChuShiCJFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var unlockHelper: UnlockHelper? = null
    var mPresenter = ChuShiCJPresenter()
    override fun getPresenter(): IPresenter<ChuShiCJContract.View> = mPresenter

    /**
     * Runs on every return to the foreground, so the count stays current after the user leaves and
     * comes back.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getLookNum()
    }

    override fun initView() {
        unlockHelper = UnlockHelper(mActivity)
        // Night mode draws the header image at half opacity; day mode restores it to fully opaque.
        if (NightModeUtil.isNightMode()) {
            view!!.findViewById<ImageView>(R.id.iv_top_bg).alpha = 0.5f
        } else {
            view!!.findViewById<ImageView>(R.id.iv_top_bg).alpha = 1f
        }
        (this.mActivity as ChuShiCJActivity).setDefaultRightIcon(R.drawable.share_icon) {
            mPresenter.shareChuShi()
        }
        view!!.findViewById<TextView>(R.id.tv_check_cj).clickWithTrigger {
            mPresenter.toNext()
        }
    }

    override fun showLookNum(num: String?) {
        view!!.findViewById<TextView>(R.id.tv_look_num).text = num
    }

    /**
     * The safe calls mean nothing is shown if this arrives before initView has created the helper;
     * the callback object overrides nothing.
     */
    override fun shareChuShi(unlockBean: ChuShiUnlockBean) {
        unlockHelper?.init(unlockBean)?.setHideTitle("分享至")?.listener(object : UnlockHelper.Callback {})
        unlockHelper?.showUnlock()
    }
}
