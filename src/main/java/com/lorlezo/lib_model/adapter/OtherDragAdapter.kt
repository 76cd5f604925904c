package com.lorlezo.lib_model.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean

/**
 * The "more columns" grid of the forum tab editor (OtherGridView): tapping a column moves it up to
 * the user's DragGridView. While a column flies in (setVisible(false)) the last cell stays blank;
 * setRemove marks the cell that is leaving and remove() drops it.
 */
class OtherDragAdapter(private val context: Context, var channelList: MutableList<ForumChildTabBean> = arrayListOf()) : BaseAdapter() {
    private var isVisible = true
    private var removePosition = -1

    override fun getCount(): Int = channelList.size

    override fun getItem(position: Int): ForumChildTabBean? = channelList.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_forum_other_tab, parent, false)
        val tv = view.findViewById<TextView>(R.id.tv_content_tab)
        tv.text = "+ ${getItem(position)?.title ?: ""}"
        val blank = (!isVisible && position == channelList.size - 1) || position == removePosition
        tv.visibility = if (blank) View.INVISIBLE else View.VISIBLE
        return view
    }

    fun setVisible(visible: Boolean) {
        isVisible = visible
    }

    fun addItem(channel: ForumChildTabBean) {
        channelList.add(channel)
        notifyDataSetChanged()
    }

    fun setRemove(position: Int) {
        removePosition = position
        notifyDataSetChanged()
    }

    fun remove() {
        if (removePosition in channelList.indices) channelList.removeAt(removePosition)
        removePosition = -1
        notifyDataSetChanged()
    }
}
