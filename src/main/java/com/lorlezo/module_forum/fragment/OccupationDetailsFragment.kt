/*
 * Shows the details of one recruitment position and wires its back, collect, share and
 * announcement actions. The fragment is the View side of OccupationDetailsContract, and mPresenter
 * is the same object getPresenter hands out. Click handlers read mPresenter.occupationItemBean
 * when tapped, so share and announcement taps do nothing while that bean is null. showInfo fills
 * the header fields, then fills each section's rows through setViewText and hides any section
 * whose rows are all empty. showCollStatus swaps the collect icon; changing the collect state
 * itself is delegated to the presenter.
 */
package com.lorlezo.module_forum.fragment

import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.RecruitOccupationItemBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.OccupationDetailsContract
import com.lorlezo.module_forum.presenter.OccupationDetailsPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_occupation_details.*

class OccupationDetailsFragment : BasePresenterFragment<String
        , OccupationDetailsContract.View
        , OccupationDetailsContract.Presenter>()
        , OccupationDetailsContract.View {

    // getPresenter returns this same instance, and the share and announcement handlers read its
    // occupationItemBean.
    val mPresenter = OccupationDetailsPresenter()

    override fun getPresenter(): IPresenter<OccupationDetailsContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_occupation_details
    }

    override fun initView() {
        rl_back.topNewMarginStatusBarHeight()

        iv_back.clickWithTrigger {
            finishActivity()
        }

        // The tap only asks the presenter to toggle; in this fragment the icon changes only when
        // showCollStatus is called.
        iv_coll.clickWithTrigger {
            mPresenter.changeCollStatus()
        }
        iv_share.clickWithTrigger {
            // apply on the nullable bean skips the share when no details are loaded; inside the
            // block, station_title and station_people_num are the bean's fields.
            mPresenter.occupationItemBean?.apply {
                // The share is built from the position title and a headcount line made from
                // station_people_num.
                UnlockHelper(mActivity)
                    .shareQQAndWx(
                        "",
                        station_title,
                        "招聘人数：${station_people_num}",
                        "",
                        "",
                        "",
                        true
                    )
                    .listener(object : UnlockHelper.Callback {

                        // Only a successful share gives feedback, as a short toast;
                        // onMarketSuccess does nothing.
                        override fun onShareSuccess() {
                            ToastUtils.showShort("分享成功")
                        }

                        override fun onMarketSuccess() {
                        }

                    })
                    .showUnlock()
            }
        }

        xll_to_announcement.clickWithTrigger {
            // The same null guard applies. The bean's notice_id is sent to the announcement screen
            // under the key "temp_id", with mActivity as the navigation context.
            mPresenter.occupationItemBean?.apply {
                ARouter.getInstance().build("/module_forum/AnnouncementDetailsActivity")
                    .withString("temp_id", notice_id)
                    .navigation(mActivity)
            }
        }
    }

    override fun showInfo(info: RecruitOccupationItemBean) {
        tv_gw_name.text = info.station_title
        // The headcount goes through checkNullOrEmptyReturn0 before being wrapped in the count
        // text.
        tv_gw_num.text = "共招" + checkNullOrEmptyReturn0(info.station_people_num) + "人"
        tv_gw_money.text = info.station_salary
        tv_gw_hospital_level.text = info.hospital_title + " " + info.hospital_nature + " | " + info.hospital_level
        // Status codes "1", "2" and "3" each pick one label. Any other value, including null,
        // hides tv_gw_status instead.
        when (info.enroll_status) {
            "1" -> tv_gw_status.text = "即将报名"
            "2" -> tv_gw_status.text = "正在报名"
            "3" -> tv_gw_status.text = "已结束"
            else -> {
                tv_gw_status.gone()
            }
        }
        tv_gw_time.text = "${info.station_star_time} 至 ${info.station_end_time}"


        // setViewText hides an empty row and returns whether it had content. Each later flag ORs
        // in the one before it, so flag N is true if any of rows 1 to N had content. For example,
        // an empty unit, a part "X" and an empty manager part give false, true, true.
        var isHasZPDW_1 = setViewText(ll_danwei_1, tv_hospital_name, info.station_unit)
        var isHasZPDW_2 =
            setViewText(ll_danwei_2, tv_hospital_department, info.station_part) or isHasZPDW_1
        var isHasZPDW_3 = setViewText(ll_danwei_3, tv_hospital_department_parent, info.station_manager_part) or isHasZPDW_2

        // The whole unit section is hidden only when all three rows are empty, so no bare section
        // header is left.
        if (isHasZPDW_1 or isHasZPDW_2 or isHasZPDW_3) {
            ll_danwei_layout.visible()
        } else {
            ll_danwei_layout.gone()
        }

        // The six position rows use the same running flag. station_title appears here as well as
        // in the header.
        var isHasZPGW_1 = setViewText(ll_gangwei_1, tv_gw_name_1, info.station_title)
        var isHasZPGW_2 = setViewText(ll_gangwei_2, tv_gw_code, info.station_code) or isHasZPGW_1
        var isHasZPGW_3 = setViewText(ll_gangwei_3, tv_gw_type, info.station_category) or isHasZPGW_2
        var isHasZPGW_4 = setViewText(ll_gangwei_4, tv_gw_level, info.station_level) or isHasZPGW_3
        var isHasZPGW_5 = setViewText(ll_gangwei_5, tv_gw_duty, info.station_duty) or isHasZPGW_4
        // Here the headcount is shown as the raw string, because isPeopleNum keeps its default of
        // false.
        var isHasZPGW_6 = setViewText(ll_gangwei_6, tv_gw_num_1, info.station_people_num) or isHasZPGW_5

        if (isHasZPGW_1 or isHasZPGW_2 or isHasZPGW_3 or isHasZPGW_4 or isHasZPGW_5 or isHasZPGW_6) {
            ll_gangwei_layout.visible()
        } else {
            ll_gangwei_layout.gone()
        }

        // The fourteen requirement rows use the same running-flag pattern.
        var isHasZPTJ_1 = setViewText(ll_tiaojian_1, tv_zp_object, info.station_object)
        var isHasZPTJ_2 = setViewText(ll_tiaojian_2, tv_zp_academic_degree, info.station_edu) or isHasZPTJ_1
        var isHasZPTJ_3 = setViewText(ll_tiaojian_3, tv_zp_degree, info.station_degree) or isHasZPTJ_2
        var isHasZPTJ_4 = setViewText(ll_tiaojian_4, tv_zp_major, info.station_major) or isHasZPTJ_3
        var isHasZPTJ_5 = setViewText(ll_tiaojian_5, tv_zp_english, info.station_english) or isHasZPTJ_4
        var isHasZPTJ_6 = setViewText(ll_tiaojian_6, tv_zp_certificate, info.station_certi) or isHasZPTJ_5
        var isHasZPTJ_7 = setViewText(ll_tiaojian_7, tv_zp_work_time, info.station_work) or isHasZPTJ_6
        var isHasZPTJ_8 = setViewText(ll_tiaojian_8, tv_zp_political_status, info.station_face) or isHasZPTJ_7
        var isHasZPTJ_9 = setViewText(ll_tiaojian_9, tv_zp_age, info.station_age) or isHasZPTJ_8
        var isHasZPTJ_10 = setViewText(ll_tiaojian_10, tv_zp_range, info.station_range) or isHasZPTJ_9
        var isHasZPTJ_11 = setViewText(ll_tiaojian_11, tv_zp_way, info.station_way) or isHasZPTJ_10
        var isHasZPTJ_12 = setViewText(ll_tiaojian_12, tv_zp_exam, info.station_exam) or isHasZPTJ_11
        var isHasZPTJ_13 = setViewText(ll_tiaojian_13, tv_zp_num_proportion, info.station_ratio) or isHasZPTJ_12
        var isHasZPTJ_14 = setViewText(ll_tiaojian_14, tv_zp_other, info.station_other) or isHasZPTJ_13
        if (isHasZPTJ_1 or
            isHasZPTJ_1 or
            isHasZPTJ_2 or
            isHasZPTJ_3 or
            isHasZPTJ_4 or
            isHasZPTJ_5 or
            isHasZPTJ_6 or
            isHasZPTJ_7 or
            isHasZPTJ_8 or
            isHasZPTJ_9 or
            isHasZPTJ_10 or
            isHasZPTJ_11 or
            isHasZPTJ_12 or
            isHasZPTJ_13 or
            isHasZPTJ_14) {
            ll_tiaojian_layout.visible()
        } else {
            ll_tiaojian_layout.gone()
        }

        // The salary section has one row and is handled inline. It repeats station_salary, which
        // is also shown in tv_gw_money.
        if (info.station_salary.isNullOrEmpty()) {
            ll_daiyu_layout.gone()
        } else {
            tv_gw_treatment.text = info.station_salary
            ll_daiyu_layout.visible()
        }

        // The four contact rows work the same way: the section is shown if at least one of them
        // has content.
        var isHasZPLX_1 = setViewText(ll_lianxi_1, tv_email, info.station_email)
        var isHasZPLX_2 = setViewText(ll_lianxi_2, tv_contacts, info.station_contact) or isHasZPLX_1
        var isHasZPLX_3 = setViewText(ll_lianxi_3, tv_phone, info.station_tele) or isHasZPLX_2
        var isHasZPLX_4 = setViewText(ll_lianxi_4, tv_remarks, info.station_remarks) or isHasZPLX_3
        if (isHasZPLX_1 or isHasZPLX_2 or isHasZPLX_3 or isHasZPLX_4) {
            ll_lianxi_layout.visible()
        } else {
            ll_lianxi_layout.gone()
        }



        // Only "1" counts as collected. Any other value, including null, shows the uncollected
        // icon.
        showCollStatus(info.is_coll == "1")
    }

    /**
     * Shows [content] in [tv] and its row, or hides the row when empty.
     * Returns whether there was content to show.
     */
    private fun setViewText(parentLayout: ViewGroup, tv: TextView, content: String?, isPeopleNum: Boolean = false): Boolean {
        var isHasContent = false
        // Null and "" are treated the same: both hide the row and return false.
        if (content.isNullOrEmpty()) {
            parentLayout.gone()
        } else {
            isHasContent = true
            // When isPeopleNum is true, the value goes through checkNullOrEmptyReturn0 and gets
            // the count suffix.
            if (isPeopleNum) {
                tv.text = checkNullOrEmptyReturn0(content) + "人"
            } else {
                tv.text = content
            }
            // The row is made visible again explicitly, so a row hidden by an earlier call
            // reappears if showInfo runs again with content.
            parentLayout.visible()
        }
        return isHasContent
    }

    // The drawable comes from SkinManager rather than straight from resources. It is set as the
    // view's background, not its image.
    override fun showCollStatus(isColl: Boolean) {
        if (isColl) {
            iv_coll.background = SkinManager.get().getDrawable(R.drawable.icon_collect_yes)
        } else {
            iv_coll.background = SkinManager.get().getDrawable(R.drawable.ico_collect_n)
        }
    }
}
