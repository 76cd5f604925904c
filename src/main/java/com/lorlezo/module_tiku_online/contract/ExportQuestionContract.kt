/*
 * Declares the contract for exporting questions, with two parameterless export requests on the
 * presenter and a view that receives five tag lists or a PDF url and name to download.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.ExportFlowTag

interface ExportQuestionContract {
    /**
     * 布局部分
     */
    interface View : IBaseView {
        /**
         * The five tag lists are positional and unnamed, so caller and implementer must agree on
         * which group each slot holds.
         */
        fun showTags(tag1: MutableList<ExportFlowTag>, tag2: MutableList<ExportFlowTag>,
                     tag3: MutableList<ExportFlowTag>, tag4: MutableList<ExportFlowTag>,
                     tag5: MutableList<ExportFlowTag>)
        fun downPdf(url: String, name: String)
    }

    interface Presenter : IPresenter<View> {
        fun requestTiKuExport()
        fun requestBookExport()
    }
}
