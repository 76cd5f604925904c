/*
 * Renders a two-level list of group rows (view type 0, ItemTextBooksBean) and child rows (type 1,
 * ItemTextBooksChildBean). Unlocked groups open and close in place through the base adapter's
 * expand and collapse calls, and the previously recorded group is closed before another one opens.
 * Clicks on locked groups, and on every child, go out through the two optional listeners.
 * proOneExpandPosition carries the open group's adapter position from one click to the next.
 */
package com.lorlezo.module_tiku.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksBean
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.module_tiku.R
import com.wind.me.xskinloader.SkinManager
import java.util.ArrayList
import java.util.concurrent.TimeUnit

// 梳理数据目录详细页
class TextbooksAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(mutableListOf()) {

    private var mGroupClickListener: ((bean: ItemTextBooksBean) -> Unit)? = null
    private var mChildClickListener: ((bean: ItemTextBooksChildBean) -> Unit)? = null
    init {
        // convert casts each item by these same type numbers, so type 0 must hold group beans and
        // type 1 must hold child beans.
        addItemType(0, R.layout.item_group_matter_1)
        addItemType(1, R.layout.item_child_matter_1)
    }

    fun setGroupClickListener(listener: ((bean: ItemTextBooksBean) -> Unit)?) {
        mGroupClickListener = listener
    }

    fun setChildClickListener(listener: ((bean: ItemTextBooksChildBean) -> Unit)?) {
        mChildClickListener = listener
    }

    // 页面: 梳理数据目录展开标识 一级单选状态
    var proOneExpandPosition = -1
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {
            0 -> {
                val bean = item as ItemTextBooksBean
                helper.setText(R.id.tv_title, bean.title)
                // A group with no lectureSection has nothing to open, so its title is greyed and
                // its click is cleared. Clearing matters because a recycled view may still carry
                // an earlier row's listener.
                if (bean.lectureSection.isNullOrEmpty()) {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                } else {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)
                    helper.itemView.setOnClickListener {
                        //未解锁时交给外部处理
                        if ("0" == bean.is_unlock){
                            mGroupClickListener?.run { this(bean) }
                        }else{
                            var oneExpandPosition = helper.adapterPosition
                            // The other group is closed first, and this row's position is then
                            // recounted, since removed children may have sat above it. For
                            // example, a bean at data index 6 below an open three-child group
                            // gives indexOf 3 after the collapse, so the position used becomes 4.
                            if (proOneExpandPosition != -1 && proOneExpandPosition != oneExpandPosition){
                                collapse(proOneExpandPosition, false)
                                //关闭当前展开的Position
                                proOneExpandPosition = -1
                                //重新获取点击view所在的position，可能由于前面关闭了某个目录吗，影响当前目录的点击位置
                                oneExpandPosition = (data as ArrayList<ItemTextBooksBean>).indexOf(bean) + 1
                            }
                            //展开当前的目录
                            if (bean.isExpanded) {
                                collapse(oneExpandPosition, false)
                            } else {
                                expand(oneExpandPosition, false)
                                //记录当前展开的position
                                proOneExpandPosition = oneExpandPosition
                            }
                        }
                    }
                }

                // The lock view and the arrow view get opposite flags, so a group row shows one or
                // the other depending on whether is_unlock is "0".
                if (bean.is_unlock != null && bean.is_unlock == "0") {
                    helper.setGone(R.id.tv_lock, true)
                    helper.setGone(R.id.iv_j_t, false)
                } else {
                    helper.setGone(R.id.tv_lock, false)
                    helper.setGone(R.id.iv_j_t, true)
                }


                if (bean.isExpanded){
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_open_type), R.drawable.ico_ti_ku_top)
                }else{
                    SkinManager.get().setViewBackground(helper.getView(R.id.iv_open_type), R.drawable.ico_ti_ku_down)
                }


            }
            1 -> {
                val bean = item as ItemTextBooksChildBean
                helper.setText(R.id.tv_title, bean.title)
                // throttleFirst passes the first click and drops others within 300 ms, so a quick
                // double tap reports the child only once.
                RxView.clicks(helper.itemView)
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe {
                            mChildClickListener?.run { this(bean) }
                        }
            }
        }
    }


}
