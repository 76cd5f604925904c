/*
 * Shows a sheet's chapter list inside a pager page, loading it through the presenter with ids and
 * flags read from an activity-scoped view model. Refresh requests from the view model or a
 * received answer event go through postEventResume, and onEventResume then reloads at once if the
 * fragment is resumed or sets a flag that onFragmentResume consumes later. The adapter is built on
 * the first list delivered and reused afterwards. Tapping a chapter stores the presenter's chapter
 * list in QuestionConstants before opening the question screen, and that list is cleared when the
 * view is destroyed.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.content.res.Configuration

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.cheat_sheet.CheatSheetExpandAdapter
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetChapterContract
import com.lorlezo.module_tiku_online.presenter.cheat_sheet.CheatSheetChapterPresenter
import com.lorlezo.module_tiku_online.viewmodel.CheatSheetViewModel
import kotlinx.android.synthetic.main.fragment_cheat_sheet_item.*

class CheatSheetChapterFragment : LazyBaseFragmentForVp2<String, CheatSheetChapterContract.View, CheatSheetChapterContract.Presenter>(), CheatSheetChapterContract.View {

    // Scoped to mActivity, so the sheet ids, app info and the refresh and tab events are shared
    // with other fragments of the same activity.
    private val viewModel: CheatSheetViewModel by lazy {
            ViewModelProvider(mActivity).get(CheatSheetViewModel::class.java)
            }
    private var mMultiAdapter: CheatSheetExpandAdapter? = null
    // Set when a refresh arrives while the page is not resumed, and reset once it is used, so a
    // hidden page reloads only when it is next shown.
    private var isNeedRefresh = false

    var mPresenter = CheatSheetChapterPresenter()
    override fun getPresenter(): IPresenter<CheatSheetChapterContract.View> =
            mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_cheat_sheet_item

    override fun initData() {
        // Refresh events go through postEventResume, so they follow the same resumed-or-deferred
        // path as the answer-success event.
        viewModel.refresh.observe(this, Observer {
            postEventResume()
        })
        viewModel.tabChange.observe(this, Observer {
            // Before the first list arrives the adapter is null, so a tab change does nothing.
            mMultiAdapter?.changeShowRateFalse()
        })
    }

    override fun onEventResume() {
        if (isResumed){
            refreshData()
        }else{
            isNeedRefresh = true
        }
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        if (isNeedRefresh){
            isNeedRefresh = false
            refreshData()
        }
    }

    private fun refreshData() {
        // Offline, the error view's retry asks the parent to refresh rather than retrying here.
        if (NetworkUtils.isConnected()) {
            showLoadDataNetSuccess()
            viewModel.run {
                // Test viewing counts as on only when is_test_see is exactly "1". With no sheet
                // info bean, test viewing is off and is_unlock is sent as "0".
                mPresenter.getSheetQuestionOrChapterData(
                        sheetId, sheetTypeId,
                        sheetInfoNewBean?.is_test_see == "1", sheetInfoNewBean?.is_unlock
                        ?: "0", appId, appType
                )
            }
        } else {
            showLoadDataNetError {
                //重新刷新是告诉外部 下次列表重新获取网络
                (parentFragment as? CheatSheetDetailFragment)?.postRefresh()
            }
        }
    }

    override fun showMultiList(data: MutableList<SheetChapter>) {
        // The adapter, layout manager and listener are set up only once. Later calls only replace
        // the data.
        if (mMultiAdapter == null) {
            this.rv_list.linear()
            mMultiAdapter = CheatSheetExpandAdapter(mutableListOf())
            this.rv_list.adapter = mMultiAdapter
            mMultiAdapter?.setEmptyView(showLogoNullDataView("暂无数据"))
            mMultiAdapter?.setListener(object : OnUnlockItemClickListener {
                override fun onUnlock(position: Int, item: UnlockBean) {
                    (parentFragment as? CheatSheetDetailFragment)?.unlockSheet()
                }

                override fun onItemClick(position: Int, item: Any) {
                    (item as SheetChapter).run {
                        // Stored before navigating so the question screen can read the chapter
                        // list. onDestroyView clears it.
                        QuestionConstants.setCSChapter(mPresenter.allNextChapterList)
                        // question_id carries the adapter's history question id only for a chapter
                        // whose isContinue is true. Otherwise it is an empty string.
                        ARouter.getInstance().build("/online/CheatSheetQuestionActivity")
                                .withString("sheet_id", viewModel.sheetId)
                                .withString("sheet_type", viewModel.sheetTypeId)
                                .withString("title", title)
                                .withString("chapter_id", chapter_id)
                                .withString("chapter_parent_id", parent_id)
                                .withString("app_id", viewModel.appId)
                                .withString("app_type", viewModel.appType)
                                .withString("sheet_name", viewModel.sheetName)
                                .withString("sheet_img", viewModel.sheetInfoNewBean?.img_url)
                                .withString("share_url", viewModel.sheetInfoNewBean?.share_smallcopy_url)
                                .withString("real_tab_key", viewModel.sheetInfoNewBean?.tab_key)
                                .withString("real_tab_type", viewModel.sheetInfoNewBean?.tab_type)
                                .withString("question_id", if (isContinue) mMultiAdapter?.getHistoryQId() else "")
                                .navigation(mActivity)
                    }
                }
            })
        }
        mMultiAdapter?.setAppType(viewModel.appType)
        // Replaces the whole list on each delivery.
        mMultiAdapter?.setList(data)
    }

    override fun changeProgress(progress: Int, max: Int) {
        (parentFragment as? CheatSheetDetailFragment)?.changeProgress(progress, max, true)
    }

    private var selectView: TiKuAnswerCardSelectorLayout? = null
    // Only these two event strings are handled, and any other value is ignored. A successful
    // answer reloads through the same resumed-or-deferred path.
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "ADD_CS_ANSWER_SUCCESS") {
            postEventResume()
        } else if (selectTagEvent == "answer_model_change") {
            selectView?.notifyChangeModel()
        }

    }

    override fun isUseEmptyView(): Boolean {
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The layout manager is applied again after a configuration change. The safe call skips
        // this when the view is gone.
        rv_list?.linear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared chapter list once this page's view is destroyed.
        QuestionConstants.getCSChapter().clear()
    }

}
