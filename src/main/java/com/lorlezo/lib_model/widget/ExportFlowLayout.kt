/*
 * Wraps a single-select TagFlowLayout that shows ExportFlowTag names as tags and reports the tag
 * string of the picked entry. The init block inflates the layout and caps selection at one.
 * setData must then be called to build the adapter, since setCheckIndex and setCheckSet do nothing
 * until it exists. Selection state lives in the flow layout, and the getSelected methods map its
 * indices back to entries of mList.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.ExportFlowTag
import com.lorlezo.lib_model.util.NightModeUtil
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class ExportFlowLayout @JvmOverloads constructor(
        internal val mContext: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(mContext, attrs, defStyleAttr) {

    internal var mInflater: LayoutInflater? = null
    private var flowLayout: TagFlowLayout? = null
    private var mAdapter: TagAdapter<ExportFlowTag>? = null
    var mList: List<ExportFlowTag>? = null

    init {
        initView()
    }

    fun getAdapter(): TagAdapter<ExportFlowTag>? {
        return this.mAdapter
    }

    private fun initView() {
        mInflater = LayoutInflater.from(mContext)
        val parent = mInflater?.inflate(R.layout.layout_tiku_common_rand_flow_layout, null)
        parent?.apply {
            flowLayout = parent.findViewById(R.id.flowLayout)
            flowLayout?.maxSelectCount = 1
        }
        addView(parent)
    }

    /**
     * Stores tags as mList, which the selection getters index into, then builds the adapter and
     * the click listener. The listener may be null, in which case clicks still change the
     * selection.
     */
    fun setData(tags: List<ExportFlowTag>,
                listener: ((String) -> Unit)? = null) {
        this.mList = tags
        /**
         * 数据
         */
        mAdapter = object : TagAdapter<ExportFlowTag>(tags) {
            override fun getView(parent: FlowLayout, position: Int, o: ExportFlowTag): View {
                /*
                  设置标签内容
                 */
                val view = mInflater?.inflate(R.layout.item_tiku_export_tag, parent, false)!!
                val tv = view.findViewById<TextView>(R.id.tv_tag)
                // Text colors are picked each time a view is created, so a mode change shows only
                // after the views are rebuilt, as onConfigurationChanged does.
                if (NightModeUtil.isNightMode()) {
                    tv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.report_text_color_n))
                } else {
                    tv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.export_text_color))
                }
                view.background = SkinManager.get().getDrawable(R.drawable.export_tag)
                tv.text = o.name
                return view
            }

        }
        /**
         * 加载TAG
         */
        flowLayout?.apply {
            // Tapping a tag that is already selected returns true with no change and no callback,
            // so a tag cannot be deselected by tapping it.
            this.setOnTagClickListener { view, position, parent ->
                val selectFlowData = tags[position]
                val selectTabList = this@ExportFlowLayout.getSelectedList()
                // 查看有没有选中这个TAG
                if (selectTabList != null) {
                    if (selectTabList.contains(position)) {
                        return@setOnTagClickListener true
                    } else {
                        // Otherwise the selected set is emptied and given only the tapped
                        // position, then pushed to the adapter so exactly that tag stays selected.
                        val tempSelectTabList = selectTabList as HashSet<Int>
                        tempSelectTabList.clear()
                        tempSelectTabList.add(position)
                        mAdapter?.setSelectedList(tempSelectTabList)
                    }
                }
                // The listener gets the tag field of the first selected entry, and it is skipped
                // when nothing is selected.
                val selectFlowTab = getSelectedFirstTab()
                if (selectFlowTab != null) {
                    listener?.invoke(selectFlowTab.tag)
                }
                true
            }
        }
        flowLayout?.adapter = mAdapter
    }

    /**
     * 这个方法在刚开始初始化的时候不能使用，因为mAdapter会为空
     */
    fun setCheckIndex(index: Int) {
        // Out-of-range indices are ignored: with 3 tags, index 3 fails 3 > 3, and a null adapter
        // counts as 0 tags.
        if ((mAdapter?.count ?: 0) > index) {
            mAdapter?.setSelectedList(index)
        }
    }

    fun setCheckSet(checkSet: HashSet<Int>) {
        mAdapter?.setSelectedList(checkSet)
    }

    fun getSelectedList(): Set<Int>? {
        return flowLayout?.selectedList
    }

    fun getSelectedTabList(): List<ExportFlowTag> {
        val tabList = mutableListOf<ExportFlowTag>()
        val selectTabList = this.getSelectedList()
        if (selectTabList != null) {
            // Indices come in the selected set's iteration order. A null mList adds nothing, so
            // the result is empty.
            for (index in selectTabList) {
                val indexInt = index.toInt()
                mList?.apply {
                    tabList.add(this[indexInt])
                }
            }
        }
        return tabList
    }

    fun getSelectedFirstTab(): ExportFlowTag? {
        val selectTabList = getSelectedTabList()
        if (selectTabList.isNotEmpty() && selectTabList.size > 0) {
            return selectTabList[0]
        }
        return null
    }

    /**
     * Rebuilding the tag views reapplies the night-mode text colors and the skin drawable.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mAdapter?.notifyDataChanged()
    }
}
