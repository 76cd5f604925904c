/*
 * Binds ForumCommentBean rows for a list of the user's own or collected comments: the author
 * header, the text, an optional image, the like count and state, and a row of action buttons. The
 * owning screen supplies an ExplosionField and registers optional callback lambdas through the
 * setters. Those lambdas are read only at click time, so a null callback makes its button do
 * nothing. A like is applied locally first (toggle, count change, animation), then reported
 * through the digg callback, and then the whole list is rebound.
 */
package com.lorlezo.module_forum.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.customlayout.CustomUserInfoView
import com.lorlezo.module_forum.R
import com.wind.me.xskinloader.SkinManager

class AdapterForumMyOrCollComment(var explosionField: ExplosionField) :
    BaseQuickAdapter<ForumCommentBean, BaseViewHolder>(R.layout.adapter_forum_my_or_coll_comment) {

    /**
     * Read during convert to decide whether tv_f_c_coll is shown. Changing it does not rebind rows
     * already on screen, so set it before the adapter receives data or refresh the list
     * afterwards.
     */
    private var isCollComment = false

    fun setIsCollComment(isColl: Boolean) {
        isCollComment = isColl
    }

    /**
     * Invoked after the local like toggle, so the item it receives already carries the new is_digg
     * and digg_count. Unlike the other callbacks it is internal, so code in the same module can
     * assign it directly.
     */
    internal var diggClickLis: ((ForumCommentBean) -> Unit)? = null

    fun setDiggCommentListener(lis: ((ForumCommentBean) -> Unit)?) {
        diggClickLis = lis
    }

    private var replyClickLis: ((ForumCommentBean) -> Unit)? = null
    fun setReplyCommentListener(lis: ((ForumCommentBean) -> Unit)?) {
        replyClickLis = lis
    }

    private var deleteClickLis: ((ForumCommentBean) -> Unit)? = null

    fun setDeleteCommentListener(lis: ((ForumCommentBean) -> Unit)?) {
        deleteClickLis = lis
    }

    private var editClickLis: ((ForumCommentBean) -> Unit)? = null

    fun setEditCommentListener(lis: ((ForumCommentBean) -> Unit)?) {
        editClickLis = lis
    }

    private var toUserHomeLis: ((ForumCommentBean) -> Unit)? = null

    fun setToUserHomeListener(lis: ((ForumCommentBean) -> Unit)?) {
        toUserHomeLis = lis
    }

    /**
     * Receives circle_id then comment_id, each replaced by an empty string when null.
     */
    private var toCircleLis: ((String, String) -> Unit)? = null

    fun setToCircleListener(lis: ((String, String) -> Unit)?) {
        toCircleLis = lis
    }

    /**
     * Also receives the clicked tv_f_c_coll view along with the item.
     */
    private var cancelCollLis: ((ForumCommentBean, View) -> Unit)? = null

    fun setCancelCollListener(lis: ((ForumCommentBean, View) -> Unit)?) {
        cancelCollLis = lis
    }

    /**
     * A null item binds nothing, so a recycled row keeps the previous item's content.
     */
    override fun convert(helper: BaseViewHolder, item: ForumCommentBean?) {
        item?.let {
            helper.getView<CustomUserInfoView>(R.id.custom_forum_my_or_coll_user_info)
                .setHeaderLayout(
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
                    nickNameColor = R.color.color_2D549A,
                    clickListener = {
                        toUserHomeLis?.invoke(item)
                    })
            // Fills the header's secondary details and writes the location text into this row's
            // tv_f_c_location view, not into a view inside the header.
            helper.getView<CustomUserInfoView>(R.id.custom_forum_my_or_coll_user_info)
                .setHeaderContent(
                    item.is_official,
                    item.identity_type,
                    item.colleges_name,
                    item.hospital,
                    item.publish_time,
                    item.is_examine,
                    helper.getView(R.id.tv_f_c_location)
                )
            helper.setText(R.id.tv_f_c_content, item.content)
            helper.setGone(R.id.tv_f_c_content,!item.content.isNullOrEmpty())
            // With this BaseViewHolder, setGone's flag means visible, so the image view is shown
            // only when img_url has text.
            helper.setGone(R.id.riv_f_c_img,!item.img_url.isNullOrEmpty())
            if (item.img_url.checkNotEmpty()) {
                helper.getView<View>(R.id.riv_f_c_img).applyNightMode()
                GlideApp.with(mContext)
                    .load(item.img_url)
                    .apply(GlideHelp.defaultOptions())
                    .into(helper.getView<ImageView>(R.id.riv_f_c_img))
                helper.setGone(R.id.riv_f_c_img, true)
            } else {
                helper.setGone(R.id.riv_f_c_img, false)
            }
            helper.setText(R.id.tv_f_c_digg_count, item.digg_count.checkNullOrEmptyReturn0())

            // The like icon is set as the view background, not its image source. It is fetched
            // through SkinManager so the active skin applies.
            if ("1" == item.is_digg) {
                helper.getView<ImageView>(R.id.iv_f_c_digg_status)
                    .background = SkinManager.get().getDrawable(R.drawable.ic_dianzan_yes)
            } else {
                helper.getView<ImageView>(R.id.iv_f_c_digg_status)
                    .background = SkinManager.get().getDrawable(R.drawable.ic_dianzan_no)
            }
            // A count that comes out as "0" hides only the number with inVisible, while the like
            // icon stays shown.
            if (item.digg_count.checkLessThan0Return0() == "0") {
                helper.getView<TextView>(R.id.tv_f_c_digg_count).inVisible()
            }else{
                helper.getView<TextView>(R.id.tv_f_c_digg_count).visible()
            }
            // Delete and edit are shown only when the logged-in user's big user id equals the
            // comment's big_user_id.
            helper.setGone(
                R.id.tv_f_c_delete,
                UserUtils.getBigUserID() == item.big_user_id
            )
            helper.setGone(
                R.id.tv_f_c_edit,
                UserUtils.getBigUserID() == item.big_user_id
            )
            // The cancel-collect button is shown only when the adapter is in collected mode.
            helper.setGone(R.id.tv_f_c_coll, isCollComment)
            helper.getView<ImageView>(R.id.iv_f_c_look_arrow).apply {
                imageTintList = ColorStateList.valueOf(
                    SkinManager.get().getColor(
                        R.color.gray_999999
                    )
                )
            }

            helper.getView<LinearLayout>(R.id.ll_f_c_user_layout).clickWithTrigger {
                toUserHomeLis?.invoke(item)
            }

            helper.getView<TextView>(R.id.tv_f_c_reply).clickWithTrigger {
                replyClickLis?.invoke(item)
            }

            helper.getView<TextView>(R.id.tv_f_c_delete).clickWithTrigger {
                deleteClickLis?.invoke(item)
            }
            helper.getView<TextView>(R.id.tv_f_c_edit).clickWithTrigger {
                editClickLis?.invoke(item)
            }

            // Copies the comment as plain text, and a null content is copied as an empty string.
            // The toast is shown before the clipboard write happens.
            helper.getView<TextView>(R.id.tv_f_c_copy).clickWithTrigger {
                ToastUtils.showShort(R.string.copy_success)
                val clipboard: ClipboardManager =
                    mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 创建普通字符型ClipData
                val mClipData = ClipData.newPlainText("lable", item.content ?: "")
                clipboard.setPrimaryClip(mClipData)
            }

            // Example: is_digg "0" with digg_count "4" becomes "1" and "5", and the icon explodes.
            // Clicking again gives "0" and "4". Un-liking at count 0 leaves it at 0, so the count
            // never goes negative.
            helper.getView<LinearLayout>(R.id.ll_f_c_digg).clickWithTrigger {
                item.is_digg = if ("1" == item.is_digg) "0" else "1"
                var diggCount = item.digg_count.checkNullOrEmptyReturn0().toInt()
                if ("1" == item.is_digg) {
                    explosionField.explode(helper.getView(R.id.iv_f_c_digg_status))
                    diggCount++
                } else {
                    if (diggCount > 0) {
                        diggCount--
                    }
                }
                item.digg_count = diggCount.toString()
                helper.setText(
                    R.id.tv_f_c_digg_count,
                    item.digg_count
                )
                diggClickLis?.invoke(item)
                // Rebinds every row so convert redraws the icon background and the count
                // visibility from the updated is_digg and digg_count.
                notifyDataSetChanged()
            }
            helper.getView<TextView>(R.id.tv_f_c_coll).clickWithTrigger {
                cancelCollLis?.invoke(item, it)
            }

            // The content text, the image area and the look-circle row all lead to the same place
            // through toCircleLis.
            helper.getView<TextView>(R.id.tv_f_c_content).clickWithTrigger {
                toCircleLis?.invoke(item.circle_id ?: "", item.comment_id ?: "")
            }
            helper.getView<RelativeLayout>(R.id.rl_f_c_img).clickWithTrigger {
                toCircleLis?.invoke(item.circle_id ?: "", item.comment_id ?: "")
            }
            helper.getView<LinearLayout>(R.id.ll_f_c_look_circle).clickWithTrigger {
                toCircleLis?.invoke(item.circle_id ?: "", item.comment_id ?: "")
            }
        }
    }
}
