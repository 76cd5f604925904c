/*
 * Shows a wrapped row of RandFlowTag chips by wrapping an inflated TagFlowLayout inside this
 * LinearLayout, and reports which chips the user has picked. After construction, the caller must
 * call setData or setQuestionTypeData. Each of these builds a new adapter over the given list and
 * installs a click handler. That handler rewrites the layout's selected index set, keeps the
 * shared isSelectAll flag in step, and passes the chosen tags to an optional listener. The
 * remaining public methods read or reset that same selection through flowLayout and mAdapter, so
 * the ones that go through mAdapter do nothing until a setter has run.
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

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.RandFlowTag
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * Holds a single child, the inflated flow layout, which is added once in initView.
 */
class RandFlowLayout : LinearLayout {
    /**
     * Holds the tags last passed to a setter, which getSelectedTabList and selectAll use to turn
     * selected indices back into tags; it is null until a setter runs.
     */
    var mList: List<RandFlowTag>? = null
    private var flowLayout: TagFlowLayout? = null
    private var mAdapter: TagAdapter<RandFlowTag>? = null
    private lateinit var mContext: Context
    /**
     * Set during construction; both adapters' getView dereference it with !!, relying on initView
     * having run.
     */
    private var mInflater: LayoutInflater? = null
    @JvmOverloads
    constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(mContext, attrs, defStyleAttr) {
        this.mContext = mContext
        // Runs before any setter can be called, so flowLayout and mInflater already exist when an
        // adapter is built.
        initView()
    }

    private var isMultiChoose: Boolean = true

    /**
     * With false, the layout accepts at most one selected tag, via setMaxSelectCount(1).
     */
    fun setMulti(value: Boolean){
        this.isMultiChoose = value
        if(!this.isMultiChoose){
            flowLayout?.setMaxSelectCount(1)
        }
    }

    private fun initView() {
        mInflater = LayoutInflater.from(mContext)
        // Inflated without a parent, so the root's layout_ attributes are dropped and addView
        // below gives it this LinearLayout's default layout params.
        val view = mInflater?.inflate(R.layout.layout_tiku_common_rand_flow_layout, null)
        if (view != null) {
            flowLayout = view.findViewById(R.id.flowLayout)
            if(!isMultiChoose){
                flowLayout?.setMaxSelectCount(1)
            }
        }
        addView(view)
    }

