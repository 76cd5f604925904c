package com.lorlezo.library.adapter.base.ext

import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.library.adapter.base.BaseQuickAdapter

/**
 * Keeps the adapter in step with this list: each change to the list is passed on as the matching
 * notify call (positions shifted by the adapter's header row).
 */
fun <T> ObservableList<T>.bindList(adapter: BaseQuickAdapter<*, *>?) {
    if (adapter == null) return
    addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
        override fun onChanged(sender: ObservableList<T>) {
            adapter.notifyDataSetChanged()
        }

        override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            adapter.notifyItemRangeChanged(positionStart + adapter.headerLayoutCount, itemCount)
        }

        override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            adapter.notifyItemRangeInserted(positionStart + adapter.headerLayoutCount, itemCount)
        }

        override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
            for (i in 0 until itemCount) {
                adapter.notifyItemMoved(fromPosition + i + adapter.headerLayoutCount, toPosition + i + adapter.headerLayoutCount)
            }
        }

        override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            adapter.notifyItemRangeRemoved(positionStart + adapter.headerLayoutCount, itemCount)
        }
    })
}
