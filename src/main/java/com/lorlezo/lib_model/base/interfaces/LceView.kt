/*
 * Adds callbacks for refreshed, appended and changed list results and their failures.
 */
package com.lorlezo.lib_model.base.interfaces

/**
 * @description: 主要抽取上拉加载更多 > 下拉刷新的view
 */
interface LceView<M> : IBaseView {
    fun showRefreshList(resultList: List<M>)
    fun showRefreshFail()
    fun showMoreList(resultList: List<M>)
    fun showMoreFail()
    fun showChanged(resultList: List<M>, index: Int)
}
