/*
 * Binds CourseClassBean items to course cards. Each bind shows either the study button or the
 * price, depending on is_unlock. It also decides whether the free-trial and handout buttons appear
 * and fills the hour tag or the red and yellow tag rows. Study and handout clicks go to callbacks
 * set by the owner.
 */
package com.lorlezo.module_course.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class AllCourseItemAdapter :
    BaseQuickAdapter<CourseClassBean, com.lorlezo.library.adapter.base.viewholder.BaseViewHolder>
        (R.layout.item_course) {

    /**
     * Null until the owner sets them, and clicks then do nothing.
     */
    private var toGoStudyClick: ((CourseClassBean) -> Unit)? = null
    private var toGoStudySheetClick: ((CourseClassBean) -> Unit)? = null

    fun setStudyClickListener(lis: (CourseClassBean) -> Unit) {
        this.toGoStudyClick = lis
    }

    fun setStudySheetClickListener(lis: (CourseClassBean) -> Unit) {
        this.toGoStudySheetClick = lis
    }

    override fun convert(helper: BaseViewHolder, item: CourseClassBean) {
        val itemImg = helper.getView<ImageView>(R.id.adapter_goods_img)
        GlideApp.with(context)
            .load(item?.img_url)
            .apply(GlideHelp.roundedCornersOptions())
            .into(itemImg)
        itemImg.applyNightMode()
        helper.setText(R.id.adapter_goods_name, item?.title)
        //价格或观看按钮
        if(item?.is_unlock == "1"){
            helper.setGone(R.id.xll_study,false)
            helper.setGone(R.id.adapter_goods_price,true)
            helper.setGone(R.id.ll_free_unlock,true)
        } else {
            helper.setGone(R.id.xll_study,true)
            helper.setGone(R.id.adapter_goods_price,false)
            helper.setText(R.id.adapter_goods_price, FormatUtils.formatPrice(item.goods_price))
            //免费试听按钮
            if(item?.is_free_button == "1" && item?.is_course != "2"){
                helper.setGone(R.id.ll_free_unlock,false)
            }else{
                helper.setGone(R.id.ll_free_unlock,true)
            }
        }
        //看课跳转
        helper.getView<View>(R.id.xll_study).clickWithTrigger {
            toGoStudyClick?.invoke(item!!)
        }
        //判断是否有讲义
        if (item?.sheet_muster_id.checkNullOrEmptyReturn0() != "0" && item?.is_unlock == "1" && item?.is_course != "2") {
            (helper.getView<XUILinearLayout>(R.id.xll_study_sheet)).setBorderColor(SkinManager.get().getColor(R.color.color_fb8019))
            helper.setGone(R.id.xll_study_sheet,false)
        } else {
            helper.setGone(R.id.xll_study_sheet,true)
        }
        helper.getView<View>(R.id.xll_study_sheet).clickWithTrigger {
            toGoStudySheetClick?.invoke(item!!)
        }


        // Hidden first on every bind because only one branch makes it visible, so a recycled
        // holder would otherwise keep a previous item's hour tag.
        helper.setGone(R.id.rb_a_g_hour, true)
        // Unlocked items hide the tag row, and only is_course "1" shows the outlined hour tag.
        if (item?.is_unlock == "1") {
            helper.setGone(R.id.ll_a_g_tag, true)
            //课时标签
            if (item.is_course == "1") {
                helper.getView<RoundButton>(R.id.rb_a_g_hour).apply {
                    text = item.hour_tags.toString()
                    setBtnSolidColor(SkinManager.get().getColor(R.color.transparent))
                    setStrokeWidthAndColor(
                        1,
                        SkinManager.get().getColor(R.color.gray_cccccc)
                    )
                    visible()
                }
            }
        } else {
            // Locked items show the tag row when either list is non-empty, and each flow layout is
            // shown only when its own list has entries; with both lists empty the row is hidden.
            if (!item?.red_tags.isNullOrEmpty() || !item?.yellow_tags.isNullOrEmpty()) {
                helper.setGone(R.id.ll_a_g_tag, false)
                //红色标签
                if (!item?.red_tags.isNullOrEmpty()) {
                    val tfl_a_s_red = helper.getView<TagFlowLayout>(R.id.tfl_a_s_red)
                    // Tags are display only, so selection is turned off.
                    tfl_a_s_red.setCanClick(false)
                    // A new TagAdapter is set on each bind so the flow layout shows this item's
                    // red tags.
                    tfl_a_s_red.adapter =
                        object : TagAdapter<String>(item?.red_tags) {
                            override fun getView(
                                parent: FlowLayout,
                                position: Int,
                                s: String?
                            ): View {
                                // Each red tag is a new RoundButton with a 0.5dp red stroke and
                                // transparent fill. Its top margin is 7dp converted to pixels,
                                // while the right margin of 15 is raw pixels.
                                val textView =
                                    RoundButton(tfl_a_s_red.getContext())
                                val layoutParams = FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
                                )
                                // Resets the flow layout's own padding each time a tag view is
                                // made.
                                tfl_a_s_red.setPadding(0, 0, 0, 0)
                                layoutParams.setMargins(0, SizeUtils.dp2px(7f), 15, 0)
                                textView.layoutParams = layoutParams
                                textView.text = s
                                textView.setTextSize(10f)
                                textView.setPadding(
                                    SizeUtils.dp2px(5f), SizeUtils.dp2px(2f),
                                    SizeUtils.dp2px(5f), SizeUtils.dp2px(2f)
                                )
                                textView.setTextColor(SkinManager.get().getColor(R.color.color_e85b46))
                                textView.setStrokeWAndC(
                                    SizeUtils.dp2px(0.5f),
                                    SkinManager.get().getColor(R.color.color_e85b46)
                                )
                                textView.setBtnSolidColor(ColorUtils.getColor(R.color.transparent))
                                textView.setPressedRatio(0f)
                                    .setCornerRadius(SizeUtils.dp2px(2f)).bundle()
                                return textView
                            }
                        }
                    helper.setGone(R.id.tfl_a_s_red, false)
                } else {
                    helper.setGone(R.id.tfl_a_s_red, true)
                }
                //黄色标签
                if(!item?.yellow_tags.isNullOrEmpty()) {
                    val tfl_a_s_yellow = helper.getView<TagFlowLayout>(R.id.tfl_a_s_yellow)
                    tfl_a_s_yellow.setCanClick(false)
                    // Same construction as the red tags, applied to yellow_tags.
                    tfl_a_s_yellow.adapter =
                        object : TagAdapter<String>(item?.yellow_tags) {
                            override fun getView(
                                parent: FlowLayout,
                                position: Int,
                                s: String?
                            ): View {
                                val textView =
                                    RoundButton(tfl_a_s_yellow.getContext())
                                val layoutParams = FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
                                )
                                tfl_a_s_yellow.setPadding(0, 0, 0, 0)
                                layoutParams.setMargins(0, SizeUtils.dp2px(7f), 15, 0)
                                textView.layoutParams = layoutParams
                                // Wraps each yellow tag in curly quotes, so "new" shows as “new”,
                                // on a filled background with no stroke.
                                textView.text = "“$s”"
                                textView.setTextSize(10f)
                                textView.setPadding(
                                    SizeUtils.dp2px(5f), SizeUtils.dp2px(2f),
                                    SizeUtils.dp2px(5f), SizeUtils.dp2px(2f)
                                )
                                textView.setTextColor(SkinManager.get().getColor(R.color.color_fb8019))
                                textView.setBtnSolidColor(SkinManager.get().getColor(R.color.color_fef4eb))
                                textView.setCornerRadius(SizeUtils.dp2px(2f))
                                    .setPressedRatio(0f).bundle()
                                return textView
                            }
                        }
                    helper.setGone(R.id.tfl_a_s_yellow, false)
                } else {
                    helper.setGone(R.id.tfl_a_s_yellow, true)
                }
            } else {
                // Neither tag list has entries, so the whole tag row is hidden.
                helper.setGone(R.id.ll_a_g_tag, true)
            }
        }
    }
}
