/*
 * Chooses the first screen after the welcome screen and navigates there with ARouter. A logged-in
 * user goes to the home page. Otherwise the home page is used when tourist question banks exist,
 * and the login screen when they do not. In all three branches only a completed arrival clears the
 * "isOnce" preference and finishes the current activity.
 */
package com.lorlezo.lorlezo.presenter

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lorlezo.contract.WelcomeContract
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils

class WelcomePresenter : BasePresenter<WelcomeContract.View>(), WelcomeContract.Presenter {
    val mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    override fun goToMain() {
        // The login check comes first, so tourist data is only read when the user is not logged
        // in.
        if (UserUtils.isOnlyLogin()) {
            ARouter.getInstance().build("/app/HomePageActivity").navigation(mView.getContext(), object : NavigationCallback{
                override fun onArrival(postcard: Postcard?) {
                    // Reaching the target clears the "isOnce" preference and then closes the
                    // current activity.
                    SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                    mView.finishActivity()
                }

                // `onFound`, `onInterrupt` and `onLost` are empty. If navigation is interrupted or
                // the route is missing, "isOnce" keeps its value and the activity stays open.
                override fun onFound(postcard: Postcard?) {
                }

                override fun onInterrupt(postcard: Postcard?) {
                }

                override fun onLost(postcard: Postcard?) {
                }
            })
        } else {
            // A null or empty tourist list sends the user to the login screen instead of the home
            // page.
            val list = TiKuOnLineHelper.getTouristsTiKu()
            if (!list.isNullOrEmpty()) {
                ARouter.getInstance().build("/app/HomePageActivity").navigation(mView.getContext(), object : NavigationCallback{
                    override fun onArrival(postcard: Postcard?) {
                        SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                        mView.finishActivity()
                    }

                    override fun onFound(postcard: Postcard?) {
                    }

                    override fun onInterrupt(postcard: Postcard?) {
                    }

                    override fun onLost(postcard: Postcard?) {
                    }
                })
            } else {
                // The login route is built by `ARouterUtils`, but it uses the same arrival
                // handling as the two home-page branches.
                ARouterUtils.gotoLoginActivity(mView.getContext(), object : NavigationCallback{
                    override fun onArrival(postcard: Postcard?) {
                        SharedPreferencesUtil.getInstance().putValue("isOnce", false)
                        mView.finishActivity()
                    }

                    override fun onFound(postcard: Postcard?) {
                    }

                    override fun onInterrupt(postcard: Postcard?) {
                    }

                    override fun onLost(postcard: Postcard?) {
                    }

                })
            }
        }

    }

    override fun refresh() {
        // `refresh` only forwards to `toExamine`.
        toExamine()
    }

    fun toExamine() {
    }

    override fun getStartData() {
    }

}
