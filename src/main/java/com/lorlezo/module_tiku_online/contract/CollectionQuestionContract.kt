package com.lorlezo.module_tiku_online.contract

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.QuestionTab

/**
 * Presenter adds nothing to IPresenter<View>. The View takes tab titles together with their
 * fragments, plus a list of QuestionTab for the random button.
 */
interface CollectionQuestionContract {
    interface View: IBaseView {
        fun setTabData(tabList: java.util.ArrayList<String>, mFragmentList: List<Fragment>)
        fun showRandomBtn(questionTab: List<QuestionTab>)
    }
    interface Presenter: IPresenter<View>
}
