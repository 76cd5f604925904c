/*
 * Builds bottom-aligned dialogs on an AppCompatActivity for writing, editing, deleting, gagging,
 * re-counting likes and reporting comments or corrections. Results go back to the caller through
 * optional lambdas rather than return values. showErrorCMenuDialog is the entry menu that fans out
 * into showDeleteDialog, showGagDeleteDialog, showEnterNumDialog and the caller's callbacks.
 * showGagDeleteDialog and showDeleteDialog call each other, so an official user who cancels a
 * delete confirmation lands back on the gag/delete chooser. The helper observes the activity's
 * lifecycle and, on destroy, disposes the shared CompositeDisposable that holds the report-list
 * request.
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
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.NoteCommentPictureSelectAdapter
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.dialog.CommentReportDialog
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.NoteScrollLinearLayout
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.horizontal
import com.wind.me.xskinloader.SkinManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 *Describe: 编辑评论弹框
 */
class ErrorCDialogHelper(val context: AppCompatActivity) : LifecycleObserver {

    /**
     * 订阅管理，页面销毁时统一释放
     */
    var compositeDisposable = CompositeDisposable()

    /**
     * Registering at construction is what makes onDestroy run when the activity dies; without it
     * the report-list subscription would outlive the activity.
     */
    init {
        context.lifecycle.addObserver(this)
    }


    /**
     * 禁言 删除
     */
    fun showGagDeleteDialog(isOfficial: Boolean, isGag: Boolean, data: String, deleteListener: ((String, Boolean) -> Unit)? = null) {
        // The first callback opens a plain delete confirmation. The second opens a delete-and-gag
        // confirmation, where gagDate only appears in the message and gagDay is what
        // deleteListener finally receives.
        DialogHelper.showGagAndDelDialog(context, false, isGag, data, {
            showDeleteDialog(isOfficial, "确定删除此条评论吗？", deleteListener = deleteListener)
        }, { gagDate, gagDay ->
            showDeleteDialog(isOfficial, "确定要删除评论并禁言用户${gagDate}吗？", true, gagDate, gagDay, deleteListener)
        })
    }

    /**
     * Reset to false each time showWriteECDialog builds its view.
     */
    var isCommitSuccess = false
    /**
     * 删除
     */
    fun showDeleteDialog(isOfficial: Boolean, content: String, isGag: Boolean = false, data: String = "", day: String = "", deleteListener: ((String, Boolean) -> Unit)? = null) {
        // deleteListener only fires when the confirm callback reports true, receiving (day,
        // isGag); a plain delete therefore yields ("", false). On cancel, an official caller is
        // sent back to the gag/delete chooser with the same isGag and data, while a non-official
        // cancel simply closes.
        DialogHelper.showDialog(context, content, "取消", if (isGag) "删除并禁言" else "删除", confirm = { isSure ->
            if (isSure) {
                deleteListener?.invoke(day, isGag)
            }
        }, cancel = {
            if (isOfficial) {
                showGagDeleteDialog(isOfficial, isGag, data, deleteListener)
            }
        })
    }


