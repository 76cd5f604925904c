package com.lorlezo.module_tiku_online.widget.home

import android.content.ClipData
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.DragEvent
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean

/**
 * The chosen question banks, one row each: tapping the name opens the bank, the cross removes it,
 * and a long press drags a row onto another to change the order. dataChange tells whether the
 * list differs from the one given to init.
 */
class LinearDragLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val data: MutableList<TiKuOnLineGroupBean> = mutableListOf()
    var dataChange = false
    private var closeListener: ((TiKuOnLineGroupBean) -> Unit)? = null
    private var itemClickListener: ((TiKuOnLineGroupBean) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun setCloseListener(listener: (TiKuOnLineGroupBean) -> Unit) {
        closeListener = listener
    }

    fun setItemClickListener(listener: (TiKuOnLineGroupBean) -> Unit) {
        itemClickListener = listener
    }

    fun init(list: List<TiKuOnLineGroupBean>) {
        data.clear()
        data.addAll(list)
        dataChange = false
        render()
    }

    fun addData(item: TiKuOnLineGroupBean) {
        data.add(item)
        dataChange = true
        render()
    }

    fun removeItem(item: TiKuOnLineGroupBean) {
        data.removeAll { it.id == item.id }
        dataChange = true
        render()
    }

    private fun render() {
        removeAllViews()
        data.forEachIndexed { index, bean ->
            val row = LinearLayout(context).apply {
                orientation = HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(SizeUtils.dp2px(12f), SizeUtils.dp2px(8f), SizeUtils.dp2px(12f), SizeUtils.dp2px(8f))
                tag = index
            }
            val name = TextView(context).apply {
                text = bean.short_title.ifEmpty { bean.title }
                setTextColor(Color.parseColor("#333333"))
                textSize = 14f
                setOnClickListener { itemClickListener?.invoke(bean) }
            }
            val close = TextView(context).apply {
                text = "×"
                setTextColor(Color.parseColor("#999999"))
                textSize = 18f
                setPadding(SizeUtils.dp2px(12f), 0, 0, 0)
                setOnClickListener {
                    data.remove(bean)
                    dataChange = true
                    render()
                    closeListener?.invoke(bean)
                }
            }
            row.addView(name, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            row.addView(close)
            row.setOnLongClickListener {
                it.startDrag(ClipData.newPlainText("index", index.toString()), DragShadowBuilder(it), index, 0)
                true
            }
            row.setOnDragListener(dropListener)
            addView(row)
        }
    }

    private val dropListener = View.OnDragListener { target, event ->
        if (event.action == DragEvent.ACTION_DROP) {
            val from = event.localState as? Int ?: return@OnDragListener false
            val to = target.tag as? Int ?: return@OnDragListener false
            if (from != to && from in data.indices && to in data.indices) {
                data.add(to, data.removeAt(from))
                dataChange = true
                post { render() }
            }
        }
        true
    }
}
