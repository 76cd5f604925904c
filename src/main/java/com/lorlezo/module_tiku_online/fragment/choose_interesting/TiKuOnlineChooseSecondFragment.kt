package com.lorlezo.module_tiku_online.fragment.choose_interesting

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.GridItemDecoration
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.TiKuOnlineChooseInterestingActivity
import com.lorlezo.module_tiku_online.adapter.TiKuOnlineChooseSecondAdapter
import com.lorlezo.module_tiku_online.contract.TiKuOnlineChooseSecondContract
import com.lorlezo.module_tiku_online.presenter.TiKuOnlineChooseSecondPresenter
import com.lorlezo.module_tiku_online.viewmodel.TiKuOnlineChooseViewModel

import kotlinx.android.synthetic.main.fragment_tiku_online_choose_second.*

import org.greenrobot.eventbus.EventBus

class TiKuOnlineChooseSecondFragment :
        BasePresenterFragment<String, TiKuOnlineChooseSecondContract.View, TiKuOnlineChooseSecondContract.Presenter>(),
        TiKuOnlineChooseSecondContract.View, View.OnClickListener {
    /**
     * Taken from the hosting activity's ViewModelProvider in initView, so every instance of this
     * fragment under that activity shares the same view model, including its list and selectList.
     */
    var tiKuOnlineChooseViewModel: TiKuOnlineChooseViewModel? = null
    /**
     * getPresenter returns this instance to the base class.
     */
    var mPresenter: TiKuOnlineChooseSecondPresenter = TiKuOnlineChooseSecondPresenter()
    var mAdapter: TiKuOnlineChooseSecondAdapter = TiKuOnlineChooseSecondAdapter()
    override fun getPresenter(): TiKuOnlineChooseSecondContract.Presenter {
        return mPresenter
    }

    var title: String? = ""
    var pid: String? = null
    /**
     * Depth of this level. A child fragment gets from + 1, and that value is also part of its
     * back-stack tag, so each depth gets its own tag.
     */
    var from = 0
    /**
     * Upper limit on the size of the shared selectList. It is read under the key "mechanism_num"
     * and defaults to 0 when absent.
     */
    var canSelectNum = 0

    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_online_choose_second
    }

    override fun initView() {
        val arguments = arguments
        if (arguments != null) {
            title = arguments.getString("title")
            pid = arguments.getString("pid")
            from = arguments.getInt("from")
            canSelectNum = arguments.getInt("mechanism_num", 0)
        }
        // Top padding equal to the status bar height keeps the header below it.
        rl_choose_second.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        tv_title.text = title
        tiKuOnlineChooseViewModel = ViewModelProvider(mActivity).get(TiKuOnlineChooseViewModel::class.java)
        rv_choose_second.linear().adapter(mAdapter)
        val itemDecoration = GridItemDecoration(15F, 0f, 15F, 15F)
        rv_choose_second.addItemDecoration(itemDecoration)
        if (pid != null) {
            // The rows are the entries that belong to pid, looked up in the view model's full
            // list. The !! expects that list to be filled before this fragment is shown.
            val list = tiKuOnlineChooseViewModel?.getListByPid(pid!!, tiKuOnlineChooseViewModel?.list!!)
            if (list != null) {
                // The single-column grid replaces the linear layout set above, but only when a
                // list was found.
                rv_choose_second.grid(1)
                mAdapter.setNewInstance(list)
            }
        }
        // Confirm and back both just pop this level. Selections already live in the shared view
        // model, so nothing is passed back.
        xll_sure.clickWithTrigger {
            parentFragmentManager.popBackStack()
        }
        iv_back_choose_second.applyClickScale()
        iv_back_choose_second.clickWithTrigger {
            parentFragmentManager.popBackStack()
        }
        addListener()
        // Called once here so the confirm label is set on first display.
        changeSelectNum()
    }

    private fun addListener() {
        // Each tap either toggles a leaf or pushes a new instance of this fragment for the tapped
        // item. That new instance gets the item's title and id, from + 1, and the same limit.
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean = mAdapter.data[position]
            // Leaf items toggle selection (up to canSelectNum); items with children open the next level
            if (bean.list == null || bean.list.isEmpty()) {
                if (tiKuOnlineChooseViewModel != null) {
                    // Example with canSelectNum 3: if two items are selected, tapping a third
                    // checks it and adds it. Once three are selected, the else branch only lets a
                    // checked item be unchecked, and tapping an unchecked one shows a short toast
                    // with the limit.
                    if (tiKuOnlineChooseViewModel?.selectList == null || tiKuOnlineChooseViewModel?.selectList?.size!! < canSelectNum) {
                        bean.isCheck = !bean.isCheck
                        if (bean.isCheck) {
                            tiKuOnlineChooseViewModel?.selectList?.add(bean)
                        } else {
                            if (tiKuOnlineChooseViewModel?.selectList?.contains(bean) == true) {
                                tiKuOnlineChooseViewModel?.selectList?.remove(bean)
                            }
                        }
                    } else {
                        if (bean.isCheck) {
                            bean.isCheck = !bean.isCheck
                            if (tiKuOnlineChooseViewModel?.selectList?.contains(bean) == true) {
                                tiKuOnlineChooseViewModel?.selectList?.remove(bean)
                            }
                        } else {
                            ToastUtils.showShort("最多选择${canSelectNum}个")
                        }
                    }
                }
                changeSelectNum()
                // This string matches the case in receiveEvent, which redraws the rows and
                // recounts.
                EventBus.getDefault().post("TIKU_ONLINE_CHOOSE_ITEM_CHECKED")
            } else {
                (mActivity as TiKuOnlineChooseInterestingActivity).skipToFragmentAnimation(this, TiKuOnlineChooseSecondFragment.getInstance(bean.title, from + 1, bean.id, canSelectNum), "TiKuOnlineChooseSecondFragment${from + 1}")
            }
        }
    }

    /**
     * For each row that has children, asks the view model for the selection count below it. Leaf
     * rows are only inspected. The label is always reset to the same fixed text.
     */
    fun changeSelectNum() {
        mAdapter.data.forEach {
            if (!it.list.isNullOrEmpty()) {
                tiKuOnlineChooseViewModel?.getChildrenSelectNum(it)
            } else {
                if (it.isCheck) {

                } else {

                }
            }
        }
        tv_sure.text = "确定"
    }

    companion object {
        /**
         * Packs the arguments under the same keys that initView reads back.
         */
        fun getInstance(title: String, from: Int, pid: String, canSelectNum: Int): TiKuOnlineChooseSecondFragment {
            val fragment = TiKuOnlineChooseSecondFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putInt("from", from)
            bundle.putString("pid", pid)
            bundle.putInt("mechanism_num", canSelectNum)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {

    }

    /**
     * Only the item-checked event triggers a redraw and recount. Any other string is ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "TIKU_ONLINE_CHOOSE_ITEM_CHECKED" -> {
                mAdapter.notifyDataSetChanged()
                changeSelectNum()
            }
        }
    }

}