    /**
     * The mode is derived from the arguments. A toBigUserId that does not resolve to "0" means a
     * reply. Non-empty etContent without a reply target means editing, titled as a reply edit when
     * isComment is set. Anything else is a first submission. albumSelected receives a callback
     * that the picker must call with the chosen paths; send then hands (content, image path) to
     * addErrorCListener or editErrorCListener.
     */
    fun showWriteECDialog(toBigUserId: String = "", toUserName: String = "", etContent: String? = "", errorCId: String = "",
                          errorCImg: String = "", isComment: Boolean = false, cTime: String = "", isOff: Boolean = false,
                          albumSelected: (((List<String>) -> Unit) -> Unit)? = null,
                          addErrorCListener: ((String, String) -> Unit)? = null,
                          editErrorCListener: ((String, String) -> Unit)? = null,
                          dismissListener: (() -> Unit)? = null) {
        // Shared by every closure below for this dialog instance: seeded from errorCImg, replaced
        // by the picker, cleared by the adapter's delete, and passed to the listener on send.
        var selectImgPath = ""
        CustomDialog.build(context,
                R.layout.dialog_write_e_c) { dialog, v ->
                        //弹框根布局
                        val layoutDialog = v.findViewById<RelativeLayout>(R.id.layout_dialog)
                        //全屏显示的图标
                        val dialog_reply_user_zoomin = v.findViewById<ImageView>(R.id.dialog_reply_user_zoomin)
                        //全屏显示 -- 输入区域加大
                        val llContent = v.findViewById<LinearLayout>(R.id.ll_content)
                        val llContentChild = v.findViewById<LinearLayout>(R.id.ll_content_child)
                        val rlLargeTitleLayout = v.findViewById<RelativeLayout>(R.id.rl_large_title_layout)
                        val rlSmallTitleLayout = v.findViewById<RelativeLayout>(R.id.rl_small_title_layout)

                        val tvSend = v.findViewById<TextView>(R.id.tv_send)
                        val contentEdit = v.findViewById<EditText>(R.id.et_content)
                        val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                        val tvCancelSmall = v.findViewById<TextView>(R.id.tv_cancel_small)
                        val tvSure = v.findViewById<TextView>(R.id.tv_sure)
                        val ivTempImg = v.findViewById<ImageView>(R.id.iv_temp_img)
                        val rlSelectImg = v.findViewById<RelativeLayout>(R.id.rl_select_img)
                        val tvTitle = v.findViewById<TextView>(R.id.tv_title)

                        val rvSelectImg = v.findViewById<RecyclerView>(R.id.rv_select_img)
                        /**
                         * 判断是 1.回复 2.编辑回复 3.编辑错误
                         */
                        val isReply = toBigUserId.checkNullOrEmptyReturn0() != "0"
                        //编辑纠错
                        val isEditEc = etContent.checkNotEmpty() && !isReply
                        /**
                         * 是第一次添加评论
                         */
                        val isFirstReply = !isComment && !isReply && !isEditEc
                        // The adapter holds at most the single selected image path; each change
                        // replaces its whole list through setNewData.
                        val picAdapter = NoteCommentPictureSelectAdapter()
                        rvSelectImg.horizontal().adapter(picAdapter)
                        // Reset on every build of the dialog view.
                        isCommitSuccess = false

                        // When editing an entry that already has an image, both the adapter and
                        // selectImgPath are seeded, so sending without touching the image keeps
                        // it.
                        if (errorCImg.checkNotEmpty()) {
                            rlSelectImg.visible()
                            selectImgPath = errorCImg
                            val images = ArrayList<String>()
                            images.add(selectImgPath)
                            picAdapter.setNewData(images)
                        }
                        // Only a first submission gets the long guidance hint; replies and edits
                        // show an empty hint.
                        if (!isFirstReply) {
                            contentEdit.hint = ""
                        } else {
                            contentEdit.hint = "我们十分珍视您的意见，专业老师会尽快审核哦，烦请您尽量详细描述~"
                        }

                        // isEditEc already excludes replies, so a reply with prefilled etContent
                        // gets the reply title and its text is not loaded. A first submission
                        // keeps the layout's own title.
                        if (isEditEc) {//显示编辑纠错内容
                            if (isComment) {
                                tvTitle.text = "编辑回复"
                            } else {
                                tvTitle.text = "编辑纠错"
                            }
                            contentEdit.setText(etContent.toString())
                        } else if (isReply) {
                            tvTitle.text = "回复$toUserName"
                        }
                        // Puts the cursor after any prefilled text; with no text the position is
                        // 0.
                        contentEdit.setSelection(contentEdit.text.length)
                        //全屏显示监听
                        dialog_reply_user_zoomin.clickWithTrigger {
                            // Expanding swaps the root and both content containers to
                            // MATCH_PARENT, replaces the small title bar with the large one and
                            // hides tvSend. The large bar's tvSure then reaches the send logic
                            // through tvSend.performClick.
                            val rlLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            llContent.layoutParams = rlLayoutParams

                            llContentChild.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                            layoutDialog.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            rlSmallTitleLayout.gone()
                            rlLargeTitleLayout.visible()
                            tvSend.gone()
                        }
                        tvCancel.clickWithTrigger {
                            dialog.doDismiss()
                        }
                        // The small title bar's cancel forwards to the main cancel, so dismissal
                        // logic lives in one place.
                        tvCancelSmall.clickWithTrigger {
                            tvCancel.performClick()
                        }
                        // Forwards to tvSend so the 24-hour and length checks run in full-screen
                        // mode as well.
                        tvSure.clickWithTrigger {
                            tvSend.performClick()
                        }
                        ivTempImg.clickWithTrigger {
                            // The result callback is registered before the picker opens, so the
                            // picked paths arrive through albumSelected. An empty result list
                            // leaves the current image untouched, an empty first path clears it,
                            // and otherwise the first path replaces it.
                            if (albumSelected != null) {
                                albumSelected {
                                    if (it.isNotEmpty()) {
                                        rlSelectImg.visible()
                                        val path = it.getOrNull(0)
                                        if (path.isNullOrEmpty()) {
                                            /**
                                             * 清理图片
                                             */
                                            selectImgPath = ""
                                            picAdapter.setNewData(ArrayList<String>())
                                        } else {
                                            selectImgPath = path
                                            val images = ArrayList<String>()
                                            images.add(selectImgPath)
                                            picAdapter.setNewData(images)
                                        }
                                    }
                                }
                            }
                            // Asks for at most one photo, matching the single-image adapter. The
                            // picker is opened even when albumSelected is null, in which case the
                            // result is not used here.
                            ImageShowUtils.selectPhotos(context, 1, isAvatar = false)
                        }
                        // Tapping the thumbnail previews the stored path from the tapped view.
                        picAdapter.setOnItemClickListener { _, view, position ->
                            ImageShowUtils.showPreviewImg(context, view, picAdapter.data[position], false)
                        }
                        // Removing the thumbnail empties the list and also clears selectImgPath,
                        // so the listener is sent "" as the image.
                        picAdapter.deleteListener = { _ ->
                            picAdapter.data.clear()
                            selectImgPath = ""
                            picAdapter.notifyDataSetChanged()
                        }
                        tvSend.clickWithTrigger {
                            val content = contentEdit.text.toString()
                            // cTime is in seconds, hence the multiplication by 1000 before
                            // comparing with the current milliseconds against 86,400,000 ms.
                            // Example: posted at 1,700,000,000 s and now 1,700,090,000,000 ms
                            // gives a gap of 90,000,000 ms, so editing is blocked unless isOff is
                            // set. The check applies only in edit mode.
                            if (isEditEc && (TimeUtils.getNowMills() - cTime.checkNullOrEmptyReturn0().toLong() * 1000 >= 24 * 60 * 60 * 1000) && !isOff) {
                                ToastUtils.showShort("发布超过24小时，不可编辑")
                            } else {
                                // The length counts whitespace, and trim only rejects blank text.
                                // "ab" fails, while "  a" (length 3, non-blank) passes.
                                if (content.length >= 3 && content.trim().isNotEmpty()) {
                                    // The dialog is dismissed before the listener runs, so
                                    // dismissListener fires ahead of the add or edit callback.
                                    if (!isEditEc) {//非修改
                                        dialog.doDismiss()
                                        //提交新的纠错或回复
                                        addErrorCListener?.invoke(content, selectImgPath)
                                    } else {//修改纠错
                                        dialog.doDismiss()
                                        editErrorCListener?.invoke(content, selectImgPath)
                                    }
                                } else {
                                    // The wording follows isReply only, so edit mode and first
                                    // submissions both get the correction wording.
                                    if (isReply) {
                                        ToastUtils.showShort("回复内容不能少于3个字")
                                    } else {
                                        ToastUtils.showShort("纠错内容不能少于3个字")
                                    }
                                }
                            }
                        }
                        dialog.run {
                            // Focus is requested once the window is shown, because the EditText
                            // cannot take focus before it is attached.
                            setOnShowListener {
                                contentEdit.let {
                                    it.isFocusable = true
                                    it.isFocusableInTouchMode = true
                                    it.requestFocus()
                                }
                            }
                            // Fires on every dismissal: cancel, successful send, or closing the
                            // dialog another way.
                            setOnDismissListener {
                                dismissListener?.invoke()
                            }
                        }
                }
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .setCustomDialogStyleId(R.style.inputDialog)
                .setCustomLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
                .show()
    }

