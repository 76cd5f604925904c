/*
 * Extends the base view holder with a data binding obtained once, at construction, from the
 * holder's item view.
 */
package com.lorlezo.library.adapter.base.viewholder

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * A viewHolder class contains binding
 */
open class BaseDataBindingHolder<BD : ViewDataBinding>(view: View) : BaseViewHolder(view) {

    val dataBinding: BD? = DataBindingUtil.bind(view)
}
