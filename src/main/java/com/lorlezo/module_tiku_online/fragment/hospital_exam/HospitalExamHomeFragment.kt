/*
 * Shows a paged list of hospital exams filtered by a status chosen in a popup, and opens a review
 * or answering screen when an exam is tapped. The presenter is the only data source: refreshData
 * and loadMoreData answer back through showExamList, showMoreData, refreshSuccess and
 * loadMoreSuccess. The status field is shared state, written by the popup and reused by
 * pull-to-refresh, load-more and the answer-commit event. The arrow icon's angle is tracked by
 * isArrowDown, which is toggled both when the popup opens and when it is dismissed.
 */
package com.lorlezo.module_tiku_online.fragment.hospital_exam

import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.hospital.HospitalExamListBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.hospital_exam.AdapterHospitalExamHome
import com.lorlezo.module_tiku_online.contract.hospital_exam.HospitalExamHomeContract
import com.lorlezo.module_tiku_online.presenter.hospital_exam.HospitalExamHomePresenter
import com.lorlezo.module_tiku_online.widget.HospitalExamStatusPopWindow

import kotlinx.android.synthetic.main.fragment_hospital_exam_home.*

import razerdp.basepopup.BasePopupWindow

class HospitalExamHomeFragment : RealVisibleHintBaseFragment<String, HospitalExamHomeContract.View, HospitalExamHomeContract.Presenter>(), HospitalExamHomeContract.View {

    private var hospitalName:String? = null

    /**
     * True after the arrow has turned to 180 degrees; each startArrowRotate call flips it.
     */
    var isArrowDown = false
    internal var mPresenter: HospitalExamHomeContract.Presenter = HospitalExamHomePresenter()
    override fun initLayoutId() = R.layout.fragment_hospital_exam_home

    override fun getPresenter(): IPresenter<HospitalExamHomeContract.View> {
        return mPresenter
    }

    /**
     * Built on first use; a selection shows the chosen text, stores the id as status (id 2 becomes
     * "2") and reloads the first page with that filter.
     */
    private val mPopSift by lazy {
        HospitalExamStatusPopWindow(mActivity).apply {
            popupGravity = Gravity.BOTTOM
            setAlignBackground(true)
            checkChangeLis = { checkId, text ->
                tv_exam_status.text = text
                status = checkId.toString()
                mPresenter.refreshData(status)
            }
        }
    }

    private val mHEHAdapter by lazy {
        AdapterHospitalExamHome()
    }
    /**
     * Starts at "0" to match the hardcoded first load below.
     */
    internal var status = "0"
    override fun initView() {
        arguments?.let {
            // A missing key yields ""; with no arguments at all the name stays null and is passed
            // on as null.
            hospitalName = it.getString("hospital_name","")
        }
        rv_h_e.linear().adapter(mHEHAdapter)
        // Dismissing turns the arrow back, pairing with the turn made when the popup opens.
        mPopSift.onDismissListener = object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                startArrowRotate()
            }
        }
        ll_h_e_h_status.clickWithTrigger {
            mPopSift.showPopupWindow(tv_h_e_h_line)
            startArrowRotate()
        }
        mPresenter.refreshData("0")
        mHEHAdapter.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.null_data_hospital, null))
        refreshLayout.setOnRefreshListener {
            mPresenter.refreshData(status)
        }
        refreshLayout.setOnLoadMoreListener {
            mPresenter.loadMoreData(status)
        }
        // Only two cases navigate: user_status "3" with is_send "1" opens the review screen, and
        // user_status "1" opens the answering screen. Every other combination does nothing. A
        // separate_score of "1" becomes true.
        mHEHAdapter.setOnItemClickListener { adapter, view, position ->
            val hospitalExamListBean = mHEHAdapter.data[position]
            if (hospitalExamListBean.user_status == "3" && hospitalExamListBean.is_send == "1") {
                ARouter.getInstance().build("/online/HExamReviewActivity")
                        .withString("sheet_id", hospitalExamListBean.sheet_id)
                        .withBoolean("IS_USER_Q_SCORE", hospitalExamListBean.separate_score == "1")
                        .navigation(mActivity)
            } else if (hospitalExamListBean.user_status == "1") {
                ARouter.getInstance().build("/online/HospitalEDActivity")
                        .withString("sheet_id", hospitalExamListBean.sheet_id)
                        .withString("hospital_name", hospitalName)
                        .withBoolean("IS_USER_Q_SCORE", hospitalExamListBean.separate_score == "1")
                        .navigation(mActivity)
            }
        }
    }

    /**
     * Turns the arrow 180 degrees about its centre in 300 ms, from 180 to 0 when it is down,
     * otherwise from 0 to 180. Because fillAfter keeps the end angle, each call starts where the
     * last one stopped.
     */
    fun startArrowRotate() {
        if (isArrowDown) {
            RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                interpolator = LinearInterpolator()
                duration = 300;//设置动画持续时间
                /*
                * 一定要设置为true，动画的转化结果才会保存在view上面，
                * 否则动画虽然是执行了，但最后view回到了原来的位置，并没有转化的结果。
                * */
                fillAfter = true
                iv_arrow.startAnimation(this)
            }
        } else {
            RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                interpolator = LinearInterpolator()
                duration = 300;//设置动画持续时间
                /*
                * 一定要设置为true，动画的转化结果才会保存在view上面，
                * 否则动画虽然是执行了，但最后view回到了原来的位置，并没有转化的结果。
                * */
                fillAfter = true
                iv_arrow.startAnimation(this)
            }
        }
        isArrowDown = !isArrowDown
    }

    override fun showExamList(exams: MutableList<HospitalExamListBean>) {
        // Replaces the whole list; an empty list shows the empty view set in initView.
        mHEHAdapter.setNewInstance(exams)
    }

    override fun showMoreData(exams: MutableList<HospitalExamListBean>) {
        // Appends one more page after the rows already shown.
        mHEHAdapter.addData(exams)
    }

    override fun refreshSuccess() {
        // Safe calls skip the finish when the synthetic view lookup returns null.
        refreshLayout?.finishRefresh()
    }

    override fun loadMoreSuccess(noMore: Boolean) {
        // When noMore is true, the footer reports that there is no more data and stops further
        // load-more requests.
        if (noMore) {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout?.finishLoadMore()
        }
    }

    /**
     * Only "COMMIT_H_E_ANSWER" is handled, by reloading the first page under the current filter.
     * Other strings are ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            /*这里处理需要接收的消息*/
            "COMMIT_H_E_ANSWER" -> {
                mPresenter.refreshData(status)
            }

        }
    }

}
