/*
 * Binds each OnLineChapterBean row of the comment tree and handles clicks on it. A full bind
 * styles the row by level, hides the arrows on leaf rows and sets both arrow images at once. A
 * payload bind carrying EXPAND_COLLAPSE_PAYLOAD only animates the arrows. A click on a leaf goes
 * to the listener. A click on a parent collapses it, or expands it and collapses the others, and
 * records its index in expendPosition so CommentExpandAdapter.setList can reopen it.
 */
package com.lorlezo.lib_comment.adapter

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class CommentExpandProvider :  BaseNodeProvider(){
    var listener: OnUnlockItemClickListener? = null
    /**
     * This must equal the value CommentExpandAdapter.getItemType returns for chapter beans, or the
     * rows won't be bound here.
     */
    override val itemViewType: Int get() {
        return 1
    }

    /**
     * Index in the adapter's data of the parent last expanded by a click, or -1 when there is none
     * or after it is collapsed.
     */
    var expendPosition = -1

    override val layoutId: Int get() {
       return R.layout.item_child_matter
    }
    val shakeUtils = AntiShake()
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val data = item as OnLineChapterBean
        // Both arrows are made visible again because a recycled holder may come from a leaf row
        // that hid them.
        helper.setGone(R.id.iv_open_type,false)
        helper.setGone(R.id.iv_open_type1,false)
        // Level 0 rows get a white background, a greater minimum height, larger text and a wider
        // progress bar, while deeper levels get the tinted, smaller style.
        if (data.level == 0) {//一级
            SkinManager.get().setViewBackground(helper.itemView, R.color.white_ffffff)
            SkinManager.get().setViewBackground(helper.getView(R.id.line_view), R.color.color_f8f8f8)
            helper.getView<LinearLayout>(R.id.item_layout).minimumHeight = com.blankj.utilcode.util.SizeUtils.dp2px(40f)
            helper.getView<TextView>(R.id.tv_title).textSize = 15F
            helper.getView<ProgressBar>(R.id.progress_bar_h).layoutParams = LinearLayout.LayoutParams(com.blankj.utilcode.util.SizeUtils.dp2px(50f), com.blankj.utilcode.util.SizeUtils.dp2px(5f))
        } else {
            SkinManager.get().setViewBackground(helper.itemView, R.color.F6F6F6_000)
            SkinManager.get().setViewBackground(helper.getView(R.id.line_view), R.color.color_e6_2c)
            helper.getView<LinearLayout>(R.id.item_layout).minimumHeight = com.blankj.utilcode.util.SizeUtils.dp2px(44f)
            helper.getView<TextView>(R.id.tv_title).textSize = 14F
            helper.getView<ProgressBar>(R.id.progress_bar_h).layoutParams = LinearLayout.LayoutParams(com.blankj.utilcode.util.SizeUtils.dp2px(35f), com.blankj.utilcode.util.SizeUtils.dp2px(3f))
        }
        // On leaf rows the arrows are removed from the layout at level 0 and made invisible at
        // deeper levels, where they keep their space.
        if (data.childNode == null || data.childNode!!.size == 0) {
            if (data.level == 0) {
                helper.getView<View>(R.id.iv_open_type).gone()
                helper.getView<View>(R.id.iv_open_type1).gone()
            } else {
                helper.getView<ImageView>(R.id.iv_open_type).visibility = View.INVISIBLE
                helper.getView<ImageView>(R.id.iv_open_type1).visibility = View.INVISIBLE
            }
        }
        helper.getView<TextView>(R.id.tv_title).text = data.title
        helper.getView<LinearLayout>(R.id.ll_right_lock_img).background = null
        // For a countInt of 12 the label reads "12条 >", and the progress bar and lock image are
        // hidden at every level.
        if (data.level==0){
            helper.setGone(R.id.progress_bar_h,true)
            helper.setText(R.id.tv_num,"${data.countInt}条 >")
        }else{
            helper.setGone(R.id.progress_bar_h,true)
            helper.setText(R.id.tv_num,"${data.countInt}条 >")
        }
        helper.setGone(R.id.item_right_lock_img,true)
        // On a full bind the arrows snap to the current state without animation.
        setArrowSpin(helper, item, false)
    }

    /**
     * This is the partial bind triggered by collapse and expand calls, and any other payload
     * leaves the row unchanged.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == CommentExpandAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                //旋转图标
                setArrowSpin(helper, item, true)
            }
        }
    }

    /**
     * 旋转箭头
     * @param helper BaseViewHolder
     * @param data BaseNode
     * @param isAnimate true 旋转有动画，false,旋转没有动画
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        val entity = data as OnLineChapterBean
        val expand_arrow = helper.getView<ImageView>(R.id.iv_open_type)
        val expand_arrow1 = helper.getView<ImageView>(R.id.iv_open_type1)
        // The two images cross-fade: when expanded, iv_open_type1 is shown upright and
        // iv_open_type is hidden and turned 180°, and when collapsed the reverse holds, animated
        // over 200 ms with deceleration.
        if (entity.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(expand_arrow).setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .rotation(180f).alpha(0f)
                        .start()
                ViewCompat.animate(expand_arrow1).setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .rotation(0f).alpha(1f)
                        .start()
            } else {
                expand_arrow.rotation = 180f
                expand_arrow.alpha = 0f
                expand_arrow1.rotation = 0f
                expand_arrow1.alpha = 1f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(expand_arrow).setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .rotation(0f).alpha(1f)
                        .start()
                ViewCompat.animate(expand_arrow1).setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .rotation(180f).alpha(0f)
                        .start()
            } else {
                expand_arrow.rotation = 0f
                expand_arrow.alpha = 1f
                expand_arrow1.rotation = 180f
                expand_arrow1.alpha = 0f
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // Returns early when shakeUtils.check flags this view id within 500 ms.
        if(shakeUtils.check(view.id, 500L)){
            return
        }
        val entity = data as OnLineChapterBean
        // On a leaf, the listener gets the click if the node has comments or its tab_type is "3",
        // and otherwise a toast says there are no comments.
        if (entity.childNode == null || entity.childNode!!.size == 0) {//没有子数据
            if(entity.countInt>0){
                listener?.onItemClick(position, entity)
            }else{
                if(entity.tab_type=="3"){
                    listener?.onItemClick(position, entity)
                }else{
                    ToastUtils.showShort("暂无评论")
                }
            }
        } else {
            if (entity.isExpanded) {
                // This is cleared before collapsing so a later setList does not reopen the node.
                expendPosition = -1
                getAdapter()?.collapse(position, true, true, CommentExpandAdapter.EXPAND_COLLAPSE_PAYLOAD)
            } else {
                // Collapsing the other nodes can shift indices, so the node's position is looked
                // up afterwards with indexOf, which gives -1 if the node is missing or there is no
                // adapter.
                getAdapter()?.expandAndCollapseOther(position, false, false, true, true, CommentExpandAdapter.EXPAND_COLLAPSE_PAYLOAD)
                expendPosition = getAdapter()?.data?.indexOf(entity) ?: -1
            }
        }
    }

}
