package com.lorlezo.lib_model.base.interfaces

import android.os.Bundle

/**
 * @description: Presenter基本接口
 */
interface IPresenter<V : IView> {
    /**
     * 绑定View
     */
    fun takeView(view: V)

    /**
     * 读取页面传入的参数
     */
    fun initData(bundle: Bundle?)

    /**
     * 刷新（首次加载）
     */
    fun refresh()

    /**
     * 解绑View
     */
    fun dropView()
}
