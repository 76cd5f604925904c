/*
 * Loads the sheet "more" list cached as JSON under "sheet_list_more" in the default MMKV store,
 * parses it with Gson and hands it to the view; refresh does nothing.
 */
package com.lorlezo.module_tiku.presenter

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean
import com.lorlezo.module_tiku.contract.TiKuSheetMoreContract
import com.tencent.mmkv.MMKV

class TiKuSheetMorePresenter : BasePresenter<TiKuSheetMoreContract.View>(), TiKuSheetMoreContract.Presenter {
    override fun refresh() {
    }

    override fun updateData() {
        val mmkv = MMKV.defaultMMKV()
        var list:List<TiKuQuestionSheetMoreBean>? = null
        if(!StringUtils.isEmpty("sheet_list_more")){
            // A parse failure is swallowed and leaves list null, so the view is not updated.
            try {
                list= GsonUtils.fromJson(mmkv.decodeString("sheet_list_more"),GsonUtils.getListType(TiKuQuestionSheetMoreBean::class.java))
            } catch (e: Exception) {

            }
        }
        if(list!=null){
            mView.updateDataView(list)
        }

    }

}