    /**
     * maxYear and minYear bound the year dialog, unlock runs when the user confirms the lock
     * dialog, and isSub picks the toggle-style handling for plain tags.
     */
    fun setData(list: List<RandFlowTag>, maxYear: String = "", minYear: String = "", isSub: Boolean = false,sourceOrNum: Boolean = false, listener: ((List<RandFlowTag>) -> Unit)? = null, unlock: (() -> Unit)? = null) {
        this.mList = list
        mAdapter = object : TagAdapter<RandFlowTag>(mList) {
            override fun getView(parent: FlowLayout, position: Int, bean: RandFlowTag): View {
                val view = mInflater!!.inflate(R.layout.item_tiku_rand_tag, parent, false)
                val tv_tag = view.findViewById<TextView>(R.id.tv_tag)
                val iv_lock = view.findViewById<ImageView>(R.id.iv_lock)
                // The colour list is chosen each time a chip view is built, so any
                // notifyDataChanged after a theme switch repaints the text in the right mode.
                if (NightModeUtil.isNightMode()) {
                    tv_tag.setTextColor(ContextCompat.getColorStateList(mContext, R.color.random_text_color_n))
                } else {
                    tv_tag.setTextColor(ContextCompat.getColorStateList(mContext, R.color.random_text_color))
                }
                // Locked and open tags get the same skinned background; they differ only in
                // whether the lock icon shows.
                if (bean.isLock) {
                    iv_lock.visible()
                    view.background = SkinManager.get().getDrawable(R.drawable.random_tag)
                } else {
                    iv_lock.gone()
                    view.background = SkinManager.get().getDrawable(R.drawable.random_tag)
                }
                // Only the last word of the trimmed name is shown. For example, "2020 Mock Paper"
                // splits on spaces and displays "Paper"; after trimming, the last piece is never
                // empty even with doubled spaces.
                var tagName = bean.name.trim()
                if(tagName.contains(" ")){
                    val split = tagName.split(" ".toRegex()).toTypedArray()
                    if(split.isNotEmpty()){
                        tagName = split[split.size - 1]
                    }
                }else if(tagName.contains("\\s".toRegex())){
                    val split = tagName.split("\\s+".toRegex()).toTypedArray()
                    if(split.isNotEmpty()){
                        tagName = split[split.size - 1]
                    }
                }
                tv_tag!!.setText(tagName)
                return view
            }

        }
        // Positions index the list passed to this call. selectedList is read from the layout once,
        // before branching, and the branches below mutate that set and hand it back through the
        // adapter.
        flowLayout?.setOnTagClickListener { view, position, parent ->
            val bean = list[position]
            val selectedList = getSelectedList()
            // A locked tag never changes the selection. The two count tags only show a short
            // toast; any other locked tag opens a dialog whose confirm label is lockToast, and a
            // true result calls unlock.
            if (bean.isLock) {
                if (bean.tag == "number" || bean.tag == "number_a") {
                    ToastUtils.showShort(" 试用用户暂不支持该功能哦~")
                } else {
                    DialogHelper.showDialog(mContext, "该内容尚未解锁，请在解锁后重试", "取消", lockToast) {
                        if (it) {//去解锁
                            unlock?.invoke()
                        }
                    }
                }
                true
            } else if (bean.tag == "select") {//选择年份
                // The stored result, "min,max", is shown in the dialog's dash form. The dialog's
                // answer becomes the tag's label as is.
                DialogHelper.showYearSelectDialog(context, true, bean.result.replace(",","-"), maxYear,minYear) {
                    bean.tabName = it
                    // Only answers with a dash that are not led by one are parsed. The first part
                    // is the maximum and the optional second part is the minimum.
                    if(it.isNotEmpty() && !it.startsWith("-") && it.contains("-")){
                        val split = it.split("-")
                        var maxYearValue = -1
                        var minYearValue = -1
                        if(split.isNotEmpty() && split[0].checkNotEmpty()){
                            maxYearValue = split[0].toInt()
                            minYearValue = split[0].toInt()
                        }
                        if(split.size > 1 && split[1].checkNotEmpty()){
                            minYearValue = split[1].toInt()
                        }
                        // Traced: "2023-2018" gives max 2023, min 2018, and stores "2018,2023";
                        // "2023-" leaves min equal to max, so it stores "2023,2023".
                        bean.result = "$minYearValue,$maxYearValue"
                    }
                    (selectedList as HashSet<Int>).clear()
                    selectedList.add(position)
                    isSelectAll = false
                    mAdapter?.setSelectedList(selectedList)
                    val selectBeanList = ArrayList<RandFlowTag>()
                    // The listener receives the selected tags that are neither all nor locked,
                    // read back from the layout after the adapter update.
                    flowLayout?.selectedList?.forEach { i ->
                        if (!list[i].isAll && !list[i].isLock) {
                            selectBeanList.add(list[i])
                        }
                    }
                    listener?.invoke(selectBeanList)
                }
                true
            } else if (bean.tag == "number_a") {//输入题目数量
                // This branch updates the selection and then calls listener.
                DialogHelper.showRandomEnterNumDialog(mContext) {
                    // For example, an entry of 20 sets the label to "20题" and the result to "20".
                    bean.tabName = "${it}题"
                    bean.result = it.toString()
                    (selectedList as HashSet<Int>).clear()
                    selectedList.add(position)
                    isSelectAll = false
                    mAdapter?.setSelectedList(selectedList)
                    val selectBeanList = ArrayList<RandFlowTag>()
                    flowLayout?.selectedList?.forEach { i ->
                        if (!list[i].isAll && !list[i].isLock) {
                            selectBeanList.add(list[i])
                        }
                    }
                    listener?.invoke(selectBeanList)
                }
                true
            } else if (bean.isAll) {//全部
                // Tapping the all tag toggles between an empty selection and the all state.
                if (isSelectAll) {
                    mAdapter?.setSelectedList(HashSet())
                    isSelectAll = false
                } else {
                    // Only unlocked all tags are selected. Both custom tags are reset to their
                    // default label with an empty result, so choosing all discards any year range
                    // or count that was picked.
                    val userDefinedQuestionList = HashSet<Int>()
                    list.forEachIndexed { index,it ->
                        if (!it.isLock && it.isAll) {
                            userDefinedQuestionList.add(index)
                        }
                        if(it.tag == "select" || it.tag == "number_a"){
                            it.tabName = "自定义"
                            it.result = ""
                        }
                    }
                    mAdapter?.setSelectedList(userDefinedQuestionList)
                    isSelectAll = true
                }
                // Unlike the other branches, this reports every selected index, including the all
                // tag itself; after toggling off, the list is empty.
                val selectBeanList = ArrayList<RandFlowTag>()
                getSelectedList()?.forEach {
                    selectBeanList.add(list[it])
                }
                listener?.invoke(selectBeanList)
                true
            } else {
                // In sub mode, each tap toggles one plain tag while keeping the others selected.
                if (isSub) {
                    if (selectedList != null) {
                        if (selectedList.contains(position)) {
                            (selectedList).remove(position)
                            mAdapter?.setSelectedList(selectedList)
                            isSelectAll = false
                        } else {
                            val selectedList = (selectedList as HashSet<Int>)
                            selectedList.add(position) //添加选择的tag。
                            // Adding a plain tag always drops the all tags from the set.
                            list.forEachIndexed { index,it ->
                                if (it.isAll) {
                                    selectedList.remove(index)
                                }
                            }
                            // Example: with five tags, one of them all, picking the fourth plain
                            // tag leaves a size of 4, which equals 5 - 1, so the set collapses to
                            // index 0 and the all state is set.
                            if (selectedList.size == list.size - 1) {
                                selectedList.clear()
                                selectedList.add(0)
                                isSelectAll = true
                            } else {
                                isSelectAll = false
                            }
                            mAdapter?.setSelectedList(selectedList)
                        }
                    }
                } else {
                    if (selectedList != null) {
                        if (!selectedList.contains(position)) {
                            if(isMultiChoose){
                                selectedList.clear()
                            }
                            val selectedList = (selectedList as HashSet<Int>)
                            selectedList.add(position) //添加选择的tag。
                            // Picking a plain tag removes the all tags and resets both custom tags
                            // to their default label and empty result.
                            list.forEachIndexed { index,it ->
                                if (it.isAll) {
                                    selectedList.remove(index)
                                }
                                if(it.tag == "select" || it.tag == "number_a"){
                                    it.tabName = "自定义"
                                    it.result = ""
                                }
                            }
                            mAdapter?.setSelectedList(selectedList)
                            isSelectAll = false
                        } else {
                            (selectedList).remove(position)
                            mAdapter?.setSelectedList(selectedList)
                            isSelectAll = false
                        }
                    }
                }
                val selectBeanList = ArrayList<RandFlowTag>()
                // In the all state, only the all tags are reported; otherwise the listener gets
                // the selected tags that are neither all nor locked.
                if (isSelectAll) {
                    flowLayout?.selectedList?.forEach {
                        if (list[it].isAll) {
                            selectBeanList.add(list[it])
                        }
                    }
                } else {
                    flowLayout?.selectedList?.forEach {
                        if (!list[it].isAll && !list[it].isLock) {
                            selectBeanList.add(list[it])
                        }
                    }
                }
                listener?.invoke(selectBeanList)
                true
            }
        }
        // Set last, after the click handler, so the chip views are built from the new list.
        flowLayout?.adapter = mAdapter
    }

