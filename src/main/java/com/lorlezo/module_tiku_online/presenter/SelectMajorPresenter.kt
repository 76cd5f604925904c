/*
 * Loads the list of majors for the current app, narrows it by the intent's from_type_ value and by
 * an optional keyword, and gives the view a letter-sorted list plus its letter index. refresh
 * fetches from the model on the io scheduler. When the response has no major_data it falls back to
 * the local cache; otherwise it caches the new data and its time. Both refresh and selectData
 * filter mList in place through getMajorResult, then convertData sorts the list, builds the index
 * keys and records shownList. checkSelectStr depends on shownList from the last convertData call.
 * refresh must run first, because it sets fromType, appType and mList.
 */
package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.bean.linetiku.OnLineMajorData
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.NameUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.SelectMajorContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 选择专业
 */
class SelectMajorPresenter : BasePresenter<SelectMajorContract.View>() , SelectMajorContract.Presenter {


    private var mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    private var userID = ""
    private var appId = ""
    private var appType = ""
    /**
     * Holds the current list after fromType filtering; getMajorResult replaces it with a narrowed
     * copy.
     */
    private var mList = arrayListOf<OnLineMajorData>()
    private val keySet = HashSet<String>()
    private val selectList = arrayListOf<OnLineMajorData>()
    /**
     * Points at the exact list last sent to the view, so scroll indices match the displayed rows.
     */
    private var shownList: List<OnLineMajorData> = arrayListOf()
    var fromType:Int = 1
    override fun refresh() {
        mView.getIntent()?.let {
            fromType = it.getIntExtra("from_type_",1)
        }
        appId = TiKuOnLineHelper.getCurrentAppId().detailAppId()
        appType = TiKuOnLineHelper.getCurrentAppType().detailAppType()
        userID = UserUtils.getUserIDByAppId(appId)

        mView.showWaitDialog("")
        // The stored major time for this appType is sent, and a response with empty major_data is
        // treated as no new data.
        val disposable = mModel.getMajorList(userID, appId, appType, TiKuOnLineHelper.getMajorTime(appType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null result loads nothing; only the dialog is hidden.
                    if (null != it) {
                        if (it.major_data.isNullOrEmpty()) {
                            //无新数据，使用本地缓存
                            mList = TiKuOnLineHelper.getMajorData(appType)?.major_data ?: arrayListOf()
                            getMajorResult()
                        } else {
                            TiKuOnLineHelper.setMajorTime(it.major_time, appType)
                            TiKuOnLineHelper.setMajorData(it, appType)
                            mList = it.major_data ?: arrayListOf()
                            getMajorResult()
                        }
                        convertData(mList)
                    }
                    mView.hideDialog()
                }) {
                    LogUtils.d("edit user info get major list exception->" + it.message)
                    // The retry action re-runs the whole refresh, which also re-reads the intent.
                    mView.showLoadDataNetError {
                        refresh()
                    }
                    mView.hideDialog()
                }
        addDispose(disposable)
    }


    override fun selectData() {
        selectList.clear()
        // An empty keyword reloads the cached list rather than reusing mList, so clearing the
        // search shows every cached major again after fromType filtering.
        if(mView.getKeyWords().isNullOrEmpty()) {
            mList = TiKuOnLineHelper.getMajorData(appType)?.major_data ?: arrayListOf()
            getMajorResult()
            convertData(mList)
        }else{
            mList.forEach {
                // Case-sensitive substring match; a null title never matches.
                if(it.major_title?.contains(mView.getKeyWords()) == true){
                    selectList.add(it)
                }
            }
            getMajorResult()
            convertData(selectList)
        }
    }

    private fun getMajorResult():List<OnLineMajorData>{
        when(fromType){
            // Example: with fromType 202, an entry with is_benke "0" and is_zhuanke "1" is kept,
            // and one with both set to "0" is dropped.
            202 ->{
                //本科或专科专业
                val result = arrayListOf<OnLineMajorData>()
                mList.forEach {
                    if(it.is_benke == "1" || it.is_zhuanke == "1"){
                        result.add(it)
                    }
                }
                mList = result
            }
            203 ->{
                //考研专属专业
                val result = arrayListOf<OnLineMajorData>()
                mList.forEach {
                    if(it.is_kaoyan == "1" ){
                        result.add(it)
                    }
                }
                mList = result
            }
            else -> {
                //全部专业 不需要处理

            }
        }
        return mList
    }

    override fun checkSelectStr(str: String) {
        if (shownList.isNotEmpty()) {
            shownList.forEach {
                // The first match in display order wins, so the scroll lands on the top of that
                // letter's group.
                if (str.toUpperCase() == NameUtils.getCatalog(it.major_title)) {
                    mView.scrollToPosition(shownList.indexOf(it))
                    return
                }
            }
        }

    }

    private fun convertData(list: ArrayList<OnLineMajorData>) {
        keySet.clear()
        // Sorts the caller's list in place (mList or selectList) by the first character of each
        // title's catalog.
        list.sortWith(object:Comparator<OnLineMajorData>{
            override fun compare(data: OnLineMajorData?, data1: OnLineMajorData?): Int {
                val catalog = NameUtils.getCatalog(data?.major_title?.takeIf { it.isNotEmpty() }?:"A")[0]
                val catalog2 = NameUtils.getCatalog(data1?.major_title?.takeIf { it.isNotEmpty() }?:"B")[0]
               return catalog.compareTo(catalog2)
            }

        })
        list.forEach {
            if (!keySet.contains(NameUtils.getCatalog(it.major_title ?: ""))) {
                keySet.add(NameUtils.getCatalog(it.major_title ?: ""))
            }
        }
        // Distinct catalog strings in natural String order become the view's letter index.
        val toList = keySet.sortedBy {
            it
        }.toList()
        // For an empty list the content is hidden, but the view still receives the empty list and
        // an empty index.
        if (list.isNullOrEmpty()) {
            mView.hideView(true)
        } else {
            mView.hideView(false)
        }

        shownList = list
        mView.showMajorData(list, toList.toTypedArray())
    }
}
