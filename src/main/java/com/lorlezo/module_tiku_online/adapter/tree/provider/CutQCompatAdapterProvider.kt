/*
 * Binds and handles taps for rows of a tree of OnLineChapterBean nodes. Each row shows a title, a
 * question count and expand arrows, and in edit mode a checkbox. Checked state lives in each
 * node's is_checked. Leaves (nodes with a null or empty list) are the source of truth: parents are
 * recomputed from their leaves on every bind, and getCheckedList walks the level-0 nodes to
 * collect checked leaves and recompute isSelectAll. Every check change reports the total through
 * mCheckChangeListener and then calls notifyDataSetChanged. Expanding or collapsing passes payload
 * 110, so the payload convert only animates the arrows.
 */
package com.lorlezo.module_tiku_online.adapter.tree.provider

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * 显示树状结构的题目数量
 */
class CutQCompatAdapterProvider: BaseNodeProvider() {

    //是否进入编辑模式
    var isEdit:Boolean = false
    //选中的数量
    var mCheckChangeListener: ((size:Int,isAllSelect:Boolean) -> Unit)? = null
    //是否全选
    var isSelectAll: Boolean = false
    /**
     * Called from onClick with the adapter position and the tapped leaf, only outside edit mode
     * and only when the leaf has countInt > 0.
     */
    var listener: ((position:Int,data:Any) -> Unit)? = null
    /**
     * Reused buffer: getCheckedList clears and refills this same instance and returns it, so a
     * list a caller keeps changes on the next call.
     */
    private var checkList = ArrayList<OnLineChapterBean>()
    /**
     * Set to -1 on collapse and to the node's index in adapter.data after expanding; it is also -1
     * when the adapter is null or the node is not found.
     */
    var expendPosition: Int = -1
    override val itemViewType: Int get() {
        return 1
    }

    override val layoutId: Int get() {
        return R.layout.item_cut_question
    }

    init {
        // Only cb_check_1 is registered, so onChildClick only ever handles that id; level-0 rows
        // use that box.
        addChildClickViewIds(R.id.cb_check_1)
    }