    /**
     * A reduced variant of setData: no lock icon, no lock handling, no custom tags, and plain tags
     * always toggle.
     */
    fun setQuestionTypeData(list: List<RandFlowTag>, listener: ((List<RandFlowTag>) -> Unit)? = null) {
        this.mList = list
        mAdapter = object : TagAdapter<RandFlowTag>(mList) {
            override fun getView(parent: FlowLayout, position: Int, bean: RandFlowTag): View {
                val view = mInflater!!.inflate(R.layout.item_tiku_rand_tag, parent, false)
                val tv_tag = view.findViewById<TextView>(R.id.tv_tag)
                view.findViewById<ImageView>(R.id.iv_lock).gone()
                if (NightModeUtil.isNightMode()) {
                    tv_tag.setTextColor(ContextCompat.getColorStateList(mContext, R.color.random_text_color_n))
                } else {
                    tv_tag.setTextColor(ContextCompat.getColorStateList(mContext, R.color.random_text_color))
                }
                var tagName = bean.name.trim()
                if(tagName.contains(" ")){
                    val split = tagName.split(" ".toRegex()).toTypedArray()
                    if(split.isNotEmpty()){
                        tagName = split[split.size - 1]
                    }
                }else if(tagName.contains("\\s".toRegex())){
                    val split = tagName.split("\\s+".toRegex()).toTypedArray()
                    if(split.isNotEmpty()){
                        tagName = split[split.size - 1]
                    }
                }
                tv_tag!!.setText(tagName)
                return view
            }

        }
        flowLayout?.setOnTagClickListener { view, position, parent ->
            val bean = list[position]
            val selectedList = getSelectedList()
            if (bean.isAll) {//全部
                if (isSelectAll) {
                    mAdapter?.setSelectedList(HashSet())
                    isSelectAll = false
                } else {
                    // Here every all tag is selected whether or not it is locked, and no tag data
                    // is reset.
                    val userDefinedQuestionList = HashSet<Int>()
                    list.forEachIndexed { index,it ->
                        if (it.isAll) {
                            userDefinedQuestionList.add(index)
                        }
                    }
                    mAdapter?.setSelectedList(userDefinedQuestionList)
                    isSelectAll = true
                }
                val selectBeanList = ArrayList<RandFlowTag>()
                getSelectedList()?.forEach {
                    selectBeanList.add(list[it])
                }
                listener?.invoke(selectBeanList)
                true
            } else {
                if (selectedList != null) {
                    if (!selectedList.contains(position)) {
                        val selectedList = (selectedList as HashSet<Int>)
                        selectedList.add(position) //添加选择的tag。
                        list.forEachIndexed { index,it ->
                            if (it.isAll) {
                                selectedList.remove(index)
                            }
                        }
                        // Same collapse as in sub mode: once every tag except one is picked, the
                        // set becomes index 0 and the all state is set.
                        if (selectedList.size == list.size - 1) {
                            selectedList.clear()
                            selectedList.add(0)
                            isSelectAll = true
                        } else {
                            isSelectAll = false
                        }
                        mAdapter?.setSelectedList(selectedList)
                    } else {
                        (selectedList).remove(position)
                        mAdapter?.setSelectedList(selectedList)
                        isSelectAll = false
                    }
                }
                val selectBeanList = ArrayList<RandFlowTag>()
                flowLayout?.selectedList?.forEach {
                    if (!list[it].isAll && !list[it].isLock) {
                        selectBeanList.add(list[it])
                    }
                }
                listener?.invoke(selectBeanList)
                true
            }
        }
        flowLayout?.adapter = mAdapter
    }

