/*
 * Shows a ranking list for an exam, together with the current user's own row and a prompt to set a
 * target school. The presenter loads data when the fragment first becomes visible and on every
 * pull-to-refresh. It then calls back setUserRank, setRankData, showNeedEditUserInfo or
 * showSchoolName to fill the views. Tapping either edit button opens a school selection screen
 * through ARouter. The school it returns is saved through UserUtils, after which the ranking is
 * loaded again.
 */
package com.lorlezo.module_find.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.RankItemData
import com.lorlezo.lib_model.bean.find.UserRankData
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.AdapterRank
import com.lorlezo.module_find.contract.CollegeRankContract
import com.lorlezo.module_find.presenter.CollegeRankPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class CollegeRankListFragment : RealVisibleHintBaseFragment<String, CollegeRankContract.View, CollegeRankContract.Presenter>(), CollegeRankContract.View {


    companion object {
        /**
         * Stores the exam id, app id, app type and answer flag in the fragment arguments under
         * fixed string keys, so any reader must use the same keys.
         */
        fun getInstance(examId: String, appId: String, appType: String, isAnswer: Boolean): CollegeRankListFragment {
            val collegeRankListFragment = CollegeRankListFragment()
            val bundle = Bundle()
            bundle.putString("find_exam_id", examId)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            bundle.putBoolean("exam_score", isAnswer)
            collegeRankListFragment.arguments = bundle
            return collegeRankListFragment
        }
    }

    /**
     * One adapter instance lives for the whole fragment, so refreshes replace its data rather than
     * the adapter.
     */
    var mAdapter = AdapterRank()

    /**
     * Created eagerly and handed to the base class through getPresenter, so it exists before any
     * view callback uses it.
     */
    var mPresenter = CollegeRankPresenter()

    override fun getPresenter(): IPresenter<CollegeRankContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_rank_list
    }

    override fun initView() {
        // The empty view is what shows when setRankData delivers an empty list.
        mAdapter.setEmptyView(showNullDataView())
        requireView().findViewById<RecyclerView>(R.id.rank_list_recycle_view).linear().adapter(mAdapter)
        requireView().findViewById<TextView>(R.id.tv_tips).text = "\u5b8c\u5584\u60a8\u7684\u9662\u6821\u4fe1\u606f\uff0c\u67e5\u770b\u76ee\u6807\u9662\u6821\u6392\u540d"
        // Pull-to-refresh reloads the ranking, and the spinner is stopped in finishLoad once
        // setRankData arrives.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            mPresenter.getPostgraduateRank()
        }
        requireView().findViewById<RoundButton>(R.id.btn_edit_user_info).clickWithTrigger {
            // Uses request code 200, and the chosen school comes back through onActivityResult.
            ARouter.getInstance()
                    .build("/online/SelectSchoolActivity")
                    .withString("tab_key", "")
                    .withString("from_school_type", "target_school")
                    .withString("school_search_recorder", "")
                    .navigation(mActivity, 200)
        }
        // Reuses the first button's click handler through performClick, so both entry points run
        // the same navigation.
        requireView().findViewById<RoundButton>(R.id.rb_to_edit).clickWithTrigger {
            requireView().findViewById<RoundButton>(R.id.btn_edit_user_info).performClick()
        }
    }

    fun finishLoad() {

        if (requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout) != null) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }
    }

    /**
     * The first load waits for this visibility hook rather than running in initView.
     */
    override fun onFragmentFirstVisible() {
        mPresenter.getPostgraduateRank()
    }

    override fun setUserRank(userRank: UserRankData) {

        initPersonalItem(userRank)
    }

    override fun setRankData(rankDataList: ArrayList<RankItemData>) {

        // The footer depends on the row count: 500 or more rows shows one message, and 1 to 499
        // rows (for example 320) shows the other. An empty list adds no footer and relies on the
        // empty view.
        if (rankDataList.size > 0) {
            if (rankDataList.size >= 500) {
                setAdapterFootText("\u6392\u884c\u699c\u53ea\u5c55\u793a\u524d500\u540d\u54e6~")
            } else {
                setAdapterFootText("\u5df2\u7ecf\u5230\u5e95\u4e86~")
            }
        }
        // The refresh is finished before the data is swapped, so the spinner also stops when the
        // list is empty.
        finishLoad()
        mAdapter.setNewData(rankDataList)
    }

    override fun showNeedEditUserInfo() {

        requireView().findViewById<RelativeLayout>(R.id.rl_edit_user_info).setVisibility(View.VISIBLE)
    }

    override fun showSchoolName(name: String) {

        // Showing the school block also hides the edit prompt that showNeedEditUserInfo revealed.
        requireView().findViewById<XUIRelativeLayout>(R.id.xrl_school).visible()
        requireView().findViewById<TextView>(R.id.tv_school_name).text = "\u5f53\u524d\u76ee\u6807\u9662\u6821\u4e3a\"$name\""
        requireView().findViewById<RelativeLayout>(R.id.rl_edit_user_info).setVisibility(View.GONE)
    }

    fun setAdapterFootText(text: String) {
        // Clearing the old footers first keeps exactly one footer after repeated loads or
        // refreshes.
        mAdapter.removeAllFooterView()
        val adapterFootTextView = TextView(mActivity)
        adapterFootTextView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        adapterFootTextView.setPadding(0, SizeUtils.dp2px(20f), 0, SizeUtils.dp2px(20f))
        adapterFootTextView.gravity = Gravity.CENTER
        adapterFootTextView.text = text
        mAdapter.addFooterView(adapterFootTextView)
    }

    private fun initPersonalItem(userRank: UserRankData) {
        // The personal row is filled only when the presenter's isAnswer is true; otherwise it
        // keeps its layout state.
        if (mPresenter.isAnswer) {
            requireView().findViewById<RelativeLayout>(R.id.rl_user_rank).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.tv_my).visible()
            GlideApp.with(mActivity).load(UserUtils.userIcon).apply(GlideHelp.defaultOptions())
                    .into(requireView().findViewById<CircleImageView>(R.id.adapter_rank_user_icon))
            // Dims the avatar to 0.7 alpha in night mode.
            if (NightModeUtil.isNightMode())
                requireView().findViewById<CircleImageView>(R.id.adapter_rank_user_icon).alpha = 0.7f
            requireView().findViewById<TextView>(R.id.adapter_rank_user_name).text = "\u6211"

            // When a1 is empty or "0", the mark shows "--" and the position shows "0/" plus
            // total_ranking. For example, a1 "12" with total_ranking "300" gives "12/300".
            requireView().findViewById<TextView>(R.id.adapter_rank_user_mark).text = if (!StringUtils.isEmpty(userRank.a1) && userRank.a1 != "0") userRank.score else "--"
            requireView().findViewById<TextView>(R.id.adapter_rank_user_position).text = if (!StringUtils.isEmpty(userRank.a1) && userRank.a1 != "0") "" + userRank.a1 + '/' + userRank.total_ranking else "0/" + userRank.total_ranking

            // Opens the personal home page, passing bigUserID twice plus the user id looked up for
            // the resolved app id.
            requireView().findViewById<RelativeLayout>(R.id.rl_user_rank).clickWithTrigger {
                ARouterUtils.goToPersonalHomePage(detailAppId(mPresenter.appId),
                        detailAppType(mPresenter.appType), UserUtils.bigUserID, UserUtils.bigUserID, UserUtils.getUserIDByAppId(detailAppId(mPresenter.appId)), mActivity)
            }
        }

    }

    /**
     * Acts only when data is present and resultCode is 200. A missing school_id or school_name
     * becomes an empty string. It shows a wait dialog, registers the update through addDispose and
     * reloads the ranking only on success. The dialog is hidden whether or not the update
     * succeeds.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //院校回调
        if (data != null && resultCode == 200) {
            showWaitDialog("")
            addDispose(UserUtils.modifyUserInfo(school_id = data.getStringExtra("school_id") ?: "",
                    school = data.getStringExtra("school_name") ?: "") {
                if (it) {
                    mPresenter.getPostgraduateRank()
                }
                hideDialog()
            })
        }
    }
}