    /**
     * Returns silently unless the passed context is an AppCompatActivity; the smart cast is what
     * lets CustomDialog.show accept it. The nested delete, gag and count dialogs use the helper's
     * own activity, not this parameter. Report visibility follows isShowReport; edit and delete
     * both follow isShowEdit; gag and like-count follow isOfficial. Every row dismisses the menu
     * before acting.
     */
    fun showErrorCMenuDialog(context: Context, title: String, isOfficial: Boolean, isShowReport: Boolean = false, isShowEdit: Boolean = false,
                             answerClick: (() -> Unit)? = null,
                             reportClick: (() -> Unit)? = null,
                             editClick: (() -> Unit)? = null,
                             deleteClick: (() -> Unit)? = null,
                             gagDelClick: ((String, String) -> Unit)? = null,
                             editDiggCount: ((Int) -> Unit)? = null) {
        if (context !is AppCompatActivity) {
            return
        }
        CustomDialog.show(context, R.layout.dialog_error_c_menu) { dialog, contentView ->
            val tvTopBg = contentView.findViewById<TextView>(R.id.tv_top_bg)
            val llLayout = contentView.findViewById<NoteScrollLinearLayout>(R.id.ll_layout)
            val tvTitle = contentView.findViewById<TextView>(R.id.tv_title)
            tvTitle.text = title
            val gag1 = contentView.findViewById<RoundButton>(R.id.rb_gag_1)
            val gag2 = contentView.findViewById<RoundButton>(R.id.rb_gag_2)
            // Colors come from SkinManager, so the gag buttons follow the active skin.
            gag1.setStrokeColor(SkinManager.get().getColor(R.color.color_f15949))
            gag2.setStrokeColor(SkinManager.get().getColor(R.color.color_f15949))
            val answer = contentView.findViewById<TextView>(R.id.tv_answer)
            answer.clickWithTrigger {
                dialog.doDismiss()
                answerClick?.invoke()
            }
            val cancel = contentView.findViewById<TextView>(R.id.tv_cancel)
            cancel.clickWithTrigger {
                dialog.doDismiss()
            }
            // 投诉
            val report = contentView.findViewById<TextView>(R.id.tv_report)
            // Each row's separator is toggled together with it, so hidden rows leave no stray
            // divider.
            if (isShowReport) {
                report.visible()
                contentView.findViewById<View>(R.id.tv_line_report).visible()
            } else {
                report.gone()
                contentView.findViewById<View>(R.id.tv_line_report).gone()
            }
            report.clickWithTrigger {
                dialog.doDismiss()
                reportClick?.invoke()
            }
            //编辑
            val edit = contentView.findViewById<TextView>(R.id.tv_edit)
            if (isShowEdit) {
                edit.visible()
                contentView.findViewById<View>(R.id.tv_line_edit).visible()
            } else {
                edit.gone()
                contentView.findViewById<View>(R.id.tv_line_edit).gone()
            }
            edit.clickWithTrigger {
                dialog.doDismiss()
                editClick?.invoke()
            }
            //删除
            val delete = contentView.findViewById<TextView>(R.id.tv_delete)
            // Delete shares the isShowEdit flag with edit, so the two always appear together.
            if (isShowEdit) {
                delete.visible()
                contentView.findViewById<View>(R.id.tv_line_delete).visible()
            } else {
                delete.gone()
                contentView.findViewById<View>(R.id.tv_line_delete).gone()
            }
            delete.clickWithTrigger {
                dialog.doDismiss()
                // isOfficial is passed as false, so cancelling this confirmation just closes
                // instead of reopening the gag chooser; the listener's arguments are ignored.
                showDeleteDialog(false, "确定删除此条评论吗？",deleteListener = { _, _ ->
                    deleteClick?.invoke()
                })
            }
            // 禁言
            val ll_gag = contentView.findViewById<LinearLayout>(R.id.ll_gag)
            if (isOfficial) {
                ll_gag.visible()
                contentView.findViewById<View>(R.id.tv_line_gag).visible()
            } else {
                ll_gag.gone()
                contentView.findViewById<View>(R.id.tv_line_gag).gone()
            }
            ll_gag.clickWithTrigger {
                dialog.doDismiss()
                // deleteListener receives (day, isGag). A gag result calls gagDelClick with ""
                // first and the day second; a plain delete calls deleteClick.
                showGagDeleteDialog(true,false,"",deleteListener = { data, isGag ->
                    if(isGag){
                        gagDelClick?.invoke("", data)
                    }else{
                        deleteClick?.invoke()
                    }
                })
            }
            // 点赞数
            val llDiggNum = contentView.findViewById<LinearLayout>(R.id.ll_digg_num)
            if (isOfficial) {
                llDiggNum.visible()
                contentView.findViewById<View>(R.id.tv_line_digg_num).visible()
            } else {
                llDiggNum.gone()
                contentView.findViewById<View>(R.id.tv_line_digg_num).gone()
            }
            llDiggNum.clickWithTrigger {
                dialog.doDismiss()
                // The menu is dismissed first, then the number dialog reports the entered count
                // through editDiggCount.
                showEnterNumDialog(editDiggCount)
            }
            //上滑关闭监听
            llLayout.setDismissLis {
                dialog.doDismiss()
            }
            //纯半透明点击监听
            tvTopBg.clickWithTrigger {
                dialog.doDismiss()
            }
        }.setAlign(BaseDialog.ALIGN.BOTTOM)
                .setCustomDialogStyleId(R.style.replyDialog)
                .setCustomLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Shows a small number-entry dialog, built on a SearchView, for editing a like count. Only a
     * positive whole number reaches editDiggCount, after which the dialog closes; otherwise a
     * toast appears and the dialog stays open.
     */
    fun showEnterNumDialog(editDiggCount: ((Int) -> Unit)? = null) {
        CustomDialog.show(context, R.layout.dialog_comment_enter_num) { dialog, contentView ->
            contentView.findViewById<TextView>(R.id.dialog_et_title).text = "修改点赞数"
            contentView.findViewById<CardView>(R.id.cv_num_card).setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
            val  dialog_et_num = contentView.findViewById<SearchView>(R.id.dialog_et_num)
            // search_src_text is the id of the EditText inside the AppCompat SearchView. The
            // confirm button is wired inside this let block, so it only responds when that field
            // is found.
            val txtSearch = dialog_et_num.findViewById<EditText>(R.id.search_src_text)
            txtSearch?.let {
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                SkinManager.get().setTextViewColor(it, R.color.black_333333)
                it.hint = "点赞数 0"
                // Picks a darker hint gray in night mode and a lighter one otherwise.
                if (NightModeUtil.isNightMode()) {
                    it.setHintTextColor(it.context.resources.getColor(R.color.color_666666))
                } else {
                    it.setHintTextColor(it.context.resources.getColor(R.color.color_999999))
                }
                //延迟获取焦点并弹出软键盘
                it.postDelayed({
                    it.isFocusable = true
                    it.isFocusableInTouchMode = true
                        it.requestFocus()
                        KeyboardUtils.showSoftInput(context)
                    }, 100)
                val sure = contentView.findViewById<View>(R.id.dialog_sure)
                sure.clickWithTrigger {
                    // Empty input resolves to "0" and is rejected below, as is text that is not
                    // a whole number within Int range.
                    val trim = txtSearch.text.toString().checkNullOrEmptyReturn0()
                    // Example: "12" invokes editDiggCount(12) and closes; "0", "-3" or "abc" show
                    // the toast and leave the dialog open.
                    when {
                        (trim.toIntOrNull() ?: 0) <= 0 -> ToastUtils.showShort("请输入数量")
                        else -> {
                            editDiggCount?.invoke(trim.toInt())
                            dialog.doDismiss()
                        }
                    }
                }
            }
            // Cancel only closes; editDiggCount is not called.
            val cancel = contentView.findViewById<View>(R.id.dialog_cancel)
            cancel.clickWithTrigger {
                dialog.doDismiss()
            }
        }.setCancelable(true)
    }

    /**
     * Fetches the report reasons on the io scheduler for the user id tied to appId, then builds
     * CommentReportDialog on the main thread. A failure shows a toast with the message from
     * WebManager.setThrowable instead. The subscription sits in compositeDisposable so onDestroy
     * can cancel it, and reportCommitLis receives the chosen reason and the typed text.
     */
    fun showReportDialog(nickName: String, content: String, appId: String, appType: String, tabKey: String, reportCommitLis: ((OnLineReportData?, String) -> Unit)? = null) {
        compositeDisposable.add(AllModelSingleton.commentModel.getReportList(UserUtils.getUserIDByAppId(appId),appId,appType,tabKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val dialog = CommentReportDialog(context)
                    // The dialog is shown before its listener and data are set; all of this
                    // happens on the main thread in one callback.
                    dialog.show()
                    dialog.setOnReportSubmitListener(object : CommentReportDialog.ReportSubmitListener {
                        override fun submit(reportItemBean: OnLineReportData, reportContent: String) {
                            reportCommitLis?.invoke(reportItemBean,reportContent)
                            // Forwards the choice first, then dismisses, so the caller gets the
                            // data even though the dialog closes.
                            dialog.dismiss()
                        }
                    })
                    dialog.setData(it.list)
                    // The reported comment is shown as "@" + nickname + ":" + content.
                    dialog.setReportCommentInfo("@" + nickName + ":" + content)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        // Once disposed, the CompositeDisposable immediately disposes anything added later, so a
        // report request started after destroy is cancelled at once.
        compositeDisposable.dispose()
        // Unregisters so the destroyed activity's lifecycle no longer refers to this helper.
        context.lifecycle.removeObserver(this)
    }

}
