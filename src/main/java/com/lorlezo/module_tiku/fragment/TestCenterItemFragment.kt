package com.lorlezo.module_tiku.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.tree.TestCenterExpandAdapter
import com.lorlezo.module_tiku.contract.TestCenterItemContract
import com.lorlezo.module_tiku.presenter.TestCenterItemPresenter
import com.lorlezo.module_tiku.viewmodel.SheetDetailViewModel

/**
 * One tab of an exam-point paper (all points, collected, wrong, commented): its chapter tree, loaded
 * once the paper's info is in the shared view model; a chapter opens its real questions.
 */
class TestCenterItemFragment : BasePresenterFragment<String, TestCenterItemContract.View, TestCenterItemContract.Presenter>(),
        TestCenterItemContract.View {

    private val mPresenter = TestCenterItemPresenter()
    private val mAdapter = TestCenterExpandAdapter(mutableListOf())
    private var from = ArouterParams.TestCenterFrom.STATE_ALL
    private var appId = ""
    private var appType = ""

    private val viewModel: SheetDetailViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(SheetDetailViewModel::class.java)
    }

    override fun getPresenter(): TestCenterItemContract.Presenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_tiku_sheet_wrong

    override fun initView() {
        super.initView()
        from = arguments?.getInt("from") ?: ArouterParams.TestCenterFrom.STATE_ALL
        appId = arguments?.getString("app_id") ?: ""
        appType = arguments?.getString("app_type") ?: ""
        mAdapter.setFromType(from)
        mAdapter.setAppType(appType)
        mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).linear().adapter = mAdapter
        mAdapter.setListener(object : OnUnlockItemClickListener {
            override fun onItemClick(position: Int, item: Any) {
                val chapter = item as SheetChapter
                // the wrong tab opens the points answered wrongly; the others open the chapter's answer card
                if (from == ArouterParams.TestCenterFrom.STATE_ALREADY_LEARN) {
                    mPresenter.getRealQuestion(chapter, chapter.sheet_id, chapter.chapter_id,
                            UserUtils.getUserIDByAppId(appId), appId, appType, "sheet")
                    return
                }
                QuestionConstants.setTCNextChapter(mPresenter.allNextChapterList)
                ARouter.getInstance().build("/online/TCAnswerCardActivity")
                        .withString("sheet_id", chapter.sheet_id).withString("sheet_type", viewModel.sheetInfoNewBean?.sheet_type)
                        .withString("title", chapter.title).withString("chapter_id", chapter.chapter_id)
                        .withString("chapter_parent_id", chapter.parent_id).withString("app_id", appId)
                        .withString("app_type", appType).withString("test_type", from.toString())
                        .withString("sheet_info", GsonUtils.toJson(viewModel.sheetInfoNewBean)).navigation(mActivity)
            }

            override fun onUnlock(position: Int, item: UnlockBean) {
                (parentFragment as? TestSheetDetailFragment)?.unlockSheet()
            }
        })
    }

    override fun initData() {
        viewModel.refresh.observe(viewLifecycleOwner, { if (it == true) loadData() })
        viewModel.tabChange.observe(viewLifecycleOwner, { mAdapter.changeShowRateFalse() })
    }

    private fun loadData() {
        viewModel.sheetInfoNewBean?.let {
            mPresenter.getSheetQuestionOrChapterData(it.sheet_id, it.sheet_type, it.is_test_see() == "1",
                    it.is_unlock, from, appId, appType)
        }
    }

    override fun changeProgress(progress: Int, max: Int) {
        (parentFragment as? TestSheetDetailFragment)?.changeProgress(progress, max)
    }

    override fun showMultiList(data: MutableList<SheetChapter>) {
        mAdapter.setList(data as MutableList<BaseNode>)
    }

    override fun toTCRealQuestions(chapter: SheetChapter, bean: QuestionAndMutableBean) {
        val list = bean.list ?: return
        if (list.isEmpty()) return
        QuestionConstants.setTCNextChapter(mPresenter.allNextChapterList)
        QuestionConstants.setChildQuestionList(list)
        QuestionConstants.setMaterial(bean.materials_list ?: arrayListOf())
        ARouterUtils.getDetailRoute(viewModel.sheetName, chapter.title, appId, appType, 0, chapter.chapter_id,
                chapter.parent_id, "100", "sheet", "", "default", "default", "default",
                viewModel.sheetInfoNewBean?.sheet_type ?: "", sheet_id = chapter.sheet_id, is_from_tc = true, is_next_chapter = true)
                .navigation(mActivity)
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "ADD_TC_USER_ANSWER_SUCCESS", "sheet_clear_answer_record" -> loadData()
        }
    }

    companion object {
        fun getInstance(from: Int, appId: String, appType: String): TestCenterItemFragment {
            return TestCenterItemFragment().apply {
                arguments = Bundle().apply {
                    putInt("from", from)
                    putString("app_id", appId)
                    putString("app_type", appType)
                }
            }
        }
    }
}
