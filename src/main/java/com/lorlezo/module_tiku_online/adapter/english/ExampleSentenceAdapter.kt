/*
 * Binds example sentences with time, text and source, and shows a collect icon per row from the
 * skin manager. That icon is the one registered clickable child, so the child-click listener must
 * handle collecting.
 */
package com.lorlezo.module_tiku_online.adapter.english

import android.widget.ImageView
import com.lorlezo.lib_model.bean.online.EnExampleBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class ExampleSentenceAdapter : BaseQuickAdapter<EnExampleBean, BaseViewHolder>(R.layout.item_example_sentence) {
    init {
        addChildClickViewIds(R.id.iv_i_e_e_coll)
    }

    override fun convert(holder: BaseViewHolder, item: EnExampleBean) {
        holder.setText(R.id.tv_i_e_s_time,item.ctime)
        holder.setText(R.id.tv_i_e_s_content,item.title)
        holder.setText(R.id.tv_i_e_s_des,"来源："+item.source)
        val iv_i_e_e_coll = holder.getView<ImageView>(R.id.iv_i_e_e_coll)
        // Only the exact string "1" counts as collected; any other value, null included, shows the
        // not-collected icon.
        if (item.is_coll=="1"){
            iv_i_e_e_coll.setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_collect_yes_1))
        }else{
            iv_i_e_e_coll.setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_video_collect_no_1))
        }
    }
}
