/*
 * Runs a tabbed notes screen inside NoteActivity. The presenter reads app_id and app_type from the
 * arguments and supplies tab titles and child fragments through setTabData, which binds them to
 * the ViewPager2 and the sliding tab layout. Export edit mode is driven by the shared
 * WrongQuestionViewModel's editChange flag: true shows the export bar and a cancel action in the
 * title bar, and false resets the selection and restores the normal title bar. ExportHelper's
 * callback supplies the export permission and per-tab export info, which checkIsShowRandomBtn
 * matches against the current tab to show or hide att_w_export.
 */
package com.lorlezo.module_tiku_online.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.NoteActivity
import com.lorlezo.module_tiku_online.contract.NoteContract
import com.lorlezo.module_tiku_online.helper.ExportHelper
import com.lorlezo.module_tiku_online.presenter.NotePresenter
import com.lorlezo.module_tiku_online.viewmodel.WrongQuestionViewModel
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_note_question.*

class NoteFragment : BasePresenterFragment<String?, NoteContract.View, NoteContract.Presenter>(), NoteContract.View {

    // MVVM 中的 VM，采用 by lazy 懒加载：只有在第一次使用时才会创建
    val viewModel by lazy {
        // The ViewModel is scoped to the activity, so any fragment that gets it from the same
        // activity shares editChange, checkAll and the other LiveData with this fragment.
        ViewModelProvider(mActivity).get(WrongQuestionViewModel::class.java)
    }

    companion object {
        /**
         * initView passes these arguments to the presenter through setConfigData, so a fragment
         * built without this factory hands it null arguments.
         */
        fun getInstance(appId: String, appType: String): NoteFragment {
            val noteFragment = NoteFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            noteFragment.arguments = bundle
            return noteFragment
        }
    }

    var exportHelper: ExportHelper? = null
    // Set after the slide animation first plays, so later tab switches show the button without
    // replaying it.
    private var isShowExportAnim: Boolean = false
    private var toLeftAnim: ObjectAnimator? = null
    private var toRightAnim: ObjectAnimator? = null
    private var mAdapter: ViewPager2FragmentAdapter? = null
    private val mPresenter = NotePresenter()

    // Starts at 0, matching the tab style applied to index 0 in initView.
    var currentPosition: Int = 0

