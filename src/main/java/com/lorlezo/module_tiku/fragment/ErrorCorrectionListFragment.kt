/*
 * Shows a paged, pull-to-refresh list of error-correction entries. The presenter loads pages and
 * then calls back into showList, loadMoreList and the other view methods. Item taps either
 * navigate to a reply screen or open ErrorCDialogHelper dialogs, whose callbacks send edits,
 * reports, deletions and votes to the presenter. A dialog's album request leaves an image callback
 * in imgSelectResult, and onActivityResult invokes it later. EventBus handlers copy changes made
 * elsewhere into matching rows and reload the list when a correction is added.
 */
package com.lorlezo.module_tiku.fragment

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.JCAboutEvent
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.ErrorCBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ErrorCDialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.ErrorCorrectionListAdapter
import com.lorlezo.module_tiku.contract.ErrorCorrectionListContract
import com.lorlezo.module_tiku.presenter.ErrorCorrectionListPresenter
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_error_c_list.*
import kotlinx.android.synthetic.main.null_data_error_c.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ErrorCorrectionListFragment : BasePresenterFragment<String, ErrorCorrectionListContract.View, ErrorCorrectionListContract.Presenter>(), ErrorCorrectionListContract.View{

    /**
     * getPresenter returns this same instance, so the fragment and anything that reaches the
     * presenter through getPresenter share its state, such as sheetID, tabKey and the entry
     * counter.
     */
    private val mPresenter = ErrorCorrectionListPresenter()
    /**
     * Built on first use; the cast throws if the host activity is not an AppCompatActivity.
     */
    internal val ecHelper by lazy { ErrorCDialogHelper(mActivity as AppCompatActivity) }
    /**
     * Holds at most one pending image-selection callback. A newer dialog request overwrites it,
     * and onActivityResult clears it once the result is consumed.
     */
    private var imgSelectResult: ((List<String>) -> Unit)? = null

    override fun initLayoutId(): Int {
        return R.layout.fragment_error_c_list
    }

    override fun getPresenter(): ErrorCorrectionListPresenter {
      return mPresenter
    }

    /**
     * Built on first use, with an ExplosionField attached to the activity's window.
     */
    private val mAdapter by lazy { ErrorCorrectionListAdapter(ExplosionField.attach2Window(mActivity)) }

    override fun initView() {
        rl_title_bar.topNewMarginStatusBarHeight()
        rb_j_c.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        mAdapter.setJcType(mPresenter.jcType)
        // The reward flag is true only when a question tab exists for appType and its feedback
        // equals "1"; a missing tab yields false.
        mAdapter.setHaveReward(TiKuOnLineHelper.getQuestionTab(mPresenter.appType)?.feedback == "1")
        rv_content.linear().adapter(mAdapter)
        refresh_layout.setOnRefreshListener {
            mPresenter.getNewList()
        }
        refresh_layout.setOnLoadMoreListener {
            mPresenter.getMoreList()
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean: ErrorCBean = adapter.data[position] as ErrorCBean
            when(view.id){
                R.id.adapter_reply_layout ->{
                    // The reply count is compared as a string. A value such as "3" opens the reply
                    // screen with the whole bean serialized to JSON. "0" opens the write dialog
                    // right away, so the first reply is posted from here.
                    if (bean.reply_num.checkLessThan0Return0() != "0"){
                        ARouter.getInstance().build("/module_tiku/ECReplyActivity")
                                .withString("ERROR_C_STR", GsonUtils.toJson(bean))
                                .withString("sheet_id",mPresenter.sheetID)
                                .withString("tab_key",mPresenter.tabKey)
                                .withString("app_id",mPresenter.appId)
                                .withString("app_type",mPresenter.appType)
                                .navigation(mActivity)
                    } else{
                        ecHelper.showWriteECDialog(bean.big_user_id,bean.nickname,null,"","",true,albumSelected = {
                            imgSelectResult = it
                        }, addErrorCListener = { content, images ->
                            //添加纠错评论的网络请求
                            mPresenter.addErrorComment(bean, content, images)
                        })
                    }
                }
                R.id.tv_error_content,
                R.id.rl_comment_imgs->{
                    // The menu receives two flags: whether the author differs from the current
                    // user, and whether the entry is the user's own with a status other than "2",
                    // "3" or "4". Its edit, report, delete, gag-delete and digg callbacks each
                    // forward this bean to the presenter.
                    ecHelper.showErrorCMenuDialog(mActivity, "${bean.nickname}：${bean.content}", mPresenter.isOfficial,bean.big_user_id!=UserUtils.bigUserID,bean.big_user_id==UserUtils.bigUserID&&bean.status!="3"&&bean.status!="2"&&bean.status!="4",editClick = {
                        ecHelper.showWriteECDialog("","", bean.content, "", bean.img_url, false, bean.ctime, mPresenter.isOfficial, {
                            imgSelectResult = it
                        }, null, { content, images ->
                            //修改纠错
                            mPresenter.updateErrorCorrection(bean, content, images)
                        })
                    },reportClick = {
                        ecHelper.showReportDialog(bean.nickname,bean.content,mPresenter.appId,mPresenter.appType,mPresenter.tabKey,{ reportData, content ->
                            mPresenter.report(bean,reportData, content)
                        })
                    },deleteClick = {
                        mPresenter.deleteErrorCorrection(bean,false,"")
                    },gagDelClick = { value, s ->
                        mPresenter.deleteErrorCorrection(bean,true,s)
                    },editDiggCount = {
                        mPresenter.editErrorCCollAndOppo(bean,it.toString())
                    })
                }
            }
        }
        //赞踩
        mAdapter.setDiggLis {
            mPresenter.correctionDigg(it)
        }
        mAdapter.setOppoLis {
            //认为有错
            mPresenter.correctionOppo(it)
        }
        mAdapter.setToUserLis {itemBean->
            ARouterUtils.goToPersonalHomePage(mPresenter.appId, mPresenter.appType, UserUtils.bigUserID, itemBean.big_user_id, itemBean.user_id, mActivity)
        }
        iv_back_img.clickWithTrigger {
            finishActivity()
        }
        rb_j_c.clickWithTrigger {
            //跳转纠错按钮
            ARouterUtils.goToNewErrorCActivity(mPresenter.questionID,mPresenter.jcType,mPresenter.sheetID,mPresenter.tabKey,mPresenter.appId,mPresenter.appType,mActivity)
        }
        // The list starts empty until the presenter delivers the first page.
        mAdapter.setNewData(ArrayList())
    }
    override fun showJCCenterBtn(isHaveReward: Boolean) {
        // A fresh empty view is inflated on every call with no parent. ll_jc_center belongs to the
        // fragment's layout, not to this empty view, and is shown only when rewards exist.
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_data_error_c,null)
        if (isHaveReward){
            view.tv_content_child.visible()
            ll_jc_center.visible()
            ll_jc_center.clickWithTrigger {
                ARouter.getInstance().build("/my/RewardCenterActivity").withString("app_id",mPresenter.appId).withString("app_type",mPresenter.appType).navigation(mActivity)
            }
        }
        mAdapter.emptyView = view
    }
    override fun showTitle(title: String) {
        tv_jc_title.text = title
    }
    override fun showBottomName(name : String){
        rb_j_c.text = name
    }
    override fun showList(list: MutableList<ErrorCBean>,haveMore: Boolean) {
        // The new page replaces all existing rows and ends the refresh animation. The load-more
        // footer switches to its no-more-data state only when haveMore is false.
        mAdapter.setNewData(list)
        refresh_layout.finishRefresh()
        if (!haveMore){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
    }
    override fun loadMoreList(list: MutableList<ErrorCBean>, haveMore: Boolean) {
        // Appends the page after the current rows, then ends load-more either normally or with no
        // more data, depending on haveMore.
        mAdapter.addData(list)
        if (!haveMore) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        } else {
            refresh_layout.finishLoadMore()
        }
    }
    override fun updateErrorSuccess(bean: ErrorCBean) {
        ToastUtils.showShort("发布成功")
        // Redraws only the row whose index indexOf finds for bean, rather than the whole list.
        mAdapter.notifyItemChanged(mAdapter.data.indexOf(bean))
    }
    override fun deleteErrorSuccess(bean: ErrorCBean) {
        // Lowers the presenter's counter before the row is removed, keeping both in step.
        mPresenter.countMin()
        mAdapter.remove(bean)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun itemChange(bean: ErrorCBean){
        // Matches rows by question_feedback_id and copies only the vote and reply fields. It
        // redraws and stops at the first match; if nothing matches, the list is left unchanged.
        for (item in mAdapter.data) {
            if (item.question_feedback_id == bean.question_feedback_id){
                item.digg_count = bean.digg_count
                item.is_digg = bean.is_digg
                item.oppos_num = bean.oppos_num
                item.is_oppos = bean.is_oppos
                item.reply_num = bean.reply_num
                mAdapter.notifyDataSetChanged()
                break
            }
        }
    }
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun receiveJCEvent(jcEvent: JCAboutEvent) {
        // Events with isAdd false are ignored. An add raises the presenter's counter and then
        // reloads from the first page.
        if (jcEvent.isAdd){
            mPresenter.countAdd()
            mPresenter.getNewList()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1202 with RESULT_OK is handled. The callback runs at most once and is
        // cleared even when no paths come back; with no pending callback, the result is dropped.
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            imgSelectResult?.let {
                val images = Matisse.obtainPathResult(data)
                if (images.size > 0) {
                    it(images)
                } else {
                    ToastUtils.showShort("图片选择失败")
                }
                imgSelectResult = null
            }

        }
    }
}
