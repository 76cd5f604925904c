/*
 * Declares the contract for an MMT home list, where getMMTTypeList takes a tabKey plus appId,
 * appType and userId as non-null strings and the view receives a ManMachineItemBean list.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ManMachineItemBean

interface MMTHomeContract {
    /**
     * 布局部分
     */
    interface View : IBaseView {
        fun showMMTTypeList(list : List<ManMachineItemBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getMMTTypeList(tabKey:String,appId : String,appType : String,userId : String)
    }
}
