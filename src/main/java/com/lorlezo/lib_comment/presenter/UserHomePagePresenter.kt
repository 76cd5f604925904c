/*
 * Drives a user's home page: it fetches the profile and toggles whether the current user follows
 * that user. initData copies the ids from the Bundle and keeps the empty defaults when the Bundle
 * is null. getInfo stores the follow flag and fan count from the server and may fill in toUserId.
 * After each successful request, changeFollowStatus flips that flag locally and adjusts the count,
 * so getInfo should run first. Both calls show a wait dialog and close it on success and on
 * failure.
 */
package com.lorlezo.lib_comment.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_comment.contract.UserHomepageContract
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserHomePagePresenter : BasePresenter<UserHomepageContract.View>(), UserHomepageContract.Presenter {


    var appId: String? = ""
    /**
     * Set by getInfo and flipped by changeFollowStatus; it decides whether the next successful
     * request counts as a follow or an unfollow.
     */
    private var isFollow = false
    private var bigUserId = ""
    var toBigUserId = ""
    private var followCount = 0
    var appType: String? = ""
    var toUserId = ""

    override fun refresh() {
    }

    override fun initData(bundle: Bundle?) {
        bundle?.let {
            appId = it.getString("app_id").detailAppId()
            appType = it.getString("app_type").detailAppType()
            toBigUserId = it.getString("to_big_user_id") ?:""
            toUserId = it.getString("to_user_id") ?:""
            bigUserId = it.getString("big_user_id") ?:""
        }
    }

    override fun changeFollowStatus() {
        mView.showWaitDialog("")
        val disposable = AllModelSingleton.getTKUserModel()
                .userFollow(appId ?: "", appType ?: "", toBigUserId, bigUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The response body is not inspected; the new state is simply the opposite of
                    // the local flag.
                    if (this.isFollow) {
                        this.isFollow = false
                        mView.setIsFollow("关注")
                        followCount--
                        mView.setFollowCount(if (followCount >= 0) followCount.toString() else "0")
                        mView.hideDialog()
                        ToastUtils.showShort("已取消关注")
                    } else {
                        this.isFollow = true
                        mView.setIsFollow("已关注")
                        followCount++
                        mView.setFollowCount(followCount.toString())
                        mView.hideDialog()
                        ToastUtils.showShort("关注成功")
                    }
                }, {
                    // On failure, isFollow and followCount stay as they were.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
        addDispose(disposable)
    }

    override fun getInfo() {
        mView.showWaitDialog("")
        val disposable = AllModelSingleton.getTKUserModel()
                .personalHomepage(appId.orEmpty(), appType.orEmpty(), bigUserId, toBigUserId, toUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    this.isFollow = it?.is_follow == "1"
                    // If toUserId comes out as "0" from checkNullOrEmptyReturn0, it is replaced by
                    // the user id in the response.
                    if (toUserId.checkNullOrEmptyReturn0() == "0"){
                        toUserId = it?.user_id ?:""
                    }
                    // An empty fans_num gives 0; any other text is parsed with toInt, which throws
                    // on non-numeric input.
                    followCount = if (it.fans_num.isNotEmpty())it.fans_num.toInt() else 0
                    mView.getUserInfo(it)
                }, {
                    mView.hideDialog()
                    it.printStackTrace()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }
}
