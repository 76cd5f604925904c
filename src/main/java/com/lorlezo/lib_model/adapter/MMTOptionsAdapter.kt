/*
 * Binds quiz option rows. Each row shows the key and value joined as "A. text", with formula spans
 * laid out after the row is measured, an optional tappable image and a selection icon chosen by
 * the adapter's type and the option's isSelect flag. setData stores type, font scale and the
 * formula list before passing the options to setNewData, so convert reads the new state when rows
 * rebind. applyFontSizeChange changes only the scale and forces a full rebind to apply it.
 */
package com.lorlezo.lib_model.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_common.utils.GlideRequest
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.LatexUtil
import com.wind.me.xskinloader.SkinManager

class MMTOptionsAdapter : BaseQuickAdapter<OptionBean, BaseViewHolder>(R.layout.item_mmt_ptions_listview) {

    /**
     * Mode flag read in convert: 2 picks the _5 icon set, and any other value picks the default
     * option icons.
     */
    private var type = 1
    /**
     * Text scale factor, 0 by default, so text size is left alone until a value of at least 1 is
     * set.
     */
    private var fontChange = 0f
    /**
     * Formula strings passed to LatexUtil.formatText for every row.
     */
    var latexList: List<String> = mutableListOf()

    fun setData(type: Int, fontChange: Float, listOptions: List<OptionBean>, latexList: List<String>) {
        this.type = type
        this.fontChange = fontChange
        this.latexList = latexList
        setNewData(listOptions)
    }

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, bean: OptionBean?) {
        if (bean != null) {
            var view = helper.getView<TextView>(R.id.item_tv_content)
            // Scale applies to a 14sp base, e.g. 1.2 gives 16.8sp; values below 1 leave the view's
            // current size.
            if (fontChange >= 1) {
                view.textSize = 14 * fontChange
            }
            val s = bean.key + ". " + bean.value
            var builder = SpannableStringBuilder(s)
            // 布局完成后按条目宽度格式化公式文本
            helper.itemView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Formatting waits for layout because it needs the row's real width, and the
                    // listener removes itself on its first call so each bind formats once.
                    helper.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Available width is the row width minus 30dp, e.g. a 1080px row at density 3
                    // gives 1080 - 90 = 990px.
                    builder = LatexUtil.formatText(mContext, s, builder, latexList,
                            helper.itemView.width - SizeUtils.dp2px(30f))
                    view.text = builder
                }
            })
            if (!StringUtils.isEmpty(bean.img)) {
                // Captured so the preview opens the same URL that was loaded into the view.
                var img = bean.img
                helper.getView<View>(R.id.iv_img).visibility = View.VISIBLE
                val request: GlideRequest<Drawable> = GlideApp.with(mContext)
                        .load(img)
                request.into(helper.getView<ImageView>(R.id.iv_img))
                helper.getView<View>(R.id.iv_img).setOnClickListener {
                    ConvertImgUtils.showPreviewImg(mContext, it, img, false)
                }
            } else {
                // GONE collapses the image slot when the option has no image, so a recycled row
                // shows no image from an earlier bind.
                helper.getView<View>(R.id.iv_img).visibility = View.GONE
            }
            // Text colour is set through the skin manager on every bind so it follows the active
            // skin.
            SkinManager.get().setTextViewColor(helper.getView<TextView>(R.id.item_tv_content), R.color.color_333333)
            // A null isSelect is drawn the same as any value other than "1": the unselected icon
            // for the current type.
            if (bean.isSelect != null) {
                if (bean.isSelect == "1") {
                    if (type == 2) {
                        SkinManager.get().setViewBackground(helper.getView(R.id.item_img_select), R.drawable.icon_select_yes_5)
                    } else {
                        SkinManager.get().setViewBackground(helper.getView(R.id.item_img_select), R.drawable.icon_options_select_yes_1)
                    }
                } else {
                    if (type == 2) {
                        SkinManager.get().setViewBackground(helper.getView(R.id.item_img_select), R.drawable.icon_select_no_5)
                    } else {
                        SkinManager.get().setViewBackground(helper.getView(R.id.item_img_select), R.drawable.icon_options_select_no)
                    }
                }
            } else {
                if (type == 2) {
                    SkinManager.get().setViewBackground(helper.getView(R.id.item_img_select), R.drawable.icon_select_no_5)
                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.item_img_select), R.drawable.icon_options_select_no)
                }
            }
        }

    }

    fun applyFontSizeChange(change: Float) {
        this.fontChange = change
        notifyDataSetChanged()
    }
}
