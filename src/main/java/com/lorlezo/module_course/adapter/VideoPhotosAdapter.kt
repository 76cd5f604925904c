/*
 * Shows a two- or three-level expandable list of grouped entries, each row with a title and a
 * count followed by a unit suffix, and with indent and arrow icon set by level and view type. Item
 * types 0 and 1 are expandable group rows; tapping one expands it and first collapses any other
 * tracked row at the same or a deeper level, so each level keeps at most one open row. Open rows
 * are recorded in expandMap by level and read back by collapseOther and collapseAll. Type 2 rows
 * are leaves that report a tap through the listener given to setOnItemClickLis.
 */
package com.lorlezo.module_course.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

class VideoPhotosAdapter(data: MutableList<MultiItemEntity>?
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        addItemType(0, R.layout.item_video_coll_level0);
        addItemType(1, R.layout.item_video_coll_level1);
        addItemType(2, R.layout.item_vod_photos);
    }

    /**
     * Maps a level to the data index of the row expanded at that level. It is written on expand
     * and removed on collapse; collapseOther and collapseAll read it.
     */
    private var expandMap = kotlin.collections.HashMap<Int, Int>()


    private var type: Int = 1


    /**
     * type = 2 counts entries with "条", any other type with "张"
     * */
    fun setType(type: Int) {
        this.type = type
    }

    private var itemClickListener: ((ItemVideoBean, String) -> Unit)? = null


    /**
     * The callback gets a bean and an id; see the type 2 branch of convert for what each holds.
     */
    fun setOnItemClickLis(listener: (ItemVideoBean, String) -> Unit) {
        itemClickListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        val itemBean = item as ItemVideoBean
        when (helper.itemViewType) {
            2 -> {
                val statusLp = helper.getView<View>(R.id.view_stub).layoutParams
                if (statusLp is RelativeLayout.LayoutParams) {
                    // Indents the row by 21dp per level, with a floor of one step. Level 3 gives
                    // 63dp; levels 0 and 1 both give 21dp.
                    statusLp.width = SizeUtils.dp2px(21f) * if (itemBean.level > 1) itemBean.level else 1
                }
                // In this adapter library setGone with true makes the view visible, so the spacer
                // keeps its indent width.
                helper.setGone(R.id.view_stub, true);
                helper.getView<TextView>(R.id.tv_title).requestLayout()
                helper.setText(R.id.tv_title, itemBean.title)
                helper.setText(R.id.tv_count, "${itemBean.count}${if (type!=2) "张" else "条"}")
                helper.itemView.clickWithTrigger {
                    val realLevel = itemBean.level
                    var data = itemBean
                    var id = ""
                    // A nested leaf reports its parent group and its own id. A level 0 leaf, or
                    // one whose parent lookup gives an index outside mData, reports itself with an
                    // empty id.
                    if (realLevel >= 1) {
                        val dataParentPosition = getParentPosition(itemBean)
                        if (dataParentPosition >= 0 && dataParentPosition < mData.size) {
                            data = mData[dataParentPosition] as ItemVideoBean
                            id = itemBean.id
                        }
                    }
                    itemClickListener?.invoke(data, id)
                }

            }
            1 -> {
                val statusLp = helper.getView<View>(R.id.view_stub).layoutParams
                if (statusLp is RelativeLayout.LayoutParams) {
                    // The indent here has no floor, so a level 0 row gets zero width.
                    statusLp.width = SizeUtils.dp2px(21f) * itemBean.level
                }
                helper.getView<TextView>(R.id.tv_title).requestLayout()
                helper.setText(R.id.tv_title, itemBean.title)
                helper.setText(R.id.tv_count, "${itemBean.count}${if (type!=2) "张" else "条"}")

                // count is a string. A "0" group is greyed and gets its listener cleared so it
                // cannot be expanded; clearing matters because recycled views keep the previous
                // row's listener.
                if (itemBean.count == "0") {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)

                } else {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)
                    helper.itemView.setOnClickListener(View.OnClickListener {
                        val position = helper.layoutPosition
                        if (itemBean.isExpanded) {
                            // Deeper open rows are collapsed before this one, and their entries
                            // are dropped from expandMap.
                            collapseOther(itemBean.level + 1)
                            collapse(position, false)
                            if (expandMap.keys.contains(itemBean.level)) {
                                expandMap.remove(itemBean.level)
                            }
                        } else {
                            collapseOther(itemBean.level)
                            // The index is looked up after collapseOther because collapsing an
                            // earlier group shifts this row's position. Example: map {0:3, 1:5};
                            // tapping another level 1 row at index 9 collapses row 5 first, then
                            // expands it at its new index and stores {0:3, 1:newIndex}.
                            val expandPos = mData.indexOf(itemBean)
                            expand(expandPos, false)
                            expandMap[itemBean.level] = expandPos
                        }
                    })
                }
                if (itemBean.isExpanded) {
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open), R.drawable.icon_two_llist_down)
                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open), R.drawable.icon_one_list_close)
                }
            }
            // Top-level groups have no indent, and unlike type 1 they grey the count as well as
            // the title when it is "0".
            0 -> {
                helper.getView<TextView>(R.id.tv_title).requestLayout()
                helper.setText(R.id.tv_title, itemBean.title)
                helper.setText(R.id.tv_count, "${itemBean.count}${if (type!=2) "张" else "条"}")
                if (itemBean.count == "0") {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_999999)
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_count), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                } else {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_count), R.color.gray_333333)
                    helper.itemView.setOnClickListener(View.OnClickListener {
                        val position = helper.layoutPosition
                        if (itemBean.isExpanded) {
                            collapseOther(itemBean.level + 1)
                            collapse(position, false)
                            if (expandMap.keys.contains(itemBean.level)) {
                                expandMap.remove(itemBean.level)
                            }
                        } else {
                            collapseOther(itemBean.level)
                            val expandPos = mData.indexOf(itemBean)
                            expand(expandPos, false)
                            expandMap[itemBean.level] = expandPos
                        }
                    })
                }
                if (itemBean.isExpanded) {
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open), R.drawable.icon_one_list_down)
                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open), R.drawable.ico_ti_ku_down)
                }
            }
        }
    }

    /**
     * Collapses every tracked row at this level or deeper, starting with the highest level. Deeper
     * rows normally sit below their ancestors, so collapsing them first leaves the stored indexes
     * of shallower rows valid. The keys are copied to a list first because entries are removed
     * while iterating.
     */
    fun collapseOther(level: Int) {
        expandMap.keys.toList().filter {
            it >= level
        }.sortedDescending().forEach { key ->
            expandMap[key]?.let {
                collapse(it, false, true)
                expandMap.remove(key)
            }
        }
    }

    /**
     * Collapses every tracked open row, deepest level first, and leaves expandMap empty.
     */
    fun collapseAll() {
        expandMap.keys.toList().sortedDescending().forEach { key ->
            expandMap[key]?.let {
                collapse(it, false, true)
                expandMap.remove(key)
            }
        }
    }


}
