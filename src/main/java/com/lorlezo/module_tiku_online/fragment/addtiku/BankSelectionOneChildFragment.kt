/*
 * Shows one level of a nested group tree for choosing a question bank, with each deeper level
 * shown as a new instance of the same fragment. The group list travels to each instance as a Gson
 * JSON string in its arguments, next to a title and a depth counter. initView reads the title and
 * depth, hides the host activity's default layout, pushes the bar below the status bar and then
 * calls initData. initData rebuilds the list and wires the taps. A group with children opens the
 * next level through the activity's skipToFragment, and a leaf is handed to the root
 * ItemBankSelectionFragment's selectTiKu.
 */
package com.lorlezo.module_tiku_online.fragment.addtiku

import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.ItemBankSelectionActivity
import com.lorlezo.module_tiku_online.adapter.BankSectionOneChildAdapter

class BankSelectionOneChildFragment : BaseFragment() {
    companion object {
        /**
         * The list is stored as a JSON string so that it fits in a Bundle, childPosition records
         * how deep this level sits and name becomes the title.
         */
        fun getInstance(list: List<TiKuOnLineGroupBean>, childPosition: Int, name: String): BankSelectionOneChildFragment {
            val instance = BankSelectionOneChildFragment()
            val bundle = Bundle()
            bundle.putString("list", Gson().toJson(list))
            bundle.putString("name", name)
            bundle.putInt("childPosition", childPosition)
            instance.arguments = bundle
            return instance
        }
    }

    lateinit var mAdapter: BankSectionOneChildAdapter
    var dataList: MutableList<TiKuOnLineGroupBean> = mutableListOf()
    /**
     * This is the depth in the tree: the root fragment opens depth 1, and each further push adds
     * 1.
     */
    var childPosition = 0
    lateinit var rl_back: RelativeLayout
    lateinit var tv_title: TextView
    override fun initLayoutId(): Int {
        return R.layout.fragment_bank_selection_one
    }

    override fun initView() {
        rl_back = mView.findViewById(R.id.rl_back)
        tv_title = mView.findViewById(R.id.tv_title)
        arguments?.let {
            tv_title.text = it.getString("name")
            // This falls back to 0 when the argument is absent.
            childPosition = it.getInt("childPosition", 0)
        }
        (mActivity as ItemBankSelectionActivity).apply {
            setHideDefaultayout()
        }
        (requireView().findViewById<RelativeLayout>(R.id.bar_layout).layoutParams as LinearLayout.LayoutParams).apply {
            topMargin = BarUtils.getStatusBarHeight()
            requireView().findViewById<RelativeLayout>(R.id.bar_layout).layoutParams = this
        }
        rl_back.setOnClickListener {
            mActivity.onBackPressed()
        }
        initData()
    }

    override fun initData() {
        arguments?.let {
            // The anonymous TypeToken keeps the generic element type, so Gson builds
            // TiKuOnLineGroupBean objects rather than generic maps.
            dataList = Gson().fromJson(
                it.getString("list"),
                object : TypeToken<MutableList<TiKuOnLineGroupBean>>() {}.type
            )
        }
        BankSectionOneChildAdapter(R.layout.item_ti_ku_group_section).apply {
            requireView().findViewById<RecyclerView>(R.id.rv_group).linear().adapter(this)
            setNewInstance(dataList)

            setOnItemClickListener { adapter, view, position ->
                val tiKuOnLineGroupBean = adapter.data[position] as TiKuOnLineGroupBean
                // A group with no children and an empty app_type has nothing to open, so it only
                // shows a toast and the tap ends there.
                if (tiKuOnLineGroupBean.list.isNullOrEmpty()
                    && TextUtils.isEmpty(tiKuOnLineGroupBean.app_type)
                ) {
                    ToastUtils.showShort("此分类下暂无题库")
                    return@setOnItemClickListener
                }
                // A group with children pushes a new instance one level deeper, and the tag
                // carries the new depth: a tap at depth 1 uses the tag
                // "BankSelectionOneChildFragment2".
                if (tiKuOnLineGroupBean.list.size > 0) {
                    val tmpFragment = getInstance(tiKuOnLineGroupBean.list, childPosition + 1, tiKuOnLineGroupBean.title)
                    (mActivity as ItemBankSelectionActivity).skipToFragment(
                        this@BankSelectionOneChildFragment,
                        tmpFragment,
                        "BankSelectionOneChildFragment${childPosition + 1}"
                    )
                } else {
                    // The root selection fragment is the first one in the parent manager
                    parentFragmentManager.fragments.getOrNull(0)?.let {
                        // The leaf is saved only when index 0 really holds the root selection
                        // fragment; otherwise the tap does nothing.
                        if (it is ItemBankSelectionFragment) {
                            it.selectTiKu(tiKuOnLineGroupBean)
                        }

                    }
                }
            }
        }


    }

}
