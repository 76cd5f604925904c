/*
 * Hosts LoginFragment and, through loginSuccess, decides where the app goes after a successful
 * login. The choice depends on whether a user question bank or a tourist question bank is stored
 * in TiKuOnLineHelper. When neither exists, it opens the interest-selection screen. Otherwise it
 * copies the tourist bank to the user if needed and then opens the home page. Each navigation
 * closes this activity in its arrival callback.
 */
package com.lorlezo.lib_model.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.fragment.LoginFragment
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NotificationUtils
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class LoginActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return LoginFragment()
    }

    /**
     * Back always closes the activity without handing the back press to the fragment.
     */
    override fun onBackPressed() {
        mActivity.finish()
    }

    override fun onResume() {
        super.onResume()
        // Called on each resume, so the notification channel is requested every time the screen
        // returns to the foreground.
        NotificationUtils.getInstance()?.createNotificationChannel(mActivity)
    }

    /**
     * Posts "login_success" on EventBus before choosing the next screen, so subscribers hear about
     * the login whatever the outcome.
     */
    fun loginSuccess() {
        EventBus.getDefault().post("login_success")
        val userTiKu = TiKuOnLineHelper.getUserTiKu()
        val touristsTiKu = TiKuOnLineHelper.getTouristsTiKu()
        // With neither a user bank nor a tourist bank, the user must pick interests first.
        if (userTiKu.isNullOrEmpty() && touristsTiKu.isNullOrEmpty()) {
            hideDialog()
            goChooseSelectTiKu()
        } else {
            if (userTiKu.isNullOrEmpty()) {
                // The tourist bank becomes the user's current bank locally, then is saved to the
                // user. The callback hides the dialog and goes home only after the save finishes.
                TiKuOnLineHelper.setUserTiKu(touristsTiKu)
                d = TiKuOnLineHelper.saveTouristsTiKuToUser(touristsTiKu) {
                    hideDialog()
                    // When the login came from the welcome flow, the refresh event is skipped.
                    // Otherwise "ONLINE_REFRESH_TAB" is posted first so that open tabs reload.
                    if (intent?.getStringExtra("from_type_") == "welcome") {
                        openHomePage()
                    } else {
                        EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                        openHomePage()
                    }
                }
            } else {
                hideDialog()
                // An existing user bank wins: the current tab is restored from the user's last app
                // type and app id.
                TiKuOnLineHelper.setCurrentTabApptype(UserUtils.getUserLastAppType())
                TiKuOnLineHelper.setCurrentTabAppId(UserUtils.getUserLastAppId())
                if (intent?.getStringExtra("from_type_") == "welcome") {
                    openHomePage()
                } else {
                    EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                    openHomePage()
                }
            }
        }
    }

    fun goChooseSelectTiKu() {
        // Passes the from_type_ extra on, using an empty string when it is missing, so the next
        // screen knows where login started.
        ARouter.getInstance().build("/online/TiKuOnlineChooseInterestingActivity")
            .withString("from_type_", intent?.getStringExtra("from_type_") ?: "")
            .navigation(mActivity, object : NavCallback() {
                // Finishing in onArrival closes login only once the target screen has actually
                // been reached.
                override fun onArrival(postcard: Postcard?) {
                    finish()
                }
            })
    }

    fun openHomePage() {
        // Posts "EXIT_PICTURE_IN_PICTURE" on EventBus before the home page opens.
        EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
        ARouter.getInstance().build("/app/HomePageActivity")
            .navigation(mActivity, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    finish()
                }
            })

    }

    /**
     * Holds the save started in loginSuccess; onDestroy disposes it so its callback cannot
     * navigate after this activity is gone.
     */
    private var d: Disposable? = null
    override fun onDestroy() {
        super.onDestroy()
        d?.dispose()
    }
}
