/*
 * Shows the text from the intent's "message" extra, cancels all notifications and posts
 * "be_knocked_down" on EventBus when its views are set up. The re-login button and the back key
 * both check the tourist question-bank list: when it is empty the button opens login and back
 * closes every activity, otherwise both post "ONLINE_REFRESH_TAB" and close only this screen.
 */
package com.lorlezo.lorlezo.activity

import android.widget.Button
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lorlezo.R
import com.lorlezo.lorlezo.contract.BeKnockedDownContract
import com.lorlezo.lorlezo.presenter.BeKnockedDownPresenter
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NotificationUtils

import org.greenrobot.eventbus.EventBus

import java.util.concurrent.TimeUnit

class BeKnockedDownActivity : BasePresenterActivity<String, BeKnockedDownContract.View, BeKnockedDownContract.Presenter>(), BeKnockedDownContract.View{

    /**
     * Made with the activity and handed to the base class through getPresenter.
     */
    private var mPresenter = BeKnockedDownPresenter()
    override fun getPresenter(): IPresenter<BeKnockedDownContract.View> = mPresenter

    override fun findViewByIdIn() {
        super.findViewByIdIn()
        LogUtils.d("lihua",this,"BeKnockedDownActivity.findViewByIdIn","intent.getStringExtra(\"message\")",intent.getStringExtra("message"))
        findViewById<TextView>(R.id.tv_message).text = intent.getStringExtra("message")
        // If getInstance returns null, notifications are left as they are.
        NotificationUtils.getInstance()?.cancelAllNotification()
        EventBus.getDefault().post("be_knocked_down")
        // After an accepted tap, further taps within 300 ms are dropped, so a double tap cannot
        // open login twice.
        RxView.clicks(findViewById<Button>(R.id.btn_re_login)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if(TiKuOnLineHelper.touristsTiKu.isEmpty()){
                ARouterUtils.gotoLoginActivity(mActivity, null)
                finishActivity()
            }else{
                EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                finishActivity()
            }
        }
    }


    override fun onBackPressed() {
        // With no tourist entries, back closes every activity instead of returning to a previous
        // screen.
        if(TiKuOnLineHelper.touristsTiKu.isNullOrEmpty()){
            BaseApplication.instance?.exitAllActivity()
        }else{
            EventBus.getDefault().post("ONLINE_REFRESH_TAB")
            super.onBackPressed()
        }

    }

    override fun initLayout(): Int = R.layout.activity_be_knocked_down
}
