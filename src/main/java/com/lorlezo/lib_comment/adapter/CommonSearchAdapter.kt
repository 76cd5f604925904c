/*
 * Turns comment search results into list rows. Each row shows an author header, the comment text
 * with each match of the search keyword drawn in red, an optional horizontal image strip, and
 * agree, oppose, collect and reply controls. The host calls the setters before binding, and
 * convert reads those values for every row. The click handlers change the flags and counts on the
 * bean itself, redraw the affected labels, and then notify itemClickListener, so the on-screen
 * state and the list data stay in step without a reload. Rows whose is_del is not "0" get click
 * subscriptions that do nothing.
 */
package com.lorlezo.lib_comment.adapter

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.MarginLayoutParamsCompat
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.listener.CommentItemClickListener
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.customlayout.CustomUserInfoView
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager

import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.floor

/**
 * @Description:   评论搜索结果列表，关键词高亮显示
 */
class CommonSearchAdapter(var explosionField: ExplosionField, private var commentSource: String) : BaseQuickAdapter<CommentListItemBean, BaseViewHolder>(R.layout.adapter_comment_search) {
    /**
     * tabKey decides which action layouts are hidden, how the author flag sent to showMenu is
     * worked out, and which id is passed as circleID when opening replies.
     */
    private var tabKey = ""
    private var tabType = ""
    private var sheetType = ""
    private var sheetID = ""
    private var appType = ""
    private var appID = ""
    /**
     * Used as the split delimiter when highlighting, so it must be set before rows are bound.
     */
    private var keyWord=""
    /**
     * studyTabKey and isNeedRecordStudyTime are only passed through to the reply page.
     */
    var studyTabKey = ""
    var itemClickListener: CommentItemClickListener? = null
    var isNeedRecordStudyTime = false

    fun setTabKey(tabKey: String) {
        this.tabKey = tabKey
    }

    fun setTabType(tabType: String) {
        this.tabType = tabType
    }

    fun setSheetID(sheetID: String) {
        this.sheetID = sheetID
    }

    fun setSheetType(sheetType: String) {
        this.sheetType = sheetType
    }

    fun setAppType(appType: String) {
        this.appType = appType
    }

    fun setAppID(appID: String) {
        this.appID = appID
    }

    fun setKeyWord(keyword: String) {
        keyWord = keyword
    }

