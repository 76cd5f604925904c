/*
 * Shows a list of comments grouped under pinned headers, backed by a presenter that loads, pages,
 * adds, edits, deletes, likes and uncollects them. The presenter answers through the view methods,
 * which replace, append or clear the adapter's data and settle the refresh layout's state. Adapter
 * item listeners and the write button open dialogs from the dialog helper; its image step stores a
 * callback in imgResult, and onActivityResult later calls it with the picked paths. After a delete
 * or uncollect, the item is removed locally, and the list is reloaded in full only once its
 * section has no comments left.
 */
package com.lorlezo.module_forum.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ForumDialogHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.CollAnimationUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.AdapterForumCollAMyC
import com.lorlezo.module_forum.contract.ForumCollAMyCContract
import com.lorlezo.module_forum.presenter.ForumCollAMyCPresenter
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_forum_coll_a_my_c.*

@Suppress("UNCHECKED_CAST")
class ForumCollAMyCFragment : LazyBaseFragmentForVp2<String, ForumCollAMyCContract.View, ForumCollAMyCContract.Presenter>()
    , ForumCollAMyCContract.View {

    // Lazy, so mActivity is read only on first use; the cast assumes the host is an
    // AppCompatActivity.
    private val mForumDialogHelper by lazy { ForumDialogHelper(mActivity as AppCompatActivity) }
    // Held as the concrete type so its comment methods and appId/appType can be called directly;
    // getPresenter hands this same instance to the base class.
    private var mPresenter = ForumCollAMyCPresenter()
    override fun getPresenter(): IPresenter<ForumCollAMyCContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_forum_coll_a_my_c

    // Created on first access with an ExplosionField attached to the activity window.
    private val mAdapter: AdapterForumCollAMyC by lazy {
        AdapterForumCollAMyC(
            ExplosionField.attach2Window(mActivity)
        )
    }
    private val collUtils: CollAnimationUtil by lazy {
        CollAnimationUtil(mActivity as AppCompatActivity)
    }

    // Calls the base setup, then gives the list a linear layout and its adapter before wiring the
    // listeners.
    override fun initView() {
        super.initView()
        initRecyclerView()
        addListener()
    }

    private fun initRecyclerView() {
        rv_f_c_m_c.let {
            it.linear().adapter(mAdapter)
        }
    }

    private fun addListener() {
        // Pull-to-refresh calls getCommentList(false), the same call used when a section becomes
        // empty.
        srl_f_c_m_c?.setOnRefreshListener {
            mPresenter.getCommentList(false)
        }
        srl_f_c_m_c?.setOnLoadMoreListener {
            mPresenter.getMoreCommentList()
        }
        // Opens the author's home page with the presenter's app id and type, the signed-in user's
        // id and the comment's two user ids.
        mAdapter.setToUserHomeListener {
            ARouterUtils.goToPersonalHomePage(
                mPresenter.appId, mPresenter.appType,
                UserUtils.getBigUserID(), it.big_user_id, it.user_id, mActivity
            )
        }
        mAdapter.setDiggCommentListener {
            mPresenter.diggComment(it)
        }
        // Replies to the tapped comment's author, passing empty strings when big_user_id or
        // nickname is null; getImgResult lets the dialog park its image callback in imgResult.
        mAdapter.setReplyCommentListener { itemBean ->
            mForumDialogHelper.showWriteCDialog(
                itemBean.big_user_id ?: "", itemBean.nickname ?: "",
                getImgResult = {
                    imgResult = it
                },
                reply = { content, imgPath ->
                    mPresenter.addComment(itemBean, content, imgPath)
                }
            )
        }
        // Asks for confirmation with cancel hidden, and removes the item only inside the
        // presenter's success callback.
        mAdapter.setDeleteCommentListener {
            mForumDialogHelper.showDeleteDialog(
                isCanelShow = false,
                des = "确定要删除此评论吗？",
                confirm = { _, _ ->
                    mPresenter.deleteComment(it.data, {
                        mAdapter.data.remove(it)
                        // Reload the list once no published comment is left
                        if (mAdapter.data.filter {
                                // Every adapter item is cast to PinnedHeaderEntity; an item counts
                                // as a published comment only when itemType is 2 and its header
                                // name matches.
                                val o = it as PinnedHeaderEntity<*>
                                o.itemType == 2 && o.pinnedHeaderName == "我发布的评论"
                            }.isEmpty()) {
                            mPresenter.getCommentList(false)
                        } else {
                            mAdapter.notifyDataSetChanged()
                        }
                    })
                }
            )
        }
        // Prefills the dialog with the comment's text, image and time, using empty strings for a
        // null image url or time; selected comes from UserUtils.getBigIsOfficial.
        mAdapter.setEditCommentListener { itemBean ->
            mForumDialogHelper.showWriteCDialog(
                inputContent = itemBean.content,
                inputImgPath = itemBean.img_url.orEmpty(),
                inputTime = itemBean.ctime.orEmpty(),
                selected = UserUtils.getBigIsOfficial(),
                getImgResult = {
                    imgResult = it
                },
                editReply = { content, imgPath ->
                    mPresenter.updateComment(itemBean, content, imgPath)
                }
            )
        }
        // A tap by a user who is not logged in does nothing; otherwise the circle and comment ids
        // go to the detail screen as string extras.
        mAdapter.setToCircleListener { circleId, commentId ->
            if (!UserUtils.isLogin()) {
                return@setToCircleListener
            }
            ARouter.getInstance()
                    .build("/module_forum/ForumItemDetailsActivity")
                    .withString("circle_id", circleId)
                    .withString("comment_id", commentId)
                    .navigation(mActivity)
        }
        // The presenter call runs first, then the animation, and the item leaves the list only in
        // the animation's completion callback.
        mAdapter.setCancelCollListener { it, view ->
            mPresenter.cancelCollComment(it.data, {
                collUtils.showCollView(view, "取消收藏评论", false, {
                    mAdapter.data.remove(it)
                    // Reload the list once no collected comment is left
                    if (mAdapter.data.filter {
                            // Same check as for deletes, but against the collected-comments
                            // header.
                            val o = it as PinnedHeaderEntity<*>
                            o.itemType == 2 && o.pinnedHeaderName == "我收藏的评论"
                        }.isEmpty()) {
                        mPresenter.getCommentList(false)
                    } else {
                        mAdapter.notifyDataSetChanged()
                    }
                })
            })
        }
        // Writes a new top-level comment; addComment receives null where a reply target would go.
        ll_f_c_m_write_c.clickWithTrigger {
            mForumDialogHelper.showWriteCDialog(
                getImgResult = {
                    imgResult = it
                },
                reply = { content, imgPath ->
                    mPresenter.addComment(null, content, imgPath)
                }
            )
        }
    }

    // Builds a message whose middle phrase takes a bold skin color, sets it as the adapter's empty
    // view and clears the data. It then stops the refresh and turns off both refresh and
    // load-more, which showRefreshData turns back on.
    override fun showMyHaveCollEmpty() {
        val emptyView = LayoutInflater.from(mActivity).inflate(R.layout.null_forum_comment, null)
        val span =
            SpanUtils()
        span.append("您还没有")
        span.append("发布、收藏").setForegroundColor(SkinManager.get().getColor(R.color.color_F16E4C)).setBold()
        span.append("的评论哦")
        emptyView.findViewById<TextView>(R.id.tv_null_top_des).text = span.create()
        SkinManager.get().setImageDrawable(emptyView.findViewById<ImageView>(R.id.iv_null_logo), R.drawable.ic_null_data_1)
        mAdapter.emptyView = emptyView
        mAdapter.setNewData(mutableListOf())
        srl_f_c_m_c?.finishRefresh()
        srl_f_c_m_c?.setEnableLoadMore(false)
        srl_f_c_m_c?.setEnableRefresh(false)
    }

    override fun showRefreshData(list: List<PinnedHeaderEntity<ForumCommentBean>>) {
        // Load-more and refresh are turned back on because the empty state may have turned them
        // off.
        srl_f_c_m_c?.setEnableLoadMore(true)
        srl_f_c_m_c?.setEnableRefresh(true)
        srl_f_c_m_c?.finishRefresh()
        // Replaces the whole data set, so any earlier pages are dropped.
        mAdapter.setNewData(list)
    }

    // Appends a page; with haveMore false the layout is told there is no more data, so load-more
    // ends instead of just finishing.
    override fun showMoreData(list: List<PinnedHeaderEntity<ForumCommentBean>>, haveMore: Boolean) {
        mAdapter.addData(list)
        if (haveMore) {
            srl_f_c_m_c?.finishLoadMore()
        } else {
            srl_f_c_m_c?.finishLoadMoreWithNoMoreData()
        }
    }

    override fun scrollToTop() {
        rv_f_c_m_c.scrollToPosition(0)
    }

    // Edits change items in place, so redrawing the whole list is enough.
    override fun showUpdateSuccess() {
        mAdapter.notifyDataSetChanged()
    }

    // Night mode only redraws with the new skin colors; a login or logout goes through
    // postEventResume from the base class.
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "night_mode_change" -> {
                mAdapter.notifyDataSetChanged()
            }
            "login_success", "logout_success" -> {
                postEventResume()
            }
        }
    }

    // Redraws so the items pick up resources for the new configuration.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mAdapter.notifyDataSetChanged()
    }

    // Set by a dialog's getImgResult hook and cleared after one delivery, so a result reaches only
    // the dialog that asked for it.
    private var imgResult: ((urls: List<String>) -> Unit)? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1202: image picker request
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val selectList = Matisse.obtainPathResult(data)
            // An empty selection shows a toast and leaves imgResult set, so a later pick can still
            // reach the waiting dialog.
            if (selectList.size > 0) {
                imgResult?.invoke(selectList)
                imgResult = null
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        }
    }

    companion object {
        /**
         * Puts the ids into arguments under fixed keys; big_user_id defaults to the signed-in
         * user's id, read at call time, and null values are stored as given.
         */
        fun getInstance(category_parent_id: String?, appId: String?,
                        appType: String?, big_user_id: String = UserUtils.getBigUserID()): ForumCollAMyCFragment {
            val fragment = ForumCollAMyCFragment()
            val bundle = Bundle().apply {
                putString("category_id", category_parent_id)
                putString("app_id", appId)
                putString("app_type", appType)
                putString("big_user_id", big_user_id)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
    
}
