/*
 * Builds the three tabs of the recruitment home screen and serves the city picker and intention
 * popup. getRecruitHomeTab fills the shared tab-name and fragment lists in matching order and
 * hands both to the view. getCities loads the province and city tree once and adds an "all" entry
 * in front of it. The tree is cached in cityList, so later calls only look up the selected city
 * and show the picker.
 */
package com.lorlezo.module_forum.presenter

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.City
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.contract.RecruitHomeContract
import com.lorlezo.module_forum.fragment.RecruitAnnouncementFragment
import com.lorlezo.module_forum.fragment.RecruitCollFragment
import com.lorlezo.module_forum.fragment.RecruitOccupationFragment

class RecruitHomePresenter : BasePresenter<RecruitHomeContract.View>(), RecruitHomeContract.Presenter {

    /**
     * tabNameList and fragmentList are parallel: index i of one names the fragment at index i of
     * the other. The view receives these very lists, not copies.
     */
    val tabNameList = arrayListOf<String>()
    val fragmentList: MutableList<Fragment> = arrayListOf()
    /**
     * Cached province tree; it stays null until a load succeeds, so a failed load is tried again
     * on the next getCities call.
     */
    private var cityList: List<Province>? = null

    override fun refresh() {}

    override fun getRecruitHomeTab() {
        // Both lists are cleared first, so calling this again rebuilds the three tabs instead of
        // appending duplicates.
        tabNameList.clear()
        fragmentList.clear()
        tabNameList.add("公告")
        fragmentList.add(RecruitAnnouncementFragment.getInstance(detailAppId(""), detailAppType("")))
        tabNameList.add("职位")
        val recruitOccupationFragment = RecruitOccupationFragment.getInstance(true, "")
        fragmentList.add(recruitOccupationFragment)
        tabNameList.add("收藏")
        fragmentList.add(RecruitCollFragment.getInstance(detailAppId(""), detailAppType("")))

        // Tab 0, the notice tab, is the one selected initially.
        mView.showRecruitHomeTab(0, tabNameList, fragmentList)
    }

    override fun getCities(cityCode: String) {
        // Only an empty cache triggers a network load with a wait dialog; otherwise the cached
        // tree is searched at once.
        if (cityList.isNullOrEmpty()) {
            mView.showWaitDialog("")
            val net = AllModelSingleton.getForumModel()
                .getCityList()
                .doOnNext {
                    // A synthetic "全部" province holding one "全部" city with an empty citycode is
                    // put at index 0. An empty cityCode later resolves to this entry, and it also
                    // keeps the cache non-empty after any successful load.
                    val all = Province()
                    val allCity = City()
                    allCity.title = "全部"
                    allCity.parentid = ""
                    allCity.citycode = ""
                    all.title = "全部"
                    all.id = ""
                    all.child = arrayListOf(allCity)
                    (it as MutableList<Province>).add(0, all)
                }
            val disposable = net.ioToMainThread()
                .subscribe(
                    {
                        cityList = it
                        mView.hideDialog()
                        findSelectCity(cityCode)
                    },{
                        // On failure the dialog is closed but no city picker is shown, and
                        // cityList stays null.
                        mView.hideDialog()
                    }
                )
            addDispose(disposable)
        }else {
            findSelectCity(cityCode)
        }
    }

    override fun getIntentionList() {
        mView.showIntentionPop()
    }

    /**
     * Picks the city to mark in the picker and then shows the picker with the whole cached tree.
     */
    private fun findSelectCity(cityCode: String) {
        var city: City? = null
        if (cityCode.isNotEmpty()) {
            // The labels let the search stop early: findParent leaves a province's child loop on
            // the first citycode match, and findCity then stops the province loop, so the first
            // match in tree order wins. If nothing matches, city stays null.
            run findCity@ {
                (cityList ?: ArrayList()).forEach { province ->
                    run findParent@ {
                        province.child.forEach {
                            if (it.citycode == cityCode) {
                                city = it
                                return@findParent
                            }
                        }
                    }
                    if (city != null) {
                        return@findCity
                    }
                }
            }
        }else {
            // With no code given, the first city of the first province is chosen, which is the
            // inserted "全部" entry after a load.
            city = cityList?.getOrNull(0)?.child?.getOrNull(0)
        }
        mView.showCityPop(cityList?:ArrayList(), city)
    }
}
