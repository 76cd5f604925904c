package com.lorlezo.module_course.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

/**
 * Course tree of the download pages (not downloaded, downloaded, handouts): chapters expand (one per
 * level, remembered in expandMap), videos can be checked in edit mode or opened otherwise.
 */
class NoDownVideoAdapter(data: MutableList<MultiItemEntity>, private val expandMap: HashMap<Int, Int>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    private var isEdit = false
    private var isSelectAll = false
    private var mCheckChangeLis: ((Int, Boolean) -> Unit)? = null
    private var mGoVideoDetails: ((ItemVideoBean) -> Unit)? = null

    init {
        addItemType(0, R.layout.item_no_down_video)
        addItemType(1, R.layout.item_no_down_video)
        addItemType(2, R.layout.item_no_down_video)
    }

    fun setIsEdit(edit: Boolean) {
        isEdit = edit
        notifyDataSetChanged()
    }

    fun setEdit(edit: Boolean) = setIsEdit(edit)

    fun setCheckChangeLis(lis: ((Int, Boolean) -> Unit)?) {
        mCheckChangeLis = lis
    }

    fun setGoVideoDetailsListener(lis: ((ItemVideoBean) -> Unit)?) {
        mGoVideoDetails = lis
    }

    fun isSelectAll(): Boolean = isSelectAll

    fun setSelectAll(selectAll: Boolean) {
        isSelectAll = selectAll
    }

    /** Every video of the whole tree, expanded or not. */
    private fun allVideos(): List<ItemVideoBean> {
        val out = mutableListOf<ItemVideoBean>()
        fun walk(list: List<ItemVideoBean>?) {
            list?.forEach { if (it.isVideo()) out.add(it) else walk(it.list) }
        }
        walk(data.filterIsInstance<ItemVideoBean>().filter { it.item_level == data.filterIsInstance<ItemVideoBean>().minOfOrNull { b -> b.item_level } })
        return out.distinct()
    }

    fun getCheckedList(): List<ItemVideoBean> = allVideos().filter { it.is_check == 1 }

    /** Checks all videos, or unchecks all when all are checked already. */
    fun setCheckAll() {
        val videos = allVideos()
        isSelectAll = videos.isNotEmpty() && videos.any { it.is_check != 1 }
        videos.forEach { it.is_check = if (isSelectAll) 1 else 0 }
        notifyDataSetChanged()
        notifyCheck()
    }

    fun cancelCheckAll() {
        allVideos().forEach { it.is_check = 0 }
        isSelectAll = false
        notifyDataSetChanged()
        notifyCheck()
    }

    fun collapseAll() {
        expandMap.keys.sortedDescending().forEach { level ->
            expandMap[level]?.let { if (it in data.indices) collapse(it, false, true) }
        }
        expandMap.clear()
    }

    private fun notifyCheck() {
        val videos = allVideos()
        val checked = videos.count { it.is_check == 1 }
        isSelectAll = videos.isNotEmpty() && checked == videos.size
        mCheckChangeLis?.invoke(checked, isSelectAll)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        val bean = item as? ItemVideoBean ?: return
        helper.setText(R.id.tv_title, bean.title)
        helper.itemView.setPadding(bean.item_level.coerceAtLeast(0) * 24 + 24, 0, 24, 0)
        if (bean.isVideo()) {
            helper.setGone(R.id.iv_down_check, isEdit)
            helper.setGone(R.id.tv_open, false)
            SkinManager.get().setViewBackground(helper.getView(R.id.iv_down_check),
                if (bean.is_check == 1) R.drawable.icon_select_yes else R.drawable.icon_select_no)
            helper.itemView.clickWithTrigger {
                if (isEdit) {
                    bean.is_check = if (bean.is_check == 1) 0 else 1
                    notifyItemChanged(helper.layoutPosition)
                    notifyCheck()
                } else {
                    mGoVideoDetails?.invoke(bean)
                }
            }
        } else {
            helper.setGone(R.id.iv_down_check, false)
            helper.setGone(R.id.tv_open, true)
            SkinManager.get().setViewBackground(helper.getView(R.id.tv_open),
                if (bean.isExpanded) R.drawable.icon_one_list_down else R.drawable.icon_one_list_close)
            helper.itemView.clickWithTrigger {
                val pos = helper.layoutPosition
                if (bean.isExpanded) {
                    collapse(pos, false, true)
                    expandMap.keys.removeAll { it >= bean.item_level }
                } else {
                    // One open chapter per level: the one open at this level closes first.
                    expandMap[bean.item_level]?.let { if (it in data.indices && it != pos) collapse(it, false, true) }
                    expandMap.keys.removeAll { it > bean.item_level }
                    val cur = data.indexOf(bean)
                    expand(cur, false)
                    expandMap[bean.item_level] = cur
                }
            }
        }
    }
}
