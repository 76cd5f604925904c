/*
 * Shows a reward-center screen as one RecyclerView whose adapter carries an inflated header and a
 * blank footer. initView wires the back button and builds that list, and the presenter later calls
 * showRewardInfo with a RewardListBean. showRewardInfo fills the header from the bean and from
 * mPresenter.status, builds two nested lists of jump items and reward activities, and then passes
 * sortList to the outer adapter. The header has to be added in initRecyclerView before any data
 * arrives, because showRewardInfo finds its views through categoryAdapter.headerLayout.
 */
package com.lorlezo.module_my.fragment

import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.ShopOrderBuyListAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.RewardListBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.RewardActivityAdapter
import com.lorlezo.module_my.adapter.RewardCenterAdapter
import com.lorlezo.module_my.contract.RewardCenterContract
import com.lorlezo.module_my.presenter.RewardCenterPresenter
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_custom_reward.*
import kotlinx.android.synthetic.main.header_reward_center.view.*
import org.greenrobot.eventbus.EventBus

class RewardCenterFragment : BasePresenterFragment<String, RewardCenterContract.View, RewardCenterContract.Presenter>(), RewardCenterContract.View {

    /**
     * getPresenter returns this instance, and showRewardInfo reads status, appId and appType from
     * the same object.
     */
    var mPresenter = RewardCenterPresenter()
    var categoryAdapter = RewardCenterAdapter(ArrayList())

    override fun getPresenter(): IPresenter<RewardCenterContract.View> {
        return mPresenter
    }

    /**
     * The empty-data callback changes nothing, so the screen keeps whatever it already shows.
     */
    override fun showEmptyLayout() {
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_custom_reward
    }


    override fun initView() {
        rl_title_layout.topMarginStatusBarHeight()
        tv_r_c_back.clickWithTrigger {
            finishActivity()
        }
        initRecyclerView()
    }

    private fun initRecyclerView() {
        rv_r_c.linear()
                .adapter(categoryAdapter)
        // Inflating with rv_r_c as parent but without attaching lets the header take layout params
        // sized for the RecyclerView, and the adapter then owns it as its header.
        categoryAdapter.addHeaderView(LayoutInflater.from(mActivity).inflate(R.layout.header_reward_center, rv_r_c, false))
        categoryAdapter.addFooterView(TextView(mActivity).apply {
            // The -1 width is MATCH_PARENT, so the footer is a full-width, 25dp-tall spacer below
            // the last item.
            layoutParams = LinearLayout.LayoutParams(-1, SizeUtils.dp2px(25f))
        })
    }

