package com.lorlezo.library.adapter.base.provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import com.lorlezo.library.adapter.base.BaseProviderMultiAdapter
import com.lorlezo.library.adapter.base.util.getItemView
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import java.lang.ref.WeakReference

/**
 * Draws one item type of a BaseProviderMultiAdapter: its view type, layout, binding and clicks.
 */
abstract class BaseItemProvider<T> {

    lateinit var context: Context

    private var weakAdapter: WeakReference<BaseProviderMultiAdapter<T>>? = null
    private val clickViewIds = ArrayList<Int>()

    /** Called by the adapter when the provider is added to it. */
    fun setAdapter(adapter: BaseProviderMultiAdapter<T>) {
        weakAdapter = WeakReference(adapter)
    }

    open fun getAdapter(): BaseProviderMultiAdapter<T>? = weakAdapter?.get()

    abstract val itemViewType: Int

    abstract val layoutId: Int

    abstract fun convert(helper: BaseViewHolder, item: T)

    open fun convert(helper: BaseViewHolder, item: T, payloads: List<Any>) {}

    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(parent.getItemView(layoutId))
    }

    /** Called once for each holder this provider creates. */
    open fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {}

    /** Item click, when the adapter has no OnItemClickListener. */
    open fun onClick(helper: BaseViewHolder, view: View, data: T, position: Int) {}

    /** Click on one of the views given to addChildClickViewIds, when the adapter has no child listener. */
    open fun onChildClick(helper: BaseViewHolder, view: View, data: T, position: Int) {}

    fun addChildClickViewIds(@IdRes vararg ids: Int) {
        ids.forEach { clickViewIds.add(it) }
    }

    fun getChildClickViewIds(): ArrayList<Int> = clickViewIds
}