    /**
     * Public, and shared by both click handlers and the select methods. It records whether the
     * current selection stands for all tags, and it decides what the setData handler reports.
     */
    var isSelectAll: Boolean = false
    /**
     * Clears the selection through the adapter. It does nothing beyond resetting the flag until a
     * setter has provided mList.
     */
    fun unSelectAll() {
        this.isSelectAll = false
        if (mList != null) {
            val userDefinedQuestionList = HashSet<Int>()
            mAdapter?.setSelectedList(userDefinedQuestionList)
        }
    }

    /**
     * Checks only the first all tag found and stops there. If the list has none, neither the
     * selection nor the flag changes.
     */
    fun selectAll(){
        if (mList != null) {
            mList?.forEachIndexed { index, tag ->
                if (tag.isAll) {
                    if (flowLayout != null) {
                        flowLayout!!.setChecked(index)
                        isSelectAll = true
                    }
                    return
                }
            }
        }
    }

    /**
     * Replaces the selection with this single index. The call is ignored when the index is not
     * below the adapter's count, and isSelectAll is left as it is.
     */
    fun setCheckIndex(index: Int){
        if (mAdapter != null && mAdapter!!.getCount() > index) {
            val userDefinedQuestionList = IntArray(1)
            userDefinedQuestionList[0] = index
            mAdapter!!.setSelectedList(*userDefinedQuestionList)
        }
    }

