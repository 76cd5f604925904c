/*
 * Shows the papers submitted in man-machine dialogue practice and opens the answer card for one in
 * review mode when it is tapped. getInstances stores the app id, app type and tab type as
 * arguments. initData passes the app id and type through the detailAppId and detailAppType
 * extensions and then asks the presenter for the list. The list comes back through the showPapers
 * view callback, which builds the rows and sets up navigation. Before routing, a tap updates the
 * shared state in SpMMKVUtil and QuestionConstants.
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.MachineReviewBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.ReviewPapersAdapter
import com.lorlezo.module_tiku_online.contract.ReviewPapersContract
import com.lorlezo.module_tiku_online.presenter.ReviewPapersPresenter
import kotlinx.android.synthetic.main.fragment_review_papers.*

class ReviewPapersFragment
    : BasePresenterFragment<String, ReviewPapersContract.View, ReviewPapersContract.Presenter>(),
    ReviewPapersContract.View {

    companion object {
        /**
         * Stores the arguments under "app_id", "app_type" and "tab_type". Null values are stored
         * as given, so the later reads through arguments?.getString can return null.
         */
        fun getInstances(
            appId: String?,
            appType: String?,
            tabType: String?
        ): ReviewPapersFragment {
            val reviewPapersFragment = ReviewPapersFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            bundle.putString("tab_type", tabType)
            reviewPapersFragment.arguments = bundle
            return reviewPapersFragment
        }
    }

    override fun initView() {
    }

    var mPresenter = ReviewPapersPresenter()

    override fun getPresenter(): IPresenter<ReviewPapersContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_review_papers
    }

    override fun initData() {
        // The raw arguments can be null. They go through the detailAppId and detailAppType
        // extensions before they reach the presenter.
        mPresenter.getPapersList(arguments?.getString("app_id").detailAppId(), arguments?.getString("app_type").detailAppType())
    }

    override fun showPapers(list: MutableList<MachineReviewBean>) {
        // Each call attaches a new linear layout and a new adapter, so a second delivery replaces
        // the rows instead of adding to them. An empty list shows the empty view.
        rv_papers.linear().adapter(ReviewPapersAdapter().apply {
            setEmptyView(showNullDataView(R.drawable.ic_en_empty_2))
            setNewInstance(list)
            setOnItemClickListener { adapter, _, position ->
                val sheetBean = adapter.data[position] as MachineReviewBean
                // A null study_tab_key is stored as an empty string. This shared key and the
                // cleared next-chapter list are set before the answer card opens.
                SpMMKVUtil.changeCurrentSheetTakKey(sheetBean.study_tab_key ?: "")
                QuestionConstants.setNextChapters(arrayListOf())
                // App id and type are forwarded from the raw arguments, not the detail-converted
                // values used for fetching. tab_type is the fixed "8", not the fragment's own
                // tab_type argument.
                ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                    .withString("sheet_id", sheetBean.sheet_id).withString("title", sheetBean.sheet_title).withString("sheet_type", sheetBean.sheet_type)
                    .withString("wrong_type", "review")
                    .withString("exam_type", "default")
                    .withString("app_id", arguments?.getString("app_id"))
                    .withString("app_type", arguments?.getString("app_type"))
                    .withString("tab_key", "man_machine")
                    .withString("tab_type", "8")
                    .navigation(mActivity)
            }
        })
    }

    override fun showNullDataView(iconResId: Int): View {
        // Inflated with no parent. The text of tv_content is replaced with a fixed message.
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_new_word, null)
        val content = view.findViewById<TextView>(R.id.tv_content)
        content.text = " 小主人，您还没有在人机对话中交过卷哦"
        return view
    }

    // Redraws existing rows on a night-mode change. Does nothing until showPapers has set a
    // ReviewPapersAdapter.
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "night_mode_change" -> {
                (rv_papers.adapter as? ReviewPapersAdapter)?.notifyDataSetChanged()
            }
        }
    }
}
