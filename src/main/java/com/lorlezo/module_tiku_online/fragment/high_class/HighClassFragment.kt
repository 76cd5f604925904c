package com.lorlezo.module_tiku_online.fragment.high_class

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.bean.tiku.HighClassTestBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.high_class.HighJCAdapter
import com.lorlezo.module_tiku_online.adapter.high_class.HighJHAdapter
import com.lorlezo.module_tiku_online.adapter.high_class.HighZYImgAdapter
import com.lorlezo.module_tiku_online.contract.high_class.HighClassContract
import com.lorlezo.module_tiku_online.presenter.high_class.HighClassPresenter
import kotlinx.android.synthetic.main.fragment_high_class.*

/**
 * The premium class's home: who and which class, the entrance test, today's study plans (all of them on
 * the plan calendar), the latest assignment with the teacher's comments, the class tests and the report.
 */
class HighClassFragment : BasePresenterFragment<String, HighClassContract.View, HighClassContract.Presenter>(),
    HighClassContract.View {

    private val mPresenter = HighClassPresenter()
    private val jhAdapter by lazy { HighJHAdapter() }
    private val jcAdapter by lazy { HighJCAdapter() }
    private val imgAdapter by lazy { HighZYImgAdapter() }

    override fun getPresenter(): IPresenter<HighClassContract.View> = mPresenter

    override fun initLayoutId() = R.layout.fragment_high_class

    override fun initView() {
        super.initView()
        rv_hc_jh.linear().adapter(jhAdapter)
        jhAdapter.setOnItemChildClickListener { _, _, position -> mPresenter.jhClick(position, jhAdapter.data[position]) }
        rv_hc_jc.linear().adapter(jcAdapter)
        jcAdapter.setOnItemChildClickListener { _, _, position ->
            ARouterUtils.goSheetDetail(mActivity, jcAdapter.data[position].sheet_id, "50", mPresenter.appId, mPresenter.appType)
        }
        rv_hc_zy_img.grid(3).adapter(imgAdapter)
        imgAdapter.setOnItemChildClickListener { _, view, position -> ConvertImgUtils.showPreviewImg(mActivity, view, imgAdapter.data, position) }
        tv_hc_to_test.clickWithTrigger { mPresenter.testClick() }
        tv_hc_jh_all.clickWithTrigger { mPresenter.toJHAll() }
        tv_hc_history.clickWithTrigger { mPresenter.toHistoryClick() }
    }

    override fun receiveEvent(selectTagEvent: String) {
        // back from a handed-in assignment or a finished test
        when (selectTagEvent) {
            "ADD_USER_ANSWER_SUCCESS", "COMMIT_H_C_WORK" -> mPresenter.refresh()
        }
    }

    override fun showUserName(name: String) {
        tv_hc_user_name.text = name
    }

    override fun showClassName(name: String) {
        tv_hc_class_name.text = name
    }

    override fun showClassDesc(desc: String) {
        tv_hc_class_desc.text = desc
    }

    override fun showJoinLayout() {
        tv_hc_join_state.text = "已加入班级"
    }

    override fun showUnJoinLayout(isTestFinish: Boolean) {
        tv_hc_join_state.text = if (isTestFinish) "入班测试已完成，等待老师分班" else "完成入班测试后加入班级"
    }

    override fun showTestFinishLayout() {
        tv_hc_test_state.text = "入班测试已完成"
        tv_hc_to_test.gone()
    }

    override fun showTestUnFinishLayout(isJoinClass: Boolean) {
        tv_hc_test_state.text = if (isJoinClass) "入班测试未完成，可随时补做" else "入班测试未完成"
        tv_hc_to_test.visible()
    }

    private fun showJHState(time: Long, empty: String?) {
        tv_hc_jh_time.text = TimeUtils.millis2String(time, "yyyy.MM.dd")
        if (empty == null) {
            tv_hc_jh_empty.gone()
            rv_hc_jh.visible()
        } else {
            tv_hc_jh_empty.text = empty
            tv_hc_jh_empty.visible()
            rv_hc_jh.gone()
        }
    }

    override fun showJH(list: List<HighClassPanBean>, time: Long) {
        showJHState(time, null)
        jhAdapter.setList(list)
        tv_hc_jh_all.visible()
    }

    override fun showJHEmpty(time: Long) {
        showJHState(time, "老师今日还未发布学习计划")
        tv_hc_jh_all.visible()
    }

    override fun showJHUnlock(time: Long) {
        showJHState(time, "加入班级后解锁学习计划")
        tv_hc_jh_all.gone()
    }

    override fun refreshJHItem(index: Int) {
        jhAdapter.notifyItemChanged(index)
    }

    override fun showZY(isFinish: Boolean, bean: HighClassAssignmentBean) {
        tv_hc_zy_empty.gone()
        listOf(tv_hc_zy_title, tv_hc_zy_content, tv_hc_zy_status).forEach { it.visible() }
        tv_hc_zy_title.text = bean.work_title
        tv_hc_zy_content.text = bean.title
        tv_hc_zy_comment.text = bean.comments
        if (bean.comments.isNullOrEmpty()) tv_hc_zy_comment.gone() else tv_hc_zy_comment.visible()
        imgAdapter.setList(bean.comments_img_url ?: mutableListOf())
        tv_hc_zy_status.text = if (isFinish) "已提交" else "去提交"
        tv_hc_zy_status.clickWithTrigger {
            if (!isFinish) {
                ARouter.getInstance().build("/online/HighSubmitWorkActivity")
                    .withString("sheet_info", GsonUtils.toJson(bean))
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .navigation(mActivity)
            }
        }
    }

    private fun showZYText(text: String) {
        listOf(tv_hc_zy_title, tv_hc_zy_content, tv_hc_zy_comment, tv_hc_zy_status).forEach { it.gone() }
        imgAdapter.setList(mutableListOf())
        tv_hc_zy_empty.text = text
        tv_hc_zy_empty.visible()
    }

    override fun showZYEmpty() = showZYText("暂无作业")

    override fun showZYUnlock() = showZYText("加入班级后解锁班级作业")

    override fun showJC(list: List<HighClassTestBean>) {
        tv_hc_jc_empty.gone()
        jcAdapter.setList(list)
    }

    override fun showJCEmpty() {
        jcAdapter.setList(mutableListOf())
        tv_hc_jc_empty.text = "暂无班级测试"
        tv_hc_jc_empty.visible()
    }

    override fun showJCUnlock() {
        jcAdapter.setList(mutableListOf())
        tv_hc_jc_empty.text = "加入班级后解锁班级测试"
        tv_hc_jc_empty.visible()
    }
}
