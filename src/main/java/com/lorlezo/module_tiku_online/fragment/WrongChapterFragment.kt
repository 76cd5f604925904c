/*
 * Shows a tree of chapters from the wrong-question, collection or note lists in a RecyclerView,
 * and lets the user either open a chapter or, in edit state, check chapters for export. Data
 * arrives from the presenter: the first visible load calls getData, which ends in showChapterList
 * or loadFailed. Edit state, check-all and submit requests come as LiveData from an
 * activity-scoped WrongQuestionViewModel shared with sibling pages. Checked counts go up to the
 * parent fragment through changeExportNum. A header view opens a filter popup whose choices are
 * kept in the presenter. initView must build mAdapter before the initData observers fire.
 */
package com.lorlezo.module_tiku_online.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.DelQuestionEvent
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.linetiku.ExportIdsAndSelectBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.WrongReportChapterAdapter
import com.lorlezo.module_tiku_online.contract.WrongChapterContract
import com.lorlezo.module_tiku_online.presenter.WrongChapterPresenter
import com.lorlezo.module_tiku_online.viewmodel.WrongQuestionViewModel
import com.lorlezo.module_tiku_online.widget.ReportSelectPopupWindow

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WrongChapterFragment : LazyBaseFragmentForVp2<String, WrongChapterContract.View, WrongChapterContract.Presenter>(), WrongChapterContract.View {

    companion object {
        /**
         * Null strings are stored as empty strings, so readers of these arguments never see null
         * for them. The support_select and homeSearch flags go under the keys show_year_select and
         * show_home_search. This class itself reads back only position.
         */
        fun newInstance(
                position: Int,
                appId: String?,
                appType: String?,
                userId: String?,
                wrongType: String,
                title: String?,
                tabType: String?,
                tabKey: String?,
                school_is_search: Boolean,
                support_select: Boolean,
                homeSearch: Boolean
        ): WrongChapterFragment {
            val fragment = WrongChapterFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putString("wrong_type", wrongType)
            bundle.putString("title", title ?: "")
            bundle.putString("tab_type", tabType ?: "")
            bundle.putString("tab_key", tabKey ?: "")
            bundle.putString("app_id", appId ?: "")
            bundle.putString("app_type", appType ?: "")
            bundle.putString("user_id", userId ?: "")
            bundle.putBoolean("school_is_search", school_is_search)
            bundle.putBoolean("show_year_select", support_select)
            bundle.putBoolean("show_home_search", homeSearch)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned only inside initRecycleView, and only when the layout has recycler_view; any use
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: WrongReportChapterAdapter
    private val mPresenter = WrongChapterPresenter()
    private var mRecyclerView: RecyclerView? = null
    private var mHeaderView: View? = null
    /**
     * This page's index, matched against submitReportClick values so that only the addressed page
     * answers a submit.
     */
    private var position = 0

    /**
     * Scoped to the activity, so every sibling page observes the same LiveData; each observer
     * below filters by isResumed or by position.
     */
    private val viewModel: WrongQuestionViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(WrongQuestionViewModel::class.java)
    }

    override fun getPresenter(): WrongChapterPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.layout_recycler_view
    }

    override fun initView() {
        arguments?.let {
            position = it.getInt("position")
        }
        mRecyclerView = mView.findViewById(R.id.recycler_view)
        initRecycleView()
        addListener()
    }

    override fun initData() {
        // Turning edit on shows the filter prompt only on the resumed page. Turning it off clears
        // the popup filters and the header, then reloads at once if this page is resumed, or calls
        // resetFirstVisible instead of loading while hidden.
        viewModel.editChange.observe(this, Observer {
            mAdapter.editState = it
            if (it) {
                if (isResumed) {
                    showSiftLayout("您可直接勾选或筛选后再勾选要导出的章节，点此筛选", true)
                }
            } else {
                mPresenter.resetPopSelect()
                hideSiftLayout()
                if (isResumed) {
                    onFragmentFirstVisible()
                } else {
                    resetFirstVisible()
                }
            }
        })
        // Works as a toggle. If the checked count has reached allQuestionCount, everything is
        // unchecked. Otherwise, a total above 500 only shows the too-many dialog. For example,
        // with 320 items the first event checks all and the second unchecks all, while with 600
        // items only the dialog appears.
        viewModel.checkAll.observe(this, Observer {
            if (isResumed) {
                if (mAdapter.getNowCheckNum() >= mPresenter.allQuestionCount) {
                    mAdapter.cancleCheckAll()
                    changeExportNum(mAdapter.getNowCheckNum())
                } else {
                    if (mPresenter.allQuestionCount > 500) {
                        if (mPresenter.type == "note") {
                            DialogHelper.showCenterKnowDialog(mActivity, resources.getString(R.string.note_too_many))
                        } else {
                            DialogHelper.showCenterKnowDialog(mActivity, resources.getString(R.string.question_too_many))
                        }
                    } else {
                        mAdapter.chackAll()
                        changeExportNum(mAdapter.getNowCheckNum())
                    }
                }
            }
        })
        // The event value is a page index. A null value or another page's index is ignored, as is
        // any call while this page is not resumed.
        viewModel.submitReportClick.observe(this, Observer {
            if (isResumed) {
                val position = this.position
                if (it != null && it == position) {
                    if (mAdapter.getNowCheckNum() <= 0) {
                        ToastUtils.showShort("请勾选要导出的章节")
                    } else {
                        // The bean carries the selected chapters plus four of the presenter's
                        // current filter strings, and is posted to the shared submitExportIds for
                        // another observer to handle.
                        val submitExportIds = viewModel.submitExportIds
                        val value = ExportIdsAndSelectBean()
                        value.submitExportIds = mAdapter.getSelectChapters()
                        value.popCutStr = mPresenter.popCutStr
                        value.popTypeStr = mPresenter.popTypeStr
                        value.popWrongStr = mPresenter.popWrongStr
                        value.popYearStr = mPresenter.popYearStr
                        submitExportIds.postValue(value)
                    }
                }
            }
        })
    }

    /**
     * Copies into a mutable list before handing it to the adapter.
     */
    override fun showChapterList(chapterList: List<OnLineChapterBean>) {
        showLoadDataNetSuccess()
        mAdapter.setList(chapterList.toMutableList())
    }

    private fun initRecycleView() {
        mRecyclerView?.linear()?.apply {
            mAdapter = WrongReportChapterAdapter(mutableListOf())
            mAdapter.apply {
                // Checked so that the default empty view is set only once per adapter.
                if (!this.hasEmptyView()) {
                    this.setEmptyView(showLogoNullDataView("暂无数据"))
                }
                setListener(object : OnUnlockItemClickListener {
                    override fun onItemClick(position: Int, item: Any) {
                        onChapterItemClick(position, item)
                    }

                    override fun onUnlock(position: Int, item: UnlockBean) {
                    }
                })
                // The header is only inflated here with no parent. showSiftLayout attaches it
                // later, and its rb_sift button stays hidden.
                mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.header_subject_select, null)
                mHeaderView?.findViewById<RoundButton>(R.id.rb_sift)?.gone()
                this.headerWithEmptyEnable = true
            }
            adapter(mAdapter)
        }
    }


    /**
     * Runs on a tap on any tree node. In edit state it toggles the node's checked flag and keeps
     * the parent's flag in step. Otherwise it navigates to a screen that depends on the
     * presenter's type and tab_type.
     */
    private fun onChapterItemClick(position: Int, item: Any) {
        val it = item as OnLineChapterBean
        var parentBean: OnLineChapterBean?
        try {
            val itt = mAdapter.getItem(mAdapter.findParentNode(position)) as? OnLineChapterBean
            parentBean = itt
        } catch (e: Exception) {
            parentBean = null
            e.printStackTrace()
        }

        if (mAdapter.editState) {
            // The adapter decides whether checking this node would exceed the limit; if so only
            // the type-specific dialog appears and nothing is toggled.
            if (mAdapter.getSelectNumIsTooMany(it)) {
                if (mPresenter.type == "note") {
                    DialogHelper.showCenterKnowDialog(mActivity, resources.getString(R.string.note_too_many))
                } else {
                    DialogHelper.showCenterKnowDialog(mActivity, resources.getString(R.string.question_too_many))
                }
            } else {
                // Both branches toggle the node in the same way; only child nodes also recompute
                // their parent below.
                if (it.level == 0) {
                    mPresenter.changeCheckStatus(it, !it.is_checked)
                } else {
                    mPresenter.changeCheckStatus(it, !it.is_checked)
                    // The parent chapter is checked only when all of its children are checked
                    if (parentBean != null) {
                        if (parentBean.list.isNullOrEmpty()) {
                            parentBean.set_checked(false)
                        } else {
                            // Scans the siblings and stops at the first unchecked one. For
                            // example, with three children of which two are checked, checking the
                            // third sets the parent checked, and unchecking any child clears it.
                            var selectAll = true
                            var j = 0
                            val size = parentBean.list ?: arrayListOf()
                            while (j < size.size) {

                                if (!size[j].is_checked) {
                                    selectAll = false
                                    break
                                }
                                j++
                            }
                            parentBean.set_checked(selectAll)
                        }
                    }
                }
                // A full refresh is needed because both the node and its parent row may have
                // changed.
                mAdapter.notifyDataSetChanged()
                changeExportNum(mAdapter.getNowCheckNum())
            }
        } else {
            // Note lists open the sub-note list, using the fallback title when the chapter title
            // is null.
            if (mPresenter.type == "note") {
                ARouterUtils.goToSubNoteListActivity(mPresenter.tab_type, it.title ?: "我的笔记", "default", it.chapter_id ?: "", it.parent_id?:"", "", mPresenter.tab_key, "1", mPresenter.app_id, mPresenter.app_type, mActivity)
            } else {
                // Used only as the year_title fallback in the answer-card route.
                val tab: QuestionTab? = TiKuOnLineHelper.getTabByType(TiKuOnLineHelper.currentAppType, "5")
                // The default type on tab_type "5" opens the year intro screen, and every other
                // non-note case opens the answer card. Both routes first store allNextChapterList
                // in QuestionConstants.
                if (mPresenter.type == "default" && mPresenter.tab_type == "5") {
                    QuestionConstants.setNextChapters(mPresenter.allNextChapterList)
                    // For a level-0 node its own title is the title and child_title is empty. For
                    // deeper nodes the parent's title is passed, with the node's title as
                    // child_title. chapter_level is level plus one, so level 0 sends "1".
                    ARouter.getInstance().build("/online/TiKuOnlineYearIntroActivity")
                            .withString("title", if (it?.level == 0) it?.title else parentBean?.title)
                            .withString("child_title", if (it?.level == 0) "" else it?.title)
                            .withString("chapter_id", it?.chapter_id)
                            .withString("year_title", mPresenter.title)
                            .withString("chapter_parent_id", it?.parent_id)
                            .withString("tab_type", mPresenter.tab_type)
                            .withString("tab_key", mPresenter.tab_key)
                            .withString("chapter_level", (it?.level!! + 1).toString())
                            .withBoolean("is_next_chapter", true)
                            .navigation(this@WrongChapterFragment.mActivity)
                } else {
                    QuestionConstants.setNextChapters(mPresenter.allNextChapterList)
                    ARouter.getInstance().build("/online/TiKuOnlineAnswerCardActivity")
                            .withString("app_id", mPresenter.app_id)
                            .withString("app_type", mPresenter.app_type)
                            .withString("title", if (it?.level == 0) it?.title else parentBean?.title)
                            .withString("child_title", if (it?.level == 0) "" else it?.title)
                            .withString("year_title", tab?.value ?: "年份真题")
                            .withString("chapter_id", it?.chapter_id)
                            .withString("chapter_parent_id", it?.parent_id)
                            .withString("tab_type", mPresenter.tab_type)
                            .withString("tab_key", mPresenter.tab_key)
                            .withString("wrong_type", mPresenter.type)
                            .withString("exam_type", "default")
                            .withString("chapter_level", (it?.level!! + 1).toString())
                            .withBoolean("is_next_chapter", true)
                            .navigation(this@WrongChapterFragment.mActivity)
                }


            }
        }
    }

    /**
     * Lazy loading: the request is made the first time the page becomes visible, not at creation.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.getData()
    }

    /**
     * The error view's retry action repeats the same request.
     */
    override fun loadFailed() {
        showLoadDataNetError {
            mPresenter.getData()
        }
    }

    /**
     * Note lists never show the filter header. Otherwise the header is added only when the adapter
     * has none, so repeated calls never stack copies. Only the default type scrolls to the top.
     */
    override fun showSiftLayout(content: String, isScroll: Boolean) {
        if (mPresenter.type != "note") {
            mHeaderView?.findViewById<TextView>(R.id.tv_sift_content)?.text = content
            mRecyclerView?.adapter?.apply {
                if (this is WrongReportChapterAdapter && this.headerLayoutCount <= 0) {
                    mHeaderView?.let {
                        this.addHeaderView(it)
                    }
                }
            }
            if (isScroll && mPresenter.type == "default") {
                mRecyclerView?.scrollToPosition(0)
            }
        }
    }

    /**
     * Clears the prompt text and removes all of the adapter's headers whenever the header view
     * exists.
     */
    override fun hideSiftLayout() {
        mHeaderView?.findViewById<TextView>(R.id.tv_sift_content)?.text = ""
        mRecyclerView?.adapter?.apply {
            if (this is WrongReportChapterAdapter && this.headerLayoutCount >= 0) {
                if (mHeaderView != null) {
                    this.removeAllHeaderView()
                }
            }
        }
    }

    /**
     * Style 1 shows the school empty view, and any other value shows the logo view with the
     * no-data text.
     */
    override fun setListEmptyView(style: Int) {
        if (style == 1) {
            mAdapter.setEmptyView(showSchoolNullDataView())
        } else {
            mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        }
    }


    override fun isUseEmptyView(): Boolean {
        return true
    }


    /**
     * Sends the checked count and presenter total to whichever of the three known parent types
     * hosts this page. Any other parent, or no parent, gets nothing.
     */
    fun changeExportNum(num: Int) {
        val parent = parentFragment
        if (parent != null) {
            if (parent is WrongQuestionFragment) {
                parent.changeExportNum(num, mPresenter.allQuestionCount)
            }
            if (parent is CollectionQuestionFragment) {
                parent.changeExportNum(num, mPresenter.allQuestionCount)
            }
            if (parent is NoteFragment) {
                parent.changeExportNum(num, mPresenter.allQuestionCount)
            }
        }
    }

    /**
     * Built once, on the first header tap, with the presenter's app_type and type at that moment.
     * On submit, the chosen filters go into the presenter and the parent's export count is reset
     * to 0.
     */
    private val popupWindow: ReportSelectPopupWindow by lazy {
        val popupWindow = ReportSelectPopupWindow(mActivity, mPresenter.app_type, mPresenter.type)
        popupWindow.setOutSideDismiss(true)
        popupWindow.setCallBack(object : ReportSelectPopupWindow.SelectCallBack {
            override fun submit(cutTemp: String, yearTag: String, yearTemp: String, typeTemp: String, wrongTemp: String) {
                mPresenter.changePopSelect(cutTemp, yearTag, yearTemp, typeTemp, wrongTemp)
                changeExportNum(0)
            }
        })
        popupWindow
    }

    /**
     * Runs on the main thread; only a deletion for this page's tab_key schedules a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delQuestionEvent(event: DelQuestionEvent) {
        if (event.tabKey == mPresenter.tab_key) {
            resetFirstVisible()
        }
    }

    override fun onEventResume() {
        resetFirstVisible()
    }

    /**
     * update_note_list refreshes both note and wrong pages, and question_coll_change refreshes
     * only collect pages. Night-mode changes redraw the rows whatever the type.
     */
    override fun receiveEvent(selectTagEvent: String) {
        if (mPresenter.type == "note" && selectTagEvent == "update_note_list") {
            postEventResume()
        } else if (mPresenter.type == "wrong" && selectTagEvent == "update_note_list") {
            postEventResume()
        } else if (selectTagEvent == "question_coll_change" && mPresenter.type == "collect") {
            postEventResume()
        }
        if (selectTagEvent == "night_mode_change") {
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun addListener() {

        // Opens the popup from the bottom, prefilled with the presenter's current filter values. A
        // tap while it is already showing does nothing.
        mHeaderView?.clickWithTrigger {
            if (!popupWindow.isShowing) {
                popupWindow.initData(mPresenter.popCutStr, mPresenter.popYearTag, mPresenter.popYearStr, mPresenter.popTypeStr, mPresenter.popWrongStr)
                popupWindow.setPopupGravity(Gravity.BOTTOM)
                popupWindow.showPopupWindow()
            }
        }

    }
}
