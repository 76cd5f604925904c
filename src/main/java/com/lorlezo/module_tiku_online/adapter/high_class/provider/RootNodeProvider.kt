/*
 * Renders the section header row (view type 0) from a HighHistoryHeadBean. It shows a circular
 * icon chosen by isWork, the title, and five star views handed to
 * CommonUtils.setHighClassDifficulty.
 */
package com.lorlezo.module_tiku_online.adapter.high_class.provider

import com.lorlezo.lib_model.bean.linetiku.HighHistoryHeadBean
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class RootNodeProvider : BaseNodeProvider() {
    override val itemViewType: Int get() {
        return 0
    }

    override val layoutId: Int get() {
        return R.layout.head_high_history_adapter
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val headBean = item as HighHistoryHeadBean
        // The icon is set as the view's background rather than its image, and in both branches it
        // is fetched through SkinManager instead of the context.
        val civIcon = helper.getView<CircleImageView>(R.id.civ_header_icon)
        if (headBean.isWork){
            civIcon.background = SkinManager.get().getDrawable(R.drawable.ic_l_x_work)
        }else{
            civIcon.background = SkinManager.get().getDrawable(R.drawable.ic_l_x_cy)
        }
        helper.setText(R.id.tv_header_title, headBean.title)
        // headBean.start is passed unchanged, and the five star views follow in order from
        // iv_star_1 to iv_star_5.
        CommonUtils.setHighClassDifficulty(headBean.start
                , helper.getView(R.id.iv_star_1)
                , helper.getView(R.id.iv_star_2)
                , helper.getView(R.id.iv_star_3)
                , helper.getView(R.id.iv_star_4)
                , helper.getView(R.id.iv_star_5))
    }

}
