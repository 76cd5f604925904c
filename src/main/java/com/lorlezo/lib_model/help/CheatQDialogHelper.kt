/*
 * Builds the bottom-sheet dialogs for a sheet's questions: a paged list of the user's own
 * underlines and ideas, the ideas under one question, a per-question action menu, and an
 * error-type picker. The list and menu dialogs each create a local CompositeDisposable for their
 * network calls and dispose it when the dialog is dismissed. The helper-wide compositeDisposable
 * is disposed only when the host activity is destroyed, through the lifecycle observer registered
 * in init. Lists page through the TiKu model from AllModelSingleton twenty rows at a time. Writing
 * or editing goes through CommentDialogHelper, with the album picker hook converted by adaptAlbum,
 * and callers hear of changes through the optional result, scribeLis and listener lambdas.
 */
package com.lorlezo.lib_model.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.AdapterCSNote
import com.lorlezo.lib_model.adapter.AdapterCheatSheetJC
import com.lorlezo.lib_model.adapter.CommonIdeasAdapter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetADBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.NoteScrollLinearLayout
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Must be built with the activity that hosts the dialogs, because constructing it registers the
 * helper on that activity's lifecycle, and it stays attached until ON_DESTROY.
 */
class CheatQDialogHelper(val mContext: AppCompatActivity) : LifecycleObserver {

    var isCommitSuccess = false

    /**
     * Holds requests meant to outlive a single dialog, such as the note deletion in
     * showNoteListDialog. It is disposed in onDestroy, and under RxJava's rules anything added to
     * it after that is disposed at once.
     */
    var compositeDisposable = CompositeDisposable()

    init {
        // Registering here is what lets onDestroy run on ON_DESTROY. onDestroy removes the
        // observer again, so the activity does not keep calling a finished helper.
        mContext.lifecycle.addObserver(this)
    }

