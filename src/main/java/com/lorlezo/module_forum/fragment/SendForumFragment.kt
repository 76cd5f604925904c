/*
 * Runs the screen for writing or editing a forum post: a title, a body and a three-column grid of
 * up to nine images that ends with an empty-path entry acting as the add tile. initData adds that
 * tile, fills the fields from the presenter's post data or from a saved draft, then hands the list
 * to the adapter. Tapping the tile opens the photo picker, onActivityResult adds the picked paths
 * before the tile, and delImage brings the tile back when space frees up. Sending checks lengths
 * and passes everything to the presenter's uploadImages; backing out of a new post can save or
 * clear a JSON draft in shared preferences.
 */
package com.lorlezo.module_forum.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.forum.SaveForumBean
import com.lorlezo.lib_model.bean.online.TImage
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.SharePreferencesUserUtil
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.ScrollEditText
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.SendQuestionImageAdapter
import com.lorlezo.module_forum.contract.SendForumContract
import com.lorlezo.module_forum.presenter.SendForumPresenter
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse

class SendForumFragment :
    BasePresenterFragment<String, SendForumContract.View, SendForumContract.Presenter>(),
    SendForumContract.View, SendQuestionImageAdapter.DelPhoto {

    /**
     * Kept as a concrete SendForumPresenter so the fragment can read isEditForum, forumInfo,
     * childTabs and categoryChildId directly; getPresenter returns this same instance.
     */
    private val mPresenter = SendForumPresenter()
    private var mSendQuestionImageAdapter: SendQuestionImageAdapter? = null
    /**
     * Photo entries in grid order, followed by the add tile whenever there are fewer than maxImage
     * entries.
     */
    var imgUrl: MutableList<TImage> = mutableListOf()
    /**
     * The add tile: the entry with an empty originalPath. The list methods find it by equality
     * through remove and contains.
     */
    private var mTImage: TImage? = null
    /**
     * Caps the list size for the tile: after picking 8 photos the size is 8, so the tile is
     * appended (size 9); after 9 photos no tile is added.
     */
    private val maxImage = 9
    private var rlTitleBar: RelativeLayout? = null

    override fun getPresenter(): IPresenter<SendForumContract.View> = mPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun initLayoutId() = R.layout.fragment_send_forum

    override fun initView() {
        super.initView()
        // The title bar's top margin is set to the status bar height, so the bar is pushed down
        // below it.
        rlTitleBar = mView.findViewById(R.id.rl_title_bar)
        (rlTitleBar?.layoutParams as RelativeLayout.LayoutParams).topMargin =
            BarUtils.getStatusBarHeight()
        (requireView().findViewById<EditText>(R.id.et_title))?.requestFocus()
        initRecyclerView()
        addListener()
        //设置夜间模式改变
        setNightChange()
    }

    private fun initRecyclerView() {
        mSendQuestionImageAdapter = SendQuestionImageAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager =
            GridLayoutManager(mActivity, 3)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter =
            mSendQuestionImageAdapter
        mSendQuestionImageAdapter?.setDelPhoto(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.setHasFixedSize(true)
    }

    override fun initData() {
        super.initData()
        // Creates the tile before checkCacheForum runs, because that method removes it, re-appends
        // it or replaces it.
        mTImage = TImage.of("", TImage.FromType.OTHER)
        mTImage?.let {
            imgUrl.add(it)
        }
        checkCacheForum()
        // Must come after checkCacheForum, since restoring a draft swaps imgUrl for a new list and
        // the adapter has to get that one.
        mSendQuestionImageAdapter?.setNewData(imgUrl)
    }

    private fun addListener() {
        mSendQuestionImageAdapter?.setOnItemClickListener { _, view, position ->
            KeyboardUtils.hideSoftInput(view)
            if (imgUrl.size > position) {
                // Only the tile opens the picker; tapping a photo just hides the keyboard.
                if (imgUrl[position].originalPath == "") {
                    showPopWindow()
                }
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
             onBackPressed()
        }
        requireView().findViewById<RoundButton>(R.id.rb_send).clickWithTrigger {
            var result: Boolean
            // The title length counts raw characters with no trim, while the content below is
            // trimmed. For example, content "   abc" counts as 3 and is rejected.
            if ((requireView().findViewById<EditText>(R.id.et_title).text?.length ?: 0) < 10) {
                result = false
                ToastUtils.showShort("标题太短了，至少要有10个字哦~")
            } else if (requireView().findViewById<ScrollEditText>(R.id.et_content)?.text.toString()
                    .trim().length >= 10
            ) {
                result = true
            } else {
                result = false
                ToastUtils.showShort("帖子内容不应少于10个字哦~")
            }
            if (result) {
                // An edited post keeps its category and uploads at once; a new post first asks for
                // a sub-tab.
                if (mPresenter.isEditForum) {
                    //编辑
                    mPresenter.uploadImages(
                        imgUrl,
                        requireView().findViewById<EditText>(R.id.et_title).text.toString(),
                        requireView().findViewById<ScrollEditText>(R.id.et_content).text.toString()
                    )
                } else {
                    DialogHelper.showSendForumTabDialog(
                        mActivity,
                        mPresenter.childTabs,
                        mPresenter.categoryChildId,
                        {
                            // The chosen tab's id is stored on the presenter before uploadImages,
                            // so the upload happens after the category is set.
                            mPresenter.categoryChildId = it.id
                            //发帖
                            mPresenter.uploadImages(
                                imgUrl,
                                requireView().findViewById<EditText>(R.id.et_title).text.toString(),
                                requireView().findViewById<ScrollEditText>(R.id.et_content).text.toString()
                            )
                        }, {
                            // The dialog's second callback passes its value to the presenter's
                            // changeTab.
                            mPresenter.changeTab(it)
                        })
                }
            }
        }
    }

    /**
     * 检查本地缓存的发帖草稿
     */
    private fun checkCacheForum() {
        // Edit mode fills the fields from the presenter's forumInfo and never reads the draft.
        if (mPresenter.isEditForum) {
            //加入编辑数据
            mPresenter.forumInfo?.let { data ->
                data.title?.let { title ->
                    requireView().findViewById<EditText>(R.id.et_title).setText(title)
                    // Puts the cursor at the end of the restored title.
                    requireView().findViewById<EditText>(R.id.et_title).setSelection(title.length)
                }
                data.content?.run {
                    requireView().findViewById<ScrollEditText>(R.id.et_content).setText(this)
                }
                data.img_url?.run {
                    // Takes the tile out so the remote images go before it; it goes back in only
                    // if there is room.
                    imgUrl.remove(mTImage)
                    this.forEach {
                        // This local shadows the field, so the tile itself is not changed.
                        val mTImage = TImage.of(
                            it,
                            TImage.FromType.CAMERA,
                            true
                        )
                        imgUrl.add(mTImage)
                    }
                    if (imgUrl.size < maxImage) {
                        mTImage?.let { imgUrl.add(it) }
                    }
                }
            }
        } else {
            // The draft is a JSON SaveForumBean stored under "save_forum"; the empty string means
            // no draft, which is also what "不保存" writes.
            var s = SharePreferencesUserUtil.getInstance().getValue("save_forum", "") as String
            if (s.checkNotEmpty()) {
                val forumBean = GsonUtils.fromJson<SaveForumBean>(s, GsonUtils.getType(SaveForumBean::class.java))
                forumBean.title?.run {
                    requireView().findViewById<EditText>(R.id.et_title).setText(this)
                    requireView().findViewById<EditText>(R.id.et_title).setSelection(this.length)
                }
                forumBean.content?.run {
                    requireView().findViewById<ScrollEditText>(R.id.et_content).setText(this)
                }

                forumBean.img?.run {
                    // The whole list is replaced by the saved one. The saved entry with an empty
                    // originalPath becomes the tile. A full draft has none, so the existing tile
                    // is kept.
                    imgUrl = this
                    mTImage = this.lastOrNull { it.originalPath == "" } ?: mTImage
                }
            }
        }
    }

    fun onBackPressed() {
        if (mPresenter.isEditForum) {
            finishActivity()
        } else {
            // The draft prompt appears if the title or body has any text, or if imgUrl holds more
            // than the lone tile (size > 1 means at least one photo).
            if (requireView().findViewById<EditText>(R.id.et_title)?.getText().toString()
                    .checkNotEmpty() || requireView().findViewById<ScrollEditText>(R.id.et_content)?.getText().toString()
                    .checkNotEmpty() || imgUrl.size > 1
            ) {
                DialogHelper.showDialog(
                    mActivity,
                    "是否保存草稿？",
                    "不保存",
                    "保存",
                    true
                ) { isBottom: Boolean ->
                    if (isBottom) {
                        // Saves the title, the content and the whole imgUrl, tile included. The
                        // tile is stored with an empty originalPath, which is how checkCacheForum
                        // picks it out again.
                        val saveForumBean = SaveForumBean()
                        saveForumBean.title =
                            requireView().findViewById<EditText>(R.id.et_title)?.getText().toString()
                        saveForumBean.content =
                            requireView().findViewById<ScrollEditText>(R.id.et_content)?.getText()
                                .toString()
                        saveForumBean.img = imgUrl
                        SharePreferencesUserUtil.getInstance()
                            .putValue("save_forum", GsonUtils.toJson(saveForumBean))
                        finishActivity()
                    } else {
                        // Choosing not to save overwrites any earlier draft with the empty string.
                        SharePreferencesUserUtil.getInstance().putValue("save_forum", "")
                        finishActivity()
                    }
                }
            } else {
                finishActivity()
            }
        }
    }

    /**
     * Colours come from SkinManager, so the send button and hints follow the current skin,
     * including night mode.
     */
    private fun setNightChange() {
        requireView().findViewById<RoundButton>(R.id.rb_send)
            .setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        requireView().findViewById<EditText>(R.id.et_title)
            .setHintTextColor(SkinManager.get().getColor(R.color.gray_cccccc))
        requireView().findViewById<ScrollEditText>(R.id.et_content)
            .setHintTextColor(SkinManager.get().getColor(R.color.gray_cccccc))
    }

    private fun showPopWindow() {
        if (imgUrl.contains(mTImage)) {
            // The tile takes a slot but is not a photo, so it is added back. For example, 3 photos
            // plus the tile gives size 4, and 9 - 4 + 1 = 6 more photos can be picked.
            ImageShowUtils.selectPhotos(mActivity, maxImage - imgUrl.size + 1, false)
        } else {
            ImageShowUtils.selectPhotos(mActivity, maxImage - imgUrl.size, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1202 with RESULT_OK is handled here. Matisse.obtainPathResult turns
        // the result into the picked file paths.
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val strings = Matisse.obtainPathResult(data)
            if (strings.size > 0) {
                // Removing the tile first keeps it last after the new photos are appended.
                imgUrl.remove(mTImage)
                strings.forEach {
                    val mTImage = TImage.of(
                        it,
                        TImage.FromType.CAMERA
                    )
                    imgUrl.add(mTImage)
                }
                if (imgUrl.size < maxImage) {
                    mTImage?.let { imgUrl.add(it) }
                }
                mSendQuestionImageAdapter?.setNewData(imgUrl)
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        }
        // super is called for every result, including 1202, so other handlers still get it.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun delImage(position: Int) {
        // The guard ignores a position past the end of the list.
        if (imgUrl.size > position) {
            imgUrl.removeAt(position)
            // Deleting from a full list with no tile (9 photos) leaves 8, so the tile is appended
            // again. If the tile is already present, nothing is added.
            if (!imgUrl.contains(mTImage)) {
                mTImage?.let { imgUrl.add(it) }
            }
            mSendQuestionImageAdapter?.setNewData(imgUrl)
        }
    }

}
