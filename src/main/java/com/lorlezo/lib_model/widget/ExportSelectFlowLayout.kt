/*
 * Shows a list of RandFlowTag items as selectable chips inside an inflated TagFlowLayout and
 * reports the chosen items to a callback. setData must run before the selection helpers do
 * anything useful, because it stores the list, builds the adapter that draws each chip and
 * installs the click listener. The listener handles three kinds of tag: the "select" tag, which
 * opens a year-range dialog; isAll tags, which toggle a select-all state; and ordinary tags. The
 * selection itself lives in the TagFlowLayout, and isSelectAll is kept in step with it by the
 * click listener, selectAll and unSelectAll.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.RandFlowTag
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class ExportSelectFlowLayout @JvmOverloads constructor(
        val mContext: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {

    /**
     * Holds the list passed to setData so that selected indices can be turned back into items; it
     * is null until setData runs.
     */
    var mList: MutableList<RandFlowTag>? = null
    private var flowLayout: TagFlowLayout? = null
    private var isMultiChoose: Boolean = true
    /**
     * True while the isAll tags are the current selection; it changes which tags the click
     * listener reports.
     */
    var isSelectAll = false
    internal var mAdapter: TagAdapter<RandFlowTag>? = null
    /**
     * Set in initView and used with !! whenever a chip view is inflated.
     */
    internal var mInflater: LayoutInflater? = null


    init {
        initView()
    }

    /**
     * Only narrows the limit: false caps the selection at one, while true leaves any earlier cap
     * in place.
     */
    fun setMulti(multi: Boolean) {
        this.isMultiChoose = multi
        if (!multi) {
            flowLayout?.setMaxSelectCount(1)
        }
    }

    /**
     * Inflates the wrapper layout without a parent, adds it as this view's child and keeps a
     * reference to its TagFlowLayout.
     */
    private fun initView() {
        mInflater = LayoutInflater.from(mContext)
        var view: View? = null
        mInflater?.let {
            //添加布局文件
            view = it.inflate(R.layout.layout_tiku_common_rand_flow_layout, null)
        }
        view?.let {
            flowLayout = it.findViewById(R.id.flowLayout)
            if (!isMultiChoose) {
                flowLayout?.setMaxSelectCount(1)
            }
        }
        addView(view)
    }

    /**
     * maxYear and minYear are passed unchanged to the year dialog, and listener receives the
     * filtered selected items after each click.
     */
    fun setData(list: MutableList<RandFlowTag>, maxYear: String = "", minYear: String = "", listener: ((MutableList<RandFlowTag>) -> Unit)? = null) {
        mList = list
        mAdapter = object : TagAdapter<RandFlowTag>(list) {
            override fun getView(parent: FlowLayout, position: Int, bean: RandFlowTag): View {
                val view = mInflater!!.inflate(R.layout.item_tiku_rand_tag, parent, false)
                view.minimumWidth = SizeUtils.dp2px(70f)
                val tagText: TextView = view.findViewById(R.id.tv_tag)
                val lockIcon: ImageView = view.findViewById(R.id.iv_lock)
                // The colour is chosen on every bind, so notifyDataChanged after a night-mode
                // switch recolours the chips.
                if (NightModeUtil.isNightMode()) {
                    tagText.setTextColor(ContextCompat.getColorStateList(mContext, R.color.random_text_color_n))
                } else {
                    tagText.setTextColor(ContextCompat.getColorStateList(mContext, R.color.random_text_color))
                }
                lockIcon.gone()
                view.background = SkinManager.get().getDrawable(R.drawable.export_select_tag)
                // Only the last word of the trimmed name is shown, so "A B C" shows "C". A name
                // with other whitespace but no plain space is split on runs of whitespace, so
                // "A\tB" shows "B".
                var name: String = bean.name.trim()
                if (name.contains(" ")) {
                    val names = name.split(" ".toRegex()).toTypedArray()
                    if (names.isNotEmpty()) {
                        name = names[names.size - 1]
                    }
                } else if (name.contains("\\s".toRegex())) {
                    val names = name.split("\\s+".toRegex()).toTypedArray()
                    if (names.isNotEmpty()) {
                        name = names[names.size - 1]
                    }
                }
                tagText.text = name
                return view
            }
        }
        flowLayout?.setOnTagClickListener { _, position, _ ->
            val element: RandFlowTag = list[position]
            // Captured before the branches below change the selection; the select branch reuses it
            // later inside the dialog callback.
            var set: Set<Int>? = getSelectedList()
            // The "select" tag first reports the current ordinary selection, then opens the year
            // dialog with result shown using "-" in place of ",".
            if (element.tag == "select") {
                val rands = ArrayList<RandFlowTag>()
                getSelectedList()?.let {
                    for (index in it) {
                        if (!list[index].isAll && !list[index].isLock) {
                            rands.add(list[index])
                        }
                    }
                }

                listener?.invoke(rands)
                DialogHelper.showYearSelectDialog(context, true, element.result.replace(",", "-"), maxYear, minYear) {
                    element.tabName = it
                    // A value that starts with "-" or has no "-" only updates tabName. Otherwise
                    // the range is stored in result as end,start, so "2018-2022" becomes
                    // "2022,2018" and "2018-" becomes "2018,2018".
                    if (it.isNotEmpty() && !it.startsWith("-")) {
                        if (it.contains("-")) {
                            val years = it.split("-")
                            var endYear = -1
                            var startYear = -1
                            if (years.isNotEmpty() && years[0].checkNotEmpty()) {
                                startYear = years[0].toInt()
                                endYear = years[0].toInt()
                            }
                            if ((years.size > 1) && (years[1].checkNotEmpty())) endYear = years[1].toInt()
                            element.result = "$endYear,$startYear"
                        }
                    }
                    (set as HashSet<Int>).clear()
                    set.add(position)
                    isSelectAll = false
                    mAdapter?.setSelectedList(set)
                }
                return@setOnTagClickListener true
            }
            // An isAll tag toggles. In select-all it clears everything; otherwise it selects every
            // unlocked isAll tag (not the ordinary tags) and resets the custom range tag to its
            // default label.
            if (element.isAll) {
                if (isSelectAll) {
                    mAdapter?.setSelectedList(HashSet<Int>())
                    this.isSelectAll = false
                } else {
                    val all = HashSet<Int>()
                    list.forEachIndexed { index, tagLeftMuliBean ->
                        if (!tagLeftMuliBean.isLock) {
                            if (tagLeftMuliBean.isAll) {
                                all.add(index)
                            }
                        }
                        if (tagLeftMuliBean.tag == "select") {
                            tagLeftMuliBean.tabName = "自定义"
                            tagLeftMuliBean.result = ""
                        }
                    }
                    mAdapter?.setSelectedList(all)
                    this.isSelectAll = true
                }
                // Reports whatever is now selected, without filtering.
                val rands = ArrayList<RandFlowTag>()
                getSelectedList()?.let {
                    for (index in it) {
                        rands.add(list[index])
                    }
                }
                listener?.invoke(rands)
                return@setOnTagClickListener true
            }
            // Tapping an unselected ordinary tag adds it, removes any isAll entries and resets the
            // custom range tag; when isMultiChoose is true the previous selection is cleared
            // first. Tapping a selected tag removes it.
            set?.let {
                if (!it.contains(position)) {
                    if (isMultiChoose) {
                        (it as HashSet<Int>).clear()
                    }
                    (it as HashSet<Int>).add(position)
                    list.forEachIndexed { index, tagLeftMuliBean ->
                        if (tagLeftMuliBean.isAll) {
                            it.remove(index)
                        }
                        if (tagLeftMuliBean.tag == "select") {
                            tagLeftMuliBean.tabName = "自定义"
                            tagLeftMuliBean.result = ""
                        }
                    }
                    mAdapter?.setSelectedList(set)
                    this.isSelectAll = false
                } else {
                    (it as HashSet<Int>).remove(position)
                    mAdapter?.setSelectedList(set)
                    this.isSelectAll = false
                }
            }
            val rands = ArrayList<RandFlowTag>()
            // In select-all only the isAll tags are reported; otherwise isAll and locked tags are
            // left out.
            if (isSelectAll) {
                getSelectedList()?.let {
                    for (index in it) {
                        if (list[index].isAll) {
                            rands.add(list[index])
                        }
                    }
                }
            } else {
                getSelectedList()?.let {
                    for (index in it) {
                        if (!list[index].isAll && !list[index].isLock) {
                            rands.add(list[index])
                        }
                    }
                }
            }
            listener?.invoke(rands)
            return@setOnTagClickListener true
        }

        flowLayout?.adapter = mAdapter
    }

    /**
     * Before setData has supplied a list the chips are left as they are, though the flag is still
     * cleared.
     */
    fun unSelectAll() {
        isSelectAll = false
        if (mList != null) {
            val hashSet = HashSet<Int>()
            mAdapter?.setSelectedList(hashSet)
        }
    }

    /**
     * Checks only the first isAll tag it finds and then stops; isSelectAll is set only when the
     * flow layout exists.
     */
    fun selectAll() {
        mList?.let {
            val count = it.size
            run breaking@{
                for (index in 0 until count) {
                    if (it[index].isAll) {
                        this.flowLayout?.let {layout->
                            layout.setChecked(index)
                            isSelectAll = true
                        }
                        return@breaking
                    }
                }
            }
        }
    }

    /**
     * Ignored when there is no adapter or when index is not below the adapter's count.
     */
    fun setCheckIndex(index: Int) {
        if (mAdapter != null && mAdapter!!.count > index) {
            mAdapter!!.setSelectedList(index)
        }
    }

    fun setCheckSet(set: HashSet<Int>) {
        mAdapter?.setSelectedList(set)
    }


    /**
     * Null when the flow layout was not found in the inflated layout.
     */
    fun getSelectedList(): Set<Int>? {
        return flowLayout?.let {
            return it.selectedList
        }
    }

    /**
     * Maps each selected index back to mList in the set's iteration order; the result is empty
     * before setData.
     */
    fun getSelectedTabList(): MutableList<RandFlowTag> {
        val list: MutableList<RandFlowTag> = ArrayList()
        getSelectedList()?.let {
            for (i in it) {
                mList?.let { x ->
                    list.add(x[i])
                }
            }
        }
        return list
    }

    /**
     * The first item in that iteration order, or null when nothing is selected.
     */
    fun getSelectedFirstTab(): RandFlowTag? {
        val list: MutableList<RandFlowTag> = getSelectedTabList()
        return if (list.size > 0){
            list[0]
        }else null
    }

    fun getAdapter(): TagAdapter<RandFlowTag>? {
        return mAdapter
    }

    /**
     * Clears the selection first, then sets the enabled state on each direct child of the flow
     * layout.
     */
    fun setEnable(isEnable: Boolean) {
        flowLayout?.let {
            unSelectAll()
            val count: Int = it.childCount
            for (i in 0 until count) {
                it.getChildAt(i)?.isEnabled = isEnable
            }
        }
    }

    /**
     * Rebinds the chips so that the new line limit takes effect.
     */
    fun setMaxLines(lines: Int) {
        flowLayout?.setMaxLines(lines)
        mAdapter?.notifyDataChanged()
    }

    /**
     * Returns -1 when there is no flow layout.
     */
    fun getMaxCount(): Int{
        return flowLayout?.getMaxCount()?:-1
    }

    /**
     * Rebinding makes getView read the night-mode colour and the skin background again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mAdapter?.notifyDataChanged()
    }


}