    /**
     * Shows the user's own underlines and ideas for the sheet, with is_my passed as "1" and
     * optionally narrowed by chapterId, along with paging, delete and edit. result gets (1, false)
     * after a new idea is written from here, and the list then closes.
     */
    fun showNoteListDialog(
        appId: String,
        appType: String,
        chapterId: String?,
        sheetId: String,
        result: ((commentStr: Int, requestNet: Boolean) -> Unit)? = null,
        albumSelected: ((callBack: (((List<String>) -> Unit)?)) -> Unit)? = null
    ) {

        // The layout callback runs once the dialog view exists, and everything below wires that
        // view. The chained calls after the block place the sheet at the bottom at full width with
        // wrapped height.
        CustomDialog.show(mContext, R.layout.dialog_cs_note_list) { dialog, contentView ->
            val compositeDisposable = CompositeDisposable()
            // s_count and i_count mirror the header numbers. The first load seeds them, and delete
            // or edit then adjusts them locally without a refetch.
            var s_count = 0
            var i_count = 0
            // page is the next page to request. The first load asks for 1 and bumps it to 2, and
            // each load-more asks for the current value and bumps it only on success.
            var page = 1
            val limit = 20
            val adapter = AdapterCSNote()
            adapter.setShowChapterName(false)
            val tv_close = contentView.findViewById<TextView>(R.id.tv_close)
            val tv_top_bg = contentView.findViewById<TextView>(R.id.tv_top_bg)
            val tv_title_num = contentView.findViewById<TextView>(R.id.tv_title_num)
            val xll_write_note = contentView.findViewById<XUILinearLayout>(R.id.xll_write_note)
            val rv_note = contentView.findViewById<RecyclerView>(R.id.rv_note)
            val refresh_layout = contentView.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            val ll_layout = contentView.findViewById<NoteScrollLinearLayout>(R.id.ll_layout)

            // The custom layout calls this listener when it wants the sheet closed, so it
            // dismisses just like the close views.
            ll_layout.setDismissLis {
                dialog?.doDismiss()
            }

            // Handles clicks on the delete and edit views inside each row. position is the row
            // index at click time, and it is reused after the async request returns.
            adapter.setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.data[position] as CommentListItemBean
                when (view.id) {
                    R.id.tv_c_s_n_delete -> {
                        // The confirmation text depends on whether the row is an underline
                        // (is_scribe() == "1") or an idea.
                        DialogHelper.showDialog(mContext, if (item.is_scribe() == "1") {
                            "确定要删除此条划线吗？"
                        } else {
                            "确定要删除此条想法吗？"
                        }, "取消", "删除") {
                            if (it) {
                                // Deletion is added to the helper-wide disposable, not the
                                // dialog's, so closing the list before the server answers does not
                                // cancel it. Only the activity's destruction stops it.
                                this@CheatQDialogHelper.compositeDisposable.add(
                                    AllModelSingleton.getTiKuSCModel().deleteSmallCopyIdea(
                                        item.comment_id ?: "",
                                        item.question_id ?: "",
                                        UserUtils.getUserIDByAppId(appId),
                                        appId,
                                        appType
                                    )
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(
                                            AndroidSchedulers.mainThread()
                                        )
                                        .subscribe({
                                            // Only the matching counter drops, so deleting an
                                            // underline from a header of 3 划线 · 2 想法 gives 2 · 2.
                                            // The error handler is empty, so a failed delete
                                            // leaves the row and the counts untouched.
                                            if (item.is_scribe() == "1") {
                                                s_count -= 1
                                            } else {
                                                i_count -= 1
                                            }
                                            tv_title_num.text =
                                                "${s_count} 条划线 · ${i_count} 条想法"
                                            adapter.remove(position)
                                        }, {
                                        })
                                )
                            }
                        }
                    }
                    R.id.tv_c_s_n_edit -> {
                        // Edit opens the comment dialog prefilled with the row's content, image,
                        // time and ids, and editResult writes the new text and image back into the
                        // same item.
                        CommentDialogHelper(mContext).showAddCommentDialog(
                            "sheet",
                            commentSource = "small_copy",
                            etContent = item.content ?: "",
                            appType = appType,
                            appId = appId,
                            questionId = item.question_id ?: "",
                            sheetId = sheetId,
                            commentId = item.comment_id ?: "",
                            commentImg = item.img_url ?: "",
                            cTime = item.ctime ?: "",
                            chapterId = item.chapter_id ?: "",
                            result = { _, _ ->
                                if (item.is_scribe() == "1") {
                                    // The result callback treats an edited underline as now being
                                    // an idea, moving one from the underline count to the idea
                                    // count, so 3 · 2 becomes 2 · 3. An edited idea leaves the
                                    // counts as they are, and the row is redrawn either way.
                                    s_count -= 1
                                    i_count += 1
                                }
                                tv_title_num.text =
                                    "${s_count} 条划线 · ${i_count} 条想法"
                                adapter.notifyItemChanged(position)
                            },
                            editResult = { _, _, content, imgUrl ->
                                item.content = content
                                item.img_url = imgUrl
                                adapter.notifyItemChanged(position)
                            },
                            albumSelected = adaptAlbum(albumSelected))
                    }
                }
            }

            // Pull-to-refresh is off, so the list only grows through load-more. A fresh list comes
            // only from reopening the dialog.
            refresh_layout.setEnableRefresh(false)
            refresh_layout.setEnableLoadMore(true)
            val null_c_s_c_note = LayoutInflater.from(mContext).inflate(R.layout.null_c_s_c_note, null)
            // The empty view appears whenever the adapter holds no rows, including after the first
            // load fails and sets an empty list.
            adapter.setEmptyView(null_c_s_c_note)
            rv_note.linear().adapter(adapter)
            // Load-more repeats the first request with the current page. With limit 20, a reply of
            // 20 rows keeps load-more open, while a reply of 7 marks the last page. A failure also
            // ends paging.
            refresh_layout.setOnLoadMoreListener {
                compositeDisposable.add(
                    AllModelSingleton.getTiKuSCModel().getSmallCopyIdeas(
                        sheetId,
                        chapterId,
                        "",
                        "",
                        "new",
                        "0",
                        UserUtils.getUserIDByAppId(appId),
                        appId,
                        appType,
                        page,
                        limit,
                        is_my = "1"
                    ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            page++
                            adapter.addData(it.list ?: arrayListOf())
                            if ((it.list?.size ?: 0) < limit) {
                                refresh_layout?.finishLoadMoreWithNoMoreData()
                            } else {
                                refresh_layout?.finishLoadMore()
                            }
                        }, {
                            refresh_layout?.finishLoadMoreWithNoMoreData()
                        })
                )
            }

