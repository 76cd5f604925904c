/*
 * Binds the options of a question. Each row shows "key.value" text formatted with the LaTeX list
 * and an optional image that opens a preview. It also shows a selected or unselected marker,
 * depending on whether the option key appears in answer. answer and the LaTeX list are read at
 * bind time, so changes only show after a rebind.
 */
package com.lorlezo.lib_model.adapter

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class CutQOptionAdapter : BaseQuickAdapter<OptionBean, BaseViewHolder>(R.layout.item_tiku_cut_q_option) {

    var answer = ""

    private var latexList: List<String> = arrayListOf()

    /**
     * Null is stored as an empty list, so formatText always receives a list.
     */
    fun setLatexList(latexList: List<String>?){
        this.latexList = latexList ?: arrayListOf()
    }

    override fun convert(holder: BaseViewHolder, item: OptionBean) {
        val optionBean = item
        val text = optionBean.key + "." + optionBean.value
        val textViewAns = holder.getView<TextView>(R.id.tv_option)
        // Posted so the TextView has been laid out and its width is real. The text is then
        // formatted against that width minus 30dp.
        textViewAns.post {
            val formatText =
                LatexUtil.formatText(textViewAns.context, text,
                    SpannableStringBuilder(text), latexList,
                    textViewAns.width - SizeUtils.dp2px(30f))
            textViewAns.text = formatText
        }
        // Visibility is set in both branches because holders are recycled.
        if (!StringUtils.isEmpty(optionBean.img)) {
            val img = optionBean.img
            holder.getView<ImageView>(R.id.iv_img).visibility = View.VISIBLE
            GlideApp.with(context).load(img).into(holder.getView(R.id.iv_img))
            holder.getView<ImageView>(R.id.iv_img)
                .setOnClickListener {
                    ConvertImgUtils.showPreviewImg(context, it, img, false)
                }
        } else {
            holder.getView<ImageView>(R.id.iv_img).visibility = View.GONE
        }

        val key = optionBean.key
        // This is a substring test. For example, answer "AC" marks keys A and C as selected and B
        // as not.
        if(answer.contains(key)){
            SkinManager.get()
                    .setViewBackground(
                            holder.getView(R.id.item_img_select),
                            R.drawable.icon_options_select_yes
                    )
        }else{
            SkinManager.get()
                    .setViewBackground(
                            holder.getView(R.id.item_img_select),
                            R.drawable.icon_options_select_no
                    )
        }
    }
}
