/*
 * Shows collected questions as tabbed pages and, based on the selected tab, decides whether the
 * host activity shows its right-side random-set button and whether the report/export option is
 * visible. The presenter fills the pager through setTabData and hands over per-tab metadata
 * through showRandomBtn. Swiping the pager or tapping the tab strip updates currentPosition and
 * then calls checkIsShowRandomBtn, which matches that tab against the presenter's export_info. An
 * activity-scoped WrongQuestionViewModel carries events both ways: it delivers report clicks,
 * re-check requests and export submissions, and it publishes edit mode, report visibility and
 * report-submit requests.
 */
package com.lorlezo.module_tiku_online.fragment

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.CollectionQuestionContract
import com.lorlezo.module_tiku_online.helper.ExportHelper
import com.lorlezo.module_tiku_online.presenter.CollectionQuestionPresenter
import com.lorlezo.module_tiku_online.viewmodel.WrongQuestionViewModel

class CollectionQuestionFragment : RealVisibleHintBaseFragment<String, CollectionQuestionContract.View, CollectionQuestionContract.Presenter>(),
    CollectionQuestionContract.View {

    /**
     * Null until initViewPager runs, so a setTabData call before initView loads no fragments into
     * the pager.
     */
    private var mAdapter: ViewPager2FragmentAdapter? = null
    /**
     * Index of the selected tab, written by both listeners. It indexes questionTab and is the
     * payload that reportQuestion posts.
     */
    private var currentPosition: Int = 0

    override fun initLayoutId(): Int {
        return R.layout.fragment_wrong_collect_question
    }

    companion object {
        /**
         * Puts app_id and app_type into the arguments Bundle as given, including null.
         */
        fun getInstance(
            appId: String?,
            appType: String?
        ): CollectionQuestionFragment {
            val fragment = CollectionQuestionFragment()
            val args = Bundle()
            args.putString("app_id", appId)
            args.putString("app_type", appType)
            fragment.arguments = args
            return fragment
        }
    }

    private var mPresenter = CollectionQuestionPresenter()


    override fun getPresenter(): CollectionQuestionPresenter {
        return mPresenter
    }


    /**
     * Created in initView. Its init1 callback copies the export flags into the presenter.
     */
    var exportHelper: ExportHelper? = null
    override fun initView() {
        exportHelper = ExportHelper(mActivity as AppCompatActivity,2)
        initViewPager()
        addListener()
    }

    /**
     * Scoped to the host activity rather than this fragment, so other fragments of that activity
     * observe the same LiveData instances.
     */
    internal val viewModel: WrongQuestionViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner)[WrongQuestionViewModel::class.java]
    }

    override fun initData() {
        // A report click first requests storage permission. If it is granted, edit mode is turned
        // on through editChange. If it is denied, a dialog is shown, and confirming it dismisses
        // the permission window.
        viewModel.reportClick.observe(this) {
            PermissionManager.storage(
                mActivity as Activity,
                {
                    viewModel.editChange.postValue(true)
                },
                { window ->
                    DialogHelper.showNeedPermissionDialog2(
                        mActivity,
                        mActivity.resources.getString(R.string.permission_4)
                    ) {
                        window.dismiss()
                    }
                }
            )
        }
        // Only a resumed instance reacts, so a hidden instance cannot overwrite the activity's
        // shared button state.
        viewModel.checkShowRandom.observe(this) {
            if (isResumed) {
                checkIsShowRandomBtn()
            }
        }
        // The tab key and name come from the presenter and were last set by checkIsShowRandomBtn.
        // The pair supplies the chapter ids and filter strings.
        viewModel.submitExportIds.observe(this) { pair ->
            ARouter.getInstance().build("/online/ExportQuestionActivity")
                .withString("app_id", mPresenter.appId)
                .withString("app_type", mPresenter.appType)
                .withString("tab_key", mPresenter.currentKey)
                .withString("tab_name", mPresenter.currentTabName)
                .withString("chapter_id", pair.submitExportIds)
                .withString("EXPORT_S_CUT", pair.popCutStr)
                .withString("EXPORT_S_TYPE", pair.popTypeStr)
                .withString("EXPORT_S_WRONG", pair.popWrongStr)
                .withString("EXPORT_S_YEAR", pair.popYearStr)
                .withInt("from_type_", 2)
                .navigation(mActivity)
        }
    }


    /**
     * The tab strip is hidden when exactly one title is given and shown otherwise.
     */
    override fun setTabData(tabList: ArrayList<String>, mFragmentList: List<Fragment>) {
        mAdapter?.setData(mFragmentList)
        requireView().findViewById<SlidingTabLayout2>(R.id.sliding_tabLayout)
            .setViewPager(requireView().findViewById<ViewPager2>(R.id.view_pager), tabList.toTypedArray())
        if (tabList.size == 1) {
            requireView().findViewById<SlidingTabLayout2>(R.id.sliding_tabLayout).gone()
        } else {
            requireView().findViewById<SlidingTabLayout2>(R.id.sliding_tabLayout).visible()
        }

    }


    private fun initViewPager() {
        mAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = mAdapter
    }

    private fun addListener() {
        // The position guard skips the repeated callback when the tab listener has already stored
        // the same index. While edit mode is on, a page change only leaves edit mode and does not
        // re-check the buttons.
        requireView().findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (currentPosition != position) {
                    currentPosition = position
                    if (viewModel.editChange.value == true) {
                        viewModel.editChange.postValue(false)
                    } else {
                        checkIsShowRandomBtn()
                    }
                }
            }
        })
        // A tab tap always stores the index, without the change guard used in the pager callback.
        requireView().findViewById<SlidingTabLayout2>(R.id.sliding_tabLayout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                currentPosition = position
                if (viewModel.editChange.value == true) {
                    viewModel.editChange.postValue(false)
                } else {
                    checkIsShowRandomBtn()
                }
            }

            override fun onTabReselect(position: Int) {}
        })
        (mActivity as BaseFragmentActivity).setDefaultRightText("组题", R.color.color_333333) {
            ARouter.getInstance().build("/online/RandomActivity")
                .withString("wrong_type", "collect")
                .withString("app_id", mPresenter.appId)
                .withString("app_type", mPresenter.appType)
                .navigation(mActivity)
        }

        // The callback stores the global export flag and the per-tab export info, then
        // re-evaluates both buttons with the new data.
        exportHelper?.init1(mPresenter.appId, mPresenter.appType){
            isExport,export ->
            mPresenter.isExport = isExport
            mPresenter.export_info = export
            checkIsShowRandomBtn()
        }
    }

    var questionTab: List<QuestionTab>? = null

    var tab_key: String = ""
    var tab_type: String = ""

    /**
     * For example, a tab with is_show "1" and type "5" shows the random button, while type "3"
     * hides it. If questionTab is null or currentPosition is out of range, the random button and
     * the report are both hidden. currentKey and currentTabName change only when an export entry's
     * key matches the tab's key; otherwise they keep their earlier values.
     */
    fun checkIsShowRandomBtn() {
        var isShow = false
        var is_export = "0"
        questionTab?.let {
            if (it.size > currentPosition) {
                val questionTab = it[currentPosition]
                isShow = "1" == questionTab.is_show && ("4" == questionTab.type || "5" == questionTab.type || "7" == questionTab.type || "6" == questionTab.type)

                for (export in mPresenter.export_info) {
                    if (export.key == questionTab.key) {
                        mPresenter.currentKey = export.key ?: ""
                        is_export = export.is_export
                        mPresenter.currentTabName = export.value
                        break
                    }
                }

                tab_key = questionTab.key ?: ""
                tab_type = questionTab.type ?: ""
            }
        }
        // The report is shown only when the global export switch is on and the matched tab's
        // is_export is "1".
        if (mPresenter.isExport && is_export == "1") {
            viewModel.isShowReport.postValue(true)
        } else {
            viewModel.isShowReport.postValue(false)
        }
        setRandomBtnState(isShow)
    }

    private fun setRandomBtnState(isShow: Boolean) {
        if (isShow) {
            (mActivity as BaseFragmentActivity).setShowRightIcon()
        } else {
            (mActivity as BaseFragmentActivity).setHideRightIcon()
        }
    }

    /**
     * Only stores the list. The buttons are refreshed on the next tab change, checkShowRandom
     * event or export callback.
     */
    override fun showRandomBtn(questionTab: List<QuestionTab>) {
        this.questionTab = questionTab
    }

    /**
     * Forwards the counts only when the parent is a CollectionFragment; otherwise the call has no
     * effect.
     */
    fun changeExportNum(num: Int, allQuestionCount: Int) {
        val fragment = parentFragment
        if (fragment != null && fragment is CollectionFragment) {
            fragment.changeExportNum(num,allQuestionCount)
        }
    }

    /**
     * Posts the selected tab index so that observers of submitReportClick know which page to
     * report.
     */
    fun reportQuestion(){
        viewModel.submitReportClick.postValue(currentPosition)
    }
}
