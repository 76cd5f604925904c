package com.lorlezo.lib_model.base.interfaces

/**
 * @description: 下拉刷新 > 上拉加载更多的Presenter
 */
interface LcePresenter<V : LceView<*>> : IPresenter<V> {
    fun getRefreshList()
    fun getMoreList()
}
