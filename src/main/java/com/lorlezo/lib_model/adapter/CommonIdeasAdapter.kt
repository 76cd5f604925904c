/*
 * Binds each row of a comment list: a user header, the comment text, a horizontal strip of image
 * thumbnails, agree, oppose and reply counters, and a marker for heavily collected comments.
 * convert fills the views, then calls setCommentContentStyle, which estimates or reads the text's
 * line count and hands it to changeContentCount to fold text longer than five lines behind a
 * toggle. addListener then wires the clicks. Agree and oppose toggles change the bean and the row
 * text in place before passing the bean to the caller's callback, so callers must set the callback
 * fields before rows are bound.
 */
package com.lorlezo.lib_model.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.marginEnd
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.widget.customlayout.CustomUserInfoView
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linearHor
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager

import java.util.concurrent.TimeUnit

/**
 * @Description CommonIdeasAdapter评论列表adapter
 * @Description 点击事件通过回调交给调用方处理
 */
class CommonIdeasAdapter(var activity: AppCompatActivity) :
    BaseQuickAdapter<CommentListItemBean, BaseViewHolder>(R.layout.adapter_comment_ideas) {
    /**
     * Callbacks set by the owner; when one is null, a click still updates the bean and the row but
     * reports nothing.
     */
    var diggClick: ((CommentListItemBean) -> Unit)? = null
    var opposClick: ((CommentListItemBean) -> Unit)? = null
    /**
     * The Int is the holder's layoutPosition read at click time, not at bind time.
     */
    var replyClick: ((CommentListItemBean, Int) -> Unit)? = null //回复点击
    var toUserHome: ((CommentListItemBean) -> Unit)? = null //用户信息点击
    /**
     * Receives a TempCommentData snapshot, the live bean and the row position when the comment
     * text is clicked.
     */
    var showMenuClick: ((TempCommentData, CommentListItemBean, Int) -> Unit)? = null


    /**
     * A null item binds nothing, so the row keeps whatever a recycled view last showed.
     */
    override fun convert(helper: BaseViewHolder, item: CommentListItemBean?) {
        item?.let { item_ ->
            (helper.getView(R.id.custom_common_ideas_user_info) as CustomUserInfoView)
                .setHeaderLayout(true, item_.nickname, item_.avatar,
                    item_.hospital, item_.colleges_name,
                    item_.is_official, item_.is_examine, item_.identity_type,
                    item_.publish_time, "1" , nickNameColor = R.color.color_2D549A, clickListener = {
                        toUserHome?.invoke(item_)
                    })
            helper.setText(R.id.adapter_user_comment_content, item_.content)
            // setGone takes a "visible" flag, so the text view is shown only when content is
            // non-empty.
            helper.setGone(R.id.adapter_user_comment_content, !item_.content.isNullOrEmpty())

            helper.setGone(R.id.rv_user_comment_img, !item_.img_url.isNullOrEmpty())
            if (item_.img_url.checkNotEmpty()){
                // Comma-separated URLs become the thumbnail list; for example "a.jpg,b.jpg" gives
                // two entries, and a trailing comma adds an empty entry.
                val list = item_.img_url?.split(",") as MutableList<String>
                // Thumbnail side from the screen width minus 65dp: 2/7 of it for more than three
                // images, 2/6 for exactly three. On a 1080px screen at density 3 this is 885 * 2 /
                // 7 = 252px or 885 * 2 / 6 = 295px, before the margin and the 107dp cap.
                val itemImageW = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(65f)) * 2 / 7
                val itemImageW3 = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(65f)) * 2 / 6
                val view = helper.getView<RecyclerView>(R.id.rv_user_comment_img)
                // A fresh inner adapter is built on every bind, and its convert closes over this
                // row's list and widths.
                view.linearHor().adapter(object :
                    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_view) {
                    override fun convert(maintainerImage: BaseViewHolder, item: String) {
                        // With one or two images the item keeps the size from its layout file;
                        // only three or more are resized to squares.
                        if (list.size > 3) {
                            val params = maintainerImage.itemView.layoutParams
                            params.width = (itemImageW - maintainerImage.itemView.marginEnd).coerceAtMost(SizeUtils.dp2px(107f))
                            params.height = params.width
                            maintainerImage.itemView.layoutParams = params
                        }else if (list.size == 3){
                            val params = maintainerImage.itemView.layoutParams
                            params.width = (itemImageW3 - maintainerImage.itemView.marginEnd).coerceAtMost(SizeUtils.dp2px(107f))
                            params.height = params.width
                            maintainerImage.itemView.layoutParams = params
                        }
                        // Every thumbnail view is cast to RoundedImageView, so item_image_view
                        // must have one as its root.
                        GlideApp.with(maintainerImage.itemView)
                            .load(item)
                            .apply(GlideHelp.defaultOptions())
                            .into(maintainerImage.itemView as RoundedImageView)
                    }
                }.apply {
                    setNewData(list)
                    // Opens the preview with the whole URL list and the tapped index.
                    setOnItemClickListener { _, view, position ->
                        ConvertImgUtils.showPreviewImg(activity, view, data, position)
                    }
                })
            }

            // Only "1" shows the agreed label; any other value, null included, shows the plain
            // label with the count.
            helper.setText(
                R.id.tv_adapter_digg_count,
                if ("1" == item_.is_digg) {
                    "已赞同(${item_.digg_count.checkLessThan0Return0()})"
                } else {
                    "赞同(${item_.digg_count.checkLessThan0Return0()})"
                }
            )
            helper.setText(
                R.id.tv_adapter_oppos_num,
                if ("1" == item_.is_oppos) {
                    "已反对(${item_.oppos_num.checkLessThan0Return0()})"
                } else {
                    "反对(${item_.oppos_num.checkLessThan0Return0()})"
                }
            )

            // The bare label appears when the normalised count equals "0"; otherwise the raw
            // reply_num is printed before the word.
            helper.setText(
                R.id.tv_adapter_reply_num,
                if ("0" == item_.reply_num.checkLessThan0Return0()
                ) {
                    "回复"
                } else {
                    "${item_.reply_num} 回复"
                }
            )
            //有回复时使用灰色背景和深色文字
            SkinManager.get().setViewBackground(
                helper.getView(R.id.tv_adapter_reply_num),
                when (item_.reply_num.checkNotEmpty() && item_.reply_num != "0") {
                    // The gray background and dark text apply only when reply_num is non-empty and
                    // not literally "0".
                    true -> R.drawable.shape_radius_gray_ract_9
                    false -> R.color.white_ffffff
                }
            )
            SkinManager.get().setTextViewColor(
                helper.getView(R.id.tv_adapter_reply_num),
                when (item_.reply_num.checkNotEmpty() && item_.reply_num != "0") {
                    true -> R.color.gray_333333
                    false -> R.color.gray_999999
                }
            )


            // The marker is shown only for more than 300 collections: "301" shows it and "300"
            // hides it.
            if (Integer.parseInt(item_.coll_num.checkNullOrEmptyReturn0()) > 300) {
                helper.setVisible(R.id.adapter_god_comment, true)
            } else {
                helper.setVisible(R.id.adapter_god_comment, false)
            }
            // Text folding is applied before listeners, and both run on every bind because
            // recycled views carry the previous row's state.
            setCommentContentStyle(helper, item_)
            addListener(helper, item_)
        }
    }

    /**
     * 添加事件监听
     * 注 事件添加单独写 防抖
     */
    @SuppressLint("CheckResult")
    private fun addListener(holder: BaseViewHolder, item: CommentListItemBean) {
        // Only rows whose is_del equals "0" get working handlers; any other value, null included,
        // takes the else branch.
        if("0" == item.is_del) {
            holder.getView<LinearLayout>(R.id.adapter_digg_layout).clickWithTrigger {
                // Toggle: "1" becomes "0", and every other value becomes "1".
                item.is_digg =
                    if ("1" == item.is_digg) {
                        "0"
                    } else {
                        "1"
                    }
                // Worked example: digg_count "5" and not yet agreed gives is_digg "1" and "6"; a
                // second click gives "0" and "5". A count of 0 is never lowered below 0.
                val diggCount =
                    Integer.parseInt(item.digg_count.checkLessThan0Return0())
                item.digg_count = if ("1" == item.is_digg) {
                    // Resets the counter text to full scale and opacity when agreeing.
                    holder.getView<TextView>(R.id.tv_adapter_digg_count).animate().scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f).start()
                    (diggCount + 1).toString()
                } else {
                    (if (diggCount > 0) (diggCount - 1) else diggCount).toString()
                }

                holder.setText(
                    R.id.tv_adapter_digg_count,
                    if ("1" == item.is_digg) {
                        "已赞同(${item.digg_count.checkLessThan0Return0()})"
                    } else {
                        "赞同(${item.digg_count.checkLessThan0Return0()})"
                    }
                )

                // The caller gets the bean after the toggle, so it sees the new state. The list
                // item itself was changed, so a later rebind shows the same state.
                diggClick?.invoke(item)
            }

            // Oppose works like agree but on its own fields; toggling one never clears the other.
            holder.getView<LinearLayout>(R.id.adapter_oppos_layout).clickWithTrigger {
                item.is_oppos =
                    if (
                        "1" == item.is_oppos
                    ) {
                        "0"
                    } else {
                        "1"
                    }
                // Same arithmetic as agree: "3" becomes "4" on opposing and goes back to "3" on
                // undo, never below 0.
                val oppos = Integer.parseInt(item.oppos_num.checkLessThan0Return0())
                item.oppos_num =
                    if ("1" == item.is_oppos) (oppos + 1).toString() else (if (oppos > 0) oppos - 1 else oppos).toString()

                holder.setText(
                    R.id.tv_adapter_oppos_num,
                    if (
                        "1" == item.is_oppos
                    ) {
                        "已反对(${item.oppos_num.checkLessThan0Return0()})"
                    } else {
                        "反对(${item.oppos_num.checkLessThan0Return0()})"
                    }
                )
                opposClick?.invoke(item)
            }

            holder.getView<LinearLayout>(R.id.adapter_reply_layout).clickWithTrigger {
                replyClick?.invoke(item, holder.layoutPosition)
            }

            holder.getView<RoundedImageView>(R.id.adapter_user_comment_img).clickWithTrigger {
                // Previews the single comment image from the whole img_url string, with "" when it
                // is null.
                ConvertImgUtils.showPreviewImg(activity, holder.getView(R.id.adapter_user_comment_img), item.img_url ?: "", true)
            }

            holder.getView<TextView>(R.id.adapter_user_comment_content).clickWithTrigger {
                // Null string fields become "" in the snapshot, while the counters and ctime are
                // passed as they are.
                showMenuClick?.invoke(TempCommentData(
                    question_id = item.question_id ?: "",
                    comment_id = item.comment_id ?: "",
                    user_id = item.user_id ?: "",
                    content = item.content ?: "",
                    img_url = item.img_url ?: "",
                    time = item.user_id ?: "",
                    username = item.nickname ?: "",
                    sheet_id = item.sheet_id ?: "",
                    digg_count = item.digg_count,
                    coll_num = item.coll_num,
                    ctime = item.ctime
                ), item, holder.layoutPosition)
            }

            // A click on the image container is forwarded through performClick, so it runs the
            // same handler as the image.
            holder.getView<View>(R.id.rl_comment_img).clickWithTrigger(action = {
                holder.getView<RoundedImageView>(R.id.adapter_user_comment_img).performClick()
            })


            holder.getView<TextView>(R.id.adapter_user_comment_content_look).clickWithTrigger {
                // The expanded flag lives on the bean, so the fold state survives recycling and
                // rebinding of this row.
                item.isShowAllCommentContent = !(item.isShowAllCommentContent)
                setCommentContentStyle(holder, item)
            }
        }else{
            // RxView.clicks sets its own click listener when subscribed, so for these rows the
            // views get throttled listeners with empty handlers, in place of any action left from
            // an earlier bind.
            RxView.clicks(holder.getView(R.id.adapter_digg_layout))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe { }
            RxView.clicks(holder.getView(R.id.adapter_oppos_layout))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe { }
            RxView.clicks(holder.getView(R.id.adapter_reply_layout))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe { }
            RxView.clicks(holder.getView(R.id.adapter_user_comment_content))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe { }
            RxView.clicks(holder.getView(R.id.adapter_user_comment_content_look))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe { }
            RxView.clicks(holder.getView(R.id.adapter_user_comment_img))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe { }
            RxView.clicks(holder.getView(R.id.rl_comment_img))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe { }
        }
    }

    /**
     * 设置评论内容样式
     * 该方法实现最多显示5行, 更多数据展开
     */
    private fun setCommentContentStyle(holder: BaseViewHolder, item: CommentListItemBean) {
        // Any exception while measuring is swallowed, which leaves the text and toggle as they
        // were.
        try {
            val textView = holder.getView<TextView>(R.id.adapter_user_comment_content)
            // lineCount is 0 before the TextView has been laid out, so the lines are estimated
            // from the character count.
            if (textView.lineCount == 0){
                //ceil()作用返回大于等于当前数值的最小整数 ceil(2.3)的值为3.0 ceil(-3.3)的值为-3.0
                //1.规定一行画多少个中文→一个中文等于多少个像素
                // measureText已考虑自带间距
                val chineseW =
                    textView.paint
                        .measureText("测")
                //控件宽度像素
                val controlW = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(
                    55.5f
                ))
                //一行可以画多少个中文，向下取整
                val myByLineCount =
                    Math.floor((controlW / chineseW).toDouble())
                // Every character is counted as one full-width glyph, and line breaks in the
                // content are not counted. Example: glyph 42px and usable width 913px give
                // floor(21.7) = 21 per line, so 110 characters give ceil(110 / 21.0) = 6 lines and
                // the text folds.
                val mySumCharCount = item.content?.length ?: 0
                val myLineCount =
                    Math.ceil(mySumCharCount / myByLineCount)
                changeContentCount(holder, textView, item, myLineCount.toInt())

            }else{
                // After layout, the real number of laid-out lines is used.
                changeContentCount(holder, textView, item, textView.lineCount)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * 改变评论的显示部分
     */
    private fun changeContentCount(
        holder: BaseViewHolder,
        textView: TextView,
        item: CommentListItemBean,
        lineCount: Int
    ) {
        // Both arrows are loaded on each call; setCompoundDrawables draws nothing without bounds,
        // so the bounds are set from each drawable's minimum size.
        val drawableLow = mContext.getDrawable( R.drawable.gray_down_icon)
        val drawableUp = mContext.getDrawable( R.drawable.gray_up_icon)
        drawableLow?.setBounds(0, 0, drawableLow.minimumWidth, drawableLow.minimumHeight)
        drawableUp?.setBounds(0, 0, drawableUp.minimumWidth, drawableUp.minimumHeight)
        val maxLine = 5
        // The toggle appears only for more than five lines: expanded shows every line with "收起"
        // and an up arrow, and collapsed limits the text to five lines with "查看全部" and a down
        // arrow.
        if (maxLine < lineCount) {
            if (item.isShowAllCommentContent) {
                holder.setText(R.id.adapter_user_comment_content_look, "收起")
                holder.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, drawableUp, null)
                textView.maxLines = Int.MAX_VALUE
                textView.ellipsize = null
                holder.setGone(R.id.adapter_user_comment_content_look, true)
            } else {
                holder.setGone(R.id.adapter_user_comment_content_look, true)
                textView.maxLines = maxLine
                holder.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(null, null, drawableLow, null);
                holder.setText(R.id.adapter_user_comment_content_look, "查看全部")
            }

        } else {
            // Five lines or fewer: the toggle is hidden and the text is shown in full with no
            // ellipsis.
            holder.setGone(R.id.adapter_user_comment_content_look, false)
            textView.maxLines = Int.MAX_VALUE
            textView.ellipsize = null
        }
    }

}
