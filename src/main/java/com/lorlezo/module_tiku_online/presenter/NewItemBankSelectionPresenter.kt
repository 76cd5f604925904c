/*
 * Loads the question-bank catalogue, marks which leaf banks the user already has, and saves the
 * user's chosen tabs. refresh fetches the catalogue on the io scheduler and handles it on the main
 * thread. It takes the user's banks from the server (logged in) or from local tourist data, keeps
 * them in proTiKu, and recounts selections across the tree before showing both lists. saveTiKuTab
 * persists the choice, picks the current tab, posts EventBus strings and closes the screen; it
 * reads isHome, so initData should run first.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import android.text.TextUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.NewItemBankSelectionContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class NewItemBankSelectionPresenter : BasePresenter<NewItemBankSelectionContract.View>(), NewItemBankSelectionContract.Presenter {

    val tiKuLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    /**
     * Banks the user owned when refresh ran; saveTiKuTab treats any saved group whose app_type is
     * absent here as newly added.
     */
    var proTiKu:MutableList<TiKuOnLineGroupBean> = mutableListOf()
    private var isHome = true

    override fun initData(bundle: Bundle?) {
        // A null bundle or a missing key keeps the default of true.
        isHome = bundle?.getBoolean("is_home",true)?:true
    }

    override fun refresh() {
        mView.showWaitDialog("加载中")
        addDispose(tiKuLineModel.getTiKuClassify("")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                if (UserUtils.isOnlyLogin()){
                    // Logged in: the server's oneself_list is the selection, and the counts are
                    // written into the beans of it.list in place.
                    it.list = changeData(it.oneself_list,it.list)
                    proTiKu.addAll(it.oneself_list)
                    mView.showSelectTiKuData(it.oneself_list)
                }else{
                    // Guests: stored tourist banks are copied into group beans, with tiku_id
                    // becoming id so calculateCount can match them.
                    val onlineTab = TiKuOnLineHelper.getTouristsTiKu()
                    // When this is null or empty, no selection is shown and it.list reaches
                    // showGroupData without recounting.
                    onlineTab?.let {list->
                        if (list.isNotEmpty()){
                            val newList = mutableListOf<TiKuOnLineGroupBean>()
                            list.forEach { child->
                                val bean = TiKuOnLineGroupBean()
                                bean.id = child.tiku_id
                                bean.app_id = child.app_id
                                bean.app_type = child.app_type
                                bean.title = child.title
                                newList.add(bean)
                            }
                            it.list = changeData(newList,it.list)
                            proTiKu.addAll(newList)
                            mView.showSelectTiKuData(newList)
                        }
                    }
                }
                mView.showGroupData(it.list)
            },{
                mView.hideDialog()
                it.printStackTrace()
            })
        )
    }

    private fun changeData(my: List<TiKuOnLineGroupBean>, all: List<TiKuOnLineGroupBean>): List<TiKuOnLineGroupBean> {
        all.forEach {
            it.select_count = 0
            calculateCount(my,it,it)
        }
        return all
    }

    // Walks down to the leaf banks; a leaf found in "my" is checked and counted on itself and its top-level group
    private fun calculateCount(my: List<TiKuOnLineGroupBean>,parent: TiKuOnLineGroupBean,group: TiKuOnLineGroupBean) {
        // A node counts as a branch if it has children or has no app_type; only leaves with an
        // app_type are compared. Example: group G holds leaves A (id 5) and B (id 7) and my holds
        // id 7, so A is unchecked, B gets select_count 1 and G gets 1.
        if (parent.list.size>0 || TextUtils.isEmpty(parent.app_type)){
            parent.list.forEach {
                it.select_count = 0
                calculateCount(my,it,group)
            }
        }else{
            parent.isCheck = false
            my.forEach {myBean->
                if (myBean.id == parent.id){
                    parent.select_count ++
                    group.select_count++
                    parent.isCheck = true
                    // Returning on the first match means duplicate ids in my add only one to the
                    // counts.
                    return
                }
            }
        }
    }
    override fun saveTiKuTab(
        list: List<TiKuOnLineGroupBean>,
        changeGroupBean: TiKuOnLineGroupBean?,
        isBack: Boolean){
        val d = TiKuOnLineHelper.saveSelectTiKuTab(list){
            if (it){
                // The current tab is changed unless the screen is being left by back navigation
                // and was not opened from home.
                if (!isBack || isHome){
                    var isSelectProBank = true
                    if (changeGroupBean == null){
                        for (group in list) {
                            // The first saved group with no owned bank of the same app_type
                            // becomes current.
                            if (proTiKu.count { it.app_type == group.app_type } <= 0){
                                TiKuOnLineHelper.setCurrentTabApptype(group.app_type)
                                TiKuOnLineHelper.setCurrentTabAppId(group.app_id)
                                isSelectProBank = false
                                break
                            }
                        }
                        if (isSelectProBank){
                            // Runs only when no new bank was found: if the list is non-empty and
                            // none matches detailAppType(""), the first saved group becomes
                            // current.
                            list.takeIf { it.size > 0 }?.count {
                                it.app_type == "${detailAppType("")}"
                            }?.takeIf { it <= 0 }?.run {
                                val tabInfo = list[0]
                                TiKuOnLineHelper.setCurrentTabApptype(tabInfo.app_type)
                                TiKuOnLineHelper.setCurrentTabAppId(tabInfo.app_id)
                            }
                        }
                    }else{
                        TiKuOnLineHelper.setCurrentTabApptype(changeGroupBean.app_type)
                        TiKuOnLineHelper.setCurrentTabAppId(changeGroupBean.app_id)
                    }
                    EventBus.getDefault().post("ONLINE_CHANGE_TK_TAB")
                }
                // Posted after every successful save, whether or not the tab changed.
                EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                mView.finishActivity()
            }
        }
        // Only a non-null disposable is handed to addDispose.
        if (d != null) {
            addDispose(d)
        }
    }
    override fun changeSelect(
        my: List<TiKuOnLineGroupBean>,
        all: List<TiKuOnLineGroupBean>,
    ) {
        // The returned list is ignored; callers see the recount through the beans they passed in.
        changeData(my,all)
    }

    override fun changeChildSelect(
        my: List<TiKuOnLineGroupBean>,
        all: List<TiKuOnLineGroupBean>,
    ): List<TiKuOnLineGroupBean> {
        // Same recount as changeData, with the updated list returned to the caller.
        all.forEach {
            it.select_count = 0
            calculateCount(my,it,it)
        }
        return all
    }
}
