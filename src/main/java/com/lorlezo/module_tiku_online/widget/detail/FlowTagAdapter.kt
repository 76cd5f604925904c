/*
 * Builds the tag views for a TagFlowLayout and styles each label through SkinManager by checking
 * whether its position is in the shared selection set. Each getView inflates a fresh TextView and
 * picks one of three styles. Every tag is plain when nothing is selected. Selected positions get
 * the checked style. The rest are plain, with a gray shade chosen by explainLayout.tag_enable.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlin.jvm.internal.Ref

class FlowTagAdapter(
    private val inflater: LayoutInflater,
    private val flowLayout: TagFlowLayout,
    private val selectedList: Ref.ObjectRef<MutableSet<Int>>,
    private val explainLayout: ExplainLayout,
    ss: Array<out String?>?
) : TagAdapter<String>(ss) {

    override fun getView(parent: FlowLayout, position: Int, s: String): View {
        val textView = inflater.inflate(R.layout.item_tiku_flow, flowLayout, false) as TextView
        when {
            selectedList.element.isNullOrEmpty() -> {
                //添加默认样式
                SkinManager.get().setViewBackground(textView, R.drawable.search_normal)
                SkinManager.get().setTextViewColor(textView, R.color.gray_666666)
            }
            // For example, with element {2}, position 2 gets the checked background, and white
            // text is set only when mContext is non-null.
            selectedList.element!!.contains(position) -> {
                //这里是被选中了
                SkinManager.get().setViewBackground(textView, R.drawable.search_check_bg)
                if (explainLayout.mContext != null) {
                    SkinManager.get().setTextViewColor(textView, R.color.white_ffffff)
                }
            }
            else -> {
                if (explainLayout.tag_enable) {
                    SkinManager.get().setTextViewColor(textView, R.color.gray_666666)
                } else {
                    SkinManager.get().setTextViewColor(textView, R.color.color_999999)
                }
                SkinManager.get().setViewBackground(textView, R.drawable.search_normal)
            }
        }
        textView.text = s
        return textView
    }

}
