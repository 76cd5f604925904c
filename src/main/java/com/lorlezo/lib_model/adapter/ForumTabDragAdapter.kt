/*
 * Drives a drag-and-drop tab grid or list: it renders a mutable list of ForumChildTabBean,
 * switches styling for edit mode and night mode, and supports reordering, adding and deleting
 * tabs. getView builds each cell from the shared flags, then can blank a cell into an empty
 * transparent slot: the held drag position, the last cell when isVisible is false, or the pending
 * removal position. Callers set those flags first, through setEditStatus, exchange,
 * setShowDropItem or setRemove, and most setters then call notifyDataSetChanged to redraw.
 * Deletion is two-step: setRemove marks a position and remove() deletes it. isListChanged records
 * that addItem, exchange or remove altered the list.
 */
package com.lorlezo.lib_model.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout

class ForumTabDragAdapter(private val context: Context, var channelList: MutableList<ForumChildTabBean> = arrayListOf()) : BaseAdapter() {


    companion object {
        private const val TAG = "DragAdapter"

    }

    /**
     * When false, getView draws the last position as an empty transparent slot.
     */
    var isVisible = true

    /**
     * Holds -1 when no deletion is pending; setRemove sets it and remove() deletes that index and
     * resets it to -1.
     */
    var remove_position = -1
    /**
     * One-shot flag: getView clears it after it blanks holdPosition once, so later redraws show
     * that cell normally.
     */
    private var isChanged: Boolean = false
    private var isEdit = false

    /**
     * 标识拖动项是否显示
     */
    private var isItemShow: Boolean = false

    /**
     * 列表是否改变
     */
    var isListChanged = false
        private set

    /**
     * The cell that getView blanks while isChanged is set and isItemShow is false; exchange moves
     * it to the drop position.
     */
    private var holdPosition: Int = 0

    override fun getCount(): Int {
        return channelList.size
    }

    /**
     * Positions at or past the end give null, which makes getView and exchange skip that item; a
     * negative position still throws.
     */
    override fun getItem(position: Int): ForumChildTabBean? {
        return if (channelList.size > position) {
            channelList[position]
        } else {
            null
        }
    }

    /**
     * Ids equal positions, so an item's id changes whenever exchange reorders the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        // A new view is inflated on every call and convertView is never reused, so no state from a
        // recycled cell carries over.
        val view  = inflater.inflate(R.layout.item_forum_tab, null)
        val item = getItem(position)
        val tvContent = view.findViewById<View>(R.id.tv_content_tab) as TextView
        val ivDelete = view.findViewById<View>(R.id.iv_delete) as ImageView
        val xrlContent = view.findViewById<View>(R.id.xrl_content) as XUIRelativeLayout
        // In edit mode, tabs with is_drag "1" get no delete icon and muted text. All others show
        // the delete icon and normal text.
        if (isEdit) {
            if (item?.is_drag == "1"){
                ivDelete?.gone()
                if (NightModeUtil.isNightMode()) {
                    tvContent?.setTextColor(context.resources.getColor(R.color.color_666666))
                } else {
                    tvContent?.setTextColor(context.resources.getColor(R.color.color_999999))
                }
            }else{
                ivDelete?.visible()
                if (NightModeUtil.isNightMode()) {
                    tvContent?.setTextColor(context.resources.getColor(R.color.color_999999))
                } else {
                    tvContent?.setTextColor(context.resources.getColor(R.color.color_010101))
                }
            }

        } else {
            ivDelete?.gone()
            if (NightModeUtil.isNightMode()) {
                tvContent?.setTextColor(context.resources.getColor(R.color.color_999999))
            } else {
                tvContent?.setTextColor(context.resources.getColor(R.color.color_010101))
            }
        }
        tvContent?.text = item?.title
        if (NightModeUtil.isNightMode()) {
            xrlContent?.setBackgroundColor(context.resources.getColor(R.color.gray_333333))
        } else {
            xrlContent?.setBackgroundColor(context.resources.getColor(R.color.color_f6f6f6))
        }
        // Turns the held cell into an empty transparent placeholder, for example the gap left
        // while an item is dragged.
        if (isChanged && position == holdPosition && !isItemShow) {
            tvContent?.text = ""
            ivDelete?.gone()
            xrlContent?.setBackgroundColor(context.resources.getColor(R.color.transparent))
            tvContent?.isSelected = true
            tvContent?.isEnabled = true
            isChanged = false
        }
        if (!isVisible && position == channelList.size - 1) {
            tvContent?.text = ""
            ivDelete?.gone()
            xrlContent?.setBackgroundColor(context.resources.getColor(R.color.transparent))
            tvContent?.isSelected = true
            tvContent?.isEnabled = true
        }
        // Only the text is cleared here, so the pending removal cell keeps its background until
        // remove() runs.
        if (remove_position == position) {
            tvContent?.text = ""
        }
        return view
    }

    fun setEditStatus(edit: Boolean) {
        isEdit = edit
        notifyDataSetChanged()
    }

    /**
     * Blanks the cell at position on the next redraw, until setShowDropItem(true) is called before
     * that redraw.
     */
    fun setEditStatus(edit: Boolean, position: Int) {
        isChanged = true
        isItemShow = false;
        holdPosition = position
        setEditStatus(edit)
    }

    fun addItem(channel: ForumChildTabBean) {
        channelList.add(channel)
        isListChanged = true
        notifyDataSetChanged()
    }

    /**
     * Moves the start item to the end position by inserting a copy and then removing the original.
     * With [A,B,C,D,E] and (1,3): add at 4 gives [A,B,C,D,B,E], and removeAt(1) gives [A,C,D,B,E].
     * With (3,1): add at 1 gives [A,D,B,C,D,E], and removeAt(4) gives [A,D,B,C,E]. A null start
     * item makes the call do nothing.
     */
    fun exchange(startPosition: Int, endPosition: Int) {
        holdPosition = endPosition
        val dragPostion = startPosition
        val dropPostion = endPosition
        val startItem = getItem(startPosition)
        Log.d(TAG, "startPostion=$startPosition;endPosition=$endPosition")
        if (startItem!= null) {
            if (dragPostion < dropPostion) {
                channelList.add(dropPostion + 1, startItem)
                channelList.removeAt(startPosition)
            } else {
                channelList.add(dropPostion, startItem)
                channelList.removeAt(dragPostion + 1)
            }
            isChanged = true
            isListChanged = true
            notifyDataSetChanged()
        }
    }

    fun getChannnelLst(): List<ForumChildTabBean> {
        // Returns the adapter's own list, so changes made by the caller act on the adapter's data
        // directly.
        return channelList
    }

    fun setRemove(position: Int) {
        remove_position = position
        notifyDataSetChanged()
    }

    fun remove() {
        // Needs a prior setRemove with a valid index; with remove_position at -1, removeAt throws.
        channelList.removeAt(remove_position)
        remove_position = -1
        isListChanged = true
        notifyDataSetChanged()
    }

    fun removeView(pos: Int) {
        // Unlike remove(), this leaves isListChanged untouched.
        channelList.removeAt(pos)
        notifyDataSetChanged()
    }

    fun setListDate(list: MutableList<ForumChildTabBean>) {
        // The list is swapped without a notifyDataSetChanged call, so the caller must trigger the
        // redraw.
        channelList = list
    }

    /**
     * 设置项hide或是show
     */
    fun setShowDropItem(show: Boolean) {
        // Nothing is redrawn here; the flag takes effect on the next getView of holdPosition.
        isItemShow = show
    }
}
