/*
 * Lets the user choose question-bank categories, either freely with a limit of 10 or to redeem a
 * mechanism code that unlocks a fixed number. setBundle must run before refresh, because it sets
 * fromType, canSelectNum and mechanismCode, and refresh uses fromType to choose which category
 * loader runs. addMechanismQuestion submits the chosen app_type names and, on success, calls
 * getTiKuClassify. That call reloads the user's own banks, stores them through TiKuOnLineHelper
 * and posts an EventBus refresh. Every request is registered with addDispose, runs on the io
 * scheduler and delivers its result on the main thread.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.TiKuOnlineChooseInterestingContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class TiKuOnlineChooseInterestingPresenter : BasePresenter<TiKuOnlineChooseInterestingContract.View>(),
    TiKuOnlineChooseInterestingContract.Presenter {


    /**
     * Only the value "mechanism_code" changes behaviour; any other value, or null, takes the
     * default path.
     */
    var fromType: String? = ""
    var canSelectNum = 0
    var mainModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    var mechanismCode = ""
    override fun setBundle(arguments: Bundle?) {
        fromType = arguments?.getString("from_type_")
        if (fromType == "mechanism_code") {
            arguments?.getString("mechanism_num")?.let {
                // If "mechanism_num" is absent, canSelectNum keeps its earlier value, which is 0
                // on the first call.
                canSelectNum = it.toInt()
            }
            arguments?.getString("mechanism_code")?.let {
                mechanismCode = it
            }
        } else {
            // A null arguments bundle also ends here, because fromType is then null.
            canSelectNum = 10
        }
    }

    override fun refresh() {
        // The title is shown before the network check, so it appears even when offline.
        mView.showTitle(fromType, canSelectNum)
        if (!NetworkUtils.isConnected()) {
            // The retry callback runs the whole of refresh again, so the title and the choice of
            // loader are both redone.
            mView.showLoadDataNetError {
                refresh()
            }
            return
        }
        if (fromType == "mechanism_code") {
            getMechanism()
        } else {
            getData()
        }
    }

    private fun getData() {
        addDispose(
            mainModel.getTiKuClassify("not_show_one")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val list: MutableList<TiKuOnLineGroupBean> = arrayListOf()
                    it.list.forEach {
                        list?.add(it)
                    }
                    mView.showData(list)
                }, {
                    mView.showLoadDataNetError {
                        getData()
                    }
                })
        )
    }

    private fun getMechanism() {
        addDispose(
            mainModel.getMechanismClassify()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val list: MutableList<TiKuOnLineGroupBean> = arrayListOf()
                    // The hot group carries only ids, so each id is swapped for its full node from
                    // the category tree, and ids that are not found are dropped. For example, hot
                    // ids [a, b] with b missing from the tree give hotList [node a].
                    if (it.hot != null && it.hot!!.list.size > 0) {
                        //找到热门
                        val hotList = arrayListOf<TiKuOnLineGroupBean>()
                        if (it.hot!!.list != null && it.hot!!.list.isNotEmpty()) {
                            it.hot!!.list.forEach { hotBean ->
                                // look up each hot entry in the full category tree
                                val listByPid = getListByPid(hotBean.id, it.list)
                                if (listByPid != null) {
                                    hotList.add(listByPid)
                                }
                            }
                        }
                        // The server's hot group is changed in place, marked is_hot and placed
                        // first in the list.
                        it.hot!!.list = hotList
                        it.hot!!.is_hot = true
                        list?.add(it.hot!!)
                    }
                    // Top-level groups with no children are not shown.
                    it.list.forEach { bean ->
                        if (bean.list.size>0) {
                            list?.add(bean)
                        }
                    }
                    mView.showData(list)
                }, {
                    mView.showLoadDataNetError {
                        getMechanism()
                    }
                })
        )
    }

    override fun addMechanismQuestion(list: List<TiKuOnLineGroupBean>) {
        // This is only a lower bound: selecting more than canSelectNum is accepted. For example,
        // with canSelectNum 3 and 2 selected, a toast appears and no request is sent.
        if (list.size < canSelectNum) {
            //不足机构码数量
            ToastUtils.showShort("此机构码可解锁${canSelectNum}个题库，当前已选${list.size}个，请继续添加")
            return
        }
        mView.showWaitDialog("")
        val stringBuffer = StringBuffer()
        list.forEach {
            // The names are joined with a full-width comma, and the trailing comma is removed
            // below, so ["A ", "B"] becomes "A，B".
            stringBuffer.append(it.app_type.trim()).append("，")
        }
        stringBuffer.deleteCharAt(stringBuffer.lastIndex)
        val des = stringBuffer.toString()
        addDispose(
            mainModel.addMechanismQuestion(mechanismCode, des)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The string the server returns is passed on and later shown in the success
                    // message.
                    getTiKuClassify(it)
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(
                        WebManager.setThrowable(
                            it
                        )
                    )
                })
        )


    }

    private fun getTiKuClassify(des: String?) {
        addDispose(
            mainModel.getTiKuClassify(
                TiKuOnLineHelper.getCurrentAppId(),
                UserUtils.getUserIDByAppId("".detailAppId()),
                "yes"
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // Success requires a non-empty oneself_list; otherwise only a failure toast
                    // appears, and the dialog is already hidden.
                    if (it.oneself_list != null && it.oneself_list.isNotEmpty()) {
                        val data = TransUtils.getTabInfoBeanList(it.oneself_list, 2)
                        TiKuOnLineHelper.setUserTiKu(data)
                        EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                        // Each "&&" in the server's message is turned into a line break before it
                        // is displayed.
                        mView.saveMechanismSuccess(des?.replace("&&", "\n"))
                    } else {
                        ToastUtils.showShort("获取题库失败")
                    }
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

    /**
     * Searches the tree depth-first and returns the first node whose id equals pid, checking each
     * node before its children. It returns null when list is null or nothing matches.
     */
    private fun getListByPid(
        pid: String?,
        list: List<TiKuOnLineGroupBean>?
    ): TiKuOnLineGroupBean? {
        if (list != null) {
            list.forEach {
                if (it.id == pid) {
                    return it
                }
                if (it.list != null && it.list.isNotEmpty()) {
                    val hotByPid = getListByPid(pid, it.list)
                    if (hotByPid != null) {
                        return hotByPid
                    }
                }
            }
        }
        return null
    }
}
