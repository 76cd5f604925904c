package com.lorlezo.lib_model.help

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.NoteCommentPictureSelectAdapter
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.dialog.CommentReportDialog
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * Dialogs of forum posts and comments (and of exam-process comments): write or edit a comment, the
 * long-press menu of a comment, report, delete (officials may also gag the author), and the digg
 * count officials may set.
 *
 * Callers of showWriteCDialog, showDeleteDialog name the same arguments in different words; each
 * name they use is a parameter here and they are merged (see the parameter groups).
 */
class ForumDialogHelper(val mContext: AppCompatActivity) : LifecycleObserver {
    private val compositeDisposable = CompositeDisposable()

    init {
        mContext.lifecycle.addObserver(this)
    }

    /**
     * Writes a new comment, a reply (receiver given) or edits one (content given). Groups of names:
     * receiver id / name; content, picture, time and official of an edited comment; the picker hook
     * (given a callback it must call with the picked paths); the add and the update callbacks,
     * both given (text, picture path).
     */
    fun showWriteCDialog(
            bigUserId: String = "",
            nickname: String = "",
            to_big_user_id: String? = null, receiverId: String? = null,
            to_small_user_name: String? = null, receiverName: String? = null,
            content: String? = null, key: String? = null, context: String? = null, inputContent: String? = null,
            imgUrl: String? = null, url: String? = null, imgPath: String? = null, inputImgPath: String? = null,
            ctime: String? = null, useTime: String? = null, inputTime: String? = null, icon_pay: String? = null,
            isOfficial: Any? = null, isAnonymous: Any? = null, selected: Any? = null, show_submit: Any? = null,
            imgResult: ((((List<String>) -> Unit)) -> Unit)? = null,
            imageSelectFun: ((((List<String>) -> Unit)) -> Unit)? = null,
            sendBlockFunc: ((((List<String>) -> Unit)) -> Unit)? = null,
            getImgResult: ((((List<String>) -> Unit)) -> Unit)? = null,
            img_result_callback: ((((List<String>) -> Unit)) -> Unit)? = null,
            addCallback: ((String, String) -> Unit)? = null, onClickListener: ((String, String) -> Unit)? = null,
            submitFun: ((String, String) -> Unit)? = null, clickSureFunc: ((String, String) -> Unit)? = null,
            imgCheck: ((String, String) -> Unit)? = null, reply: ((String, String) -> Unit)? = null,
            send_post_callback: ((String, String) -> Unit)? = null,
            updateCallback: ((String, String) -> Unit)? = null, editSubmitFun: ((String, String) -> Unit)? = null,
            clickEditSureFunc: ((String, String) -> Unit)? = null, editCheck: ((String, String) -> Unit)? = null,
            editReply: ((String, String) -> Unit)? = null, update_post_callback: ((String, String) -> Unit)? = null
    ) {
        val toId = listOf(bigUserId, to_big_user_id, receiverId).firstOrNull { !it.isNullOrEmpty() } ?: ""
        val toName = listOf(nickname, to_small_user_name, receiverName).firstOrNull { !it.isNullOrEmpty() } ?: ""
        val editContent = content ?: key ?: context ?: inputContent
        val editImg = imgUrl ?: url ?: imgPath ?: inputImgPath ?: ""
        val editTime = ctime ?: useTime ?: inputTime ?: icon_pay ?: ""
        val official = isTrue(isOfficial ?: isAnonymous ?: selected ?: show_submit)
        val picker = imgResult ?: imageSelectFun ?: sendBlockFunc ?: getImgResult ?: img_result_callback
        val add = addCallback ?: onClickListener ?: submitFun ?: clickSureFunc ?: imgCheck ?: reply ?: send_post_callback
        val update = updateCallback ?: editSubmitFun ?: clickEditSureFunc ?: editCheck ?: editReply ?: update_post_callback
        val selectImgPath = Ref.ObjectRef<String>()
        selectImgPath.element = editImg
        CustomDialog.build(mContext, R.layout.dialog_write_e_c,
                ForumDialogViewBinder(toName, editContent, editImg, this, selectImgPath, editTime, picker, toId, official,
                        add, update, null))
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .setCustomLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT))
                .show()
    }

    /** The long-press menu of a forum comment. */
    fun showForumCMenuDialog(nickname: String?, content: String?, isOfficial: Any?, isSelf: Boolean,
                             reply: (() -> Unit)? = null, report: (() -> Unit)? = null, edite: (() -> Unit)? = null,
                             delete: ((Boolean) -> Unit)? = null, banOfficial: ((String, String) -> Unit)? = null,
                             editeNum: ((Int) -> Unit)? = null) {
        showMenu(nickname, content, "", isTrue(isOfficial), false, isSelf, reply, report, edite, delete, banOfficial, editeNum)
    }

    /** The long-press menu of an exam-process comment; isColl and isShowCopyId are kept on the menu. */
    fun showForumCNMenuDialog(nickname: String?, content: String?, commentId: String?, isOfficial: Any?, isColl: Boolean,
                              isShowCopyId: Boolean, isSelf: Boolean, reply: (() -> Unit)?, report: (() -> Unit)?,
                              edit: (() -> Unit)?, delete: ((Boolean) -> Unit)?, ban: ((String, String) -> Unit)?,
                              editNum: ((Int) -> Unit)?) {
        showMenu(nickname, content, commentId, isTrue(isOfficial), isColl || isShowCopyId, isSelf, reply, report, edit, delete, ban, editNum)
    }

    private fun showMenu(nickname: String?, content: String?, commentId: String?, isOfficial: Boolean, copyId: Boolean,
                         isSelf: Boolean, reply: (() -> Unit)?, report: (() -> Unit)?, edit: (() -> Unit)?,
                         delete: ((Boolean) -> Unit)?, ban: ((String, String) -> Unit)?, editNum: ((Int) -> Unit)?) {
        val items = arrayListOf(MENU_REPLY, MENU_COPY)
        if (!isSelf) items.add(MENU_REPORT)
        if (isSelf) items.add(MENU_EDIT)
        if (isSelf || isOfficial) items.add(MENU_DELETE)
        if (isOfficial && !isSelf) items.add(MENU_GAG_DELETE)
        if (isOfficial) items.add(MENU_DIGG_NUM)
        if (copyId && commentId.checkNotEmpty()) items.add(MENU_COPY_ID)
        val colRef = Ref.BooleanRef()
        colRef.element = copyId
        CustomDialog.build(mContext, R.layout.dialog_helper_common,
                ForumListDialogViewBinder(items, isOfficial, nickname, content, commentId, reply, this, isSelf, report, edit,
                        delete, colRef, null, editNum, ban))
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .show()
    }

    fun showReportDialog(nickname: String?, content: String?, isForum: Boolean,
                         reportCallback: ((OnLineReportData?, String) -> Unit)? = null) {
        val appId = TiKuOnLineHelper.getCurrentAppId()
        val appType = TiKuOnLineHelper.getCurrentAppType()
        compositeDisposable.add(AllModelSingleton.commentModel.getReportList(UserUtils.getUserIDByAppId(appId), appId, appType,
                if (isForum) "circle" else "experience")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val dialog = CommentReportDialog(mContext)
                    dialog.show()
                    dialog.setOnReportSubmitListener(ForumReportSubmitListener(reportCallback, dialog))
                    dialog.setData(it.list)
                    dialog.setReportCommentInfo("@" + nickname + ":" + content)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    /** Chooses between deleting and deleting with a gag of some days. */
    fun showGagDeleteDialog(isOfficial: Boolean, isGag: Boolean, data: String, isComment: Boolean = true,
                            deleteListener: ((String, Boolean) -> Unit)? = null) {
        val listener = deleteListener ?: { _, _ -> }
        DialogHelper.showGagAndDelDialog(mContext, true, isGag, data,
                ForumGagDeleteDialogAction(this, isOfficial, isComment, listener),
                ForumGagDeleteDateAction(this, isOfficial, isComment, listener))
    }

    /**
     * Confirms a delete (showOkClick: delete and gag, user_id holding the gag's text and day its days);
     * the handler gets (day, gag). Cancelling takes an official back to the gag choice. Other names:
     * isCanelShow for isOfficial, des for the text, confirm / clickSureFunc / deleteListener for the
     * handler.
     */
    fun showDeleteDialog(isOfficial: Boolean = false, showGagComment: String = "", showOkClick: Boolean = false,
                         user_id: String = "", day: String = "", isComment: Boolean = true,
                         handler: ((String, Boolean) -> Unit)? = null,
                         isCanelShow: Boolean? = null, des: String? = null,
                         confirm: ((String, Boolean) -> Unit)? = null, clickSureFunc: ((String, Boolean) -> Unit)? = null,
                         deleteListener: ((String, Boolean) -> Unit)? = null) {
        val official = isCanelShow ?: isOfficial
        val listener = handler ?: confirm ?: clickSureFunc ?: deleteListener
        DialogHelper.showDialog(mContext, des ?: showGagComment, "取消", if (showOkClick) "删除并禁言" else "删除",
                confirm = ForumDeleteConfirmCallback(listener, day, showOkClick),
                cancel = ForumDeleteGagAction(official, this, showOkClick, user_id, isComment, listener))
    }

    /** Officials set a comment's digg count (1 or more). */
    fun showEnterNumDialog(editDiggCount: ((Int) -> Unit)? = null) {
        CustomDialog.show(mContext, R.layout.dialog_comment_enter_num) { dialog, contentView ->
            contentView.findViewById<TextView>(R.id.dialog_et_title).text = "修改点赞数"
            val num = contentView.findViewById<SearchView>(R.id.dialog_et_num)
            val edit = num.findViewById<EditText>(R.id.search_src_text) ?: return@show
            edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            edit.hint = "点赞数 0"
            contentView.findViewById<TextView>(R.id.dialog_sure)
                    .clickWithTrigger(action = ForumEnterNumConfirmClick(edit, editDiggCount, dialog))
            contentView.findViewById<TextView>(R.id.dialog_cancel).clickWithTrigger { dialog.doDismiss() }
        }.setCancelable(true)
    }

    /** An official flag as the account keeps it: true, or the text "1". */
    private fun isTrue(flag: Any?): Boolean = flag == true || flag == "1"

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        compositeDisposable.clear()
        owner.lifecycle.removeObserver(this)
    }

    companion object {
        private const val MENU_REPLY = "回复"
        private const val MENU_COPY = "复制"
        private const val MENU_REPORT = "举报"
        private const val MENU_EDIT = "编辑"
        private const val MENU_DELETE = "删除"
        private const val MENU_GAG_DELETE = "删除并禁言"
        private const val MENU_DIGG_NUM = "修改点赞数"
        private const val MENU_COPY_ID = "复制评论ID"

        /**
         * Binds dialog_write_e_c: receiverName, content, imgUrl, the picked-picture holder, ctime,
         * the picker hook, receiverId, official, add, update and a dismiss action.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun bindForumDialogView(receiverName: String?, content: String?, imgUrl: String?, helper: ForumDialogHelper,
                                selectRef: Ref.ObjectRef<*>?, ctime: String?, picker: Function1<*, *>?, receiverId: String?,
                                isOfficial: Boolean, add: Function2<*, *, *>?, update: Function2<*, *, *>?,
                                onDismiss: Function0<*>?, dialog: CustomDialog?, v: View?) {
            if (dialog == null || v == null) return
            val selectImgPath = (selectRef as? Ref.ObjectRef<String>) ?: Ref.ObjectRef<String>().also { it.element = "" }
            if (selectImgPath.element == null) selectImgPath.element = ""
            val albumSelected = picker as? ((((List<String>) -> Unit)) -> Unit)
            val addListener = add as? ((String, String) -> Unit)
            val updateListener = update as? ((String, String) -> Unit)
            val layoutDialog = v.findViewById<RelativeLayout>(R.id.layout_dialog)
            val zoomIn = v.findViewById<ImageView>(R.id.dialog_reply_user_zoomin)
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

            val isReply = receiverId.checkNullOrEmptyReturn0() != "0"
            val isEdit = content != null && !isReply
            val picAdapter = NoteCommentPictureSelectAdapter()
            rvSelectImg.layoutManager = LinearLayoutManager(v.context, LinearLayoutManager.HORIZONTAL, false)
            rvSelectImg.adapter = picAdapter
            if (imgUrl.checkNotEmpty()) {
                rlSelectImg.visible()
                picAdapter.setNewData(arrayListOf(imgUrl!!))
            }
            when {
                isEdit -> {
                    tvTitle.text = "编辑评论"
                    contentEdit.setText(content)
                    contentEdit.setSelection(contentEdit.text.length)
                }
                isReply -> tvTitle.text = "回复$receiverName"
                else -> tvTitle.text = "写评论"
            }
            zoomIn.clickWithTrigger(action = ForumWriteCLayoutAction(llContent, llContentChild, layoutDialog,
                    rlSmallTitleLayout, rlLargeTitleLayout, tvSend))
            tvCancel.clickWithTrigger(action = ForumWriteCDismissClick(dialog))
            tvCancelSmall.clickWithTrigger(action = ForumWriteCCancelClick(tvCancel))
            tvSure.clickWithTrigger(action = ForumWriteCSendClick(tvSend))
            ivTempImg.clickWithTrigger(action = PictureSelectClickListener(albumSelected, helper, selectImgPath, picAdapter))
            picAdapter.deleteListener = { _ ->
                picAdapter.data.clear()
                selectImgPath.element = ""
                picAdapter.notifyDataSetChanged()
            }
            tvSend.clickWithTrigger {
                val text = contentEdit.text.toString()
                if (isEdit && !isOfficial &&
                        TimeUtils.getNowMills() - ctime.checkNullOrEmptyReturn0().toLong() * 1000 >= 24 * 60 * 60 * 1000) {
                    ToastUtils.showShort("发布超过24小时，不可编辑")
                } else if (text.trim().isEmpty() && selectImgPath.element.isNullOrEmpty()) {
                    ToastUtils.showShort("请输入评论内容")
                } else {
                    dialog.doDismiss()
                    if (isEdit) updateListener?.invoke(text, selectImgPath.element ?: "")
                    else addListener?.invoke(text, selectImgPath.element ?: "")
                }
            }
            dialog.setOnDismissListener { onDismiss?.invoke() }
        }

        /**
         * Binds a comment menu (on dialog_helper_common): items are the menu rows; then the menu's
         * texts (nickname, content, commentId), flags and actions, passed on to each row's click.
         */
        @JvmStatic
        fun bindForumListDialogView(items: ArrayList<*>?, isOfficial: Boolean, nickname: String?, content: String?,
                                    commentId: String?, reply: Function0<*>?, helper: ForumDialogHelper, isSelf: Boolean,
                                    report: Function0<*>?, edit: Function0<*>?, delete: Function1<*, *>?,
                                    copyIdRef: Ref.BooleanRef?, unused: Function3<*, *, *, *>?, editNum: Function1<*, *>?,
                                    ban: Function2<*, *, *>?, dialog: CustomDialog?, v: View?) {
            if (dialog == null || v == null) return
            v.findViewById<TextView>(R.id.tv_dialog_title).apply {
                visibility = View.VISIBLE
                text = "@${nickname ?: ""}: ${content ?: ""}"
                maxLines = 2
            }
            v.findViewById<View>(R.id.tv_dialog_content).visibility = View.GONE
            v.findViewById<View>(R.id.tv_dialog_confirm).visibility = View.GONE
            v.findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { dialog.doDismiss() }
            val layout = v.findViewById<LinearLayout>(R.id.ll_dialog_extra)
            layout.visibility = View.VISIBLE
            items?.forEachIndexed { position, item ->
                val row = TextView(v.context)
                row.text = item.toString()
                row.setPadding(24, 28, 24, 28)
                row.textSize = 15f
                row.setTextColor(Color.parseColor("#333333"))
                row.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val listener = ForumListItemClickListener(dialog, reply, helper, if (item == MENU_COPY_ID) commentId else content,
                        isOfficial, report, edit, delete, copyIdRef, items, unused, layout, editNum, ban)
                row.setOnClickListener { listener.onItemClick(null, row, position) }
                layout.addView(row)
            }
        }

        /** Runs the menu row at position. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun onForumListItemClick(dialog: CustomDialog?, reply: Function0<*>?, helper: ForumDialogHelper, text: String?,
                                 isOfficial: Boolean, report: Function0<*>?, edit: Function0<*>?, delete: Function1<*, *>?,
                                 copyIdRef: Ref.BooleanRef?, items: ArrayList<*>?, unused: Function3<*, *, *, *>?,
                                 layout: LinearLayout?, editNum: Function1<*, *>?, ban: Function2<*, *, *>?,
                                 adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            dialog ?: return
            val deleteClick = delete as? ((Boolean) -> Unit)
            val banClick = ban as? ((String, String) -> Unit)
            when (items?.getOrNull(position)?.toString()) {
                MENU_REPLY -> ForumCMenuAnswerClick(dialog, reply as? (() -> Unit)).invoke(null)
                MENU_COPY -> ForumCMenuCopyClick(helper, text, dialog).invoke(null)
                MENU_REPORT -> ForumCMenuReportClick(dialog, report as? (() -> Unit)).invoke(null)
                MENU_EDIT -> ForumCMenuEditClick(dialog, edit as? (() -> Unit)).invoke(null)
                MENU_DELETE -> ForumCMenuDeleteClick(dialog, helper, deleteClick).invoke(null)
                MENU_GAG_DELETE -> ForumCMenuGagDeleteClick(dialog, helper, banClick, deleteClick).invoke(layout)
                MENU_DIGG_NUM -> ForumCMenuEditDiggCountClick(dialog, helper, editNum as? ((Int) -> Unit)).invoke(layout)
                MENU_COPY_ID -> if (copyIdRef?.element == true && layout != null) {
                    ForumCNMenuCopyCommentIdClick(layout, text, dialog).invoke(null)
                }
            }
        }
    }
}
