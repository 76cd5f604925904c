/*
 * Binds each error-correction entry (ErrorCBean) to one row of a list: the author header, a status
 * icon, the content text with an optional reward badge in front, a horizontal strip of attached
 * images, and the agree, oppose and reply counters. convert fills the row from the bean, then
 * addListener attaches click handlers that flip the agree or oppose flag on the bean itself,
 * recount it, redraw the label and only then call the callback set by the host screen. Because the
 * bean is changed in place, a later rebind of that row shows the new state without reloading data.
 */
package com.lorlezo.module_tiku.adapter

import android.text.Spannable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.marginEnd
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.tiku.ErrorCBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.CenterImageBitmapSpan
import com.lorlezo.lib_model.widget.customlayout.CustomUserInfoView
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku.R
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager

/**
 * The ExplosionField passed in is used only for the effect played on the agree counter when a row
 * becomes agreed.
 */
class ErrorCorrectionListAdapter(var explosionField: ExplosionField) : BaseQuickAdapter<ErrorCBean, BaseViewHolder>(R.layout.adapter_error_c) {

    /**
     * Registers these views as child-click targets, so taps on the content, the image area and the
     * reply area reach the adapter's child-click callback instead of being handled here.
     */
    init {
        addChildClickViewIds(R.id.tv_error_content)
        addChildClickViewIds(R.id.rl_comment_imgs)
        addChildClickViewIds(R.id.adapter_reply_layout)
    }

    private var jcType = ""

    fun setJcType(type: String) {
        jcType = type
    }

    /**
     * 是否有奖励，默认否
     */
    private var haveReward = false

    /**
     * Read only inside convert, so rows that are already bound keep their old badge state until
     * they are bound again.
     */
    fun setHaveReward(isHave: Boolean) {
        haveReward = isHave
    }

    /**
     * All three callbacks are optional; when one is unset, a click still updates the row locally
     * and nothing is reported out.
     */
    private var diggListener: ((ErrorCBean) -> Unit)? = null

    fun setDiggLis(lis: (ErrorCBean) -> Unit) {
        diggListener = lis
    }

    private var oppoListener: ((ErrorCBean) -> Unit)? = null

    fun setOppoLis(lis: (ErrorCBean) -> Unit) {
        oppoListener = lis
    }

    private var toUserListener: ((ErrorCBean) -> Unit)? = null

    fun setToUserLis(lis: (ErrorCBean) -> Unit) {
        toUserListener = lis
    }


