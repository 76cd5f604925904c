/*
 * Acts as the root screen for picking an exam's question bank. The presenter's group list arrives
 * through showGroupData and fills the section adapter. A tap on a group with children opens
 * BankSelectionOneChildFragment at depth 1 through the host activity. A tap on a childless group
 * goes to selectTiKu, which asks the presenter to save it. Child fragments reach the same
 * selectTiKu by finding this fragment at index 0 of their fragment manager.
 */
package com.lorlezo.module_tiku_online.fragment.addtiku

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.ItemBankSelectionActivity
import com.lorlezo.module_tiku_online.adapter.TiKuSectionQuickAdapter
import com.lorlezo.module_tiku_online.contract.ItemBankSelectionContract
import com.lorlezo.module_tiku_online.presenter.ItemBankSelectionPresenter

import java.util.concurrent.TimeUnit

class ItemBankSelectionFragment :
    BasePresenterFragment<String, ItemBankSelectionContract.View, ItemBankSelectionContract.Presenter>(),
    ItemBankSelectionContract.View {
    /**
     * The presenter is created once and returned by getPresenter, so the base class and selectTiKu
     * share the same instance.
     */
    val mPresenter = ItemBankSelectionPresenter()
    lateinit var mTiKuSectionQuickAdapter: TiKuSectionQuickAdapter

    override fun getPresenter(): ItemBankSelectionContract.Presenter {
        return mPresenter
    }

    companion object {
        /**
         * The bundle stays empty because this fragment reads no arguments.
         */
        fun getInstance(): ItemBankSelectionFragment {
            val instance = ItemBankSelectionFragment()
            val bundle = Bundle()
            instance.arguments = bundle
            return instance
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_item_bank_selection
    }

    lateinit var rl_back: RelativeLayout
    lateinit var tv_title: TextView
    override fun initView() {
        (requireView().findViewById<RelativeLayout>(R.id.bar_layout).layoutParams as LinearLayout.LayoutParams).apply {
            topMargin = BarUtils.getStatusBarHeight()
            requireView().findViewById<RelativeLayout>(R.id.bar_layout).layoutParams = this
        }

        rl_back = mView.findViewById(R.id.rl_back)
        tv_title = mView.findViewById(R.id.tv_title)
        // The adapter has to exist before setListener runs, because setListener attaches the click
        // listener to this lateinit field.
        mTiKuSectionQuickAdapter = TiKuSectionQuickAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_all_ti_ku).linear()
            .adapter(mTiKuSectionQuickAdapter)
        setListener()
    }

    private fun setListener() {
        mTiKuSectionQuickAdapter.setOnItemClickListener { adapter, _, position ->
            val tiKuOnLineGroupBean = adapter.data[position] as TiKuOnLineGroupBean
            // A null or empty child list counts as a leaf here, and there is no app_type check or
            // toast as there is in the child levels.
            if (tiKuOnLineGroupBean.list.isNullOrEmpty()) {
                selectTiKu(tiKuOnLineGroupBean)
            } else {
                // This starts at depth 1 with an unsuffixed tag, so later levels get the tags
                // "BankSelectionOneChildFragment2", "…3" and so on.
                val tmpFragment = BankSelectionOneChildFragment.getInstance(
                    tiKuOnLineGroupBean.list,
                    1,
                    tiKuOnLineGroupBean.title
                )
                (mActivity as ItemBankSelectionActivity).skipToFragment(
                    this@ItemBankSelectionFragment,
                    tmpFragment,
                    "BankSelectionOneChildFragment"
                )
            }
        }
        // throttleFirst drops clicks for 300 ms after an accepted one, so a double tap goes back
        // once, and the subscription is handed to addDispose.
        addDispose(RxView.clicks(rl_back).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            mActivity.onBackPressed()
        })
        tv_title.text = "请选择考试"
    }

    /**
     * This replaces the adapter's whole data set with the presenter's list.
     */
    override fun showGroupData(list: List<TiKuOnLineGroupBean>) {
        mTiKuSectionQuickAdapter.setNewInstance(list)
    }

    /**
     * It is called both by this fragment's own leaf taps and by BankSelectionOneChildFragment.
     */
    fun selectTiKu(item: TiKuOnLineGroupBean) {
        mPresenter.saveTiKuTab(item)
    }
    fun onBackPressed() {
        finishActivity()
    }
}
