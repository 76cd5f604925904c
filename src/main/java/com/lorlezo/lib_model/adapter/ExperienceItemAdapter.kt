/*
 * Binds forum experience posts in three layouts chosen by item type: type 1 uses the horizontal
 * layout, and types 2 and 3 share the vertical one. convert sends types 2 and 3 to
 * showVerticalView with the type as a switch, and any other type to showHorizontalView. Both paths
 * fill the title, school name, time and a comment count that reads 0 when the count is empty. Both
 * load pictures through Glide with the same placeholder/error image and centre crop, and dim
 * loaded pictures to half alpha in night mode. The vertical path shows either one large picture or
 * a three-column grid of all pictures.
 */
package com.lorlezo.lib_model.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.forum.ExperienceBean
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 经验帖
 */
class ExperienceItemAdapter :
    BaseMultiItemQuickAdapter<ExperienceBean, BaseViewHolder>(ArrayList<ExperienceBean>()) {

    init {
        // Types 2 and 3 reuse one vertical layout. showVerticalView tells them apart by switching
        // between the large image and the grid inside it.
        addItemType(1, R.layout.item_experience_horizontal)
        addItemType(2, R.layout.item_experience_vertical)
        addItemType(3, R.layout.item_experience_vertical)
    }


    override fun convert(helper: BaseViewHolder, item: ExperienceBean) {
        when (helper.itemViewType) {
            2 -> {//单张图
                showVerticalView(helper, item, 2)
            }
            3 -> {//多张图
                showVerticalView(helper, item, 3)
            }
            else -> {//横向布局
                showHorizontalView(helper, item)
            }
        }
    }

    /**
     * 横向布局
     */
    private fun showHorizontalView(helper: BaseViewHolder, item: ExperienceBean) {
        //是否置顶
        if (item.is_top != null) {
            if (!StringUtils.isEmpty(item.title)) {
                // A sticky post gets a placeholder character "a" prepended, and the top icon span
                // covers it at index 0, so "Tips" becomes "aTips" drawn as the icon plus "Tips". A
                // null is_top skips this and shows the title as it is. A non-null is_top with an
                // empty title shows an empty title.
                if (item.is_top == "1") {
                    // 首字符 a 用置顶图标替换
                    val text = "a" + item.title
                    val spannableString = SpannableStringBuilder(text)
                    val drawable = SkinManagerUtils.getDrawable(mContext, R.drawable.ico_top)
                    // Bounds are set before the drawable goes into the span because the span sizes
                    // itself from the drawable's bounds. Intrinsic size keeps the icon at its
                    // resource size.
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    spannableString.setSpan(
                        CenterImageSpan(drawable, 1),
                        0,
                        1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    helper.setText(R.id.tv_title, spannableString)
                } else {
                    helper.setText(R.id.tv_title, item.title)
                }
            } else {
                helper.setText(R.id.tv_title, "")
            }
        } else {
            helper.setText(R.id.tv_title, item.title)
        }
        helper.setText(R.id.tv_school_name, item.school_name)
        helper.setText(R.id.tv_time, item.c_time)
        // An empty or null count shows "0评论" instead of the bare suffix.
        if (StringUtils.isEmpty(item.comment_count)) {
            helper.setText(R.id.tv_comment_num, "0评论")
        } else {
            helper.setText(R.id.tv_comment_num, item.comment_count + "评论")
        }
        val options =
            RequestOptions().placeholder(R.drawable.ico_default_img) //占位图
                .error(R.drawable.ico_default_img) //报错时显示的图片
                .centerCrop() //填充显示
        val photoView: RoundedImageView
        // Only img_url[0] is shown in this layout, even when the post has several pictures.
        if (item.img_url != null && item.img_url.size > 0) {
            photoView = helper.getView(R.id.iv_photo)
            GlideApp.with(mContext)
                .load(item.img_url[0])
                .apply(options)
                .into(photoView)
            if (NightModeUtil.isNightMode()) {
                photoView.setAlpha(0.5f)
            } else {
                photoView.setAlpha(1f)
            }
        } else {
            photoView = helper.getView<View>(R.id.iv_photo) as RoundedImageView
            // With no pictures, a request for an empty string with the same options is still sent
            // to the view. It replaces any load left on the view from the item it showed before.
            GlideApp.with(mContext).load("")
                .apply(options).into(photoView)
        }
    }

    /**
     * 多张图或单张图
     * type 2:单张图 3：多张图
     */
    private fun showVerticalView(helper: BaseViewHolder, item: ExperienceBean, type: Int) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_school_name, item.school_name)
        helper.setText(R.id.tv_time, item.c_time)
        if (StringUtils.isEmpty(item.comment_count)) {
            helper.setText(R.id.tv_comment_num, "0评论")
        } else {
            helper.setText(R.id.tv_comment_num, item.comment_count + "评论")
        }
        when (type) {
            2 -> {
                val options =
                    RequestOptions()
                        .placeholder(R.drawable.ico_default_img) //占位图
                        .error(R.drawable.ico_default_img) //报错时显示的图片
                        .centerCrop() //填充显示

                var photoBig: RoundedImageView
                if (item.img_url != null && item.img_url.size > 0) {
                    photoBig = helper.getView(R.id.iv_photo_big)
                    GlideApp.with(mContext)
                        .load(item.img_url[0])
                        .apply(options)
                        .into(photoBig)
                    if (NightModeUtil.isNightMode()) {
                        photoBig.setAlpha(0.5f)
                    } else {
                        photoBig.setAlpha(1f)
                    }
                }
                // The large view is made visible even when img_url is null or empty; in that case
                // nothing new is loaded into it.
                helper.getView<View>(R.id.recycler_view).visibility = View.GONE
                helper.getView<View>(R.id.iv_photo_big).visibility = View.VISIBLE
            }
            3 -> {
                if (item.img_url != null && item.img_url.isNotEmpty()) {
                    // A new ItemExperiencePhotoAdapter and a 3-column grid are attached on every
                    // bind and then given the full URL list, so every picture of the post appears
                    // in the grid.
                    val adapter = ItemExperiencePhotoAdapter()
                    helper.getView<RecyclerView>(R.id.recycler_view).grid(3).adapter(adapter)
                    adapter.setNewData(item.img_url)
                    helper.getView<View>(R.id.recycler_view).visibility = View.VISIBLE
                    helper.getView<View>(R.id.iv_photo_big).visibility = View.GONE
                } else {
                    helper.getView<View>(R.id.recycler_view).visibility = View.GONE
                }
            }
        }
    }

}
