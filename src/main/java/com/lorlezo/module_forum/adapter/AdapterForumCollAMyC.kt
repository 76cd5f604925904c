/*
 * Binds a list of pinned-header entities into a RecyclerView with two row kinds: type 1 rows show
 * a section header name, and type 2 rows show one forum comment with its author info, text,
 * optional image, like state and action buttons. The hosting screen registers callbacks through
 * the setter methods. Tap handlers read those fields only when tapped, so a setter may be called
 * before or after rows are bound, and a null callback makes its tap do nothing apart from any
 * local work. Liking a comment changes the bean in place, passes it to the like callback, and then
 * rebinds every visible row.
 */
package com.lorlezo.module_forum.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.BaseHeaderAdapter
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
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

/**
 * The ExplosionField plays the burst animation on the like icon, and the adapter starts from an
 * empty ArrayList that callers fill later.
 */
class AdapterForumCollAMyC(var explosionField : ExplosionField) :
    BaseHeaderAdapter<PinnedHeaderEntity<ForumCommentBean>>(ArrayList()) {

    private var diggClickLis: ((ForumCommentBean) -> Unit)? = null
    private var replyClickLis: ((ForumCommentBean) -> Unit)? = null
    /**
     * The delete callback gets the whole header entity rather than just the bean, so the caller
     * knows exactly which list entry was tapped.
     */
    private var deleteClickLis: ((PinnedHeaderEntity<ForumCommentBean>) -> Unit)? = null
    private var editClickLis: ((ForumCommentBean) -> Unit)? = null
    private var toUserHomeLis: ((ForumCommentBean) -> Unit)? = null
    /**
     * It receives the comment's circle_id and comment_id in that order, with an empty string in
     * place of either when it is null.
     */
    private var toCircleLis: ((String, String) -> Unit)? = null
    /**
     * It receives the tapped entity and also the button view that was tapped.
     */
    private var cancelCollLis: ((PinnedHeaderEntity<ForumCommentBean>, View) -> Unit)? = null


    fun setDiggCommentListener(lis: ((ForumCommentBean) -> Unit)?) {
        this.diggClickLis = lis
    }

    fun setReplyCommentListener(lis: ((ForumCommentBean) -> Unit)?) {
        this.replyClickLis = lis
    }

    fun setDeleteCommentListener(lis: ((PinnedHeaderEntity<ForumCommentBean>) -> Unit)?) {
        this.deleteClickLis = lis
    }

    fun setEditCommentListener(lis: ((ForumCommentBean) -> Unit)?) {
        this.editClickLis = lis
    }

    fun setToUserHomeListener(lis: ((ForumCommentBean) -> Unit)?) {
        this.toUserHomeLis = lis
    }

    fun setToCircleListener(lis: ((String, String) -> Unit)?) {
        this.toCircleLis = lis
    }

    fun setCancelCollListener(lis: ((PinnedHeaderEntity<ForumCommentBean>, View) -> Unit)?) {
        this.cancelCollLis = lis
    }

    /**
     * The type numbers registered here are the values convert switches on: 1 selects the header
     * layout and 2 the comment layout.
     */
    override fun addItemTypes() {
        addItemType(1, R.layout.adapter_comment_header)
        addItemType(
            2, R.layout.adapter_forum_my_or_coll_comment
        )
    }

    override fun convert(
        helper: BaseViewHolder,
        item: PinnedHeaderEntity<ForumCommentBean>?
    ) {
        when (helper.itemViewType) {
            1 -> {
                // The background colour comes from SkinManager, so the header follows the active
                // skin instead of a fixed colour.
                helper.getView<LinearLayout>(R.id.ll_comment_layout)
                    .setBackgroundColor(SkinManager.get().getColor(R.color.color_f8f8fa))
                helper.setText(
                    R.id.tv_header,
                    item?.pinnedHeaderName
                )
            }
            2 -> {
                // a comment id of "-1000" marks the empty placeholder item
                if (item?.data?.comment_id == "-1000") {
                    // With this library's setGone, true means VISIBLE and false means GONE, so a
                    // placeholder row shows only the empty-state text.
                    helper.setGone(R.id.ll_f_data, false)
                    helper.setGone(R.id.tv_f_null_text, true)
                } else {
                    helper.setGone(R.id.ll_f_data, true)
                    helper.setGone(R.id.tv_f_null_text, false)
                    // The circle link is hidden on every real comment row.
                    helper.setGone(R.id.ll_f_c_look_circle, false)
                    // When the entity or its data is null, only the visibility toggles above are
                    // applied and no comment content is bound.
                    item?.data?.let {
                        // A tap on the header inside the user info view also goes to the user-home
                        // callback, the same as tapping the user layout below.
                        helper.getView<CustomUserInfoView>(R.id.custom_forum_my_or_coll_user_info)
                            .setHeaderLayout(
                                true,
                                it.nickname,
                                it.avatar,
                                it.hospital,
                                it.colleges_name,
                                it.is_official,
                                it.is_examine,
                                it.identity_type,
                                it.publish_time,
                                "1",
                                null,
                                R.color.color_2D549A,
                                {
                                    toUserHomeLis?.invoke(it)
                                }
                            )
                        helper.getView<CustomUserInfoView>(R.id.custom_forum_my_or_coll_user_info)
                            .setHeaderContent(
                                it.is_official,
                                it.identity_type,
                                it.colleges_name,
                                it.hospital,
                                it.publish_time,
                                it.is_examine,
                                helper.getView(R.id.tv_f_c_location)
                            )
                        helper.setText(R.id.tv_f_c_content, it.content)
                        helper.setGone(R.id.tv_f_c_content,!it.content.isNullOrEmpty())
                        helper.setGone(R.id.riv_f_c_img,!it.img_url.isNullOrEmpty())

                        // The image is loaded only when checkNotEmpty accepts the URL, and the
                        // visibility set here replaces the value set by the isNullOrEmpty check
                        // just above.
                        if (it.img_url.checkNotEmpty()) {
                            helper.getView<View>(R.id.riv_f_c_img).applyNightMode()
                            GlideApp.with(mContext).load(it.img_url)
                                .apply(GlideHelp.defaultOptions())
                                .into(helper.getView<ImageView>(R.id.riv_f_c_img))
                            helper.setGone(R.id.riv_f_c_img, true)
                        } else {
                            helper.setGone(R.id.riv_f_c_img, false)
                        }

                        // The count goes through checkNullOrEmptyReturn0 before display, so a
                        // missing count still gives the text view a value.
                        helper.setText(
                            R.id.tv_f_c_digg_count,
                            it.digg_count.checkNullOrEmptyReturn0()
                        )
                        // Only the exact string "1" counts as liked; any other value, including
                        // null, shows the unliked icon.
                        if ("1" == it.is_digg) {
                            helper.getView<ImageView>(R.id.iv_f_c_digg_status).background =
                                SkinManager.get().getDrawable(R.drawable.ic_dianzan_yes)
                        } else {
                            helper.getView<ImageView>(R.id.iv_f_c_digg_status).background =
                                SkinManager.get().getDrawable(R.drawable.ic_dianzan_no)
                        }
                        // A zero count uses inVisible rather than GONE, so the text keeps its
                        // space and the row layout does not shift when the count appears.
                        if (it.digg_count.checkLessThan0Return0() == "0") {
                            helper.getView<TextView>(R.id.tv_f_c_digg_count).inVisible()
                        } else {
                            helper.getView<TextView>(R.id.tv_f_c_digg_count).visible()
                        }

                        // Delete and edit appear only when the signed-in user's big user id equals
                        // the comment's big_user_id.
                        helper.setGone(
                            R.id.tv_f_c_delete,
                            UserUtils.Static.getBigUserID() == it.big_user_id
                        )
                        helper.setGone(
                            R.id.tv_f_c_edit, UserUtils.Static.getBigUserID() == it.big_user_id
                        )
                        // The cancel-collection button is shown only for comments whose isColl
                        // flag is true.
                        helper.setGone(
                            R.id.tv_f_c_coll, it.isColl
                        )
                        helper.getView<LinearLayout>(R.id.ll_f_c_user_layout).clickWithTrigger { _ ->
                            toUserHomeLis?.invoke(it)
                        }
                        helper.getView<TextView>(R.id.tv_f_c_reply).clickWithTrigger { _ ->
                            replyClickLis?.invoke(it)
                        }
                        helper.getView<TextView>(R.id.tv_f_c_delete).clickWithTrigger {
                            // The handler passes the whole entity, which item holds here, not the
                            // bean.
                            deleteClickLis?.invoke(item)
                        }

                        helper.getView<TextView>(R.id.tv_f_c_edit).clickWithTrigger { _ ->
                            editClickLis?.invoke(it)
                        }
                        helper.getView<TextView>(R.id.tv_f_c_copy).clickWithTrigger { _ ->
                            ToastUtils.showShort(R.string.copy_success)
                            // The toast appears before the copy happens, and a null content is
                            // copied as an empty string.
                            val cmb = mContext.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            cmb.setPrimaryClip(
                                ClipData.newPlainText(
                                    "lable",
                                    it.content ?: ""
                                )
                            )
                        }
                        helper.getView<TextView>(R.id.tv_f_c_coll).clickWithTrigger {
                            // Inside this lambda, `it` is the tapped view and not the comment
                            // bean.
                            cancelCollLis?.invoke(item, it)
                        }

                        // Example: with is_digg "0" and digg_count "4", the flag becomes "1", the
                        // icon bursts and the count becomes "5". Tapping again sets the flag to
                        // "0" and the count back to "4". From "0", the count never drops below
                        // zero.
                        helper.getView<LinearLayout>(R.id.ll_f_c_digg).clickWithTrigger { _ ->
                            it.is_digg = if ("1" == it.is_digg) "0" else "1"
                            var diggCount = it.digg_count.checkNullOrEmptyReturn0().toInt()
                            if ("1" == it.is_digg) {
                                explosionField.explode(helper.getView(R.id.iv_f_c_digg_status))
                                diggCount++
                            } else {
                                if (diggCount > 0) {
                                    diggCount--
                                }
                            }
                            // The bean is written before the callback runs, so the like callback
                            // sees the new flag and count.
                            it.digg_count = diggCount.toString()
                            helper.setText(R.id.tv_f_c_digg_count, it.digg_count)
                            diggClickLis?.invoke(it)
                            // Rebinding every row redraws the like icon and the count visibility
                            // from the updated bean.
                            notifyDataSetChanged()
                        }

                        // Tapping the content text and tapping the image area both open the
                        // comment's circle with the same two ids.
                        helper.getView<TextView>(R.id.tv_f_c_content).clickWithTrigger { _ ->
                            toCircleLis?.invoke(it.circle_id ?: "",it.comment_id?:"")
                        }

                        helper.getView<RelativeLayout>(R.id.rl_f_c_img).clickWithTrigger { _ ->
                            toCircleLis?.invoke(it.circle_id ?: "",it.comment_id?:"")
                        }
                    }
                }
            }
        }
    }
}
