/*
 * Pairs an example-sentence view with its presenter: getCollExample fills showCollList, and
 * changeItemColl reports back through changeItemCollSuccess.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnExampleBean

interface ExampleSentenceContract {
    interface Presenter : IPresenter<View> {
        fun getQuestionById(bean: EnExampleBean)
        fun getCollExample()
        fun changeItemColl(bean: EnExampleBean,position:Int)
    }

    interface View : IBaseView {
        fun showCollList(list: MutableList<EnExampleBean>)
        /**
         * Takes the position that was given to changeItemColl, so the view knows which row the
         * change applies to.
         */
        fun changeItemCollSuccess(position: Int)
    }
}
