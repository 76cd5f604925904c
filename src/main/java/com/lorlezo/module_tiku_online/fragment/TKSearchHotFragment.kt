package com.lorlezo.module_tiku_online.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.HomeSearchActivity
import com.lorlezo.module_tiku_online.adapter.TKSearchHotAdapter
import com.lorlezo.module_tiku_online.contract.TKSearchHotContract
import com.lorlezo.module_tiku_online.presenter.TKSearchHotPresenter

/**
 * The search screen's hot tab: the hot messages the search screen loaded (HomeSearchActivity.getHotMessages),
 * the first one large; a tap opens the message's link.
 */
class TKSearchHotFragment : LazyBaseFragmentForVp2<String, TKSearchHotContract.View, TKSearchHotContract.Presenter>(),
    TKSearchHotContract.View {

    companion object {
        fun newInstance(jumpType: String?) = TKSearchHotFragment().apply {
            arguments = Bundle().apply { putString("home_search_type", jumpType) }
        }
    }

    private val mPresenter = TKSearchHotPresenter()
    private lateinit var mAdapter: TKSearchHotAdapter

    override fun getPresenter(): IPresenter<TKSearchHotContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_tk_search_hot

    override fun initView() {
        mAdapter = TKSearchHotAdapter(mutableListOf(), arguments?.getString("home_search_type"))
        mView.findViewById<RecyclerView>(R.id.rv_tk_search_hot).linear().adapter(mAdapter)
        mAdapter.setOnItemClickListener { adapter, _, position ->
            (parentFragment as? HomeNewSearchFragment)?.clearETFocusable()
            (adapter.data[position] as? HomeMessageItemBean)?.let { mPresenter.jumpDetail(it) }
        }
    }

    override fun initData() {
        showMessages((mActivity as? HomeSearchActivity)?.getHotMessages()?.toMutableList() ?: mutableListOf())
    }

    override fun showMessages(list: MutableList<HomeMessageItemBean>) {
        mAdapter.setNewData(list.toMutableList<MultiItemEntity>())
    }
}
