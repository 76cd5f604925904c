/*
 * Loads a list of schools for a selection screen, filters it by the keyword the view supplies, and
 * saves a chosen result as a search record. initData must run first, because it reads the Bundle
 * fields that the requests use. refresh fetches the schools from the user model when type is
 * "shu_shi" and from the online-bank model otherwise, and the second path falls back to a cached
 * list when the reply has no schools. Fetched schools go into schoolList, and convertData rebuilds
 * selectList from it. addSearchRecord indexes selectList by position, so a position must come from
 * the list most recently shown.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.Event.SchoolSelectEvent
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolData
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.NameUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.SelectSchoolContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class SelectSchoolPresenter : BasePresenter<SelectSchoolContract.View>(),SelectSchoolContract.Presenter {

    private val mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    private var userID = ""
    private var appID = ""
    private var appType = ""
    private val selectList = ArrayList<OnLineSchoolData>()//搜索到的列表
    private val schoolList = ArrayList<OnLineSchoolData>()//院校列表
    var tabKey = ""
    /**
     * JSON text of earlier search records keyed by tab. When it is empty, addSearchRecord starts a
     * new object.
     */
    private var recorder = ""
    var configId = ""

    var isHomeSelect = false
    var type = ""

    override fun initData(bundle: Bundle?) {
        type = bundle?.getString("from_school_type") ?: ""
        appID = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        userID = UserUtils.getUserIDByAppId(appID)
        tabKey = bundle?.getString("tab_key") ?: ""
        // Only "question_type" sets this. The same type also shows a wait dialog and adds a
        // recommended entry to the list.
        isHomeSelect = type == "question_type"
        recorder = bundle?.getString("school_search_recorder") ?: ""
        configId = bundle?.getString("group_id")?:""
    }

    override fun refresh() {
        getSchoolList()
    }

    private fun getSchoolList() {
        if ("question_type" == type) {
            mView.showWaitDialog("")
        }
    // This branch uses configId and never reads or writes the cached school data or time.
    if(type=="shu_shi"){
        val addDisposable = AllModelSingleton.getTKUserModel().getSchoolList(
            configId,
            appID,
            appType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                schoolList.clear()
                schoolList.addAll(it.school_data)
                convertData(schoolList)
                mView.hideDialog()
            }, {
                mView.showLoadDataNetError { refresh() }
                LogUtils.d(it.message)
                mView.hideDialog()
            })
        addDispose(addDisposable)
    }else{
        val addDisposable = mModel.getSchoolList(userID, appID, appType,TiKuOnLineHelper.getSchoolTime(appType),type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it != null) {
                    schoolList.clear()
                    // An empty reply reuses the list cached for this appType, or an empty list if
                    // nothing is cached.
                    if (it.school_data == null || it.school_data.isEmpty()) {
                        // Fall back to the locally cached school list
                        val mSchool_data = TiKuOnLineHelper.getSchoolData(appType)
                        schoolList.addAll(mSchool_data?.school_data
                            ?: java.util.ArrayList<OnLineSchoolData>())
                        convertData(schoolList)
                    } else {
                        // Stores the server time and data, so the next request sends this time and
                        // a later empty reply can fall back to this data.
                        TiKuOnLineHelper.setSchoolTime(it.school_time, appType)
                        TiKuOnLineHelper.setSchoolData(it, appType)
                        if ("question_type" == type) {
                            // The recommended entry goes only into schoolList. convertData below
                            // gets it.school_data, so this first filtering leaves it out, while
                            // getSelectSchoolList later includes it.
                            schoolList.add(OnLineSchoolData(title = "推荐", datas = "全国院校"))
                        }
                        schoolList.addAll(it.school_data)
                        convertData(it.school_data)
                    }
                    mView.hideDialog()
                }
            }, {
                mView.showLoadDataNetError { refresh() }
                LogUtils.d(it.message)
                mView.hideDialog()
            })
        addDispose(addDisposable)
    }

    }

    private fun convertData(mList: ArrayList<OnLineSchoolData>) {
        selectList.clear()
        // With no keyword, selectList stays empty and only the empty view is hidden. The child
        // list is not refreshed.
        if (mView.getKeyWords().isNotEmpty()) {
            if (mList.isEmpty()) {
                mView.showEmptyView(true)
                return
            }
            val size = mList.size
            for (i in 0 until size) {
                // Case-sensitive substring match. A null title never matches, so titles in
                // selectList are non-null.
                if (mList[i].school_title?.contains(mView.getKeyWords()) == true) {//包含关键字
                    selectList.add(mList[i])
                }
            }
            if (selectList.isEmpty()) {
                mView.showEmptyView(true)
                return
            }
            // Sorts by the lowercased first character of each title's catalog, so catalogs
            // starting "a" and "B" order as a, B. The sort is stable, so titles with the same
            // first character keep their order in the list.
            selectList.sortWith(kotlin.Comparator { o1, o2 ->
                val py1 = o1.school_title ?: "A"
                val py2 = o2.school_title ?: "B"
                NameUtils.getCatalog(py1)[0].toLowerCase().compareTo(NameUtils.getCatalog(py2)[0].toLowerCase())
            })
            mView.showChildList(selectList)
            mView.showEmptyView(false)
        } else {
            mView.showEmptyView(false)
        }
    }

    override fun addSearchRecord(position:Int) {
        val data: String
        if (recorder.isEmpty()) {
            val jsonObj = JSONObject()
            jsonObj.put(tabKey,Gson().toJson(selectList[position]))
            data = jsonObj.toString()
        }else{
            // Parsing keeps the other tabs' keys. put then replaces only this tab's value, which
            // is the school serialized by Gson and stored as a string.
            val jsonObj = JSONObject(recorder)
            jsonObj.optString(tabKey)
            jsonObj.put(tabKey,Gson().toJson(selectList[position]))
            data = jsonObj.toString()
        }
        val addDisposable = mModel.addTiKuSearch(userID, appID, appType, data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // On success, listeners learn which tab changed, and then the screen closes. On
                // failure, the retry resends the same position.
                EventBus.getDefault().post(SchoolSelectEvent(tabKey))
                mView.finishActivity()
            }, {
                mView.showLoadDataNetError { addSearchRecord(position) }
                LogUtils.d(it.message)
            })
        addDispose(addDisposable)
    }

    override fun getSelectSchoolList() {
        // Filters the schools already loaded against the current keyword, without a network call.
        convertData(schoolList)
    }

}