    /**
     * Shared by onClick and onChildClick and keyed by view id with 300 ms; a true result drops the
     * tap.
     */
    val shakeUtils = AntiShake()
    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val item = data as OnLineChapterBean
        // Both arrows are made visible first because a recycled holder may still hold the hidden
        // state from a childless row.
        helper.setGone(R.id.iv_open_type,false)
        helper.setGone(R.id.iv_open_type1,false)
        // Level-0 rows use cb_check_1 with three icons (all leaves, some leaves, none checked);
        // deeper rows use cb_check_2 with two icons.
        when(item.level){
            0->{
                if (isEdit){
                    helper.setGone(R.id.cb_check_1,false)
                    helper.setGone(R.id.cb_check_2,true)
                    // Overwrites the stored flag from the leaves on every bind. Example: leaf A
                    // checked and leaf B unchecked gives false here, checkChildIsChecked gives
                    // true, and the row shows icon_select_yes_3.
                    item.is_checked = checkThisIsChecked(item)
                    if (item.is_checked){
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_check_1), R.drawable.icon_select_yes)
                    }else if (checkChildIsChecked(item)){
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_check_1), R.drawable.icon_select_yes_3)
                    }else{
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_check_1), R.drawable.icon_select_no)
                    }
                }else {
                    helper.setGone(R.id.cb_check_1,true)
                    helper.setGone(R.id.cb_check_2,true)
                }
                SkinManager.get().setViewBackground(helper.itemView, R.color.white_ffffff)
                SkinManager.get().setViewBackground(helper.getView(R.id.line_view),R.color.color_f8f8f8)
                helper.getView<LinearLayout>(R.id.item_layout).setMinimumHeight(SizeUtils.dp2px(40f))
                helper.getView<TextView>(R.id.tv_title).setTextSize(15f)
            }
            else->{
                if (isEdit){
                    helper.setGone(R.id.cb_check_1,true)
                    helper.setGone(R.id.cb_check_2,false)
                    // A leaf's flag is left as it is; a middle node is recomputed from its own
                    // leaves, the same as a level-0 node.
                    item.is_checked = checkThisIsChecked(item)
                    if (item.is_checked){
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_check_2), R.drawable.icon_select_yes)
                    }else{
                        SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_check_2), R.drawable.icon_select_no)

                    }
                }else {
                    helper.setGone(R.id.cb_check_1,true)
                    helper.setGone(R.id.cb_check_2,true)
                }
                SkinManager.get().setViewBackground(helper.itemView,R.color.F6F6F6_000)
                SkinManager.get().setViewBackground(helper.getView(R.id.line_view),R.color.color_e6_2c)
                helper.getView<LinearLayout>(R.id.item_layout).setMinimumHeight(SizeUtils.dp2px(44f))
                helper.getView<TextView>(R.id.tv_title).setTextSize(14f)
            }
        }
        // With no children, level-0 arrows are GONE and give up their space; deeper rows use
        // INVISIBLE, which keeps the space.
        if (item.childNode.isNullOrEmpty()) {
            if ((item).level == 0) {
                helper.getView<View>(R.id.iv_open_type).gone()
                helper.getView<View>(R.id.iv_open_type1).gone()
            } else {
                helper.getView<ImageView>(R.id.iv_open_type).visibility = View.INVISIBLE
                helper.getView<ImageView>(R.id.iv_open_type1).visibility = View.INVISIBLE
            }
        }
        helper.getView<TextView>(R.id.tv_title).text = item.title
        helper.setText(R.id.tv_num,item.countInt.toString()+"题")
        // A full bind sets the arrows at once, with no animation.
        setArrowSpin(helper, data, false)
    }

    /**
     * Partial rebind: only the Int payload 110 is handled, and other payloads leave the row
     * unchanged.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        payloads.forEach {
            // 110: 展开/收起的 payload
            if (it is Int && it == 110) {
                setArrowSpin(helper, item, true)
            }
        }
    }

    /**
     * The two images cross-fade. When expanded, iv_open_type is rotated 180 and transparent, and
     * iv_open_type1 is at 0 and opaque. When collapsed, this is reversed, over 200 ms with
     * deceleration.
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        val item = data as OnLineChapterBean
        val openType = helper.getView<ImageView>(R.id.iv_open_type)
        val openType1 = helper.getView<ImageView>(R.id.iv_open_type1)
        if (item.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(openType).setDuration(200).setInterpolator(DecelerateInterpolator())
                        .rotation(180f).alpha(0f).start()
                ViewCompat.animate(openType1).setDuration(200).setInterpolator(DecelerateInterpolator())
                .rotation(0f).alpha(1f).start()
            } else {
                openType.rotation = 180f
                openType.alpha = 0f
                openType1.rotation = 0f
                openType1.alpha = 1f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(openType).setDuration(200).setInterpolator(DecelerateInterpolator()).rotation(0f)
                        .alpha(1f).start()
                ViewCompat.animate(openType1).setDuration(200).setInterpolator(DecelerateInterpolator()).rotation(180f)
                        .alpha(0f).start()
            } else {
                openType.rotation = 0f
                openType.alpha = 1f
                openType1.rotation = 180f
                openType1.alpha = 0f
            }
        }
    }

    /**
     * 复选的点击
     */
    override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (shakeUtils.check(view.id,300)){
            return
        }
        val item = data as OnLineChapterBean
        when (view.id) {
            R.id.cb_check_1 -> {
                if (isEdit) {
                    // The new state is the opposite of the row's flag, which convert derived from
                    // its leaves, so a partly checked row becomes fully checked.
                    setCheckChange(item, !item.is_checked)
                    // getCheckSize runs before isSelectAll is read as an argument, so the flag
                    // passed is the one just recomputed by getCheckedList.
                    mCheckChangeListener?.invoke(getCheckSize(),isSelectAll)
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (shakeUtils.check(view.id,300)){
            return
        }
        val item = data as OnLineChapterBean
        // Leaves toggle their check or open their questions; nodes with children only expand or
        // collapse.
        if (item.childNode.isNullOrEmpty()) {
            if (isEdit){
                // Flips only this leaf; its parents pick up the change on the next bind through
                // checkThisIsChecked.
                item.is_checked = !item.is_checked
                mCheckChangeListener?.invoke(getCheckSize(),isSelectAll)
                adapter?.notifyDataSetChanged()
            }else{
                if (item.countInt>0) {
                    listener?.invoke(position,item)
                }else{
                    ToastUtils.showShort("暂无题目")
                }
            }
        } else {
            if ((item).isExpanded) {
                expendPosition = -1
                // 110 is the payload that the partial convert listens for, so the arrows animate
                // instead of the row rebinding fully.
                adapter?.collapse(position, true, true, 110)
            } else {
                adapter?.expandAndCollapseOther(position, false, false, true,
                        true, 110)
                // The index is looked up after expanding, because collapsing other nodes can shift
                // rows and make position stale.
                expendPosition = adapter?.data?.indexOf(item) ?: -1
            }
        }
    }

    /**
     * 切换编辑状态
     */
    fun changeEditStatus(isEdit:Boolean){
        // Acts only on a real change. Leaving edit mode clears every check under each level-0
        // node; entering keeps the existing checks.
        if (this.isEdit!=isEdit){
            this.isEdit = isEdit
            if (!isEdit){
                adapter?.data?.forEach {
                    if (it is OnLineChapterBean && it.level ==0){
                        changeChildUnCheck(it)
                    }
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 全选
     */
    fun setCheckAll(isCheck: Boolean){
        isSelectAll = isCheck
        // isSelectAll is overwritten by getCheckSize on the next line, so with empty data
        // setCheckAll(true) still reports false.
        changeAllCheckStatus(null,isCheck)
        mCheckChangeListener?.invoke(getCheckSize(),isSelectAll)
        adapter?.notifyDataSetChanged()
    }

    /**
     * 全选
     */
    private fun changeAllCheckStatus(item: OnLineChapterBean?, isCheck: Boolean){
        // A null item means start from adapter.data. Every bean there is set and its list is
        // recursed into, so a node reached twice is just set to the same value again.
        if (item==null){
            adapter?.data?.forEach { node ->
                if(node is OnLineChapterBean){
                    if (node.list==null||node.list!!.isEmpty()){
                        node.is_checked = isCheck
                    }else{
                        node.is_checked = isCheck
                        node.list?.forEach {
                            changeAllCheckStatus(it,isCheck)
                        }
                    }
                }
            }
        }else{
            if (item.list==null||item.list!!.isEmpty()){
                item.is_checked = isCheck
            }else{
                item.is_checked = isCheck
                item.list?.forEach {
                    changeAllCheckStatus(it,isCheck)
                }
            }
        }
    }

    /**
     * 全取消选择
     */
    private fun changeChildUnCheck(item: OnLineChapterBean){
        // Clears the node and every descendant, however deep.
        item.is_checked = false
        item.list?.forEach {
            changeChildUnCheck(it)
        }
    }

    /**
     * 所有末级子项是否都已选中
     */
    private fun checkThisIsChecked(item: OnLineChapterBean):Boolean{
        // A leaf answers with its own flag. A parent is true only if every leaf below it is
        // checked, and its own flag is ignored.
        if (item.list==null||item.list!!.isEmpty()){
            if (!item.is_checked){
                return false
            }
        }else{
            item.list?.forEach {
                if (!checkThisIsChecked(it)){
                    return false
                }
            }
        }
        return true
    }

    /**
     * 是否有末级子项被选中
     */
    private fun checkChildIsChecked(item: OnLineChapterBean):Boolean{
        // True as soon as any leaf below is checked; a parent's own flag is ignored here too.
        if (item.list==null||item.list!!.isEmpty()){
            if (item.is_checked){
                return true
            }
        }else{
            item.list?.forEach {
                if (checkChildIsChecked(it)){
                    return true
                }
            }
        }
        return false
    }

    /**
     * 父分类点击处理
     */
    private fun setCheckChange(item: OnLineChapterBean, isCheck: Boolean){
        // Sets the node and all its descendants to the same value.
        item.is_checked = isCheck
        if (!(item.list==null||item.list!!.isEmpty())){
            item.list?.forEach {
                setCheckChange(it,isCheck)
            }
        }
    }

    //获得选中的数量
    fun getCheckSize():Int{
        // Sums countInt over the checked leaves: with leaves of 12 and 8 questions checked, the
        // result is 20. It also refills checkList and recomputes isSelectAll.
        var size = 0
        getCheckedList().forEach {
            size +=it.countInt
        }
        return size
    }

    fun getCheckedList():List<OnLineChapterBean>{
        // Starts true and becomes false on empty data or on any unchecked leaf. Only level-0 nodes
        // start a walk, so each leaf is counted once through its parent's list.
        isSelectAll = true
        checkList.clear()
        if (adapter?.data.isNullOrEmpty()){
            isSelectAll = false
        }
        adapter?.data?.forEach {
            if (it is OnLineChapterBean){
                if (it.level ==0){
                    getClickCheckList(it)
                }
            }
        }
        return checkList
    }

    /**
     * 获得选中的列表
     */
    private fun getClickCheckList(item: OnLineChapterBean) {
        // Only leaves are added; parent nodes never appear in the result.
        if (item.list==null||item.list!!.isEmpty()){
            if (item.is_checked) {
                checkList.add(item)
            }else{
                isSelectAll = false
            }
        }else{
            item.list?.forEach {
                getClickCheckList(it)
            }
        }
    }


}
