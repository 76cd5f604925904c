/*
 * Shows the bottom-sheet and confirmation dialogs for moderating an evaluation comment and hands
 * the user's choices to caller callbacks. The menu dialog leads either to the gag/delete picker or
 * to the like-count input. The picker opens a confirmation dialog, whose second callback can
 * reopen the picker when isOfficial is true, so the two can go back and forth. The helper
 * registers itself on the activity's lifecycle when constructed. On ON_DESTROY it disposes its
 * CompositeDisposable and unregisters itself.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.NoteScrollLinearLayout
import com.lorlezo.lib_model.widget.RoundButton
import com.wind.me.xskinloader.SkinManager

import io.reactivex.disposables.CompositeDisposable

/**
 * Every dialog built through a member method uses the activity passed to the constructor,
 * including dialogs reached from showMenuDialog.
 */
class GoodEvaluateDialogHelper(val context: AppCompatActivity) : LifecycleObserver {

    init {
        // Registering in the constructor is what lets onDestroy run without the caller wiring it
        // up.
        context.lifecycle.addObserver(this)
    }

    /**
     * The second argument to DialogHelper.showGagAndDelDialog is always true, whatever isOfficial
     * is. The first callback leads to a plain delete confirmation with isGag false and empty date
     * and day. The second callback leads to a gag confirmation that puts the picked date into its
     * message.
     */
    fun showGagDeleteDialog(
        isOfficial: Boolean,
        isGag: Boolean,
        data: String,
        deleteListener: ((day: String, isGag: Boolean) -> Unit)? = null
    ) {
        DialogHelper.showGagAndDelDialog(context, true, isGag, data, {
            showDeleteDialog(isOfficial, "确定删除此条评论吗？", false, "", "", deleteListener)
        }, { date, day ->
            showDeleteDialog(isOfficial, "确定要删除评论并禁言用户${date}吗？", true, date, day, deleteListener)
        })
    }

    /**
     * The listener receives (day, isGag), so a caller can tell a plain delete ("", false) apart
     * from delete-and-gag (day, true).
     */
    fun showDeleteDialog(
        isOfficial: Boolean,
        content: String,
        isGag: Boolean = false,
        data: String = "",
        day: String = "",
        deleteListener: ((day: String, isGag: Boolean) -> Unit)? = null
    ) {
        // The right-hand label follows isGag, and the listener runs only when the callback reports
        // isRight true.
        DialogHelper.showDialog(context, content, "取消", if (isGag) "删除并禁言" else "删除", false, 0, { isRight ->
            if (isRight) {
                deleteListener?.invoke(day, isGag)
            }
        }, {
            if (isOfficial) {
                // The same isGag and data are passed back, so the picker reopens as it was first
                // opened.
                showGagDeleteDialog(isOfficial, isGag, data, deleteListener)
            }
        })
    }

    /**
     * Disposed together with the helper in onDestroy.
     */
    var compositeDisposable = CompositeDisposable()

    /**
     * Reset to false each time the write dialog is built.
     */
    var isCommitSuccess: Boolean = false

