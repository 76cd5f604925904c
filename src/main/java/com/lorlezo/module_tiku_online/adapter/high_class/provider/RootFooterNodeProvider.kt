/*
 * Renders the footer row (view type 3) from a HighHistoryFootBean. It shows an empty-state message
 * whose wording depends on isTest, and, when isShowExpend is set, an expand or collapse control
 * whose arrow rotates 180 degrees.
 */
package com.lorlezo.module_tiku_online.adapter.high_class.provider

import android.widget.ImageView
import android.widget.TextView
import com.lorlezo.lib_model.bean.linetiku.HighHistoryFootBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class RootFooterNodeProvider : BaseNodeProvider() {

    override val layoutId: Int get() {
        return R.layout.foot_high_history_adapter
    }
    var expendBtnClick:((Boolean)->Unit)? = null
    /**
     * The toggle state lives on the provider rather than on the bean, so it is shared by every
     * footer this instance binds and survives rebinding; it starts collapsed.
     */
    private var expendStatus = false
    override val itemViewType: Int get() {
        return 3
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val footBean = item as HighHistoryFootBean
        if (footBean.isEmpty){
            helper.setGone(R.id.tv_footer_empty,false)
            if (footBean.isTest){
                helper.setText(R.id.tv_footer_empty,"老师还未发布检测卷，请您耐心等待哦~")
            }else{
                helper.setText(R.id.tv_footer_empty,"老师还未发布作业，请您耐心等待哦~")
            }
        }else{
            helper.setGone(R.id.tv_footer_empty,true)
        }
        if (footBean.isShowExpend){
            helper.setGone(R.id.ll_footer_expend,false)
            val tvExpand = helper.getView<TextView>(R.id.tv_footer_expend)
            // Text and arrow are restored from expendStatus on each bind so a recycled or rebound
            // footer matches the current state.
            tvExpand.text = if (expendStatus) "收起" else "展开全部"
            helper.getView<ImageView>(R.id.iv_footer_expend).rotation = if (expendStatus) 180f else 0f
            // The views are updated before the flag flips, and expendBtnClick then receives the
            // new value. For example, from false a tap shows the collapse text, turns the arrow to
            // 180 and invokes the callback with true.
            tvExpand.clickWithTrigger {
                if (expendStatus){
                    tvExpand.text = "展开全部"
                    helper.getView<ImageView>(R.id.iv_footer_expend).rotation = 0f
                }else{
                    tvExpand.text = "收起"
                    helper.getView<ImageView>(R.id.iv_footer_expend).rotation = 180f
                }
                expendStatus = !expendStatus
                expendBtnClick?.invoke(expendStatus)
            }
        }else{
            helper.setGone(R.id.ll_footer_expend,true)
        }
    }

}
