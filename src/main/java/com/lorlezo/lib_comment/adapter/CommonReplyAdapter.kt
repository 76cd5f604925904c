/*
 * Binds a two-type list of comment replies: type 1 is a header row showing the total reply count
 * taken from pinnedHeaderName, and type 2 is a full reply row. For a reply row, convert fills the
 * user header, text, image strip and counters, then calls addListener to wire the taps. The like,
 * oppose and collect taps change the item's string flags and counts in place, redraw the row, and
 * report to itemClickListener. The owner sets fields such as tabKey, commentSource, appID and
 * appType before binding. They decide which layouts are hidden, whose authorship counts, and which
 * resource id goes to the reply screen.
 */
package com.lorlezo.lib_comment.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.marginEnd
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.listener.CommentItemClickListener
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.BaseHeaderAdapter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.customlayout.CustomUserInfoView
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linearHor
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager

/**
 * The ExplosionField is kept for the adapter's lifetime and is used only to play the burst on the
 * like text when a reply becomes liked.
 */
class CommonReplyAdapter(var explosionField: ExplosionField) :
    BaseHeaderAdapter<PinnedHeaderEntity<CommentListItemBean>>(arrayListOf()) {

    /**
     * Compared against "circle", "experience", "sheet", "sheet_muster", "sheet_test_center" and
     * "course" to pick visible layouts, the author check and the resource id sent to the reply
     * screen.
     */
    var tabKey = ""
    var tabType = ""
    /**
     * Chooses between media_id, lecture_id and question_id as the resource id, but only when
     * tabKey is not "circle".
     */
    var commentSource = ""
    /**
     * sheetID and sheetType are not read here except to be passed unchanged to the reply screen.
     */
    var sheetID = ""
    var sheetType = ""
    private var mFromType = 0
    private var isFromCase = false
    /**
     * Like studyTabKey below, this is only forwarded to goToCommentReplyActivity.
     */
    var isNeedRecordStudyTime = false
    var studyTabKey = ""

    /**
     * Every callback goes through ?., so with no listener set a tap still updates the row locally
     * but nothing is reported.
     */
    var itemClickListener: CommentItemClickListener? = null

    /**
     * appType and appID are passed to profile navigation, and appID also resolves the current
     * user's id for the author check.
     */
    var appType = ""
    var appID = ""

    /**
     * These view-type ids must match the branches in convert: 1 for the count header, 2 for a
     * reply row.
     */
    override fun addItemTypes() {
        addItemType(1, R.layout.adapter_reply_header)
        addItemType(2, R.layout.adapter_question_bank_reply)
    }

    fun setFromType(fromType: Int) {
        mFromType = fromType
    }

    fun setIsFromCase(isFormCase: Boolean) {
        this.isFromCase = isFormCase
    }

    fun setOnItemClickListener(listener: CommentItemClickListener) {
        this.itemClickListener = listener
    }

    /**
     * The branch is chosen by the holder's itemViewType. Any other type binds nothing.
     */
    override fun convert(helper: BaseViewHolder, item: PinnedHeaderEntity<CommentListItemBean>) {
        helper.run {
            when (itemViewType) {
                1 -> {
                    // The header text is built from pinnedHeaderName, so that field has to carry
                    // the reply count, not a title.
                    setText(
                        R.id.tv_reply_num,
                        "以下为该评论的全部回复，共 " + item.pinnedHeaderName + " 条"
                    )
                }
                2 -> {
                    // This shadows the entity, so from here on item is the CommentListItemBean
                    // payload.
                    val item = item.data
                    getView<CustomUserInfoView>(R.id.custom_tiku_replay_adapter_user_info).run {
                        // The trailing lambda opens the author's profile, the same target the
                        // title_layout tap uses in addListener.
                        setHeaderLayout(
                            true,
                            item.nickname,
                            item.avatar,
                            item.hospital,
                            item.colleges_name,
                            item.is_official,
                            item.is_examine,
                            item.identity_type,
                            item.publish_time,
                            "1",
                            null,
                            R.color.color_2D549A,
                            {
                                ARouterUtils.goToPersonalHomePage(
                                    appID,
                                    appType,
                                    UserUtils.getBigUserID(),
                                    item.big_user_id,
                                    item.user_id,
                                    mContext
                                )
                            },
                            null
                        )
                    }
                    val content = item.content
                    setText(R.id.current_user_content, content)
                    // setGone with true keeps the view visible, so the text view shows only when
                    // there is content.
                    setGone(R.id.current_user_content, content.isNullOrEmpty().not())
                    val imgStr = item.img_url
                    // img_url holds image addresses joined by commas. Null or empty hides the
                    // whole strip.
                    if (imgStr.isNullOrEmpty()) {
                        setGone(R.id.rv_comment_img, false)
                    } else {
                        setGone(R.id.rv_comment_img, true)
                        // For example, "a.jpg,b.jpg" gives two entries. The list is also what the
                        // preview receives, so positions line up with the strip.
                        val imgList = imgStr.split(",")
                        val mAdapter: BaseQuickAdapter<String, BaseViewHolder>
                        // Two candidate sizes come from the screen width less 65dp. For example, a
                        // 1080px screen at density 3 gives 1080-195=885, so 885*2/7=252px here and
                        // 885*2/6=295px below, using integer division.
                        val imageDisplayWidth =
                            (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(65f)) * 2 / 7
                        val imageDisplayWidth3 =
                            (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(65f)) * 2 / 6
                        // A new inner adapter is built on every bind, and it captures this row's
                        // imgList and widths.
                        mAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_view) {
                                override fun convert(helper: BaseViewHolder, item: String) {
                                    // More than three images use the 2/7 width and exactly three
                                    // use the 2/6 width. Both subtract the item's end margin and
                                    // are capped at 107dp, which is 321px at density 3, so 252
                                    // stays 252. Height copies width for a square tile, and one or
                                    // two images keep the layout's own size.
                                    if (imgList.size > 3) {
                                        val layoutParams = helper.itemView.layoutParams
                                        layoutParams.width =
                                            (imageDisplayWidth - helper.itemView.marginEnd).coerceAtMost(
                                                SizeUtils.dp2px(107f)
                                            )
                                        layoutParams.height = layoutParams.width
                                        helper.itemView.layoutParams = layoutParams
                                    } else if (imgList.size == 3) {
                                        val layoutParams = helper.itemView.layoutParams
                                        layoutParams.width =
                                            (imageDisplayWidth3 - helper.itemView.marginEnd).coerceAtMost(
                                                SizeUtils.dp2px(107f)
                                            )
                                        layoutParams.height = layoutParams.width
                                        helper.itemView.layoutParams = layoutParams
                                    }
                                    // The cast requires item_image_view's root view to be a
                                    // RoundedImageView.
                                    GlideApp.with(helper.itemView)
                                        .load(item)
                                        .apply(
                                            GlideHelp.defaultOptions()
                                        )
                                        .into(helper.itemView as RoundedImageView)
                                }
                            }
                        mAdapter.setNewData(imgList)
                        // The preview gets the full list and the tapped position, so it can open
                        // at that image and page through the others.
                        mAdapter.setOnItemClickListener { _, view, position ->
                            ConvertImgUtils.showPreviewImg(mContext, view, mAdapter.data, position)
                        }
                        getView<RecyclerView>(R.id.rv_comment_img).linearHor().adapter(mAdapter)
                    }
                    changeDiggStatus(helper, item)
                    // is_oppos "1" selects the already-opposed label. The raw oppos_num goes in
                    // the parentheses.
                    setText(
                        R.id.opposText,
                        (if (("1" == item.is_oppos)) "已反对(" else "反对(") + item.oppos_num + ")"
                    )
                    changeCollStatus(helper, item)
                    // When checkLessThan0Return0 gives "0", only the plain reply label shows.
                    // Otherwise the raw count is put in front, e.g. "4" gives "4 回复".
                    setText(
                        R.id.replyText,
                        if (checkLessThan0Return0(item.reply_num) == "0") {
                            "回复"
                        } else {
                            item.reply_num + " 回复"
                        }
                    )
                    // Background and text colour below test the raw reply_num (non-empty and not
                    // "0"). The label above tests the checkLessThan0Return0 result.
                    SkinManager.get().setViewBackground(
                        getView(R.id.replyText),
                        if (checkNotEmpty(item.reply_num) && "0" != item.reply_num) {
                            R.drawable.shape_radius_gray_ract_9_2
                        } else {
                            R.color.transparent
                        }
                    )
                    SkinManager.get().setTextViewColor(
                        getView(R.id.replyText),
                        if (checkNotEmpty(item.reply_num) && "0" != item.reply_num) {
                            R.color.gray_333333
                        } else {
                            R.color.gray_999999
                        }
                    )
                    // maxLines is reset to unlimited so lineCount measures the full text, even on
                    // a holder that was collapsed for another item. post waits until layout has
                    // run so lineCount is valid.
                    getView<TextView>(R.id.current_user_content).maxLines = Integer.MAX_VALUE
                    getView<TextView>(R.id.current_user_content).post { setCommentContentStyle(helper, item) }
                    // Both visibility rules depend only on tabKey.
                    setGonOpposLayout(helper)
                    setGoneCollLayout(helper)
                    // Listeners are attached last, once the row already shows this item's state.
                    addListener(helper, item)
                }
                else -> {}
            }
        }
    }

    /**
     * The handlers close over this item and holder and write to the bean directly, so toggled
     * states and counts last across rebinds only as long as the same bean stays in the list.
     */
    private fun addListener(
        helper: BaseViewHolder,
        item: CommentListItemBean
    ) {
        // Only a reply whose is_del is "0" gets working handlers. Otherwise the else branch binds
        // empty handlers to the same views.
        if ("0" == item.is_del) {
            // The like toggle is optimistic: it flips is_digg, adjusts digg_count, redraws, then
            // reports the comment id.
            helper.getView<LinearLayout>(R.id.diggLayout).clickWithTrigger {
                item.is_digg = if ("1" == item.is_digg) {
                    "0"
                } else {
                    "1"
                }
                // A null or empty count starts from 0. For example, "3" with is_digg becoming "1"
                // gives "4", and unliking at "0" stays "0" because of the guard below.
                var num = 0
                if (item.digg_count.isNullOrEmpty().not()) {
                    num = item.digg_count!!.toInt()
                }
                if ("1" == item.is_digg) {
                    // The burst plays only when the reply becomes liked. The animate call then
                    // brings the text back to full scale and opacity.
                    explosionField.explode(helper.getView(R.id.diggText))
                    helper.getView<TextView>(R.id.diggText).animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .start()
                    num += 1
                } else {
                    if (num > 0) {
                        num -= 1
                    }
                }
                item.digg_count = num.toString()
                changeDiggStatus(helper, item)
                itemClickListener?.onDiggClick(item.comment_id.orEmpty())
            }
            // Oppose follows the same toggle-and-count steps as like, but rewrites opposText
            // inline instead of through a helper.
            helper.getView<LinearLayout>(R.id.opposLayout).clickWithTrigger {
                item.is_oppos = if ("1" == item.is_oppos) {
                    "0"
                } else {
                    "1"
                }
                var num = 0
                if (item.oppos_num.isNullOrEmpty().not()) {
                    num = item.oppos_num!!.toInt()
                }
                if ("1" == item.is_oppos) {
                    num += 1
                } else {
                    if (num > 0) {
                        num -= 1
                    }
                }
                item.oppos_num = num.toString()
                helper.setText(
                    R.id.opposText,
                    (if (("1" == item.is_oppos)) "已反对(" else "反对(") + item.oppos_num + ")"
                )
                itemClickListener?.onOpposClick(item.comment_id.orEmpty())
            }
            // Collect toggles the same way. The listener also gets the tapped view and the new
            // collected state as a boolean.
            helper.getView<LinearLayout>(R.id.collLayout).clickWithTrigger {
                item.is_coll = if ("1" == item.is_coll) {
                    "0"
                } else {
                    "1"
                }
                var num = 0
                if (item.coll_num.isNullOrEmpty().not()) {
                    num = item.coll_num!!.toInt()
                }
                if ("1" == item.is_coll) {
                    num += 1
                } else {
                    if (num > 0) {
                        num -= 1
                    }
                }
                item.coll_num = num.toString()
                changeCollStatus(helper, item)
                itemClickListener?.onCollClick(
                    item.comment_id.orEmpty(),
                    item.question_id.orEmpty(),
                    it,
                    "1" == item.is_coll
                )
            }
            // With a non-empty, non-"0" reply_num this opens the reply screen. Otherwise it shows
            // the same menu as a tap on the text.
            helper.getView<LinearLayout>(R.id.replyLayout)
                .clickWithTrigger {
                    // Without replies there is no reply list to open, so the menu is shown instead
                    if (item.reply_num.isNullOrEmpty()
                        || "0" == item.reply_num
                    ) {
                        itemClickListener?.showMenu(
                            TempCommentData(
                                item.question_id.orEmpty(),
                                item.comment_id.orEmpty(),
                                null,
                                item.user_id.orEmpty(),
                                item.content.orEmpty(),
                                item.img_url.orEmpty(),
                                null,
                                null,
                                null,
                                item.user_id.orEmpty(),
                                item.nickname.orEmpty(),
                                item.sheet_id.orEmpty(),
                                if (tabKey == "circle" || tabKey == "experience") {
                                    // In circle and experience tabs a non-empty is_author decides
                                    // authorship. When it is missing, the reply's user_id is
                                    // compared with the current user's id for appID. All other
                                    // tabs use only that comparison.
                                    if (item.is_author.isNullOrEmpty()) {
                                        item.user_id == UserUtils.getUserIDByAppId(appID)
                                    } else {
                                        "1" == item.is_author
                                    }
                                } else {
                                    if (tabKey == "course") {
                                        item.user_id == UserUtils.getUserIDByAppId(appID)
                                    } else {
                                        item.user_id == UserUtils.getUserIDByAppId(appID)
                                    }
                                },
                                item.digg_count,
                                item.coll_num,
                                item.ctime
                            )
                        )
                    } else {
                        // tabKey is checked before commentSource. For example, tabKey "circle"
                        // with commentSource "course" still sends circle_id, and any source not
                        // listed falls back to question_id.
                        val resourceID =
                            if (tabKey == "circle") {
                                item.circle_id
                            } else if (commentSource == "course") {
                                item.media_id
                            } else if (commentSource == "textbook_for_customs_clearance" ||
                                commentSource == "textbook_for_customs_clearance_my" ||
                                commentSource == "textbook_for_customs_my"
                            ) {
                                item.lecture_id
                            } else {
                                item.question_id
                            }
                        // The adapter's configuration fields are passed through as they are,
                        // together with this reply's ids.
                        ARouterUtils.goToCommentReplyActivity(
                            item.comment_id.orEmpty(),
                            tabKey,
                            tabType,
                            commentSource,
                            item.user_id.orEmpty(),
                            sheetID,
                            sheetType,
                            resourceID.orEmpty(),
                            appType,
                            appID,
                            isNeedRecordStudyTime = isNeedRecordStudyTime,
                            studyTabKey = studyTabKey,
                            context = mContext
                        )

                    }
                }
            // Tapping the text opens the menu with the same data built for a reply-less
            // replyLayout tap.
            helper.getView<TextView>(R.id.current_user_content).clickWithTrigger {
                itemClickListener?.showMenu(
                    TempCommentData(
                        item.question_id.orEmpty(),
                        item.comment_id.orEmpty(),
                        null,
                        item.user_id.orEmpty(),
                        item.content.orEmpty(),
                        item.img_url.orEmpty(),
                        null,
                        null,
                        null,
                        item.user_id.orEmpty(),
                        item.nickname.orEmpty(),
                        item.sheet_id.orEmpty(),
                        if (tabKey == "circle" || tabKey == "experience") {
                            if (item.is_author.isNullOrEmpty()) {
                                item.user_id == UserUtils.getUserIDByAppId(appID)
                            } else {
                                "1" == item.is_author
                            }
                        } else {
                            if (tabKey == "course") {
                                item.user_id == UserUtils.getUserIDByAppId(appID)
                            } else {
                                item.user_id == UserUtils.getUserIDByAppId(appID)
                            }
                        },
                        item.digg_count,
                        item.coll_num,
                        item.ctime
                    )
                )
            }
            // Taps on the image area are routed through the text view's click, so they open the
            // same menu.
            helper.getView<View>(R.id.rl_r_comment_img).clickWithTrigger {
                helper.getView<View>(R.id.current_user_content).performClick()
            }
            // The expand flag lives on the bean, so a rebound row keeps its expanded or collapsed
            // state.
            helper.getView<TextView>(R.id.adapter_user_comment_content_look).clickWithTrigger {
                item.isShowAllCommentContent = !item.isShowAllCommentContent
                setCommentContentStyle(helper, item)
            }
        } else {
            helper.getView<LinearLayout>(R.id.diggLayout).clickWithTrigger { }
            helper.getView<LinearLayout>(R.id.opposLayout).clickWithTrigger { }
            helper.getView<LinearLayout>(R.id.collLayout).clickWithTrigger { }
            helper.getView<LinearLayout>(R.id.replyLayout).clickWithTrigger { }
            helper.getView<TextView>(R.id.current_user_content).clickWithTrigger { }
        }
        // The title tap is wired outside the is_del check, so a deleted reply still opens its
        // author's profile.
        helper.getView<LinearLayout>(R.id.title_layout).clickWithTrigger {
            ARouterUtils.goToPersonalHomePage(
                appID,
                appType,
                UserUtils.getBigUserID(),
                item.big_user_id,
                item.user_id,
                mContext
            )
        }
    }

    /**
     * Collapses long text to five lines behind a toggle. It relies on lineCount from a layout
     * measured with unlimited lines, which convert prepares before posting this call.
     */
    fun setCommentContentStyle(
        helper: BaseViewHolder,
        item: CommentListItemBean
    ) {
        val currentUserContentText = helper.getView<TextView>(R.id.current_user_content)
        // The down-arrow icon goes with the collapsed state and the up-arrow with the expanded
        // state.
        val lookUpDrawable = mContext.getDrawable(R.drawable.gray_down_icon)
        val lookDownDrawable = mContext.getDrawable(R.drawable.gray_up_icon)
        // setCompoundDrawables draws using each drawable's bounds, so without these setBounds
        // calls the icons would have zero size.
        lookUpDrawable?.setBounds(
            0, 0, lookUpDrawable.minimumWidth,
            lookUpDrawable.minimumHeight
        )
        lookDownDrawable?.setBounds(
            0, 0, lookDownDrawable.minimumWidth,
            lookDownDrawable.minimumHeight
        )
        // The toggle appears only above five lines. For example, 7 lines shows it and 5 lines
        // hides it, leaving the text unlimited.
        if (5 < currentUserContentText.lineCount) {
            if (item.isShowAllCommentContent) {
                helper.setText(R.id.adapter_user_comment_content_look, "收起")
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(
                    null,
                    null,
                    lookDownDrawable,
                    null
                )
                // Clearing ellipsize as well as lifting maxLines makes sure no truncation marker
                // stays from the collapsed state.
                currentUserContentText.maxLines = Integer.MAX_VALUE
                currentUserContentText.ellipsize = null
                helper.setGone(R.id.adapter_user_comment_content_look, true)
            } else {
                helper.setGone(R.id.adapter_user_comment_content_look, true)
                currentUserContentText.maxLines = 5
                helper.getView<TextView>(R.id.adapter_user_comment_content_look).setCompoundDrawables(
                    null,
                    null,
                    lookUpDrawable,
                    null
                )
                helper.setText(R.id.adapter_user_comment_content_look, "查看全部")
            }
        } else {
            helper.setGone(R.id.adapter_user_comment_content_look, false)
            currentUserContentText.maxLines = Integer.MAX_VALUE
            currentUserContentText.ellipsize = null
        }
    }

    /**
     * The oppose control is hidden only for the "circle" tab.
     */
    private fun setGonOpposLayout(helper: BaseViewHolder) {
        if (tabKey == "circle") {
            helper.setGone(R.id.opposLayout, false)
        } else {
            helper.setGone(R.id.opposLayout, true)
        }
    }

    /**
     * The collect control is hidden for five tab keys and shown for every other value, including
     * an empty tabKey.
     */
    private fun setGoneCollLayout(helper: BaseViewHolder) {
        if (tabKey == "circle" || tabKey == "experience" || tabKey == "sheet" || tabKey == "sheet_muster" || tabKey == "sheet_test_center") {
            helper.setGone(R.id.collLayout, false)
        } else {
            helper.setGone(R.id.collLayout, true)
        }
    }

    /**
     * The text follows is_digg, but the highlight colour follows the count. For example, a count
     * of "2" on a reply the user has not liked is still drawn in the highlight colour.
     */
    fun changeDiggStatus(
        helper: BaseViewHolder,
        item: CommentListItemBean
    ) {
        helper.getView<TextView>(R.id.diggText).apply {
            text =
                (if (("1" == item.is_digg)) "已赞同(" + checkLessThan0Return0(item.digg_count) + ")" else "赞同(" + checkLessThan0Return0(
                    item.digg_count
                ) + ")")
            if (checkNullOrEmptyReturn0(item.digg_count).toInt() > 0) {
                setTextColor(SkinManager.get().getColor(R.color.red_fe7d37))
            } else {
                setTextColor(SkinManager.get().getColor(R.color.gray_999999))
            }
        }
    }

    /**
     * Unlike the like counter, the collect colour follows is_coll, not the count.
     */
    fun changeCollStatus(
        helper: BaseViewHolder,
        item: CommentListItemBean
    ) {
        helper.getView<TextView>(R.id.collText).apply {
            if ("1" == item.is_coll) {
                text = "已收藏(" + checkLessThan0Return0(item.coll_num) + ")"
                setTextColor(SkinManager.get().getColor(R.color.red_fe7d37))
            } else {
                text = "收藏(" + checkLessThan0Return0(item.coll_num) + ")"
                setTextColor(SkinManager.get().getColor(R.color.gray_999999))
            }
        }
    }
}
