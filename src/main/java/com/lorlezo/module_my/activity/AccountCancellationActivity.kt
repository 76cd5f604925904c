/*
 * Hosts the account-cancellation fragment and changes what Back does once cancelSuccess is true.
 * In that case it posts exit and refresh events, opens the home page through ARouter and finishes,
 * instead of the normal pop.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.AccountCancellationFragment
import org.greenrobot.eventbus.EventBus

class AccountCancellationActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return fragment
    }

    /**
     * Kept in a field, so initFragment hands out this same instance.
     */
    var fragment: AccountCancellationFragment = AccountCancellationFragment()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("注销申请")
    }

    /**
     * While false, Back falls through to the normal behaviour below.
     */
    var cancelSuccess = false

    override fun onBackPressed() {
        if (cancelSuccess){
            // The events are plain strings, so subscribers must compare against these exact
            // values.
            EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
            ARouter.getInstance().build("/app/HomePageActivity")
                .navigation(this)
            EventBus.getDefault().post("logout_success")
            EventBus.getDefault().post("ONLINE_REFRESH_TAB")
            mActivity.finish()
        }else{
            super.onBackPressed()
        }
    }


}
