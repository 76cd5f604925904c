/*
 * Shows one tab's chapter list inside CutQuestionFragment and carries out the move-back action for
 * that tab. Data loads when the page is first visible and again on a resume event. The page reads
 * the shared activity-scoped CutQuestionViewModel. Edit mode, select-all and cutClick only act on
 * the resumed page, and cutClick also needs a matching position. Check changes flow back to the
 * parent fragment. Chapter taps open a list screen through ARouter.
 */
package com.lorlezo.module_tiku_online.fragment

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.DelQuestionEvent
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.CutQCompatAdapter
import com.lorlezo.module_tiku_online.contract.CutQuestionItemContract
import com.lorlezo.module_tiku_online.presenter.CutQuestionItemPresenter
import com.lorlezo.module_tiku_online.viewmodel.CutQuestionViewModel
import kotlinx.android.synthetic.main.fragment_cut_q_item.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CutQuestionItemFragment :LazyBaseFragmentForVp2<String, CutQuestionItemContract.View, CutQuestionItemContract.Presenter>(),CutQuestionItemContract.View{

    /**
     * Read from the "position" argument and matched against cutClick values, so it must equal this
     * page's pager index.
     */
    private var position: Int = 0
    internal val mPresenter  = CutQuestionItemPresenter()
    internal val viewModel:CutQuestionViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(CutQuestionViewModel::class.java)
    }
    lateinit var mAdapter:CutQCompatAdapter

    override fun isUseEmptyView(): Boolean {
        return true
    }

    override fun getPresenter(): CutQuestionItemPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_cut_q_item
    }

    override fun initView() {
        arguments?.let {
            position = it.getInt("position")
        }
        initRecycleView()
        viewModel.editChange.observe(this as LifecycleOwner){
            // Turning edit mode on only reaches the visible, resumed page, while turning it off
            // reaches every page so none stays in edit mode.
            if((it && isResumed) || !it){
                mAdapter.changeEditStatus(it)
            }
        }
        viewModel.checkAll.observe(this as LifecycleOwner){
            // Only the resumed page applies select-all, because the same LiveData is observed by
            // every page.
            if(isResumed) {
                mAdapter.setCheckAll(it)
            }
        }
        viewModel.cutClick.observe(this as LifecycleOwner){
            if (it != null && position == it && isResumed) {
                val checkedList = mAdapter.getCheckedList()
                // With nothing checked, a toast is shown instead of the dialog.
                if (checkedList.size > 0) {
                    DialogHelper.showDialog(mActivity, "确定要将选中章节的已斩题目移回题库吗？", rightText = "移回题库") {
                        if (it) {
                            // Edit mode is posted off before the presenter call, which also resets
                            // the parent's bottom bar and select-all state.
                            viewModel.editChange.postValue(false)
                            mPresenter.clearChapters(checkedList)
                        }
                    }
                } else {
                    ToastUtils.showShort("请勾选想要将已斩题目移回题库的章节")
                }
            }
        }
    }

    override fun showChapterList(chapterList: List<OnLineChapterBean>) {
        mAdapter.setList(chapterList)
    }

    private fun initRecycleView() {
        val recyclerView = rv_list.linear()
        val mAdapter = CutQCompatAdapter(ArrayList()).apply {
            if (!hasEmptyView()) {
                setEmptyView(showLogoNullDataView("暂无数据"))
            }
            // Taps are ignored unless UserUtils reports a logged-in user.
            setListener { position, item ->
                if(UserUtils.isLogin()) {
                    onChapterItemClick(position, item)
                }
            }
        }.apply {
            // Puts the adapter in the lateinit field that the observers, showChapterList and
            // receiveEvent use.
            mAdapter = this
            this.setEmptyView(showLogoNullDataView("暂无数据"))
            setCheckChangeLis { checkNum, isAllCheck ->
                val parentFragment = parentFragment
                // Forwards the count only when the parent is a CutQuestionFragment; under any
                // other parent the change is dropped.
                if(parentFragment is CutQuestionFragment){
                    parentFragment.changeCheckNum(checkNum,isAllCheck)
                }
            }
        }
        recyclerView.adapter(mAdapter)
    }

    private fun onChapterItemClick(position: Int, item: Any?) {
        // Throws ClassCastException if the adapter passes anything other than an
        // OnLineChapterBean.
        item as OnLineChapterBean
        val path = "/online/CutQuestionListActivity"
        // The target screen gets the tab context from the presenter plus this chapter's id and
        // title as string extras.
        ARouter.getInstance().build(path)
            .withString("app_id", mPresenter.app_id)
            .withString("app_type", mPresenter.app_type)
            .withString("tab_key", mPresenter.tab_key)
            .withString("tab_type", mPresenter.tab_type)
            .withString("chapter_id", item.chapter_id)
            .withString("title", item.title)
            .navigation(mActivity)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Loading starts only when the page is first shown, with the wait dialog up while the
        // presenter fetches.
        showWaitDialog("")
        mPresenter.getData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delQuestionEvent(event: DelQuestionEvent){
        // Only the page whose presenter tab key matches the event is reset, so other tabs keep
        // their state.
        if(event.tabKey == mPresenter.tab_key){
            resetFirstVisible()
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        if(selectTagEvent == "night_mode_change"){
            // Redraws the rows so they pick up the new night-mode colors.
            mAdapter.notifyDataSetChanged()
        } else if(selectTagEvent == "CUT_OR_CLEAR_QUESTION"){
            postEventResume()
        }
    }

    /**
     * Reloads with the same wait dialog and presenter call as the first load.
     */
    override fun onEventResume() {
        showWaitDialog("")
        mPresenter.getData()
    }

    companion object {
        /**
         * Null strings are stored as empty strings, so the bundle always holds every key.
         */
        fun newInstance(position: Int, appId: String?, appType: String?, tabType: String?, tabKey: String?): CutQuestionItemFragment {
            val args = Bundle()
            val fragment = CutQuestionItemFragment()
            args.putInt("position", position)
            args.putString("tab_type", tabType ?: "")
            args.putString("tab_key", tabKey ?: "")
            args.putString("app_id", appId ?: "")
            args.putString("app_type", appType ?: "")
            fragment.arguments = args
            return fragment
        }
    }
}