            // Both the top background view and the close text dismiss the sheet through
            // clickWithTrigger.
            tv_top_bg.clickWithTrigger {
                dialog?.doDismiss()
            }
            tv_close.clickWithTrigger {
                dialog?.doDismiss()
            }
            xll_write_note.clickWithTrigger {
                // An empty questionId writes the idea on the sheet itself rather than on a
                // question. Only a successful send reports back and closes the list.
                writeIdea(appId, appType, chapterId, sheetId, "", albumSelected) {
                    if (it) {
                        result?.invoke(1, false)
                        dialog?.doDismiss()
                    }
                }
            }
            // Disposing this dialog's own requests on dismiss keeps pending page loads from
            // updating views that are gone.
            dialog?.setOnDismissListener {
                compositeDisposable.dispose()
            }
            // The first load fills the header counts from scribe_count and idea_count, each passed
            // through checkNullOrEmptyReturn0 before toInt. It then replaces the adapter's list
            // and advances page.
            compositeDisposable.add(
                AllModelSingleton.getTiKuSCModel().getSmallCopyIdeas(
                    sheetId,
                    chapterId,
                    "",
                    "",
                    "new",
                    "0",
                    UserUtils.getUserIDByAppId(appId),
                    appId,
                    appType,
                    page,
                    limit,
                    is_my = "1"
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        s_count = it.scribe_count.checkNullOrEmptyReturn0().toInt()
                        i_count = it.idea_count.checkNullOrEmptyReturn0().toInt()
                        tv_title_num.text =
                            "${s_count} 条划线 · ${i_count} 条想法"
                        page++
                        adapter.setNewInstance(it.list ?: arrayListOf())
                        // Load-more stays enabled only when a full page came back.
                        if ((it.list?.size ?: 0) < limit) {
                            refresh_layout?.finishLoadMoreWithNoMoreData()
                        }
                    }, {
                        // On failure the list is set empty so the empty view shows, and paging
                        // stops.
                        refresh_layout?.finishLoadMoreWithNoMoreData()
                        adapter.setNewInstance(arrayListOf())
                    })
            )

        }.setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomDialogStyleId(R.style.replyDialog)
            .setCustomLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

    }

    /**
     * 显示问题下属的想法
     * @param chapterId 章ID
     * @param userId 用户ID
     */
    fun showQIdeasDialog(
        bean: CSQuestionBean,
        appId: String, appType: String, userId: String, chapterId: String?, sheetId: String,
        adList: List<SheetADBean>,
        result: ((commentStr: Int, requestNet: Boolean) -> Unit)? = null,
        albumSelected: ((callBack: (((List<String>) -> Unit)?)) -> Unit)? = null) {
        // Shows all ideas under one question, passing "2" and the sort key "digg_count" where the
        // note list passes "0". The dialog supports oppose, digg, reply, edit and paging, and the
        // question id comes from bean.
        CustomDialog.show(mContext, R.layout.dialog_s_c_q_ideas) { dialog, contentView ->
            val iv_close = contentView.findViewById<ImageView>(R.id.iv_close)
            val tv_title = contentView.findViewById<TextView>(R.id.tv_title)
            val tv_top_bg = contentView.findViewById<TextView>(R.id.tv_top_bg)
            // tv_temp_click has a click handler that reloads from page 1. The dialog clicks it
            // itself, both for the first load and after an edit.
            val tv_temp_click = contentView.findViewById<TextView>(R.id.tv_temp_click)
            val xll_write_note = contentView.findViewById<XUILinearLayout>(R.id.xll_write_note)
            val rv_ideas = contentView.findViewById<RecyclerView>(R.id.rv_ideas)
            val refresh_layout = contentView.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            val ll_layout = contentView.findViewById<NoteScrollLinearLayout>(R.id.ll_layout)
            val compositeDisposable = CompositeDisposable()
            var page = 1
            val page_size = 20
            val adapter = CommonIdeasAdapter(mContext)
            // Oppose and digg are fire-and-forget calls. Their results are not read, errors are
            // ignored, and nothing here changes the adapter's rows.
            adapter.opposClick = { idea ->
                compositeDisposable.add(
                    AllModelSingleton.getTiKuSCModel().opposSmallCopyIdeas(idea.comment_id ?: "", userId, appId, appType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({}, {})
                )
            }
            adapter.diggClick = { idea ->
                compositeDisposable.add(
                    AllModelSingleton.getTiKuSCModel().diggSmallCopyIdeas(idea.comment_id ?: "", userId, appId, appType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({}, {})
                )
            }
            adapter.toUserHome = PersonalHomeHandler(appId, appType, this)
            // A reply targets the tapped comment's author and that comment's id. Afterwards the
            // whole list is redrawn without a refetch.
            adapter.replyClick = { commentBean, _ ->
                CommentDialogHelper(mContext).showAddCommentDialog("sheet",
                    toUserId = commentBean.user_id ?: "", toUserName = commentBean.nickname ?: "",
                    commentSource = "small_copy",
                    appId = appId, appType = appType,
                    questionId = bean.question_id ?: "", commentId = commentBean.comment_id ?: "", sheetId = sheetId,
                    chapterId = chapterId ?: "",
                    result = { _, _ ->
                        adapter.notifyDataSetChanged()
                    }, albumSelected = adaptAlbum(albumSelected))
            }
            // Editing an idea reopens the comment dialog with its text and image. When it returns,
            // clicking tv_temp_click reloads from page 1 so the edited text and the title count
            // show.
            adapter.showMenuClick = { _, itemBean, _ ->
                CommentDialogHelper(mContext).showAddCommentDialog("sheet",
                    commentSource = "small_copy",
                    etContent = itemBean?.content ?: "",
                    appId = appId, appType = appType,
                    questionId = bean.question_id ?: "", commentId = itemBean?.comment_id ?: "", sheetId = sheetId,
                    commentImg = itemBean?.img_url ?: "",
                    chapterId = chapterId ?: "",
                    result = { _, _ ->
                        tv_temp_click.performClick()
                    }, albumSelected = adaptAlbum(albumSelected))
            }

            // The header is added once, and each reload shows it only when adList is not empty.
            val headBar = LayoutInflater.from(mContext)
                .inflate(R.layout.headr_s_c_q_ideas, null)
            adapter.addHeaderView(headBar)

            ll_layout.setDismissLis {
                dialog?.doDismiss()
            }
            refresh_layout.setEnableRefresh(false)
            refresh_layout.setEnableLoadMore(true)
            rv_ideas.linear().adapter(adapter)
            // Uses the same paging rule as the note list: page advances only on success, and fewer
            // than page_size rows ends loading.
            refresh_layout.setOnLoadMoreListener {
                compositeDisposable.add(
                    AllModelSingleton.getTiKuSCModel().getSmallCopyIdeas(
                        sheetId, chapterId, bean.question_id, "", "new", "2",
                        UserUtils.getUserIDByAppId(appId), appId, appType, page, page_size,
                        "digg_count")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            page++
                            adapter.addData(it.list ?: arrayListOf())
                            if ((it.list?.size?:0) < page_size) {
                                refresh_layout?.finishLoadMoreWithNoMoreData()
                            } else {
                                refresh_layout?.finishLoadMore()
                            }
                        }, {
                            refresh_layout?.finishLoadMoreWithNoMoreData()
                        })
                )
            }

            tv_top_bg.clickWithTrigger {
                dialog?.doDismiss()
            }
            iv_close.clickWithTrigger {
                dialog?.doDismiss()
            }
            xll_write_note.clickWithTrigger {
                writeIdea(appId, appType, chapterId, sheetId, bean.question_id ?: "", albumSelected) {
                    if (it) {
                        result?.invoke(0, false)
                        dialog?.doDismiss()
                        // After a successful write this dialog closes and a fresh copy opens with
                        // the same arguments, which reloads the ideas including the new one.
                        // result gets (0, false) here, where the other write paths pass 1.
                        showQIdeasDialog(bean, appId, appType, userId, chapterId, sheetId,
                            adList, result, albumSelected)
                    }
                }
            }

            dialog?.setOnDismissListener {
                compositeDisposable.dispose()
            }

            // A reload resets page to 1 before the request, so after success page is 2.
            // setNoMoreData(false) reopens load-more that an earlier short page had closed.
            tv_temp_click.clickWithTrigger {
                page = 1
                headBar.visibility = if (adList.isEmpty()) View.GONE else View.VISIBLE
                compositeDisposable.add(
                    AllModelSingleton.getTiKuSCModel().getSmallCopyIdeas(
                        sheetId, chapterId, bean.question_id, "", "new", "2",
                        UserUtils.getUserIDByAppId(appId), appId, appType,
                        page, page_size, "digg_count")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            page++
                            tv_title.text = "${it.idea_count.checkNullOrEmptyReturn0()} 条想法"
                            adapter.setNewData(it.list ?: arrayListOf())
                            if ((it.list?.size?:0) < page_size) {
                                refresh_layout?.finishLoadMoreWithNoMoreData()
                            } else {
                                refresh_layout?.setNoMoreData(false)
                            }
                        }, {
                            // On failure the list empties and paging stops, while the title keeps
                            // its previous text.
                            adapter.setNewData(arrayListOf())
                            refresh_layout?.finishLoadMoreWithNoMoreData()
                        })
                )
            }
            // Triggers the first load once all handlers are in place.
            tv_temp_click.performClick()

        }.setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomDialogStyleId(R.style.replyDialog)
            .setCustomLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * 显示问题的菜单操作
     * @param sheetId 清单ID
     * @param chapterId 章ID
     * @param shareLis 分享事件
     * @param jcLis 纠错事件
     * @param result 刷新事件
     * @param scribeLis 划线事件
     */
    fun showQMenuDialog(
        bean: CSQuestionBean,
        appId: String, appType: String,
        chapterId: String?, sheetId: String,
        scribeLis: ((isScribe: Boolean) -> Unit)? = null,
        playLis: (() -> Unit)? = null,
        shareLis: (() -> Unit)? = null,
        jcLis: (() -> Unit)? = null,
        result: ((commentStr: Int, requestNet: Boolean) -> Unit)? = null,
        albumSelected: ((callBack: (((List<String>) -> Unit)?)) -> Unit)? = null) {
        // Shows the actions for one question: the underline toggle, write idea, play, share and
        // report error. The text comes from bean.getPlayContent(), and changeScribe sets the
        // toggle from the bean's current state.
        CustomDialog.show(mContext, R.layout.dialog_s_c_q_menu) { dialog, contentView ->
            val ll_layout = contentView.findViewById<NoteScrollLinearLayout>(R.id.ll_layout)
            val compositeDisposable = CompositeDisposable()
            contentView.findViewById<TextView>(R.id.tv_h_s_c_q_content).text = bean.getPlayContent()
            changeScribe(bean, contentView)
            contentView.findViewById<View>(R.id.ll_h_s_c_q_scribe)
                .clickWithTrigger {
                    // The toggle reads bean.is_my_scribe on every click, so it follows any state
                    // set by earlier successes on the same bean. Removal sends an empty comment id
                    // together with the question id.
                    if (bean.is_my_scribe == "1") {
                        //取消划线
                        compositeDisposable.add(AllModelSingleton.getTiKuSCModel().deleteSmallCopyIdea("", bean.question_id,
                            UserUtils.getUserIDByAppId(appId), appId, appType)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // The bean is changed only on success, so a failed request leaves
                                // the label and the caller's state as they were.
                                bean.is_my_scribe = "0"
                                changeScribe(bean, contentView)
                                scribeLis?.invoke(false)
                                dialog?.doDismiss()
                            }, {}))
                    } else {
                        //划线
                        DialogHelper.showDialog(mContext, "确定要划线此条内容吗？", "取消", "划线") { isSure ->
                            if (isSure) {
                                // Adding happens only after the user confirms; cancelling leaves
                                // everything unchanged.
                                compositeDisposable.add(AllModelSingleton.getTiKuSCModel().addSmallCopyIdeas(sheetId, chapterId,
                                    bean.question_id, "", bean.getPlayContent(), "", "1",
                                    UserUtils.getUserIDByAppId(appId), appId, appType)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        // bean is the caller's object, so this change is visible
                                        // to the caller too. scribeLis(true) follows, and the menu
                                        // closes.
                                        bean.is_my_scribe = "1"
                                        changeScribe(bean, contentView)
                                        scribeLis?.invoke(true)
                                        dialog?.doDismiss()
                                    }, {}))
                            }
                        }
                    }
                }
            contentView.findViewById<View>(R.id.ll_h_s_c_q_idea)
                .clickWithTrigger {
                    // The menu closes before the comment dialog opens. result gets (1, false) only
                    // when the write succeeds.
                    dialog?.doDismiss()
                    writeIdea(appId, appType, chapterId, sheetId, bean.question_id ?: "", albumSelected) {
                        if (it) {
                            result?.invoke(1, false)
                            dialog?.doDismiss()
                        }
                    }
                }
            // Play, share and report each close the menu first and then hand off to the caller's
            // listener. When that listener is null, the tap only closes the menu.
            contentView.findViewById<View>(R.id.ll_h_s_c_q_play).clickWithTrigger {
                dialog?.doDismiss()
                playLis?.invoke()
            }
            contentView.findViewById<View>(R.id.ll_h_s_c_q_share).clickWithTrigger {
                dialog?.doDismiss()
                shareLis?.invoke()
            }
            contentView.findViewById<View>(R.id.ll_h_s_c_q_jc).clickWithTrigger {
                dialog?.doDismiss()
                jcLis?.invoke()
            }
            ll_layout.setDismissLis {
                dialog?.doDismiss()
            }
            // Pending toggle requests are disposed on dismiss, so a request still running when the
            // menu closes never updates the bean or calls scribeLis.
            dialog?.setOnDismissListener {
                compositeDisposable.dispose()
            }
        }.setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomDialogStyleId(R.style.replyDialog)
            .setCustomLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** Writes a new idea on the sheet (or on one of its questions); done gets whether it was sent. */
    private fun writeIdea(appId: String, appType: String, chapterId: String?, sheetId: String, questionId: String,
                          albumSelected: ((((List<String>) -> Unit)?) -> Unit)?, done: (Boolean) -> Unit) {
        // Drops the first result value and forwards only the success flag to done. A null
        // chapterId is sent as an empty string.
        CommentDialogHelper(mContext).showAddCommentDialog("sheet", commentSource = "small_copy", appId = appId,
            appType = appType, questionId = questionId, sheetId = sheetId, chapterId = chapterId ?: "",
            result = { _, isSuccess -> done(isSuccess) }, albumSelected = adaptAlbum(albumSelected))
    }

    /** The picker hook of these dialogs, in the form the comment dialog takes. */
    private fun adaptAlbum(albumSelected: ((((List<String>) -> Unit)?) -> Unit)?): ((((MutableList<String>) -> Unit)) -> Unit)? =
        albumSelected?.let { pick -> { callback: (MutableList<String>) -> Unit -> pick { callback(it.toMutableList()) } } }

    /**
     * Sets the toggle label and icon from is_my_scribe. "1" shows 取消划线 with ic_h_x_2, and any
     * other value, null included, shows 划线 with ic_h_x_1. Both the text and the drawable come from
     * SkinManager's current skin.
     */
    fun changeScribe(bean: CSQuestionBean, headerView: View) {
        if (bean.is_my_scribe == "1") {
            headerView.findViewById<TextView>(R.id.tv_h_s_c_q_scribe)
                .text = "取消划线"
            headerView.findViewById<ImageView>(R.id.iv_h_s_c_q_scribe)
                .background = SkinManager.get().getDrawable(R.drawable.ic_h_x_2)
        } else {
            headerView.findViewById<TextView>(R.id.tv_h_s_c_q_scribe)
                .text = "划线"
            headerView.findViewById<ImageView>(R.id.iv_h_s_c_q_scribe)
                .background = SkinManager.get().getDrawable(R.drawable.ic_h_x_1)
        }
    }

    /**
     * 显示问题纠错
     * @param submitLis 提交选中的纠错类型
     */
    fun showJCDialog(submitLis: ((errorTypeStr: String)->Unit)?=null) {
        // Shows a single-choice list of error types. The choice is kept both in selectStr and in
        // the adapter, and the confirm button passes it to submitLis.
        CustomDialog.show(mContext, R.layout.dialog_c_s_q_jc) { dialog, contentView ->
            var selectStr = ""
            val rb_know = contentView.findViewById<RoundButton>(R.id.rb_know)
            // The confirm button's fill color is taken from the current skin.
            rb_know.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
            val rv_jc_type = contentView.findViewById<RecyclerView>(R.id.rv_jc_type)
            val manager = rv_jc_type.linear()
            val adapter = AdapterCheatSheetJC()
            adapter.setSelectStr(selectStr)
            adapter.setNewInstance(arrayListOf(
                "错别字",
                "图片问题",
                "内容多余/缺失",
                "章节错乱",
                "其他"
            ))
            // Tapping the type that is already selected does nothing. A new type replaces the
            // selection and redraws every row so all rows reflect it.
            adapter.setOnItemClickListener { baseAdapter, view, position ->
                val item = baseAdapter.data[position] as String
                if (item != selectStr) {
                    selectStr = item
                    adapter.setSelectStr(item)
                    adapter.notifyDataSetChanged()
                }
            }
            manager.adapter(adapter)
            contentView.findViewById<View>(R.id.iv_close)
                .clickWithTrigger {
                    dialog?.doDismiss()
                }
            contentView.findViewById<View>(R.id.rb_know)
                .clickWithTrigger {
                    // submitLis gets selectStr as it stands, which is still its initial value if
                    // no type was tapped, and the dialog closes either way.
                    submitLis?.invoke(selectStr)
                    dialog?.doDismiss()
                }
        }.setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * On ON_DESTROY the helper-wide requests are disposed and the observer is removed. Per-dialog
     * disposables are handled by their own dismiss listeners.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        compositeDisposable.dispose()
        mContext.lifecycle.removeObserver(this)
    }

}
