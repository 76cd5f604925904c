/*
 * Shows a static describe page under a transparent, light-mode status bar, using an EmptyPresenter
 * to satisfy the presenter base class. The views are wired in initView, which runs after
 * super.onCreate so that the views from initLayout can be found.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.contract.EmptyContract
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.presenter.EmptyPresenter
import com.lorlezo.module_tiku_online.R

class MMTDescribeActivity : BasePresenterActivity<String,EmptyContract.View,EmptyContract.Presenter>(),EmptyContract.View{
    override fun getPresenter(): IPresenter<EmptyContract.View> {
        return mPresenter
    }

    /**
     * Set when the activity is constructed, before onCreate runs; getPresenter returns it.
     */
    private val mPresenter = EmptyPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent bar with light mode shows dark status icons over the page's own
        // background.
        BarUtils.setStatusBarColor(this, resources.getColor(R.color.transparent))
        BarUtils.setStatusBarLightMode(this, true)
        initView()
    }

    override fun initLayout() = R.layout.activity_mmt_describe

    private fun initView(){
        // Pushes the custom bar down by the status-bar height, because the transparent status bar
        // sits over the top of the layout.
        findViewById<RelativeLayout>(R.id.rl_bar_layout).topNewMarginStatusBarHeight()
        findViewById<ImageView>(R.id.iv_back).clickWithTrigger { finishActivity() }
        // The click receiver is the copy TextView itself, so its own displayed text is what goes
        // to the clipboard.
        findViewById<TextView>(R.id.tv_copy).clickWithTrigger { ClipboardUtils.copyText(it.text) }
    }
}
