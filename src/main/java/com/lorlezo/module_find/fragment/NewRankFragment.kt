/*
 * Shows a ranking screen whose text is filled in by NewRankPresenter. initView places the back
 * button under the status bar, applies skin colours and sends the back, other-rank and ranking
 * clicks to the presenter. initData then asks the presenter for rank data, and the presenter calls
 * back the show methods to fill the score and rank text. unlockOther opens an unlock prompt
 * through UnlockHelper and reports which way the user unlocked back to the presenter. The helper
 * is only created in initView, so an unlock request that arrives earlier does nothing.
 */
package com.lorlezo.module_find.fragment

import android.widget.LinearLayout
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.NewRankContract
import com.lorlezo.module_find.presenter.NewRankPresenter
import kotlinx.android.synthetic.main.fragment_new_rank.*

class NewRankFragment : BasePresenterFragment<String, NewRankContract.View, NewRankContract.Presenter>(), NewRankContract.View {
    private var unlockHelper: UnlockHelper? = null

    private var mPresenter: NewRankPresenter = NewRankPresenter()


    override fun getPresenter(): NewRankPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_new_rank
    }

    override fun initView() {
        super.initView()
        //顶部状态栏
        val layoutParams = iv_back.layoutParams as LinearLayout.LayoutParams
        // The top margin equals the status bar height, so the back button starts just below the
        // bar instead of underneath it.
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        // The helper stays null until this line; the safe calls in unlockOther make any earlier
        // call a no-op.
        unlockHelper = UnlockHelper(mActivity)
        iv_header.applyNightMode()
        ll_bar.applyNightMode()
        xll_top_data.setCardBackgroundColor(SkinManagerUtils.getColor(mActivity, R.color.white_ffffff))
        cv_content.setCardBackgroundColor(SkinManagerUtils.getColor(mActivity, R.color.white_ffffff))

        iv_back.clickWithTrigger {
            finishActivity()
        }
        rb_other.clickWithTrigger {
            mPresenter.goOtherRank()
        }
        xll_to_rank.clickWithTrigger {
            mPresenter.goRanking()
        }
    }

    override fun initData() {
        super.initData()
        mPresenter.getRankData()
    }

    // The four scores go to four separate fields, each with the points suffix 分 added, after the
    // major row is made visible.
    override fun showChiShiTopHeaderData(score1: String?, score2: String?, score3: String?, score4: String?) {
        ll_major.visible()
        tv_total_count.text = "${score1}分"
        tv_high_score.text = "${score2}分"
        tv_major.text = "${score3}分"
        tv_my_score.text = "${score4}分"
    }

    override fun showWhere(where: String) {
        tv_where.text = where
    }

    override fun showAllData(myRank: String?, total: String?) {
        // Builds the text 第{rank}名/{total}, where only the rank part is red, bold and 19sp,
        // because each SpanUtils style call applies to the most recent append. For example, myRank
        // "5" and total "120" give 第5名/120, and a null value prints as 0.
        tv_all_rank.text = SpanUtils()
                .append("第")
                .append("${myRank ?: 0}")
                .setForegroundColor(SkinManagerUtils.getColor(mActivity, R.color.red_FA6C58))
                .setFontSize(19, true)
                .setBold()
                .append("名/${total ?: 0}")
                .create()
    }

    override fun showHospitalData(myRank: String?, total: String?) {
        // Same rank format as showAllData, written into the hospital rank field.
        tv_hospital_rank.text = SpanUtils()
                .append("第")
                .append("${myRank ?: 0}")
                .setForegroundColor(SkinManagerUtils.getColor(mActivity, R.color.red_FA6C58))
                .setFontSize(19, true)
                .setBold()
                .append("名/${total ?: 0}")
                .create()
    }

    override fun showMajorData(myRank: String?, total: String?) {
        // Same rank format as showAllData, written into the major rank field.
        tv_major_rank.text = SpanUtils()
                .append("第")
                .append("${myRank ?: 0}")
                .setForegroundColor(SkinManagerUtils.getColor(mActivity, R.color.red_FA6C58))
                .setFontSize(19, true)
                .setBold()
                .append("名/${total ?: 0}")
                .create()
    }

    override fun unlockOther(bean: ChuShiUnlockBean) {
        // init returns the helper so the calls can chain. The callbacks send the presenter code
        // "1" after a share success and "2" after a market success.
        unlockHelper?.init(bean)?.listener(object : UnlockHelper.Callback {
            override fun onShareSuccess() {
                mPresenter.unlockOther("1")
            }

            override fun onMarketSuccess() {
                mPresenter.unlockOther("2")
            }

        })?.showUnlock()
    }


}
