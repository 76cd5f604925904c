package com.lorlezo.module_tiku_online.presenter.high_class

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.HighClassBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.high_class.HighClassContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

/**
 * The premium class's home: the class (getHighClassInfo), whether the user is in it and has done the
 * entrance test; for a member today's study plans, the latest assignment and the class tests, locked
 * otherwise.
 */
class HighClassPresenter : BasePresenter<HighClassContract.View>(), HighClassContract.Presenter {

    var appId = ""
    var appType = ""
    private var classTypeId = ""
    var classInfo: HighClassBean? = null
    private val mModel = AllModelSingleton.TKClassModel

    override fun initData(bundle: Bundle?) {
        classTypeId = bundle?.getString("class_type_id") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
        mView.showWaitDialog("")
        addDispose(mModel.getHighClassInfo(classTypeId, appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                classInfo = it
                showClass(it)
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }

    private fun showClass(info: HighClassBean) {
        val isJoin = info.is_join == "1"
        val isTest = info.is_test == "1"
        // server time, seconds; today's plans are those of its day
        val now = info.service_time.checkNullOrEmptyReturn0().toLong() * 1000
        mView.showUserName(UserUtils.getUserName())
        mView.showClassName(info.title ?: "")
        mView.showClassDesc(info.desc ?: "")
        if (isJoin) mView.showJoinLayout() else mView.showUnJoinLayout(isTest)
        if (isTest) mView.showTestFinishLayout() else mView.showTestUnFinishLayout(isJoin)
        if (!isJoin) {
            mView.showJHUnlock(now)
            mView.showZYUnlock()
            mView.showJCUnlock()
            return
        }
        val calendar = Calendar.getInstance().apply { timeInMillis = now }
        val today = TimeUtils.millis2String(now, "yyyy.MM.dd")
        addDispose(mModel.getClassPanList(info.id, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                val todayList = list.filter {
                    TimeUtils.millis2String(it.start_time.checkNullOrEmptyReturn0().toLong() * 1000, "yyyy.MM.dd") == today
                }
                if (todayList.isEmpty()) mView.showJHEmpty(now) else mView.showJH(todayList, now)
            }, { mView.showJHEmpty(now) }))
        addDispose(mModel.getAssignmentList(info.id, appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                val work = list.firstOrNull()
                if (work == null) mView.showZYEmpty() else mView.showZY(work.status == "1", work)
            }, { mView.showZYEmpty() }))
        addDispose(mModel.getTestList(info.id, appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                if (list.isEmpty()) mView.showJCEmpty() else mView.showJC(list)
            }, { mView.showJCEmpty() }))
    }

    /** Marks a plan studied (or not again), as the plan calendar does. */
    override fun jhClick(index: Int, bean: HighClassPanBean) {
        mView.showWaitDialog("")
        val request = if (bean.status == "1") mModel.cancelClassPan(bean.id, appId, appType)
        else mModel.addClassPan(bean.class_id, bean.id, appId, appType)
        addDispose(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                bean.status = if (bean.status == "1") "0" else "1"
                mView.refreshJHItem(index)
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }

    /** The entrance test, a sheet of type "50" as the class history opens it. */
    override fun testClick() {
        val info = classInfo ?: return
        ARouterUtils.goSheetDetail(mView.getCurrentContext(), info.test_sheet_id, "50", appId, appType)
    }

    override fun toJHAll() {
        val info = classInfo ?: return
        ARouter.getInstance().build("/online/HighJHAllActivity")
            .withString("group_id", info.id)
            .withString("app_id", appId)
            .withString("app_type", appType)
            .withString("start_time", info.start_time)
            .withString("end_time", info.end_time)
            .withString("current_time", info.service_time)
            .navigation(mView.getCurrentContext())
    }

    override fun toHistoryClick() {
        val info = classInfo ?: return
        ARouter.getInstance().build("/online/HighHistoryActivity")
            .withString("group_id", info.id)
            .withString("class_name", info.title)
            .withString("nickname", UserUtils.getUserName())
            .withString("app_id", appId)
            .withString("app_type", appType)
            .navigation(mView.getCurrentContext())
    }
}
