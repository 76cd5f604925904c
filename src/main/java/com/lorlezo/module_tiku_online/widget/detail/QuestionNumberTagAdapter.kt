/*
 * Feeds OnlineQuestionNumberBean items to a TagFlowLayout and renders each as an
 * item_essential_true_listview row whose text is the bean's number.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.module_tiku_online.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class QuestionNumberTagAdapter(
    list: MutableList<OnlineQuestionNumberBean>,
    private val explainLayout: ExplainLayout
) : TagAdapter<OnlineQuestionNumberBean>(list) {

    override fun getView(parent: FlowLayout, position: Int, t: OnlineQuestionNumberBean?): View {
        // A new view is inflated with explainLayout.mContext on every call, with no parent passed.
        val inflate = View.inflate(
            explainLayout.mContext,
            R.layout.item_essential_true_listview, null
        )
        val tv = inflate.findViewById<TextView>(R.id.item_tv_content)
        // A null bean or a null number leaves the text as defined in the item layout.
        t?.number?.let {
            tv.text = it
        }
        return inflate
    }
}
