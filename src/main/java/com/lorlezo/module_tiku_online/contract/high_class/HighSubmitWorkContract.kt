/*
 * Pairs a work-submission view with its presenter: uploadImages takes the images together with the
 * text content, and commitContent sends the content with image ids joined into one string.
 */
package com.lorlezo.module_tiku_online.contract.high_class

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.TImage
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean

interface HighSubmitWorkContract {
    interface Presenter : IPresenter<View> {
        fun commitContent(content:String,img_ids:String)
        fun uploadImages(imgUrl: List<TImage>, content: String)
    }

    interface View : IBaseView {
        fun showInfo(bean: HighClassAssignmentBean,isCommit:Boolean)
    }
}