    /**
     * Hands the given set to the adapter without updating isSelectAll.
     */
    fun setCheckSet(set: HashSet<Int>){
        mAdapter?.setSelectedList(set)
    }

    /**
     * Returns the layout's current selected indices, or null before initView has created
     * flowLayout.
     */
    fun getSelectedList(): MutableSet<Int>? {
        return flowLayout?.selectedList
    }

    /**
     * Maps each selected index to its tag in mList, in the set's iteration order. The result is
     * empty when nothing is selected or no list has been set.
     */
    fun getSelectedTabList(): List<RandFlowTag> {
        val tabList = ArrayList<RandFlowTag>()
        getSelectedList()?.forEach {
            mList?.let { it1 -> tabList.add(it1[it]) }
        }
        return tabList
    }

    /**
     * Returns the first tag in getSelectedTabList's order, or null when nothing is selected.
     */
    fun getSelectedFirstTab(): RandFlowTag?{
        val selectedTabList = getSelectedTabList()
        if(selectedTabList.size > 0){
            return selectedTabList[0]
        }
        return null
    }

    fun getAdapter(): TagAdapter<RandFlowTag>? {
        return mAdapter
    }

    /**
     * Clears the selection first, then sets every chip view currently in the layout to enabled or
     * disabled.
     */
    fun setEnable(enable: Boolean) {
        if (flowLayout != null) {
            unSelectAll()
            for (i in 0 until flowLayout!!.childCount) {
                flowLayout!!.getChildAt(i).isEnabled = enable
            }
        }
    }

    /**
     * Used as the confirm button label of the locked-tag dialog in setData. It is read when a tap
     * happens, so it can be changed after setData.
     */
    private var lockToast = "去解锁"
    private var isChapter = false

    fun setLockToast(toast: String,isChapter: Boolean) {
        this.lockToast = toast
        this.isChapter = isChapter
    }

    /**
     * Notifies the adapter after the limit changes so the chips are laid out again under it.
     */
    fun setMaxLines(lines: Int) {
        flowLayout?.setMaxLines(lines)
        mAdapter?.notifyDataChanged()

    }

    /**
     * Returns -1 when the layout is missing.
     */
    fun getMaxCount(): Int {
        if (flowLayout != null) {
            return flowLayout!!.maxCount
        }
        return -1
    }

    /**
     * Rebuilding the chip views re-runs getView, so text colours follow the night-mode state after
     * a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        mAdapter?.notifyDataChanged()
    }

}
