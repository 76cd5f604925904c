/*
 * Shows one experience post as a single scrolling page: a WebView with the post body sits in the
 * header of a comment RecyclerView, and a bottom bar offers comments, collecting, sharing and
 * liking. The fragment is the View side of a presenter contract: taps and adapter callbacks call
 * mPresenter, and the presenter answers through the overridden show and success methods, which
 * update the views and the adapter. A LiveData value of 0 or 1 records whether the comment list
 * has been scrolled into view. The scroll listener writes it, and the comment button reads it to
 * decide which way to jump. The WebView is attached and loaded only when showExperienceInfo
 * delivers the post, and it is torn down in onDestroyView.
 */
package com.lorlezo.module_forum.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.utils.TextUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.forum.ExperienceInfoBean
import com.lorlezo.lib_model.dialog.OfficialAccountDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ForumDialogHelper
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.CollAnimationUtil
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.JavaScriptUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.smoothScrollerLinear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.AdapterForumComment
import com.lorlezo.module_forum.contract.ExperienceItemDetailsContract
import com.lorlezo.module_forum.presenter.ExperienceItemDetailsPresenter
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse

import kotlinx.android.synthetic.main.fragment_experience_item_details.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExperienceItemDetailsFragment : BasePresenterFragment<String, ExperienceItemDetailsContract.View, ExperienceItemDetailsContract.Presenter>(), ExperienceItemDetailsContract.View {
    var mPresenter = ExperienceItemDetailsPresenter()
    /**
     * Inflated with the RecyclerView as parent but not attached (false), because the adapter adds
     * it as its header row. The WebView is later placed into its web_ll container.
     */
    private val mHeaderView by lazy {
        LayoutInflater.from(rv_e_d_comment.context).inflate(R.layout.header_experience_details, rv_e_d_comment, false)
    }
    /**
     * Built lazily, so the ExplosionField is attached to the host activity's window only on first
     * use of the adapter.
     */
    private val mAdapter: AdapterForumComment by lazy {
        val explosionField = ExplosionField.attach2Window(this@ExperienceItemDetailsFragment.mActivity)
        AdapterForumComment(explosionField)
    }
    /**
     * Created on first access. initWebView configures it and adds it to the header view, and
     * onDestroyView destroys it.
     */
    private val mWebView: WebView by lazy {
        WebView(this@ExperienceItemDetailsFragment.mActivity)
    }
    private val collUtils: CollAnimationUtil by lazy {
        CollAnimationUtil(this@ExperienceItemDetailsFragment.mActivity as AppCompatActivity)
    }

    internal val mForumDialogHelper: ForumDialogHelper by lazy {
        ForumDialogHelper(this@ExperienceItemDetailsFragment.mActivity as AppCompatActivity)
    }

    /**
     * Created in initView. Until then, every use goes through ?. and does nothing.
     */
    private var unlockHelper: UnlockHelper? = null
    /**
     * Mirrors the collected state. showExperienceInfo sets it from is_coll, and showData flips it
     * after each successful toggle.
     */
    private var isCollection: Boolean = false
    /**
     * Sent to experienceShare when an unlock share or market action succeeds.
     */
    private val share_type: String = "1"
    /**
     * Set by the comment dialogs' imgResult callback. onActivityResult invokes it with the picked
     * image paths, so a dialog must register it before the picker returns.
     */
    internal var imgResult: ((List<String>) -> Unit)? = null
    /**
     * Starts as "", so a night-mode change that arrives before the post has loaded reloads
     * nothing.
     */
    private var currentUrl: String? = ""
    /**
     * 0 means the body header is at the top of the list, 1 means comments have reached the top. It
     * drives the comment button's icon, badge and label.
     */
    private val pageScrollState: MutableLiveData<Int> = MutableLiveData()
    private var gzhDialog: OfficialAccountDialog? = null
    /**
     * Makes sure a page that reports zero content height is reloaded only once, so it does not
     * reload over and over.
     */
    private var isHeightReloaded: Boolean = false

    override fun getPresenter(): IPresenter<ExperienceItemDetailsContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_experience_item_details
    }

    override fun initView() {
        super.initView()
        // Pads the title bar by the status bar height so its contents sit below the status bar.
        rl_title_layout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        unlockHelper = UnlockHelper(mActivity)
        tv_comment_e?.text = "评论区"
        registerMutableLiveData()
        // Pins section-header items and listens for clicks on their tv_forum_comment_order view,
        // which switches the sort order of the comments.
        rv_e_d_comment.addItemDecoration(PinnedHeaderItemDecoration.Builder(1).setClickIds(R.id.tv_forum_comment_order).setHeaderClickListener(object : OnHeaderClickListener {
            override fun onHeaderLongClick(p0: View?, p1: Int, p2: Int) {
            }

            override fun onHeaderClick(p0: View?, id: Int, position: Int) {
                if (id == R.id.tv_forum_comment_order && p0 != null && p0 is TextView) {
                    // Adapter positions count the one header view, so position minus one gives the
                    // data index. For example, position 1 maps to data[0].
                    val headerEntity = mAdapter.data[position - 1] as PinnedHeaderEntity<ForumCommentBean>
                    val commentBean = headerEntity.data
                    // Swaps between "hot" and "ctime", updates the label, jumps to the first
                    // comment row and asks the presenter to fetch comments again in the new order.
                    if (commentBean.orderType == "hot") {
                        commentBean.orderType = "ctime"
                        p0.text = "按时间排序"
                    } else {
                        commentBean.orderType = "hot"
                        p0.text = "按热度排序"
                    }
                    rv_e_d_comment.scrollToPosition(1)
                    mPresenter.currentCommentType = commentBean.orderType
                    mPresenter.getComment()
                }
            }

        }).create())
        rv_e_d_comment.smoothScrollerLinear().adapter(mAdapter)
        // Lets the header, which holds the post body, stay visible together with the empty view
        // when there are no comments.
        mAdapter.setHeaderAndEmpty(true)
        mAdapter.addHeaderView(mHeaderView)
        mAdapter.emptyView = showNullDataView()
        // Load-more requests the next page from the presenter. The answer comes back through
        // showMoreCommentList.
        srl_experience.setOnLoadMoreListener {
            mPresenter.getMoreComment()
        }
    }

    /**
     * Observed with this fragment as lifecycle owner, so updates reach the views only while the
     * fragment is active.
     */
    private fun registerMutableLiveData() {
        pageScrollState.observe(this, androidx.lifecycle.Observer {
            it?.let {
                // State 0 shows the comment icon, the count badge and the comment-section label.
                // Any other value shows the go-to-top icon and the body label and hides the badge.
                if (it == 0) {
                    SkinManager.get().setViewBackground(iv_comment_e, R.drawable.ico_comment)
                    round_btn_comment_num?.visible()
                    tv_comment_e?.text = "评论区"
                } else {
                    SkinManager.get().setViewBackground(iv_comment_e, R.drawable.icon_circle_go_top_black)
                    round_btn_comment_num?.gone()
                    tv_comment_e?.text = "正文"
                }
            }
        })
        // Posts the starting state so the bar begins in comment-jump mode.
        pageScrollState.postValue(0)
    }


    override fun initData() {
        super.initData()
        addListener()
        mPresenter.experienceInfo()
    }

    private fun addListener() {
        tv_back?.clickWithTrigger {
            finishActivity()
        }
        rl_comment_e?.clickWithTrigger {
            // Outside the comment list (state null or 0), it scrolls to position 1, the first row
            // below the body. Inside it, it scrolls back to the body at position 0.
            if (pageScrollState.value == null || pageScrollState.value != 1) {
                rv_e_d_comment.smoothScrollToPosition(1)
            } else {
                rv_e_d_comment.smoothScrollToPosition(0)
            }
        }
        rl_collection_e?.clickWithTrigger {
            mPresenter.experienceCollection()
        }
        // Opens the write dialog for a top-level comment. Null parent and target with false mark
        // it as not a reply.
        lt_comment_experience?.clickWithTrigger {
            mForumDialogHelper.showWriteCDialog(
                    imgResult = {
                        imgResult = it
                    },
                    imgCheck = { s, list ->
                        mPresenter.addComment(null, null, s, list, false)
                    })
        }
        iv_share_e?.clickWithTrigger {
            // Does nothing until the presenter holds the post info. The share and unlock fields
            // come from that info, and the callback object overrides nothing.
            mPresenter.info?.let { mExperienceInfoBean ->
                unlockHelper?.shareQQAndWx(mExperienceInfoBean.unlock_top_img, mExperienceInfoBean.unlock_title, mExperienceInfoBean.unlock_head, mExperienceInfoBean.unlock_img, mExperienceInfoBean.unlock_share_url, "", true)?.listener(object : UnlockHelper.Callback {})?.showUnlock()
            }
        }
        iv_more_e?.clickWithTrigger {
            //点赞或取消点赞
            mPresenter.info?.let {
                // A null is_digg skips the tap. "0" sends a like, and any other value sends an
                // unlike.
                it.is_digg?.let { _ ->
                    if (it.is_digg == "0") {
                        mPresenter.diggExperience(mPresenter.experienceId, true)
                    } else {
                        mPresenter.diggExperience(mPresenter.experienceId, false)
                    }
                }
            }
        }
        mAdapter.setToUserHomeListener {
            ARouterUtils.goToPersonalHomePage(mPresenter.appId, mPresenter.appType, UserUtils.bigUserID, it.big_user_id, it.user_id, mActivity)
        }
        // Replies address the tapped comment's author, with missing id or nickname replaced by "".
        // The parent comment is passed along so the presenter can attach the reply.
        mAdapter.setToReplyListener { parent, p ->
            mForumDialogHelper.showWriteCDialog(receiverId = p.big_user_id
                    ?: "", receiverName = p.nickname ?: "",
                    imgResult = {
                        imgResult = it
                    },
                    imgCheck = { s, list ->
                        mPresenter.addComment(parent, p, s, list, true)
                    })
        }
        mAdapter.setDiggCommentListener {
            mPresenter.diggComment(it)
        }
        // The adapter's own sort control follows the same path as the pinned-header click: jump to
        // row 1, store the order type and refetch.
        mAdapter.setOrderListener {
            rv_e_d_comment.scrollToPosition(1)
            mPresenter.currentCommentType = it
            mPresenter.getComment()
        }
        // pIndex and cIndex are positions that the adapter hands to the menu. They are passed on
        // to deleteCommentResult so the removed entry can be found without a reload.
        mAdapter.setShowMenuListener { parentBean, itemBean, pIndex, cIndex ->

            mForumDialogHelper.showForumCMenuDialog(
                    nickname = itemBean.nickname,
                    content = itemBean.content,
                    isOfficial = UserUtils.bigIsOfficial,
                    isSelf = itemBean.big_user_id == UserUtils.bigUserID,
                    reply = {
                        mForumDialogHelper.showWriteCDialog(receiverId = itemBean.big_user_id
                                ?: "", receiverName = itemBean.nickname
                                ?: "", imgResult = { result ->
                            imgResult = result
                        }, imgCheck = { s, list ->
                            mPresenter.addComment(parentBean, itemBean, s, list, true)
                        })
                    },
                    report = {
                        mForumDialogHelper.showReportDialog(itemBean.nickname, itemBean.content, true,
                                reportCallback = { data, reportContent ->
                                    mPresenter.report(itemBean, data, reportContent)
                                })
                    },
                    edite = {
                        mForumDialogHelper.showWriteCDialog(context = itemBean.content, imgPath = itemBean.img_url ?: "",
                                useTime = itemBean.ctime ?: "",
                                isOfficial = UserUtils.bigIsOfficial,
                                imgResult = { result -> imgResult = result },
                                editCheck = { content, imgs -> mPresenter.updateComment(itemBean, content, imgs, -1) })
                    },
                    delete = { isDeleteComment ->
                        mPresenter.deleteComment(itemBean, isDeleteComment, false, "") {
                            deleteCommentResult(itemBean, pIndex, cIndex)
                        }
                    },
                    banOfficial = { _, day ->
                        mPresenter.deleteComment(itemBean, true, true, day) {
                            deleteCommentResult(itemBean, pIndex, cIndex)
                        }
                    },
                    editeNum = {
                        mPresenter.editDiggCount(itemBean, it.toString())
                    })
        }
        rv_e_d_comment.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                // Switches state only on a real change, so scrolling does not post the same value
                // again. For example, first visible item 3 while in state 0 posts 1, and item 0
                // while in state 1 posts 0.
                if (firstVisibleItemPosition >= 1 && (pageScrollState.value == null || pageScrollState.value != 1)) {
                    pageScrollState.postValue(1)
                } else if (firstVisibleItemPosition < 1 && pageScrollState.value != null && pageScrollState.value == 1) {
                    pageScrollState.postValue(0)
                }
            }
        })

    }

    /**
     * parentIndex is an adapter position, so the header count is subtracted. With one header,
     * parentIndex 3 becomes data index 2. A childIndex of -1 removes the whole top-level entry,
     * and any other value removes the reply bean from that entry's reply list.
     */
    internal fun deleteCommentResult(bean: ForumCommentBean, parentIndex: Int, childIndex: Int) {
        if (childIndex == -1) {
            mAdapter.remove(parentIndex - mAdapter.headerLayoutCount)
        } else {
            mAdapter.getItem(parentIndex - mAdapter.headerLayoutCount)?.let { item ->
                item.data.reply_comment?.let { replyComment ->
                    if (replyComment.size > childIndex) {
                        replyComment.remove(bean)
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Code "200" means the collect toggle succeeded, so the icon and isCollection flip and the
     * success text matches the new state. Any other code leaves the state as it is and reports
     * failure for the attempted action.
     */
    override fun showData(code: String) {
        if (code == "200") {
            if (!isCollection) {
                SkinManager.get()
                        .setViewBackground(iv_collection_e, R.drawable.ico_collect_h)
                isCollection = true
            } else {
                SkinManager.get()
                        .setViewBackground(iv_collection_e, R.drawable.ico_collect_n)
                isCollection = false
            }
            collUtils.showCollView(rl_collection_e!!, if (isCollection) "收藏成功" else "取消收藏成功", isCollection)
        } else {
            collUtils.showCollView(rl_collection_e!!, if (isCollection) "取消收藏失败" else "收藏失败", isCollection)
        }
    }


    /**
     * The comment count is not changed here. The posted event reaches getAddExperienceComment,
     * which increments it.
     */
    override fun showCommentData() {
        //评论成功，添加评论数显示
        ToastUtils.showShort("发布成功")
        EventBus.getDefault().post("comment_experience_add")
    }

    /**
     * Adds one to the number shown. For example, "12" becomes "13". Nothing happens if the text is
     * empty.
     */
    private fun showCommentNum() {
        //重新设置评论数
        if (!TextUtils.isEmpty(tv_comment_num_details?.text?.toString())) {
            tv_comment_num_details?.text = (tv_comment_num_details!!.text.toString().toInt() + 1).toString()
        }
    }

    /**
     * Fills the bar from the post info, attaches and loads the WebView, and shows the unlock
     * prompt for locked posts.
     */
    override fun showExperienceInfo(mExperienceInfoBean: ExperienceInfoBean) {
        if (!StringUtils.isEmpty(mExperienceInfoBean.comment_count)) {
            tv_comment_num_details?.text = mExperienceInfoBean.comment_count
        }
        /*收藏*/
        mExperienceInfoBean.is_coll?.let {
            //is_coll 为 1 表示已收藏
            if (it == "1") {
                SkinManager.get()
                        .setViewBackground(iv_collection_e, R.drawable.ico_collect_h)
                isCollection = true
            } else {
                SkinManager.get()
                        .setViewBackground(iv_collection_e, R.drawable.ico_collect_n)
                isCollection = false
            }
        }
        /*评论数*/
        mExperienceInfoBean.comment_count?.let { count ->
            round_btn_comment_num?.visible()
            round_btn_comment_num?.text = FormatUtils.formatCommentNum(count)
        }
        initWebView()
        currentUrl = mExperienceInfoBean.url
        // In night mode, "&is_night=1" is appended to the URL as it stands. A null URL loads "".
        if (NightModeUtil.isNightMode() && mExperienceInfoBean.url != null) {
            mWebView.loadUrl(mExperienceInfoBean.url + "&is_night=1")
        } else {
            mWebView.loadUrl(mExperienceInfoBean.url ?: "")
        }
        refreshDiggIcon()
        // An is_unlock of "0" shows the share-to-unlock prompt. Cancelling finishes the activity,
        // and a successful share or market action reports the share with share_type.
        if (mExperienceInfoBean.is_unlock == "0") {
            unlockHelper?.init(mExperienceInfoBean, false)
                    ?.setHideTitle("分享可免费解锁此经验贴")
                    ?.listener(object : UnlockHelper.Callback {
                        override fun onShareCancel() {
                            finishActivity()
                        }

                        override fun onMarketSuccess() {
                            mPresenter.experienceShare(share_type)
                        }

                        override fun onShareSuccess() {
                            mPresenter.experienceShare(share_type)
                        }
                    })
                    ?.showUnlock()
        }
    }

    private fun initWebView() {
        // Exposes InJavaScript to the page's scripts under the name "android".
        mWebView.addJavascriptInterface(InJavaScript(), "android")
        mWebView.settings.let {
            it.javaScriptEnabled = true
            it.allowFileAccess = false
            it.setSupportZoom(true)
            it.builtInZoomControls = true
            it.displayZoomControls = false
            it.useWideViewPort = true
            it.loadWithOverviewMode = true
            it.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // Places the WebView inside the header layout, so it scrolls as the first row of the
        // comment list.
        mHeaderView.findViewById<LinearLayout>(R.id.web_ll)?.addView(mWebView)
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Caps image width before the height is read, so wide images do not widen the page
                // or distort the measured height.
                imgReset()
                try {
                    // A content height of 0 means the page has not laid out yet, so it is
                    // reloaded once. Otherwise the view is sized to its full content so the
                    // RecyclerView scrolls it instead of the WebView scrolling internally. For
                    // example, a contentHeight of 800 at density 3 gives 2400 px.
                    if (mWebView.contentHeight == 0) {
                        if (!isHeightReloaded) {
                            isHeightReloaded = true
                            mWebView.reload()
                        }
                    } else {
                        isHeightReloaded = false
                        val layoutParams = mWebView.layoutParams as LinearLayout.LayoutParams
                        layoutParams.height =
                                SizeUtils.dp2px(mWebView.contentHeight.toFloat())
                        mWebView.layoutParams = layoutParams
                    }
                } catch (e: Exception) {
                }
            }
        }
    }


    /**
     * Runs an inline script that sets every img element to at most 100% width with auto height, so
     * images keep their proportions inside the view.
     */
    private fun imgReset() {
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()")

    }

    /**
     * Handles String events from EventBus on the main thread. Only the two listed strings do
     * anything, and others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAddExperienceComment(message: String?) {
        message?.let {
            when {
                it == "comment_experience_add" -> //评论数量显示
                    showCommentNum()
                // Reloads the current URL with or without the night flag, following the same rule
                // as showExperienceInfo.
                it == "night_mode_change" -> {
                    if (currentUrl != "") {
                        if (NightModeUtil.isNightMode() && currentUrl != null) {
                            mWebView.loadUrl(currentUrl + "&is_night=1")
                        } else {
                            mWebView.loadUrl(currentUrl ?: "")
                        }
                    }
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1202 with RESULT_OK is handled. The paths from Matisse go to the callback
        // that the open comment dialog registered, and an empty selection shows a failure toast.
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val mPath = Matisse.obtainPathResult(data)
            if (mPath.size > 0) {
                imgResult?.invoke(mPath)
            } else {
                ToastUtils.showShort("图片选择失败")
            }


        }
    }


    /**
     * Clears the content and history, detaches the WebView from the header and then destroys it,
     * so nothing in the view tree still holds a destroyed WebView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        mWebView.clearHistory()
        (mWebView.parent as ViewGroup?)?.removeView(mWebView)
        mWebView.destroy()
    }

    override fun showDataShare() {
        ToastUtils.showShort("分享成功")
        EventBus.getDefault().post("share_success")
    }

    /**
     * Updates the cached info directly instead of refetching. For example, digg_num "5" with
     * isDigg true becomes "6" with is_digg "1". A null count is treated as 0.
     */
    override fun showDigg(isDigg: Boolean) {
        val info = mPresenter.info
        info?.let {
            var fansNum = info.digg_num?.toInt() ?: 0
            if (isDigg) {
                info.is_digg = "1"
                fansNum++
            } else {
                info.is_digg = "0"
                fansNum--
            }
            info.digg_num = fansNum.toString()
        }
        refreshDiggIcon()
    }

    /**
     * Replaces the whole list, as on first load or after a change of sort order.
     */
    override fun showCommentList(list: List<PinnedHeaderEntity<ForumCommentBean>>, isHaveMore: Boolean) {
        mAdapter.setNewData(list)
        // With no further pages, load-more is closed. Otherwise it is opened again and the refresh
        // state is finished.
        if (!isHaveMore) {
            srl_experience.finishLoadMoreWithNoMoreData()
        } else {
            srl_experience.setNoMoreData(false)
            srl_experience.finishRefresh()
        }
    }

    /**
     * Appends the next page. The no-more state ends paging, and otherwise the load-more spinner is
     * stopped.
     */
    override fun showMoreCommentList(list: List<PinnedHeaderEntity<ForumCommentBean>>, isHaveMore: Boolean) {
        mAdapter.addData(list)
        if (!isHaveMore) {
            srl_experience.finishLoadMoreWithNoMoreData()
        } else {
            srl_experience.finishLoadMore()
        }
    }

    /**
     * Puts the new comment at data index 1, right after the first entry, and scrolls to the first
     * comment row so it is visible.
     */
    override fun sendCommentSuccess(bean: PinnedHeaderEntity<ForumCommentBean>) {
        mAdapter.addData(1, bean)
        rv_e_d_comment.smoothScrollToPosition(1)
    }

    override fun updateCommentSuccess() {
        mAdapter.notifyDataSetChanged()
    }

    override fun refreshAdapter() {
        mAdapter.notifyDataSetChanged()
    }

    /**
     * A gray icon is shown only for is_digg "0". Any other value, null included, shows red. The
     * count badge is always made visible and gets its text only when digg_num is non-null.
     */
    private fun refreshDiggIcon() {
        mPresenter.info?.let {
            if ("0" == it.is_digg) {
                SkinManager.get()
                        .setViewBackground(iv_more_e, R.drawable.icon_zan_gray)
            } else {
                SkinManager.get()
                        .setViewBackground(iv_more_e, R.drawable.icon_zan_red)
            }
            round_btn_digg_num?.visibility = View.VISIBLE
            it.digg_num?.let { n ->
                round_btn_digg_num?.text = FormatUtils.formatCommentNum(n)
            }
        }
    }

    /**
     * Its get method runs when page script calls android.get(data), and it hands the string to
     * JavaScriptUtils.imgGet.
     */
    class InJavaScript {
        @JavascriptInterface
        fun get(data: String){
            JavaScriptUtils.imgGet(data)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (gzhDialog != null && gzhDialog!!.isShowing) {
            gzhDialog?.resetLayoutParams()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(ee: EventEnum) {
        LogUtils.d("lihua", this, "ExperienceItemDetailsFragment.onEvent", "收到事件")
        when (ee) {
            EventEnum.EXPERIENCE_IMG_CLICK -> {
                // Acts only when value is a list and value2 a String. value2 is parsed as the
                // index of the image to open first, so "2" opens the third image. A parse failure
                // is caught and printed.
                if (ee.value != null && ee.value2 != null && ee.value is MutableList<*> && ee.value2 is String && view != null) {
                    try {
                        ImageShowUtils.showPreviewImg(mActivity, view, ee.value as MutableList<String>, Integer.parseInt(ee.value2.toString()), false, false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun isUseEmptyView(): Boolean {
        return true
    }
}