    /**
     * Takes a CommentItemClickListener, not the base adapter's listener type, so it stores the
     * callback used by the agree, oppose, collect and menu actions.
     */
    fun setOnItemClickListener(itemClickListener: CommentItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Binding order matters: font sizes first, then the content text, then setCommentContentStyle,
     * which measures that text. Listeners are attached last and replace the ones left from the
     * previous item in a recycled holder.
     */
    override fun convert(holder: BaseViewHolder, item: CommentListItemBean) {
        setTextSize(holder)
        val addView = holder.getView<CustomUserInfoView>(R.id.custom_search_comment_user_info)
        addView.setHeaderLayout(
                true,
                item.nickname,
                item.avatar,
                item.hospital,
                item.colleges_name,
                item.is_official(),
                item.is_examine(),
                item.identity_type,
                item.publish_time,
                "1",
                null,
                R.color.color_2D549A,
                clickListener = {
                    //   点击头部跳转到个人中心
                    ARouterUtils.goToPersonalHomePage(appID, appType, UserUtils.bigUserID, item.big_user_id, item.user_id, context)
                }
        )
        // Rebuilds the content with the keyword put back between the split pieces. For example, "a
        // key b key" split on "key" gives ["a ", " b ", ""]; the keyword is appended in red after
        // index 0 and index 1 but not after the last index, which gives back the original text
        // with two highlights. The split is done again on every pass to compare indexes.
        val utils = SpanUtils()
        item.content?.split(keyWord)?.forEachIndexed { index, s ->
            utils.append(s)
            if (index!=item.content?.split(keyWord)?.lastIndex){
                utils.append(keyWord).setForegroundColor(SkinManager.get().getColor(R.color.red_FA6C58))
            }
        }
        holder.setText(R.id.adapter_user_comment_content, utils.create())
        // A null or empty content hides the text view; the image area hides on the same rule for
        // img_url.
        holder.setGone(R.id.adapter_user_comment_content, item.content.isNullOrEmpty())
        holder.setGone(R.id.rl_comment_img, item.img_url.isNullOrEmpty())
        if (checkNotEmpty(item.img_url)) {
            // img_url holds comma-separated image URLs.
            val imgList = item.img_url?.split(",") as MutableList<String>
            // Tile size is the screen width minus 65dp, times 2/7 when there are more than three
            // images and 2/6 when there are exactly three. In whole pixels, a 1080px screen at
            // density 3 has 885px available, which gives 252 and 295.
            val itemImageW = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(65f)) * 2 / 7
            val itemImageW3 = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(65f)) * 2 / 6
            holder.getView<RecyclerView>(R.id.rv_user_comment_img).apply {
                // A new inner adapter from the other adapter library is built on every bind, and
                // its rows bind the image URL strings.
                linearHor().adapter(object : com.chad.library.adapter.base.BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_image_view) {
                    override fun convert(holder: com.chad.library.adapter.base.BaseViewHolder, item: String) {
                        // 多图时按列数缩放图片尺寸，最大 107dp
                        if (imgList.size > 3) {
                            // The item's end margin is taken off the tile width, the result is
                            // capped at 107dp, and the height is set equal to the width to make a
                            // square. With one or two images the layout's own size is kept.
                            val layoutParams = holder.itemView.layoutParams
                            val marginEnd = (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0
                            layoutParams.width = (itemImageW - marginEnd).coerceAtMost(SizeUtils.dp2px(107f))
                            layoutParams.height = layoutParams.width
                            holder.itemView.layoutParams = layoutParams
                        } else if (imgList.size == 3) {
                            val layoutParams = holder.itemView.layoutParams
                            val marginEnd = (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0
                            layoutParams.width = (itemImageW3 - marginEnd).coerceAtMost(SizeUtils.dp2px(107f))
                            layoutParams.height = layoutParams.width
                            holder.itemView.layoutParams = layoutParams
                        }
                        // The item layout's root view must be a RoundedImageView, because the view
                        // is cast to it here.
                        GlideApp.with(holder.itemView).load(item).apply(GlideHelp.defaultOptions())
                                .into(holder.itemView as RoundedImageView)
                    }
                }.also {
                    it.setNewData(imgList)
                    // A tap previews the images starting at the tapped position, using the inner
                    // adapter's full data list.
                    it.setOnItemClickListener { _, view, position ->
                        ConvertImgUtils.showPreviewImg(context, view, it.data, position)
                    }
                })
            }
        }
        changeDiggStatus(holder, item)
        // Shows "已反对(n)" when is_oppos is "1" and "反对(n)" otherwise, with n taken from
        // checkLessThan0Return0.
        holder.setText(R.id.tv_adapter_oppos_num, (if ("1" == item.is_oppos()) "已反对(" else "反对(") + item.oppos_num.checkLessThan0Return0() + ")")
        changeCollStatus(holder, item)
        // Shows plain "回复" when checkLessThan0Return0 gives "0", and otherwise the raw reply_num
        // with the label.
        holder.setText(R.id.tv_adapter_reply_num, if (item.reply_num.checkLessThan0Return0() == "0") "回复" else "${item.reply_num} 回复")
        // A non-empty reply_num other than "0" gets the gray rounded background and dark text. Any
        // other value gets a white background and light gray text.
        SkinManager.get().setViewBackground(holder.getView(R.id.tv_adapter_reply_num), if (checkNotEmpty(item.reply_num) && item.reply_num != "0") R.drawable.shape_radius_gray_ract_9 else R.color.white_ffffff)
        SkinManager.get().setTextViewColor(holder.getView(R.id.tv_adapter_reply_num), if (checkNotEmpty(item.reply_num) && item.reply_num != "0") R.color.gray_333333 else R.color.gray_999999)
        // The god-comment badge is shown only when coll_num is above 300.
        if (item.coll_num.checkNullOrEmptyReturn0().toInt() > 300) {
            holder.setVisible(R.id.adapter_god_comment,true)
        } else {
            holder.setVisible(R.id.adapter_god_comment,false)
        }
        setCommentContentStyle(holder, item)
        // The oppose and collect controls are hidden or shown again on every bind, because holders
        // are reused across rows.
        setGonOpposLayout(holder)
        setGoneCollLayout(holder)
        addListener(holder, item)
    }