    /**
     * Runs on every bind of a recycled row, so each view is set explicitly on both branches to
     * clear whatever the previous bean left there.
     */
    override fun convert(holder: BaseViewHolder, item: ErrorCBean) {

        //作者信息
        holder.getView<CustomUserInfoView>(R.id.error_correction_user_home_info).setHeaderLayout(true, item.nickname, item.avatar, item.hospital, item.colleges_name, item.is_official, item.is_examine, item.identity_type, "${item.location} ${item.publish_time}", "1", null, R.color.color_2D549A, {
            // A tap on the header passes this row's bean to toUserListener.
            toUserListener?.invoke(item)
        })

        val ivErrorStatus = holder.getView<ImageView>(R.id.iv_error_status)
        // Only status "2", "3" and "4" have an icon; any other value, including null, hides the
        // image view.
        when (item.status) {
            "2" -> {
                GlideApp.with(context).load(R.drawable.ic_jc_status_2).into(ivErrorStatus)
                ivErrorStatus.visible()
            }
            "3" -> {
                GlideApp.with(context).load(R.drawable.ic_jc_status_3).into(ivErrorStatus)
                ivErrorStatus.visible()
            }
            "4" -> {
                GlideApp.with(context).load(R.drawable.ic_jc_status_4).into(ivErrorStatus)
                ivErrorStatus.visible()
            }
            else -> ivErrorStatus.inVisible()
        }

        val mSpannableStringBuilder = SpanUtils()

        // The badge appears only when haveReward is on and the reward, after
        // checkNullOrEmptyReturn0, is not "0"; for reward "3" the badge reads "奖励+3天".
        if (haveReward && item.reward.checkNullOrEmptyReturn0() != "0") {
            mSpannableStringBuilder.append(" ")
            // The badge layout is inflated with the row as parent but not attached, so its layout
            // params resolve while it never joins the row's view tree.
            val rewardView = LayoutInflater.from(context).inflate(R.layout.layout_error_c_day, holder.itemView as ViewGroup, false)
            rewardView.findViewById<TextView>(R.id.tv_error_c_day).text = "奖励+${item.reward}天"
            // The inflated view is drawn to a bitmap and wrapped in an image span, which lets the
            // badge sit inline before the content text inside one TextView.
            val rewardViewToBImp = ImageUtils.view2Bitmap(rewardView)
            val imageSpan = CenterImageBitmapSpan(context, rewardViewToBImp, 1)

            // 占位符
            mSpannableStringBuilder.append("  ")
            // 设置占位符图片
            mSpannableStringBuilder.setSpans(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mSpannableStringBuilder.append(" ")
        }

        mSpannableStringBuilder
                .append(item.content)

        holder.setText(R.id.tv_error_content, mSpannableStringBuilder.create())

        //设置图片
        holder.setGone(R.id.rl_comment_img, true)
        // With a non-empty img_url a new nested adapter is built on each bind; otherwise the image
        // list is hidden.
        if (item.img_url.checkNotEmpty()) {
            holder.setVisible(R.id.rv_note_photo, true)
            val recyclerView = holder.getView<RecyclerView>(R.id.rv_note_photo)
            // The URLs are comma-separated, so "a.jpg,b.jpg,c.jpg" gives three thumbnails.
            val imgList = item.img_url.split(",") as MutableList<String>
            // Thumbnail widths in px, with integer division: on a 1080 px screen at 3x density,
            // (1080 − 207) × 2 / 7 = 249 for more than three images, and (1080 − 195) × 2 / 6 =
            // 295 for exactly three.
            val itemImageW = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(69f)) * 2 / 7
            val itemImageW3 = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(65f)) * 2 / 6
            val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_view) {
                override fun convert(helper: BaseViewHolder, item: String) {
                    // Each cell's right margin is subtracted and the result is capped at 107dp,
                    // and the height is set equal to the width to keep the cells square; with
                    // fewer than three images the item layout's own size is kept.
                    if (imgList.size > 3) {
                        val layoutParams = helper.itemView.layoutParams
                        layoutParams.width = (itemImageW - (layoutParams as ViewGroup.MarginLayoutParams).marginEnd).coerceAtMost(SizeUtils.dp2px(107f))
                        layoutParams.height = layoutParams.width
                        helper.itemView.layoutParams = layoutParams
                    } else if (imgList.size == 3) {
                        val layoutParams = helper.itemView.layoutParams
                        layoutParams.width = (itemImageW3 - (layoutParams as ViewGroup.MarginLayoutParams).marginEnd).coerceAtMost(SizeUtils.dp2px(107f))
                        layoutParams.height = layoutParams.width
                        helper.itemView.layoutParams = layoutParams
                    }
                    // Here item is the image URL string of the inner adapter, not the outer bean.
                    GlideApp.with(helper.itemView).load(item).apply(GlideHelp.defaultOptions()).into((helper.itemView as RoundedImageView))
                }
            }.apply {
                // A tap opens the preview with the adapter's full URL list and the tapped
                // position, so the user can swipe through all of this entry's images.
                setNewInstance(imgList)
                setOnItemClickListener { _, view, position ->
                    ConvertImgUtils.showPreviewImg(recyclerView.context, view, data, position)
                }
            }
            recyclerView.linearHor().adapter(adapter)
        } else {
            holder.setGone(R.id.rv_note_photo, true)
        }

        //点赞数
        holder.setText(R.id.tv_adapter_digg_count, "${if ("1" == item.is_digg) {
            "已赞同("
        } else {
            "赞同("
        }}${item.digg_count.checkLessThan0Return0()})")

        //反对数
        holder.setText(R.id.tv_adapter_oppos_num, "${if ("1" == item.is_oppos) {
            "已反对("
        } else {
            "反对("
        }}${item.oppos_num.checkLessThan0Return0()})")

        //回复数
        holder.setText(R.id.tv_adapter_reply_num, if (item.reply_num.checkLessThan0Return0() == "0") "回复" else "${item.reply_num} 回复")

        // The agree label is coloured red whenever the count is above zero and grey otherwise; the
        // click handler repeats this rule so both paths agree.
        if (item.digg_count.checkNullOrEmptyReturn0().toInt() > 0) {
            holder.setTextColor(R.id.tv_adapter_digg_count, SkinManager.get().getColor(R.color.red_fe7d37))
        } else {
            holder.setTextColor(R.id.tv_adapter_digg_count, SkinManager.get().getColor(R.color.gray_999999))
        }

        // The reply label gets a rounded grey background and darker text only when reply_num is
        // non-empty and not "0".
        SkinManager.get().setViewBackground(holder.getView(R.id.tv_adapter_reply_num), if (item.reply_num.checkNotEmpty() && item.reply_num != "0") R.drawable.shape_radius_gray_ract_9 else R.color.white_ffffff)
        SkinManager.get().setTextViewColor(holder.getView(R.id.tv_adapter_reply_num), if (item.reply_num.checkNotEmpty() && item.reply_num != "0") R.color.gray_333333 else R.color.gray_999999)

        // Called on every bind, so the click handlers of a recycled holder are replaced and act on
        // the bean now shown.
        addListener(holder, item)
    }

    private fun addListener(holder: BaseViewHolder, item: ErrorCBean) {
        // Toggles the agree state on the bean: with is_digg "0" and count "5", one tap gives "1"
        // and 6, and a second tap gives "0" and 5; the count never goes below 0.
        holder.getView<LinearLayout>(R.id.adapter_digg_layout).clickWithTrigger {
            item.is_digg = if ("1" == item.is_digg) "0" else "1"
            var num = 0
            if (!item.digg_count.isNullOrEmpty()) {
                num = item.digg_count!!.toInt()
            }
            if (item.is_digg == "1") {
                // After the effect is triggered on the counter, its scale and alpha are animated
                // to 1 so the label ends up fully visible.
                explosionField.explode(holder.getView(R.id.tv_adapter_digg_count))
                holder.getView<TextView>(R.id.tv_adapter_digg_count).animate().scaleX(1f).scaleY(1f).alpha(1f).start()
                num++
            } else {
                if (num > 0) {
                    num--
                }
            }
            item.digg_count = num.toString()

            holder.setText(R.id.tv_adapter_digg_count, "${if ("1" == item.is_digg) {
                "已赞同("
            } else {
                "赞同("
            }}${item.digg_count.checkLessThan0Return0()})")

            if (item.digg_count.checkNullOrEmptyReturn0().toInt() > 0) {
                holder.setTextColor(R.id.tv_adapter_digg_count, SkinManager.get().getColor(R.color.red_fe7d37))
            } else {
                holder.setTextColor(R.id.tv_adapter_digg_count, SkinManager.get().getColor(R.color.gray_999999))
            }

            // The callback runs after the local update and receives the already-changed bean, so
            // the screen updates before any reply from the callback's work.
            diggListener?.invoke(item)
        }
        // Same toggle-and-recount rule for oppose, without the effect or the colour change.
        holder.getView<LinearLayout>(R.id.adapter_oppos_layout).clickWithTrigger {
            item.is_oppos = if ("1" == item.is_oppos) "0" else "1"
            var num = 0
            if (!item.oppos_num.isNullOrEmpty()) {
                num = item.oppos_num.toInt()
            }
            if (item.is_oppos == "1") {
                num++
            } else {
                if (num > 0) {
                    num--
                }
            }
            item.oppos_num = num.toString()
            holder.setText(R.id.tv_adapter_oppos_num, "${if ("1" == item.is_oppos) {
                "已反对("
            } else {
                "反对("
            }}${item.oppos_num.checkLessThan0Return0()})")
            // Receives the bean after is_oppos and oppos_num have already been changed.
            oppoListener?.invoke(item)
        }
    }

}
