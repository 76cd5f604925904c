/*
 * Defines the goods-review contract. The view supplies the image list and is told when the review
 * succeeds. The presenter either uploads images along with the review fields or posts the comment
 * with an already-built image list, content, ids, star rating and nickname.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

interface AppraiseContract {
    interface View : IView {
        fun getUploadImg(): ArrayList<String>

        fun appraiseSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun uploadImgs(mList: ArrayList<String>, content: String, goods_id: String, order_id: String, star: String, img: String, nickname: String)

        fun addGoodsComment(content: String, goods_id: String, order_id: String, star: String, imgs: List<String>, nickname: String)


    }
}
