/*
 * Pairs a topic selection View with its Presenter. The Presenter takes a nullable Bundle, requests
 * topic tags, and returns a nullable TopicTabBean for a position and a nullable category id. The
 * View shows tab entities with fragments and a tab position, a title, or an empty layout.
 */
package com.lorlezo.module_forum.contract

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.TopicTabBean

interface TopicSelectContract{


    interface View: IBaseView {

        fun showTopicTab(entities: ArrayList<CustomTabEntity>, mFragments: ArrayList<Fragment>, tabPosition: Int)

        fun showTitle(title: String)

        fun showEmptyLayout()
    }

    interface Presenter: IPresenter<View>{
        fun getCurrentTab(tabPosition: Int): TopicTabBean?
        fun getCategoryId(): String?
        fun setBundle(bundle: Bundle?)
        fun getTopicTag()
    }

}
