/*
 * Declares a notes screen contract. The presenter reads an optional Bundle, which may be null, and
 * the view receives a list of tab title strings and a list of Fragments for its tabs.
 */
package com.lorlezo.module_tiku_online.contract

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface NoteContract {

    interface View : IBaseView {
        fun setTabData(tabList: ArrayList<String>, mFragmentList: ArrayList<Fragment>)
    }

    interface Presenter : IPresenter<View> {
        fun setConfigData(bundle: Bundle?)
    }
}
