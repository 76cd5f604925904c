/*
 * Lets the user pick chapters of a book and export their questions as a PDF. Once the fragment is
 * first visible, the presenter loads chapters from the arguments and hands them back through
 * showChapterList, which fills the tree adapter. Row taps and the select-all button change check
 * flags through the presenter, then changeExportNum refreshes the count label and the select-all
 * icon. The export button opens a PDF type dialog; the presenter exports the selected chapters and
 * returns a URL through downPdf. initView must run before the adapter is touched, and the
 * presenter's isCheckAll and allQuestionCount are shared by every handler.
 */
package com.lorlezo.module_tiku_online.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.ExportDownHelper
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.BookExportExpandAdapter
import com.lorlezo.module_tiku_online.contract.BookExportContract
import com.lorlezo.module_tiku_online.presenter.BookExportPresenter
import com.wind.me.xskinloader.SkinManager

/**
 * com.lorlezo.module_tiku_online.fragment
 * @description 书籍题目导出
 */
class BookExportFragment :
    LazyBaseFragmentForVp2<String, BookExportContract.View, BookExportContract.Presenter>(),
    BookExportContract.View {
    /**
     * Created once and returned by getPresenter, so the base class and these handlers share one
     * instance holding isCheckAll and allQuestionCount.
     */
    private val mPresenter = BookExportPresenter()
    /**
     * Assigned only in initRecycleView at the end of initView, so any use before that throws.
     */
    lateinit var mAdapter: BookExportExpandAdapter

    override fun getPresenter(): BookExportPresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_book_export
    override fun initView() {
        // 标题栏下移状态栏高度
        val barLayout = requireView().findViewById<RelativeLayout>(R.id.rl_bar_layout)
        // The cast assumes the bar's parent is a LinearLayout; the top margin pushes the bar below
        // the status bar.
        val params = barLayout.layoutParams as LinearLayout.LayoutParams
        params.topMargin = BarUtils.getStatusBarHeight()
        barLayout.layoutParams = params
        requireView().findViewById<RelativeLayout>(R.id.rl_back_ico).clickWithTrigger {
            finishActivity()
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_check).clickWithTrigger {
            // Acts as a toggle: when everything is checked, it unchecks each entry of
            // mAdapter.data through the presenter and resets the count to 0.
            if (mPresenter.isCheckAll) {
                mPresenter.isCheckAll = false
                mAdapter.data.forEach {
                    mPresenter.changeCheckStatus(it as OnLineChapterBean, false)
                }
                mAdapter.notifyDataSetChanged()
                SkinManager.get().setViewBackground(
                    requireView().findViewById<TextView>(R.id.cb_all),
                    R.drawable.icon_select_no
                )
                changeExportNum(0)
            } else {
                // Selecting all is refused above 500 questions: a total of 501 shows the dialog
                // and changes nothing, while 500 goes through.
                if (mPresenter.allQuestionCount > 500) {
                    DialogHelper.showCenterKnowDialog(
                        mActivity,
                        resources.getString(R.string.question_too_many)
                    )
                } else {
                    mAdapter.data.forEach {
                        mPresenter.changeCheckStatus(it as OnLineChapterBean, true)
                    }
                    // changeExportNum(allQuestionCount) below gets num equal to the total, so it
                    // keeps the selected icon and leaves this flag true.
                    mPresenter.isCheckAll = true
                    SkinManager.get().setViewBackground(
                        requireView().findViewById<TextView>(R.id.cb_all),
                        R.drawable.icon_select_yes
                    )
                    mAdapter.notifyDataSetChanged()
                    changeExportNum(mPresenter.allQuestionCount)
                }

            }
        }
        requireView().findViewById<TextView>(R.id.tv_export).clickWithTrigger {
            // The count label's visibility serves as the "anything selected" test; it is gone
            // whenever changeExportNum last received 0 or less.
            if (requireView().findViewById<TextView>(R.id.tv_export_num).visibility == View.GONE) {
                ToastUtils.showShort("请勾选要导出的章节")
            } else {
                // The selection is read when the dialog reports its choice, together with the
                // chosen pdfType and fontSize.
                DialogHelper.showPdfTypeDialog(mActivity) { pdfType, fontSize ->
                    mPresenter.exportPdf(mAdapter.getSelectChapters(), pdfType, fontSize)
                }
            }
        }

        initRecycleView()
    }

    override fun onFragmentFirstVisible() {
        // Loading waits until the page is first shown, and the whole arguments bundle is passed to
        // the presenter.
        mPresenter.getBookChapter(arguments)
    }

    override fun showChapterList(chapterList: List<OnLineChapterBean>) {
        mAdapter.setList(chapterList as MutableList<BaseNode>)
    }

    override fun downPdf(url: String) {
        // Falls back to a fixed file name when the argument is absent.
        val name = arguments?.getString("export_zip_name") ?: "导出zip"
        ExportDownHelper.downLoadFile(mActivity, url, name)
    }


    /**
     * 初始化列表控件
     */
    private fun initRecycleView() {
        requireView().findViewById<RecyclerView>(R.id.rv_list).linear().also {
            // Starts empty, so the empty view shows until the chapter list arrives.
            mAdapter = BookExportExpandAdapter(ArrayList())
            mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
            mAdapter.setListener(object : OnUnlockItemClickListener {
                override fun onItemClick(position: Int, item: Any) {
                    item as OnLineChapterBean
                    // The limit is checked with the tapped item before anything is toggled; if it
                    // is exceeded, only the dialog appears.
                    if (mAdapter.getSelectNumIsTooMany(item)) {
                        DialogHelper.showCenterKnowDialog(
                            mActivity,
                            resources.getString(R.string.question_too_many)
                        )
                    } else {
                        // Both branches toggle the tapped item; only child rows also recompute
                        // their parent's check state.
                        if (item.level == 0) {
                            mPresenter.changeCheckStatus(item, !item.is_checked)
                        } else {
                            mPresenter.changeCheckStatus(item, !item.is_checked)
                            var parentItem: OnLineChapterBean? = null
                            try {
                                // Any exception from the parent lookup is printed and swallowed,
                                // leaving parentItem null so only the child changes.
                                mAdapter.getItem(mAdapter.findParentNode(position))?.let {
                                    if (it is OnLineChapterBean) {
                                        parentItem = it
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            parentItem?.let {
                                // 子章节全部选中时父章节才选中
                                var allChecked = true
                                if (it.list.isNullOrEmpty()) {
                                    allChecked = false
                                } else {
                                    for (nodeItem in it.list ?: ArrayList()) {
                                        if (!nodeItem.is_checked) {
                                            allChecked = false
                                            break
                                        }
                                    }
                                }
                                it.is_checked = allChecked
                            }
                        }
                        // Redraws everything because both the child row and its parent row may
                        // have changed.
                        mAdapter.notifyDataSetChanged()
                        changeExportNum(mAdapter.getNowCheckNum())
                    }
                }

                // Unlock events are ignored here.
                override fun onUnlock(position: Int, item: UnlockBean) {
                }

            })
            it.adapter(mAdapter)
        }
    }

    /**
     * Shows "（已选 N 道题）" for a positive count and hides the label otherwise, then syncs the
     * select-all icon against the total.
     */
    private fun changeExportNum(num: Int) {
        if (num > 0) {
            requireView().findViewById<TextView>(R.id.tv_export_num).text = "（已选 $num 道题）"
            requireView().findViewById<TextView>(R.id.tv_export_num).visible()
        } else {
            requireView().findViewById<TextView>(R.id.tv_export_num).gone()
        }
        // With a total of 300, num 300 gives the selected icon and num 120 the unselected one;
        // with a total of 0, even num 0 shows the selected icon.
        if (num >= mPresenter.allQuestionCount) {
            SkinManager.get().setViewBackground(
                requireView().findViewById<TextView>(R.id.cb_all),
                R.drawable.icon_select_yes
            )

        } else {
            // Clearing the flag makes the next select-all tap select everything rather than clear
            // it.
            mPresenter.isCheckAll = false
            SkinManager.get().setViewBackground(
                requireView().findViewById<TextView>(R.id.cb_all),
                R.drawable.icon_select_no
            )
        }
    }

}
