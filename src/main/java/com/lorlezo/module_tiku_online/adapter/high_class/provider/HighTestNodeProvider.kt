/*
 * Renders one test entry (view type 2) from a HighClassTestBean. It sets the title and a publish
 * date, then shows either the score block or the undone block depending on status. Taps on the row
 * are forwarded to itemClick. Because itemClick is read at tap time, it can be assigned after
 * binding.
 */
package com.lorlezo.module_tiku_online.adapter.high_class.provider

import android.text.style.RelativeSizeSpan
import android.view.View
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.bean.tiku.HighClassTestBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class HighTestNodeProvider : BaseNodeProvider() {
    override val itemViewType: Int get() {
        return 2
    }

    override val layoutId: Int get() {
        return R.layout.high_test_history_adapter
    }
    var itemClick:((HighClassTestBean)->Unit)? = null
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val bean = item as HighClassTestBean
        helper.setText(R.id.tv_test_title,bean.title)
        // start_time is treated as seconds and multiplied by 1000 for millis2String; for example,
        // 86400 becomes 86400000 ms and is printed in yyyy-MM-dd form.
        helper.setText(R.id.tv_test_time,"发布于 ${TimeUtils.millis2String(bean.start_time.checkNullOrEmptyReturn0().toLong() * 1000, "yyyy-MM-dd")}")
        // Only status "1" shows the score; any other value, including null, shows the undone block
        // instead.
        if (bean.status== "1"){
            val spanUtils = SpanUtils()
            spanUtils.append(if(bean.score.checkNullOrEmptyReturn0().endsWith(".0")){bean.score.checkNullOrEmptyReturn0().toDouble().toInt().toString()}else{bean.score.checkNullOrEmptyReturn0()}).append("分").setSpans(RelativeSizeSpan(0.7f)).setForegroundColor(SkinManager.get().getColor(R.color.color_333333))
            helper.setText(R.id.tv_test_score,spanUtils.create())
            // The total uses the same ".0" trimming as the score, so "100.0" is shown as 100.
            if (bean.total_score.checkNullOrEmptyReturn0().endsWith(".0")){
                helper.setText(R.id.tv_test_total_score,"总分${bean.total_score.checkNullOrEmptyReturn0().toDouble().toInt()}")
            }else{
                // Totals not ending in ".0" are shown as stored, with the same default applied
                // above.
                helper.setText(R.id.tv_test_total_score,"总分${bean.total_score.checkNullOrEmptyReturn0()}")
            }
            // Both blocks are set on every bind so a recycled row never keeps the other state's
            // block visible.
            helper.setGone(R.id.ll_test_score,false)
            helper.setGone(R.id.ll_test_undo,true)
        }else{
            helper.setGone(R.id.ll_test_score,true)
            helper.setGone(R.id.ll_test_undo,false)
        }
        helper.getView<View>(R.id.xll_test_layout).clickWithTrigger {
            itemClick?.invoke(bean)
        }
    }

}
