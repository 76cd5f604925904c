/*
 * Hosts one fragment, chosen by the "is_new_user" extra, and routes the user onward once login
 * finishes. loginSuccess picks a target from the user and tourist TiKu lists. If both are empty,
 * it opens the interest picker. If only the tourist list exists, it is copied to the user and
 * saved before going home. Otherwise it restores the last tab and goes home. Each route finishes
 * this activity when the target arrives, and the pending save's Disposable is held in a field so
 * onDestroy can dispose it.
 */
package com.lorlezo.lib_model.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.fragment.InputUserInfoFragment
import com.lorlezo.lib_model.fragment.ModifyUserPsdFragment
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class ModifyUserPsdActivity: BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        // When the extra is missing, getBooleanExtra returns false, so ModifyUserPsdFragment is
        // shown.
        return if (intent.getBooleanExtra("is_new_user",false)){
            InputUserInfoFragment()
        }else{
            ModifyUserPsdFragment()
        }
    }

    /**
     * The hideD callback runs in every branch; on the tourist path it is deferred into the save
     * call's lambda instead of running at once.
     */
    fun loginSuccess(hideD: () -> Unit) {
        EventBus.getDefault().post("login_success")
        val userTiKu = TiKuOnLineHelper.getUserTiKu()
        val touristsTiKu = TiKuOnLineHelper.getTouristsTiKu()
        if (userTiKu.isNullOrEmpty() && touristsTiKu.isNullOrEmpty()) {
            hideD()
            goChooseSelectTiKu()
        } else {
            if (userTiKu.isNullOrEmpty()) {
                // The tourist list becomes the user list locally first; hideD, the tab refresh and
                // the home navigation happen only inside the lambda passed to the save.
                TiKuOnLineHelper.setUserTiKu(touristsTiKu)
                saveTouristsTiKuToUserDisposable = TiKuOnLineHelper.saveTouristsTiKuToUser(touristsTiKu, {
                    hideD()
                    EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                    openHomePage()
                })
            } else {
                hideD()
                // The current tab's app type and id are set before ONLINE_REFRESH_TAB is posted,
                // so receivers read the restored values.
                TiKuOnLineHelper.setCurrentTabApptype(UserUtils.Static.getUserLastAppType())
                TiKuOnLineHelper.setCurrentTabAppId(UserUtils.Static.getUserLastAppId())
                EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                openHomePage()
            }
        }
    }

    fun newUserLoginSuccess(hideD: () -> Unit) {
        EventBus.getDefault().post("login_success")
        hideD()
        goChooseSelectTiKu()
    }

    fun goChooseSelectTiKu() {
        ARouter.getInstance().build("/online/TiKuOnlineChooseInterestingActivity")
                .withString("from_type_",intent.getStringExtra("from_type_"))
                .navigation(mActivity, object : NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        finish()
                    }
                })
    }

    fun openHomePage(){
        EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
        ARouter.getInstance().build("/app/HomePageActivity").navigation(mActivity, object : NavCallback() {
            override fun onArrival(postcard: Postcard?) {
                finish()
            }
        })
    }

    private var saveTouristsTiKuToUserDisposable: Disposable?=null

    /**
     * super is never called, so Back cannot close this activity; new users may pop down to zero
     * entries, others always keep at least one.
     */
    override fun onBackPressed() {
        if (intent.getBooleanExtra("is_new_user",false)){
            if (supportFragmentManager.backStackEntryCount>0){
                supportFragmentManager.popBackStackImmediate()
            }
        }else{
            if (supportFragmentManager.backStackEntryCount>1){
                supportFragmentManager.popBackStackImmediate()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a pending save's lambda from navigating or posting after the activity is
        // gone.
        saveTouristsTiKuToUserDisposable?.dispose()
    }
}