    override fun showRewardInfo(info: RewardListBean) {
        // With no header layout every header update is skipped, but sortList is still applied at
        // the end.
        categoryAdapter.headerLayout?.apply {
            //规则
            if (mPresenter.status != "1") {
                // Any status other than "1" counts as ended, so the rule text becomes a notice and
                // no click is wired; hide_rule is only checked while status is "1".
                tv_h_r_c_rule.text = "活动已结束，无法继续领取奖励哦"
            } else if (info.hide_rule) {
                tv_h_r_c_rule.gone()
            } else {
                tv_h_r_c_rule.clickWithTrigger {
                    ARouter.getInstance()
                            .build("/module_model/WebViewActivity")
                            .withString("web_view_title", "奖励规则")
                            .withString("web_view_url", info.rule_html_url)
                            .navigation(mActivity)
                }
            }

            //奖品
            tv_h_r_c_name.text = "活动奖品：" + info.title
            if (mPresenter.status == "1") {
                // Only the ended branch swaps the bar and top backgrounds, so in the active case
                // they keep their layout defaults.
                iv_status.background = SkinManager.get().getDrawable(R.drawable.ic_r_c_status)
            } else {
                iv_status.background = SkinManager.get().getDrawable(R.drawable.ic_r_c_status_n)
                rl_bar_bg.background = SkinManager.get().getDrawable(R.drawable.bg_r_c_bar_n)
                iv_header_top_bg.background = SkinManager.get().getDrawable(R.drawable.bg_r_c_top_n)
            }

            //剩余时间
            val checkNullOrEmptyReturn0 = checkNullOrEmptyReturn0(info.expire_day)
            // SpanUtils applies setSpans to the last appended piece, so only " 天" is drawn at 40%
            // size after the day count.
            tv_remain_day.text = SpanUtils()
                    .append(checkNullOrEmptyReturn0)
                    .append(" 天")
                    .setSpans(RelativeSizeSpan(0.4f))
                    .create()

            //未到期
            if (Integer.parseInt(checkNullOrEmptyReturn0) > 0) {
                // Integer.parseInt throws on a string that is not an integer; "3" shows the expiry
                // line and divider, while "0" hides both.
                tv_h_r_c_des.text = SpanUtils().append("我的奖励到期时间：")
                        .append(info.expire_time.toString())
                        .setForegroundColor(SkinManager.get().getColor(R.color.color_F16E4C))
                        .create()
                tv_h_r_c_des.visible()
                iv_h_r_c_line.visible()
            } else {
                tv_h_r_c_des.gone()
                iv_h_r_c_line.gone()
            }

            // These locals shadow the synthetic view names, and a new jump adapter is built on
            // every call.
            val rv_r_c_jump = rv_r_c_jump.linear()
            val shopOrderBuyListAdapter = ShopOrderBuyListAdapter()
            // This step only hides the jump icon and container and never shows them again, so a
            // later call with items leaves them hidden.
            if (info.jump_arr.isNullOrEmpty()) {
                iv_r_c_jump.gone()
                xll_r_c_jump.gone()
            }
            info.jump_arr?.apply {
                // With more than 6 items, for example 8, only 6 are shown and a "more" row
                // appears; tapping it sets -1 to lift the cap, refreshes the list and hides the
                // row. Exactly 6 items show no "more" row.
                if (size > 6) {
                    ll_h_r_c_more.visible()
                    shopOrderBuyListAdapter.setMaxShowSize(6)
                    ll_h_r_c_more.clickWithTrigger {
                        shopOrderBuyListAdapter.setMaxShowSize(-1)
                        shopOrderBuyListAdapter.notifyDataSetChanged()
                        ll_h_r_c_more.gone()
                    }
                }
                shopOrderBuyListAdapter.setList(this)
                // Go-to buttons appear only while days remain and status is "1", so they share
                // their rule with the expiry line above.
                shopOrderBuyListAdapter.setShowGoToButton(Integer.parseInt(checkNullOrEmptyReturn0) > 0 && mPresenter.status == "1")
            }
            rv_r_c_jump.adapter(shopOrderBuyListAdapter)

            val rv_r_c_activity = rv_r_c_activity.linear()
            val rewardActivityAdapter = RewardActivityAdapter()
            rewardActivityAdapter.setStatus(mPresenter.status)
            // Opens the invite page with the presenter's appId and appType, read at tap time.
            rewardActivityAdapter.setInvitationRewardListener {
                ARouter.getInstance()
                        .build("/my/InviteFriendsActivity")
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .navigation(mActivity)
            }
            // This row opens the same rule web page as the header rule text.
            rewardActivityAdapter.setRewardOrderListener {
                ARouter.getInstance()
                        .build("/module_model/WebViewActivity")
                        .withString("web_view_title", "奖励规则")
                        .withString("web_view_url", info.rule_html_url)
                        .navigation(mActivity)
            }
            rewardActivityAdapter.setFeedbackLisener {
                // Both string events are posted before navigating, so their subscribers run before
                // the home page opens.
                EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
                EventBus.getDefault().post("jump_tiku_home")
                ARouter.getInstance()
                        .build("/app/HomePageActivity")
                        .navigation(mActivity)
            }
            rewardActivityAdapter.setAuthenticationLis {
                ARouterUtils.goToIdentityPage(mActivity)
            }
            // img is the image the reward row passes in, and it is shown inside a custom dialog.
            rewardActivityAdapter.setRuleDialogListener {img->
                CustomDialog.show(mActivity as AppCompatActivity?, R.layout.dialog_comment_reward) { customDialog, v ->
                    v.findViewById<RelativeLayout?>(R.id.rl_r_w_layout)?.apply {
                        // The dialog body gets a fixed 280dp width and wraps its height, which is
                        // the width the image height below is based on.
                        val layoutParams = layoutParams
                        layoutParams.width = SizeUtils.dp2px(280f)
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        this.layoutParams = layoutParams
                    }

                    v.findViewById<TextView>(R.id.tv_c_r_close).clickWithTrigger {
                        customDialog.doDismiss()
                    }

                    // The rule section of this shared dialog layout is hidden, so only the image
                    // and close button remain.
                    v.findViewById<LinearLayout>(R.id.ll_c_r_rule).gone()

                    v.findViewById<RoundedImageView>(R.id.riv_c_r_bg).apply {
                        val observer = viewTreeObserver
                        // If the observer is alive, the listener waits for the first layout pass
                        // and removes itself so it runs once. Otherwise the same work is posted to
                        // the view's queue.
                        if (observer.isAlive) {
                            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                                    uiThread {
                                        this@apply.layoutParams = (this@apply.layoutParams as RelativeLayout.LayoutParams).apply {
                                            // Integer math keeps a 346:269 height-to-width ratio
                                            // on the 280dp width; at density 1, 280*346/269 =
                                            // 96880/269, which truncates to 360px.
                                            height = SizeUtils.dp2px(280f) * 346 / 269
                                        }
                                        GlideApp.with(this@apply.context).load(img).into(this@apply)
                                    }
                                }
                            })
                        } else {
                            this.post {
                                uiThread {
                                    this@apply.layoutParams = (this@apply.layoutParams as RelativeLayout.LayoutParams).apply {
                                        height = SizeUtils.dp2px(280f) * 346 / 269
                                    }
                                    GlideApp.with(this@apply.context).load(img).into(this@apply)
                                }
                            }
                        }
                    }

                }
                    .setCancelable(true)
                    .setCustomDialogStyleId(R.style.reportDialog)
            }
            // A null reward_list becomes an empty list, so the activity list is cleared instead of
            // keeping old rows.
            rewardActivityAdapter.setNewData(info.reward_list ?: ArrayList())
            rv_r_c_activity.adapter(rewardActivityAdapter)

            if (info.list.isNullOrEmpty()) {
                // The record line depends on info.list, while the total comes from reward_all_num.
                tv_h_r_c_day.text = "我还未获得此奖励，没有奖励记录哦"
            } else {
                tv_h_r_c_day.text = "累计获取奖励 " + info.reward_all_num + " 天"
            }
        }
        // The outer list data is set only after the header is filled, and expand(1, false) then
        // opens the item at adapter position 1 without animation.
        categoryAdapter.setNewData(info.sortList)
        categoryAdapter.expand(1, false)
    }
}
