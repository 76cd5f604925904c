/*
 * Shows majors in a list grouped under catalog headers. The constructor list is sorted in place by
 * catalog and then becomes the adapter data. Each row shows a header only when its catalog differs
 * from the row above, which works only because sorting put equal catalogs next to each other.
 * Tapping a name passes that major to the listener set by setOnClickListener.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.bean.linetiku.OnLineMajorData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.NameUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class MajorListAdapter(
    private val names: MutableList<OnLineMajorData>
) : BaseQuickAdapter<OnLineMajorData, BaseViewHolder>(R.layout.adapter_major_list) {

    init {
        // This sorts the caller's list in place. The key is the catalog of component2() in lower
        // case, while convert builds headers from major_title. A null component2 is passed to
        // getCatalog as null.
        names.sortWith { o1: OnLineMajorData, o2: OnLineMajorData ->
            NameUtils.getCatalog(o1.component2()?.toLowerCase()).compareTo(
                NameUtils.getCatalog(o2.component2()?.toLowerCase())
            )
        }
        // convert reads names by adapter position to find the previous row. This works only while
        // names is the list the adapter displays.
        setNewInstance(names)
    }


    private var mListener: ((onLineMajorData: OnLineMajorData) -> Unit)? = null

    fun setOnClickListener(mListener: ((onLineMajorData: OnLineMajorData) -> Unit)?){
        this.mListener = mListener
    }

    override fun convert(helper: BaseViewHolder, item: OnLineMajorData) {
        // For example, if the previous row's catalog is "A" and this row's is "B", the header "B"
        // is shown. If both are "A", the header is hidden.
        val currentCatalog = NameUtils.getCatalog(item.major_title)
        // 判断是否打印目录
        if (helper.adapterPosition == 0) {
            // 第一个item应该加载Header
            helper.setGone(R.id.text_index, false)
            helper.setText(R.id.text_index, currentCatalog)
        } else {
            // 不是第0个item，取出上一个catalog
            // names 是该Adapter需要填充的数据列表
            val previousCatalog = NameUtils.getCatalog(names[helper.adapterPosition - 1].major_title)
            LogUtils.d("---------->previousCatalog : $previousCatalog")
            // 此时应该根据catalog比较，前后item的catalog是否一致
            if (previousCatalog == currentCatalog) {
                // 如果一致，说明是一个组的，隐藏子类的HeaderView
                helper.setGone(R.id.text_index, true)
            } else {
                helper.setGone(R.id.text_index, false)
                helper.setText(R.id.text_index, currentCatalog)
            }
        }
        helper.setText(R.id.text_name, item.major_title)

        // The listener is read at click time, so setting it after binding still works. If it is
        // null, a tap does nothing.
        helper.getView<TextView>(R.id.text_name).clickWithTrigger {
            mListener?.invoke(item)
        }
    }


}
