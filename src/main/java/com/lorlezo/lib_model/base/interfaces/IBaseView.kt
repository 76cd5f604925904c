/*
 * Declares the view contract a presenter calls: intent data and context, success, info and error
 * messages, a wait dialog, finishing the Activity, a loading layout and the RxFragment a request
 * is bound to. Default empty bodies let implementers override only the event, refresh and
 * network-loading hooks they use.
 */
package com.lorlezo.lib_model.base.interfaces

import android.content.Context
import android.os.Bundle

import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * @description:View基本接口
 */
interface IBaseView : IView {
    fun getIntentData(): Bundle?
    fun getCurrentContext(): Context
    fun showSuccess(value: String)
    fun showInfo(value: String)
    fun showError(value: String?)
    fun showWaitDialog(content: String)
    fun hideDialog()

    /**
     * 直接finish this Activity
     */
    fun finishActivity()

    /**
     * 延迟 finish this Activity
     */
    fun finishActivityLater()

    /**
     * 同Fragment 之间通信
     */
    fun postEventResume() {

    }

    /**
     * 同Activity 间的 Fragment 通信
     */
    fun onEventResume() {

    }

    /**
     * 刷新
     */
    fun postRefresh() {

    }

    fun showLoadingLayout()

    /**
     * 获取当前请求绑定的RxFragment
     */
    fun getRxFragment(): RxFragment?

    fun showLoadDataNetLoading() { }

    fun showLoadDataNetSuccess() { }

    /**
     * The default body never calls listener.
     */
    fun showLoadDataNetError(listener:()->Unit) { }
}
