/*
 * Shows a chapter and question tree in a RecyclerView, loads it through the presenter from the
 * fragment arguments, and lets the user reset, submit or leave with a save prompt. The presenter
 * reports back through the contract view methods: the list, the child title, the bottom number and
 * the activation dialog. A scroll listener switches a floating bar between a question number and a
 * back-to-top label. initView must run before any data arrives or the configuration changes,
 * because mAdapter is only assigned there.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.online.EnterAnswerChapterBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.EnterTheAnswerActivity
import com.lorlezo.module_tiku_online.adapter.tree.EnterAnswerExpandAdapter
import com.lorlezo.module_tiku_online.contract.EnterTheAnswerContract
import com.lorlezo.module_tiku_online.presenter.EnterTheAnswerPresenter
import kotlinx.android.synthetic.main.fragment_enter_the_answer.*

/**
 * 录入答案
 */
class EnterTheAnswerFragment : RealVisibleHintBaseFragment<String, EnterTheAnswerContract.View,
        EnterTheAnswerContract.Presenter>(), EnterTheAnswerContract.View {
    // Typed as the concrete presenter so the fragment can call addAnswer, getQuestionList,
    // getIsHaveAnswer and bookInfo, which IPresenter does not expose.
    var mPresenter = EnterTheAnswerPresenter()
    override fun getPresenter(): IPresenter<EnterTheAnswerContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int = R.layout.fragment_enter_the_answer
    // Assigned in initRecycleView; reading it before initView runs throws
    // UninitializedPropertyAccessException.
    lateinit var mAdapter:EnterAnswerExpandAdapter

    override fun initView() {
        addListener()
        initRecycleView()
    }

    private fun addListener() {
        (getMActivity() as EnterTheAnswerActivity).setDefaultRightText("重新录入", R.color.gray_333333){
            DialogHelper.showDialog(getMActivity() as Context
                    , "重新录入将会清空当前章节的答题记录，但不影响每道题的数据统计。确定要重新录入吗？",
                    "取消", "重新录入", true, R.color.red_f16e69
            ) { confirm ->
                if (confirm) {
                    // On confirm, every child of every top-level node is cast to
                    // OnlineQuestionBean, so a child of any other type would throw
                    // ClassCastException. Each option's isSelect is set to "2" and is_b_y is
                    // cleared, then one full refresh redraws the list.
                    for (item: BaseNode in mAdapter.data) {
                        item.childNode?.forEach {
                            (it as OnlineQuestionBean).option.forEach {
                                it.isSelect = "2"
                            }
                            it.is_b_y = false
                        }

                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
        btn_to_activate.clickWithTrigger {
            // Submits with true; backPressed submits with false when the user chooses to save.
            mPresenter.addAnswer(true)
        }
        rv_question.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops, the back-to-top label replaces the number and divider;
                // while scrolling, the number returns. Each swap runs only if the bar is shown and
                // the target view is still hidden, so repeated events do not toggle it again.
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    //停止滚动
                    if(rl_num_and_top.visibility == View.VISIBLE
                            &&tv_to_top.visibility == View.GONE){
                        tv_to_top.visible()
                        tv_top_line.gone()
                        ll_num.gone()

                    }
                }else{
                    if(rl_num_and_top.visibility == View.VISIBLE
                            &&ll_num.visibility == View.GONE){
                        tv_to_top.gone()
                        tv_top_line.visible()
                        ll_num.visible()
                    }

                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val mLayoutManager = recyclerView.layoutManager
                if (mLayoutManager != null && mLayoutManager is LinearLayoutManager) {
                    var findFirstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition()
                    // The bar stays hidden while the first visible position is below 3. For
                    // example, position 2 hides it and position 3 shows it.
                    if (findFirstVisibleItemPosition < 3){
                        rl_num_and_top.gone()
                    }else{
                        rl_num_and_top.visible()
                        // The first visible position can point past the data, for example at the
                        // footer. With 5 data items, position 5 returns before indexing.
                        if(mAdapter.data.size <= findFirstVisibleItemPosition){
                            return
                        }
                        // A chapter row shows the s_num of its first question, or "0" if its list
                        // is empty; a null list leaves the text as it was. A question row shows
                        // its own s_num, and any other node type changes nothing.
                        when (val bean = mAdapter.data[findFirstVisibleItemPosition]) {
                            is EnterAnswerChapterBean -> {
                                bean.list?.also {
                                    if (it.size > 0){
                                        tv_top_num.text = it[0].s_num
                                    }else{
                                        tv_top_num.text = "0"
                                    }
                                }
                            }
                            is OnlineQuestionBean -> {
                                tv_top_num.text = bean.s_num
                            }
                        }
                    }
                }
            }
        })
        rl_num_and_top.clickWithTrigger {
            // A tap jumps to the top only while the back-to-top label is showing, that is, after
            // scrolling has stopped.
            if(tv_to_top.visibility == View.VISIBLE){
                rv_question.layoutManager?.scrollToPosition(0)
            }
        }
    }

    private fun initRecycleView() {
        rv_question.linear().let {
            // The adapter starts empty with an empty view, and a blank 44dp TextView is added as a
            // footer to leave space below the last item.
            mAdapter = EnterAnswerExpandAdapter(arrayListOf()).also {adapter->
                adapter.setEmptyView(showLogoNullDataView("暂无数据"))
                val textView = TextView(getMActivity() as Context)
                textView.height = SizeUtils.dp2px(44F)
                adapter.addFooterView(textView)
            }
            it.adapter(mAdapter)
        }
    }
    override fun initData() {
        // The arguments bundle is passed on unchanged and may be null.
        mPresenter.getQuestionList(arguments)
    }

    override fun showNeedActivateDialog() {
        // The three callbacks, in order: open the convert centre with form_type 1001; open the
        // book's and_url, or show a toast if it is null or empty; finish the activity unless
        // is_unlock is "1".
        DialogHelper.showNeedActivateDialog(getMActivity() as Context, {
            //确定
            ARouter.getInstance().build("/my/ConvertCenterActivity")
                    .withInt("form_type", 1001).navigation(getMActivity() as Context)
        },{
            val book = mPresenter.bookInfo
            val and_url = book?.and_url
            if (and_url.isNullOrEmpty()) {
                ToastUtils.showShort("获取商品失败")
            }else{
                ADJumpUtils.jumpActivityNew(and_url, "1", getMActivity() as Context)
            }
        },{
            if (mPresenter.bookInfo?.is_unlock != "1"){
                finishActivity()
            }
        })
    }

    override fun hideNeedActivateDialog() {
        CustomDialog.unload()
    }

    override fun showChildTitle(title: String) {
        tv_child_title.text = title
    }

    override fun showQuestionList(list: MutableList<EnterAnswerChapterBean>) {
        mAdapter.setList(list)
    }

    override fun showLastNum(num: String) {
        tv_bottom_num.text = num
    }

    fun backPressed() {
        // The prompt appears only when the presenter reports entered answers. The save branch only
        // calls addAnswer(false) and does not finish the activity here.
        if (mPresenter.getIsHaveAnswer()) {
            DialogHelper.showDialog(getMActivity() as Context, "是否保存已录入的答案？", "不保存，直接离开", "保存后离开") { save ->
                if (save) {
                    mPresenter.addAnswer(false)
                } else {
                    finishActivity()
                }
            }
        } else {
            finishActivity()
        }
    }
    override fun onEventResume() {
        // Reloads the whole list from the arguments, so any reset or selection not yet submitted
        // is replaced.
        initData()
    }
    override fun receiveEvent(selectTagEvent: String) {
        // Only the exact string "pay_sucess", spelled as here, triggers the reload.
        if (selectTagEvent == "pay_sucess") {
            //支付成功
            postEventResume()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row after a configuration change; mAdapter must already be initialised.
        mAdapter.notifyDataSetChanged()
    }
}
