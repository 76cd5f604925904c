/*
 * Lets the user pick chapters for a random question set. The chapters come from QuestionConstants
 * and are held in RandomChaptersAdapter. initView builds the title bar and the list, and attaches
 * the adapter, which already exists as a field. initData fills the adapter and wires the check,
 * unlock, select-all and confirm handlers. changeCheckNum keeps the confirm label and the
 * select-all icon in step with the adapter. Results leave only as bare EventBus strings, followed
 * by finishActivity. Locked chapters block select-all and can lead to an unlock event instead.
 */
package com.lorlezo.module_tiku_online.fragment.random

import android.content.res.Configuration

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.RandomChaptersAdapter
import com.lorlezo.module_tiku_online.contract.random.RandomChaptersContract
import com.lorlezo.module_tiku_online.presenter.random.RandomChaptersPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_random_chapters.*

import org.greenrobot.eventbus.EventBus

class RandomChaptersFragment
    : RealVisibleHintBaseFragment<String, RandomChaptersContract.View, RandomChaptersContract.Presenter>(),
    RandomChaptersContract.View {

    override fun initView() {
        rl_r_c_bar_layout.topNewMarginStatusBarHeight()
        // If the "title" argument is missing, the string template renders it as "null".
        tv_r_c_title.text = "请选择${arguments?.getString("title")}"
        tv_sure.text = "确定"
        SkinManager.get()
            .setViewBackground(tv_sure, R.color.blue_3982f7)
        SkinManager.get().setTextViewColor(tv_sure, R.color.white_ffffff)
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = mAdapter
        // The empty view appears when the chapter list has no items.
        mAdapter.emptyView = showLogoNullDataView("没有可选择章节")
        iv_r_c_back.clickWithTrigger {
            mActivity.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Assigning the adapter again makes RecyclerView drop its current views and bind every row
        // again after the configuration change.
        recyclerView.adapter = mAdapter
    }


    override fun initData() {
        super.initData()
        mAdapter.setNewData(QuestionConstants.getRandomChapters())
        // Syncs the label and icon once before the listener is attached. For example, three
        // chapters already checked give "确定(3)".
        changeCheckNum(mAdapter.getCheckSize(), mAdapter.isSelectAll)
        mAdapter.setCheckChangeLis { checkNum, isAllCheck ->
            changeCheckNum(checkNum, isAllCheck)
        }
        // Tapping a locked chapter offers to leave and unlock it
        mAdapter.setUnLockLis {
            DialogHelper.showDialog(mActivity, "该内容尚未解锁，请在解锁后重试", "取消", "去解锁", sureListener = {
                if (it) {
                    EventBus.getDefault().post("random_chapter_unlock")
                    finishActivity()
                }
            })
        }
        rl_all.clickWithTrigger {
            // If any chapter is locked, select-all is refused, so it can never check a locked
            // chapter.
            if (mAdapter.checkHaveLock()) {
                ToastUtils.showShort("您尚未解锁该目录下全部内容，不支持全选哦~")
                return@clickWithTrigger
            }
            mAdapter.setCheckAll()
            // The icon is read from isSelectAll after setCheckAll, so it matches whatever state
            // the adapter now reports.
            if (mAdapter.isSelectAll) {
                SkinManager.get()
                    .setViewBackground(tv_all, R.drawable.icon_select_yes)
            } else {
                SkinManager.get()
                    .setViewBackground(tv_all, R.drawable.icon_select_no)
            }
        }
        tv_sure.clickWithTrigger {
            // With nothing checked, only a toast appears. No event is posted and the screen stays
            // open.
            if (mAdapter.getCheckSize() <= 0) {
                ToastUtils.showShort("请勾选要组题的内容")
                return@clickWithTrigger
            }
            // The event carries only this string, not the chosen chapters.
            EventBus.getDefault().post("RANDOM_CHAPTER_SELECT")
            finishActivity()
        }
    }

    // For example, 0 checked gives "确定" and 5 checked gives "确定(5)". The icon follows isAllCheck,
    // not the count.
    private fun changeCheckNum(checkNum: Int, isAllCheck: Boolean) {
        if (checkNum > 0) {
            tv_sure.text = "确定(${checkNum})"
        } else {
            tv_sure.text = "确定"
        }
        if (isAllCheck) {
            SkinManager.get()
                .setViewBackground(tv_all, R.drawable.icon_select_yes)
        } else {
            SkinManager.get()
                .setViewBackground(tv_all, R.drawable.icon_select_no)
        }
    }


    var mPresenter = RandomChaptersPresenter()

    override fun getPresenter(): IPresenter<RandomChaptersContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_random_chapters
    }

    // Created with an empty list and an empty map when the fragment is constructed, so initView
    // can attach it before initData loads the chapters.
    var mAdapter: RandomChaptersAdapter =
        RandomChaptersAdapter(arrayListOf(), hashMapOf())
}