    /**
     * Each base size is multiplied by the shared TiKuOnLineHelper.fontSize factor. With a factor
     * of 1.2, the content text becomes 16.8.
     */
    private fun setTextSize(holder: BaseViewHolder) {
        holder.getView<TextView>(R.id.adapter_user_comment_content).textSize = TiKuOnLineHelper.fontSize * 14
        holder.getView<TextView>(R.id.adapter_user_comment_content_look).textSize = TiKuOnLineHelper.fontSize * 10
        holder.getView<TextView>(R.id.tv_adapter_digg_count).textSize = TiKuOnLineHelper.fontSize * 11
        holder.getView<TextView>(R.id.tv_adapter_oppos_num).textSize = TiKuOnLineHelper.fontSize * 11
        holder.getView<TextView>(R.id.tv_adapter_coll_num).textSize = TiKuOnLineHelper.fontSize * 11
        holder.getView<TextView>(R.id.tv_adapter_reply_num).textSize = TiKuOnLineHelper.fontSize * 11
    }

    /**
     * Attaches the row actions. Only rows with is_del equal to "0" get working handlers.
     */
    private fun addListener(holder: BaseViewHolder, item: CommentListItemBean) {
        if ("0" == item.is_del()) {
            holder.getView<LinearLayout>(R.id.adapter_digg_layout).clickWithTrigger {
                // The flag is flipped before the count is read, so the branch below tests the new
                // state: a new agree explodes and restores the count view and adds one.
                val ssss = "1" == item.is_digg()
                item.set_digg(if (ssss) "0" else "1")
                var count = if (item.digg_count.isNullOrEmpty()) 0 else item.digg_count!!.toInt()
                if ("1" == item.is_digg()) {
                    explosionField.explode(holder.getView(R.id.tv_adapter_digg_count))
                    holder.getView<TextView>(R.id.tv_adapter_digg_count).animate().scaleX(1f).scaleY(1f).alpha(1f).start()
                    count++
                } else {
                    // Undoing never takes the count below zero.
                    if (count > 0) {
                        count--
                    }
                }
                item.digg_count = "$count"
                // Redraws the label and color, then reports the comment id, or an empty string
                // when the id is null.
                changeDiggStatus(holder, item)
                itemClickListener?.onDiggClick(item.comment_id ?: "")
            }
            // Oppose follows the same flip-then-count rule, but its label is redrawn inline rather
            // than through a helper.
            holder.getView<LinearLayout>(R.id.adapter_oppos_layout).clickWithTrigger {
                item.set_oppos(if ("1" == item.is_oppos()) "0" else "1")
                var count = if (item.oppos_num.isNullOrEmpty()) 0 else item.oppos_num!!.toInt()
                if ("1" == item.is_oppos()) {
                    count++
                } else {
                    if (count > 0) {
                        count--
                    }
                }
                item.oppos_num = "$count"
                holder.setText(R.id.tv_adapter_oppos_num,(if ("1" == item.is_oppos()) "已反对(" else "反对(") + item.oppos_num.checkLessThan0Return0() + ")")
                itemClickListener?.onOpposClick(item.comment_id ?: "")
            }
            // Collect follows the same rule. The listener also gets the question id, the clicked
            // view and whether the item is now collected.
            holder.getView<LinearLayout>(R.id.adapter_coll_layout).clickWithTrigger {
                item.set_coll(if ("1" == item.is_coll()) "0" else "1")
                var count = if (item.coll_num.isNullOrEmpty()) 0 else item.coll_num!!.toInt()
                if ("1" == item.is_coll()) {
                    count++
                } else {
                    if (count > 0) {
                        count--
                    }
                }
                item.coll_num = "$count"
                changeCollStatus(holder, item)
                itemClickListener?.onCollClick(item.comment_id?:"", item.question_id?:"",it,item.is_coll() == "1")
            }
            holder.getView<LinearLayout>(R.id.adapter_reply_layout).clickWithTrigger {
                // A comment with no replies opens the action menu instead of the reply page and
                // returns early.
                if (item.reply_num.isNullOrEmpty() || item.reply_num == "0") {
                    itemClickListener?.showMenu(TempCommentData(item.question_id ?: "", item.comment_id ?: "", null, item.user_id ?: "", item.content ?: "", item.img_url
                            ?: "", null, null, null, item.user_id ?: "", item.nickname ?: "", item.sheet_id
                            ?: "", if (tabKey == "circle" || tabKey == "experience") {
                        // On the circle and experience tabs, a non-empty is_author decides the
                        // author flag. Otherwise every tab compares the comment's user_id with the
                        // user id for appID.
                        if (item.is_author().isNullOrEmpty()) {
                            item.user_id == UserUtils.getUserIDByAppId(appID)
                        } else {
                            item.is_author() == "1"
                        }
                    } else {
                        if (tabKey == "course") {
                            item.user_id == UserUtils.getUserIDByAppId(appID)
                        } else {
                            item.user_id == UserUtils.getUserIDByAppId(appID)
                        }
                    }, item.digg_count, item.coll_num, item.ctime))
                    return@clickWithTrigger
                }
                // Chooses the id sent as circleID: circle_id on the circle tab, media_id when
                // commentSource is "course", and question_id in every other case.
                val circleID = if (tabKey == "circle") {
                    item.circle_id ?: ""
                } else {
                    if (commentSource == "course") {
                        item.media_id ?: ""
                    } else {
                        item.question_id ?: ""
                    }
                }
                // Opens the reply page with the adapter's stored context strings and the two
                // study-time values.
                ARouterUtils.goToCommentReplyActivity(item.comment_id ?: "", tabKey, tabType, commentSource, item.user_id ?: "", sheetID, sheetType, circleID, appType, appID, false,
                        null,isNeedRecordStudyTime, studyTabKey,context)
            }
            // Tapping the content opens the same menu, with the author flag worked out as above.
            holder.getView<TextView>(R.id.adapter_user_comment_content).clickWithTrigger {
                itemClickListener?.showMenu(TempCommentData(item.question_id
                        ?: "", item.comment_id ?: "", null, item.user_id ?: "", item.content
                        ?: "", item.img_url ?: "", null, null, null, item.user_id
                        ?: "", item.nickname ?: "", item.sheet_id ?: "", if (tabKey == "circle" || tabKey == "experience") {
                    if (item.is_author().isNullOrEmpty()) {
                        item.user_id == UserUtils.getUserIDByAppId(appID)
                    } else {
                        item.is_author() == "1"
                    }
                } else {
                    if (tabKey == "course") {
                        item.user_id == UserUtils.getUserIDByAppId(appID)
                    } else {
                        item.user_id == UserUtils.getUserIDByAppId(appID)
                    }
                }, item.digg_count, item.coll_num, item.ctime))
            }
            // A tap on the image area is forwarded to the content view, so it opens the same menu.
            holder.getView<RelativeLayout>(R.id.rl_comment_img).clickWithTrigger {
                holder.getView<TextView>(R.id.adapter_user_comment_content).performClick()
            }
            holder.getView<TextView>(R.id.adapter_user_comment_content_look).clickWithTrigger {
                // Toggles the expanded state kept on the bean, so it lasts across rebinds, then
                // restyles the row.
                item.isShowAllCommentContent = !item.isShowAllCommentContent
                setCommentContentStyle(holder, item)
            }
        } else {
            // For deleted rows, taps on each control are throttled to one per 300ms and do
            // nothing.
            RxView.clicks(holder.getView(R.id.adapter_digg_layout)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {

            }
            RxView.clicks(holder.getView(R.id.adapter_oppos_layout)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {

            }
            RxView.clicks(holder.getView(R.id.adapter_coll_layout)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {

            }
            RxView.clicks(holder.getView(R.id.adapter_reply_layout)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {

            }
            RxView.clicks(holder.getView(R.id.adapter_user_comment_content)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {

            }
            RxView.clicks(holder.getView(R.id.adapter_user_comment_content_look)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {

            }
        }
    }

    /**
     * Decides whether the content gets the expand toggle. Before layout, lineCount is 0, so the
     * line count is estimated from screen width and character width.
     */
    fun setCommentContentStyle(helper: BaseViewHolder, item: CommentListItemBean) {
        try {
            val mTvContent = helper.getView<TextView>(R.id.adapter_user_comment_content)
            if (mTvContent.lineCount == 0) {
                //代表界面还没初始化完成,无法获得lineCount
                val charWidth = mTvContent.paint.measureText("测")
                //获得内容可用宽度px
                val px = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(55.5f)
                // The estimate divides the available width by the width of one wide character. For
                // example, 913px over 42px gives floor 21 characters a line, so 130 characters
                // come out as ceil(130/21) = 7 lines. Any exception thrown while measuring is
                // caught and ignored.
                val floor = floor(px / charWidth).toDouble()
                changeContentCount(helper, mTvContent, item, ceil((item.content?.length ?: 0) / floor).toInt())
            } else {
                changeContentCount(helper, mTvContent, item, mTvContent.lineCount)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Content longer than five lines gets the toggle, and its label and arrow follow
     * isShowAllCommentContent. Content of five lines or fewer shows in full and the toggle is
     * hidden.
     */
    private fun changeContentCount(helper: BaseViewHolder, textView: TextView, item: CommentListItemBean, lineCount: Int) {
        val drawableDown: Drawable? = context.getDrawable(R.drawable.gray_down_icon)
        val drawableUp: Drawable? = context.getDrawable(R.drawable.gray_up_icon)
        // setCompoundDrawables draws using each drawable's bounds, so the bounds are set to the
        // intrinsic minimum size first.
        drawableDown?.setBounds(0, 0, drawableDown.minimumWidth, drawableDown.minimumHeight);
        drawableUp?.setBounds(0, 0, drawableUp.minimumWidth, drawableUp.minimumHeight);
        if (5 < lineCount) {
            if (item.isShowAllCommentContent) {
                helper.setText(R.id.adapter_user_comment_content_look, "收起")
                helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                        .setCompoundDrawables(null, null, drawableUp, null)
                textView.maxLines = Int.MAX_VALUE
                textView.ellipsize = null
                helper.setGone(R.id.adapter_user_comment_content_look, false)
            } else {
                helper.setGone(R.id.adapter_user_comment_content_look, false)
                // When collapsed, the text is capped at five lines and the toggle offers "查看全部"
                // with a down arrow.
                textView.maxLines = 5
                helper.getView<TextView>(R.id.adapter_user_comment_content_look)
                        .setCompoundDrawables(null, null, drawableDown, null)
                helper.setText(R.id.adapter_user_comment_content_look, "查看全部")
            }
        } else {
            helper.setGone(R.id.adapter_user_comment_content_look, true)
            textView.maxLines = Int.MAX_VALUE
            textView.ellipsize = null
        }
    }

    /**
     * The oppose control is hidden only on the circle tab.
     */
    private fun setGonOpposLayout(helper: BaseViewHolder) {
        if (tabKey == "circle") {
            helper.setGone(R.id.adapter_oppos_layout, true)
        } else {
            helper.setGone(R.id.adapter_oppos_layout, false)
        }
    }

    /**
     * The collect control is hidden on the circle, experience, sheet, sheet_test_center,
     * sheet_muster and course tabs.
     */
    private fun setGoneCollLayout(helper: BaseViewHolder) {
        if (tabKey == "circle" || tabKey == "experience" || tabKey == "sheet" || tabKey == "sheet_test_center" || tabKey == "sheet_muster" || tabKey == "course") {
            helper.setGone(R.id.adapter_coll_layout, true)
        } else {
            helper.setGone(R.id.adapter_coll_layout, false)
        }
    }

    /**
     * The label text depends on is_digg. The color depends only on the count: red when digg_count
     * is above zero, even if the current user has not agreed.
     */
    fun changeDiggStatus(holder: BaseViewHolder, item: CommentListItemBean) {
        val tvDiggCount = holder.getView<TextView>(R.id.tv_adapter_digg_count)
        tvDiggCount.text = if ("1" == item.is_digg()) "已赞同(" + item.digg_count.checkLessThan0Return0() + ")" else "赞同(" + item.digg_count.checkLessThan0Return0() + ")"
        if (item.digg_count.checkNullOrEmptyReturn0().toInt() > 0) {
            tvDiggCount.setTextColor(SkinManager.get().getColor(R.color.red_fe7d37))
        } else {
            tvDiggCount.setTextColor(SkinManager.get().getColor(R.color.gray_999999))
        }
    }

    /**
     * Unlike agree, both the collect label and its color follow is_coll.
     */
    fun changeCollStatus(holder: BaseViewHolder, item: CommentListItemBean) {
        val tvDiggCount = holder.getView<TextView>(R.id.tv_adapter_coll_num)
        if ("1" == item.is_coll()) {
            tvDiggCount.text = "已收藏(" + item.coll_num.checkLessThan0Return0() + ")"
            tvDiggCount.setTextColor(SkinManager.get().getColor(R.color.red_fe7d37))
        } else {
            tvDiggCount.text = "收藏(" + item.coll_num.checkLessThan0Return0() + ")"
            tvDiggCount.setTextColor(SkinManager.get().getColor(R.color.gray_999999))
        }
    }
}