    fun showWriteDialog(
        addErrorCListener: ((content: String) -> Unit)? = null
    ) {
        // The sheet is bottom-aligned, full width and wraps its content until the zoom icon
        // expands it.
        CustomDialog.build(context, R.layout.dialog_write_e_c) { d, v ->
            val layoutDialog = v.findViewById<RelativeLayout>(R.id.layout_dialog)
            val zoomIn = v.findViewById<ImageView>(R.id.dialog_reply_user_zoomin)
            val llContent = v.findViewById<LinearLayout>(R.id.ll_content)
            val llContentChild = v.findViewById<LinearLayout>(R.id.ll_content_child)
            val rlLargeTitleLayout = v.findViewById<RelativeLayout>(R.id.rl_large_title_layout)
            val rlSmallTitleLayout = v.findViewById<RelativeLayout>(R.id.rl_small_title_layout)
            val tvSend = v.findViewById<TextView>(R.id.tv_send)
            val etContent = v.findViewById<EditText>(R.id.et_content)
            val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
            val tvCancelSmall = v.findViewById<TextView>(R.id.tv_cancel_small)
            val tvSure = v.findViewById<TextView>(R.id.tv_sure)
            val ivTempImg = v.findViewById<ImageView>(R.id.iv_temp_img)
            val tvTitle = v.findViewById<TextView>(R.id.tv_title)
            val tvLagerTitle = v.findViewById<TextView>(R.id.tv_lager_title)
            isCommitSuccess = false
            tvTitle.text = ""
            tvLagerTitle.text = ""
            etContent.hint = ""
            ivTempImg.gone()
            // Puts the caret after any existing text.
            etContent.setSelection(etContent.text.length)
            // Expand the input dialog to full screen
            zoomIn.clickWithTrigger {
                // Each layer gets LayoutParams of its own parent's class (RelativeLayout,
                // LinearLayout, FrameLayout). All three must fill their parent, or the sheet stays
                // at its wrapped height.
                val contentParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                llContent.layoutParams = contentParams
                val contentChildParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                llContentChild.layoutParams = contentChildParams
                val dialogParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                layoutDialog.layoutParams = dialogParams
                rlSmallTitleLayout.gone()
                rlLargeTitleLayout.visible()
                // In full-screen mode the send button is hidden, and tv_sure forwards to it via
                // performClick, so the length check lives only in tvSend's handler.
                tvSend.gone()
            }
            tvCancel.clickWithTrigger {
                d.doDismiss()
            }
            tvCancelSmall.clickWithTrigger {
                tvCancel.performClick()
            }
            tvSure.clickWithTrigger {
                tvSend.performClick()
            }
            tvSend.clickWithTrigger {
                val content = etContent.text.toString()
                // Length counts spaces, while trim rejects input that is only whitespace. For
                // example, "  a" has length 3 and trims to "a", so it is sent; "   " also has
                // length 3 but trims to empty, so the toast is shown.
                if (content.length >= 3 && content.trim().isNotEmpty()) {
                    // The dialog is dismissed before the callback runs, so the callback can open
                    // another dialog.
                    d.doDismiss()
                    addErrorCListener?.invoke(content)
                } else {
                    ToastUtils.showShort("回复内容不能少于3个字")
                }
            }
            // Focus is requested once the dialog is shown, when the EditText is attached and able
            // to take it.
            d.setOnShowListener {
                etContent.isFocusable = true
                etContent.isFocusableInTouchMode = true
                etContent.requestFocus()
            }
        }
            .setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomDialogStyleId(R.style.inputDialog)
            .setCustomLayoutParams(
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            .show()
    }

    /**
     * The context parameter shadows the class property. If it is not an AppCompatActivity, nothing
     * is shown. The nested showGagDeleteDialog and showEnterNumDialog still use the constructor's
     * activity.
     */
    fun showMenuDialog(
        context: Context,
        title: String,
        nickName: String,
        isReply: Boolean = false,
        answerClick: (() -> Unit)? = null,
        deleteClick: (() -> Unit)? = null,
        gagDelClick: ((user_id: String, day: String) -> Unit)? = null,
        editDiggCount: ((num: Int) -> Unit)? = null,
    ) {
        (context as? AppCompatActivity)?.let {
            CustomDialog.show(it, R.layout.dialog_good_evaluate_menu) { d, v ->
                val tvTopBg = v.findViewById<TextView>(R.id.tv_top_bg)
                val llLayout = v.findViewById<NoteScrollLinearLayout>(R.id.ll_layout)
                val tvTitle = v.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "$nickName：$title"
                val rbGag1 = v.findViewById<RoundButton>(R.id.rb_gag_1)
                rbGag1.setStrokeColor(SkinManager.get().getColor(R.color.color_f15949))
                val rbGag2 = v.findViewById<RoundButton>(R.id.rb_gag_2)
                rbGag2.setStrokeColor(SkinManager.get().getColor(R.color.color_f15949))
                val tvAnswer = v.findViewById<LinearLayout>(R.id.ll_answer)
                // A reply has no answer row, so both the row and its divider are hidden.
                if (isReply) {
                    tvAnswer.gone()
                    v.findViewById<View>(R.id.tv_line_answer).gone()
                }
                tvAnswer.clickWithTrigger {
                    d.doDismiss()
                    answerClick?.invoke()
                }
                v.findViewById<TextView>(R.id.tv_cancel).clickWithTrigger {
                    d.doDismiss()
                }
                v.findViewById<LinearLayout>(R.id.ll_gag).clickWithTrigger {
                    d.doDismiss()
                    // The picker always opens as official with isGag false and no data. A gag
                    // result goes to gagDelClick with an empty user id and the picked day, and
                    // anything else goes to deleteClick.
                    showGagDeleteDialog(true, false, "") { day, is_gag ->
                        if (is_gag) {
                            gagDelClick?.invoke("", day)
                        } else {
                            deleteClick?.invoke()
                        }
                    }
                }
                v.findViewById<LinearLayout>(R.id.ll_digg_num).clickWithTrigger {
                    d.doDismiss()
                    showEnterNumDialog(editDiggCount)
                }
                // Closes the menu when NoteScrollLinearLayout fires its dismiss callback.
                llLayout.setDismissLis {
                    d.doDismiss()
                }
                // Tapping the area above the menu closes it.
                tvTopBg.clickWithTrigger {
                    d.doDismiss()
                }
            }
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .setCustomDialogStyleId(R.style.replyDialog)
                .setCustomLayoutParams(
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
        }
    }

    /**
     * The like-count input reuses a SearchView and sets its inner EditText's text size, colour and
     * hint directly.
     */
    fun showEnterNumDialog(editDiggCount: ((num: Int) -> Unit)? = null) {
        CustomDialog.show(context, R.layout.dialog_comment_enter_num) { d, v ->
            val dialogEtTitle = v.findViewById<TextView>(R.id.dialog_et_title)
            dialogEtTitle.text = "修改点赞数"
            val cvNumCard = v.findViewById<androidx.cardview.widget.CardView>(R.id.cv_num_card)
            cvNumCard.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
            val dialogEtNum = v.findViewById<SearchView>(R.id.dialog_et_num)
            // search_src_text is the AppCompat SearchView's inner EditText. If it is not found, no
            // confirm handler is attached and only cancel works.
            val etNum = dialogEtNum.findViewById<EditText>(R.id.search_src_text)
            etNum?.let {
                etNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                SkinManager.get().setTextViewColor(etNum, R.color.black_333333)
                etNum.hint = "点赞数 0"
                // The hint colour is picked by night mode, while the text colour goes through
                // SkinManager.
                if (NightModeUtil.isNightMode()) {
                    etNum.setHintTextColor(etNum.context.resources.getColor(R.color.color_666666))
                } else {
                    etNum.setHintTextColor(etNum.context.resources.getColor(R.color.color_999999))
                }
                // Focus the input and open the keyboard once the dialog is laid out
                etNum.postDelayed({
                    etNum.isFocusable = true
                    etNum.isFocusableInTouchMode = true
                    etNum.requestFocus()
                    KeyboardUtils.showSoftInput(context)
                }, 100)
                v.findViewById<View>(R.id.dialog_sure).clickWithTrigger {
                    val num = checkNullOrEmptyReturn0(etNum.text.toString()).toIntOrNull() ?: 0
                    // Empty input, or text that isn't an Int such as "1.5", counts as 0, so only
                    // positive counts ever reach editDiggCount.
                    if (num <= 0) {
                        ToastUtils.showShort("请输入数量")
                        return@clickWithTrigger
                    }
                    // The callback runs before the dialog closes, and only for a count of 1 or
                    // more.
                    editDiggCount?.invoke(num)
                    d.doDismiss()
                }
            }
            v.findViewById<View>(R.id.dialog_cancel).clickWithTrigger {
                // Cancel only closes the dialog; editDiggCount is not called.
                d.doDismiss()
            }
        }
            .setCancelable(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        compositeDisposable.dispose()
        // Removing the observer after disposal keeps the destroyed activity's lifecycle from
        // holding this helper.
        context.lifecycle.removeObserver(this)
    }
}
