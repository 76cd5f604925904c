package com.lorlezo.lib_model.base.interfaces

/**
 * @description: 带下拉刷新的View
 */
interface IBaseRefreshView<M> : IBaseView {
    fun hideRefresh()
    fun showRefreshSuccess(value: M)
    fun showRefreshFail()
}