    override fun getPresenter(): NotePresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_note_question
    }

    override fun initView() {
        // This must run before addListener, because init1 there reads mPresenter.appId and
        // appType.
        mPresenter.setConfigData(arguments)
        exportHelper = ExportHelper(mActivity as AppCompatActivity, 1)
        (mActivity as NoteActivity).setDefaultRightText("按时间",R.color.color_3982f7){
            ARouterUtils.goToNoteListActivity("4", "我的笔记","by_time","" ,"","chapter", app_id = mPresenter.appId, app_type = mPresenter.appType, context = mActivity)
        }
        CommonUtils.setTabStyle(sliding_tabLayout, 0)
        initViewPager()
        addListener()
    }

    override fun initData() {
        // When the flag is false, the observer resets the count to 0 of 0, hides the bar and
        // re-evaluates the export button for currentPosition.
        viewModel.editChange.observe(this, Observer {
            if (it) {
                ll_export_layout.visible()
                att_w_export.gone()
                setExportTitleBar()
            } else {
                changeExportNum(0,0)
                ll_export_layout.gone()
                checkIsShowRandomBtn(currentPosition)
                setRDTitleBar()
            }
        })
        viewModel.submitExportIds.observe(this, Observer {
            // The exported key and tab name are those last stored by checkIsShowRandomBtn for the
            // current tab.
            exportHelper?.showExportNote(mPresenter.currentKey,mPresenter.currentTabName,it.submitExportIds)
        })
    }

    private fun initViewPager() {
        mAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        view_pager.adapter = mAdapter
    }

    override fun setTabData(tabList: ArrayList<String>, mFragmentList: ArrayList<Fragment>) {
        // The adapter is filled before the tab layout is bound, so the pager already holds the
        // pages the tabs refer to.
        mAdapter?.setData(mFragmentList)
        sliding_tabLayout.setViewPager(view_pager, tabList.toTypedArray())
    }

    private fun addListener() {
        //这块主要是改变tab字体大小
        view_pager?.registerOnPageChangeCallback(onPageChangeListener)
        // Both the export flag and the info list decide the button's visibility, so the current
        // tab is re-checked once they arrive.
        exportHelper?.init1(mPresenter.appId, mPresenter.appType) { isExport, it ->
            mPresenter.isExport = isExport
            mPresenter.export_info = it
            checkIsShowRandomBtn(currentPosition)
        }

        rl_check.clickWithTrigger {
            viewModel.checkAll.postValue(true)
        }
        ll_export.clickWithTrigger {
            viewModel.submitReportClick.postValue(currentPosition)
        }
    }

    private fun checkIsShowRandomBtn(position: Int) {
        var show_export = "0"
        // If the tabs have not loaded yet, show_export stays "0" and the button is hidden.
        if (mPresenter.tabList.size > position) {
            var data = mPresenter.tabList[position]
            // The first entry whose key matches the tab wins. If no entry matches, currentKey and
            // currentTabName keep their earlier values.
            for (info in mPresenter.export_info) {
                if (info.key == data.key) {
                    mPresenter.currentKey = info.key ?: ""
                    show_export = info.is_export
                    mPresenter.currentTabName = info.value
                    break
                }
            }
        }
        if (mPresenter.isExport && show_export == "1") {
            att_w_export.visible()
            if (!isShowExportAnim) {
                isShowExportAnim = true
                // The button moves from 66 to -100 in 200 ms, and then the end listener moves it
                // from -100 back to 0 in 500 ms. It overshoots left before settling at its resting
                // position.
                toLeftAnim = ObjectAnimator.ofFloat(att_w_export, "translationX", 66f, -100f)
                toLeftAnim?.duration = 200
                toLeftAnim?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        toRightAnim = ObjectAnimator.ofFloat(att_w_export, "translationX", -100f, 0f)
                        toRightAnim?.duration = 500
                        toRightAnim?.start()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }
                })
                toLeftAnim?.start()
            }
            // The listener is set again on every visible call. Granting storage permission enters
            // edit mode, and refusing it shows the permission dialog.
            att_w_export.clickWithTrigger {
                PermissionManager.storage(mActivity, {
                    viewModel.editChange.postValue(true)
                }, {
                    DialogHelper.showNeedPermissionDialog2(mActivity, mActivity.resources.getString(R.string.permission_4)) {
                        it.dismiss()
                    }
                })
            }
        } else {
            att_w_export.gone()
        }
    }

    private fun setRDTitleBar() {
        (mActivity as NoteActivity).setHideRightText2()
    }

    private fun setExportTitleBar() {
        (mActivity as NoteActivity).setDefaultRightText2("取消", R.color.gray_333333) {
            viewModel.editChange.postValue(false)
        }
    }

    override fun onDestroyView() {
        view_pager?.unregisterOnPageChangeCallback(onPageChangeListener)
        super.onDestroyView()
        // The animators are cancelled so they stop driving att_w_export once the view is torn
        // down.
        toLeftAnim?.cancel()
        toRightAnim?.cancel()
    }

    private val onPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Selecting the same page again does nothing. The first page 0 selection is skipped
            // too, because currentPosition already starts at 0.
            if (currentPosition != position) {
                currentPosition = position
                // In edit mode, posting false makes the editChange observer run
                // checkIsShowRandomBtn for the new currentPosition, so it is not called here.
                if (viewModel.editChange.value == true) {
                    viewModel.editChange.postValue(false)
                } else {
                    checkIsShowRandomBtn(position)
                }
                CommonUtils.setTabStyle(sliding_tabLayout, currentPosition)
            }

        }
    }

    fun onBackPressed(): Boolean {
        // While editing, this leaves edit mode and returns false. Otherwise it returns true.
        if (viewModel.editChange.value == true) {
            viewModel.editChange.postValue(false)
            return false
        }
        return true
    }

    // For example, 3 selected of 3 shows the count and the selected icon. With 0 of 0, the count
    // is hidden and the icon stays unselected, because num must be above 0.
    fun changeExportNum(num: Int, allQuestionCount: Int) {
        if (num > 0){
            tv_export_num.text = "（已选 $num 笔记）"
            tv_export_num.visible()
        } else {
            tv_export_num.gone()
        }
        if (num >= allQuestionCount && num > 0) {
            SkinManager.get().setViewBackground(cb_all, R.drawable.icon_select_yes)
        } else {
            SkinManager.get().setViewBackground(cb_all, R.drawable.icon_select_no)
        }
    }

}
