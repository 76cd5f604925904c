/*
 * Builds the tab titles and page fragments for a tabbed view from the question-tab configuration
 * held for the current app type. initData stores app_id and app_type from the Bundle, and refresh
 * must run after it because getTab reads both. getTab filters the configured tabs, clears and
 * refills the fragment and tab lists in step with a title list, and hands the titles and fragments
 * to the view in matching order.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.module_tiku_online.contract.CutQuestionContract
import com.lorlezo.module_tiku_online.fragment.CutQuestionItemFragment

class CutQuestionPresenter : BasePresenter<CutQuestionContract.View>(), CutQuestionContract.Presenter {

    /**
     * Refilled together with tabList and the local title list on each getTab, so index n in each
     * refers to the same kept tab.
     */
    private val mFragmentList = ArrayList<Fragment>()
    private val tabList = ArrayList<QuestionTab>()
    /**
     * Holds the unfiltered tab list from the last configuration read, including tabs that the
     * filter below drops.
     */
    var tabs: List<QuestionTab>? = null
    var app_id: String = ""
    var app_type: String = ""

    override fun initData(bundle: Bundle?) {
        app_id = bundle?.getString("app_id").detailAppId()
        app_type = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
        getTab(app_id, app_type)
    }

    private fun getTab(app_id: String, app_type: String) {
        val questionTab = TiKuOnLineHelper.getQuestionTab(app_type)
        val titleList = ArrayList<String>()
        // When no configuration exists for app_type, nothing is cleared and the view is not
        // updated, so the previous tabs stay on screen.
        questionTab?.let {
            mFragmentList.clear()
            tabList.clear()
            it.question_tab?.let { list ->
                var i =0
                tabs = list
                list.forEach { tab ->
                    if ("1" == tab.is_show && tab.type != "1" && "8" != tab.type && tab.type != "2") {
                        titleList.add(tab.value ?: "")
                        tabList.add(tab)
                        mFragmentList.add(
                            CutQuestionItemFragment.newInstance(
                                i,
                                app_id,
                                app_type,
                                tab.type,
                                tab.key
                            )
                        )
                        // The counter advances only for kept tabs, so each fragment gets its
                        // position in the filtered list: with configured types "1", "3", "4", the
                        // type "3" fragment gets 0 and the type "4" fragment gets 1.
                        i++
                    }
                }

            }
            // This runs even when question_tab is null, and the view then receives empty lists.
            mView.setTabData(titleList, mFragmentList)
        }
    }


}
