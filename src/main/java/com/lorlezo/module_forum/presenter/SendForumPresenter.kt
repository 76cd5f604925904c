/*
 * Publishes a new forum post or saves edits to an existing one for the send-forum screen. initData
 * must run first, because it decides edit mode and fills the category ids and, in edit mode, the
 * stored post; uploadImages and addForumCircle then read that state. uploadImages collects local
 * pictures, watermarks, compresses and uploads them off the main thread, and puts server pictures
 * back in place. It then hands the resulting list to addForumCircle, which calls the edit or
 * create endpoint and closes the screen on success. changeTab separately caches the chosen child
 * tabs and syncs them.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.Event.EventMessageCode
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean
import com.lorlezo.lib_model.bean.online.TImage
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SharePreferencesUserUtil
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UMEventUtils
import com.lorlezo.module_forum.contract.SendForumContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import top.zibin.luban.Luban

class SendForumPresenter : BasePresenter<SendForumContract.View>(), SendForumContract.Presenter {

    /**
     * Used only for the picture upload; the post itself goes through lineModel or the forum model.
     */
    private var mUploadModel = AllModelSingleton.getTiKuLineUploadModel()

    val lineModel = AllModelSingleton.getIiKuLineModel()

    var childTabs = mutableListOf<ForumChildTabBean>()

    private var categoryId: String? = null

    /**
     * Child category sent with the post; in edit mode it comes from the stored post's category_id,
     * otherwise from the bundle.
     */
    var categoryChildId: String? = null

    var isEditForum = false

    /**
     * Only set in edit mode; its id names the post to update.
     */
    var forumInfo:ForumItemDetailBean?= null

    override fun initData(bundle: Bundle?) {
        // A null bundle means create mode.
        isEditForum = bundle!=null && bundle .getBoolean("FORUM_EDIT")
        if (isEditForum){
            // Edit mode reads the post from the MMKV key FORUM_INFO, so that entry must be written
            // before this screen opens; its parent id becomes categoryId and its category_id the
            // child id.
            val bean = GsonUtils.fromJson(SpMMKVUtil.getInstance().getString("FORUM_INFO", ""), ForumItemDetailBean::class.java)
            forumInfo = bean
            categoryId = bean.category_parent_id
            categoryChildId = bean.category_id
        }else{
            categoryId = bundle?.getString("category_id")
            categoryChildId = bundle?.getString("category_child_id")
            val tabStr = bundle?.getString("forum_tab_str")
            if (tabStr != null) {
                // childTabs keeps its empty default when no forum_tab_str is passed.
                childTabs = GsonUtils.fromJson(tabStr, GsonUtils.getListType(ForumChildTabBean::class.java))
                val any = childTabs.find { it.id == categoryChildId }
                if (any == null && "" == "1") {
                    categoryChildId = ""
                }
            }
        }
    }

    override fun uploadImages(imgUrl: List<TImage>, title: String, content: String) {
        mView.showWaitDialog("正在发布帖子...")
        val images = mutableListOf<String>()
        val netImg = hashMapOf<Int,String>()
        if (isEditForum){
            // Edit mode splits the pictures: local ones go to the upload list, and ones already on
            // the server are kept by their position in imgUrl. Entries of type OTHER are dropped
            // in both modes.
            imgUrl.forEachIndexed { index, timage ->
                if (timage.getFromType() !== TImage.FromType.OTHER && !timage.isNet) {
                    images.add(timage.compressPath.emptyWithDefault(timage.originalPath))
                } else if (timage.getFromType() !== TImage.FromType.OTHER && timage.isNet) {
                    netImg[index] = timage.originalPath
                }
            }
        }else{
            imgUrl.forEach {
                if (it.getFromType() !== TImage.FromType.OTHER) {
                    images.add(it.compressPath.emptyWithDefault(it.originalPath))
                }
            }
        }
        if (images.size > 0) {
            // fromArray gets the whole list as its one element, so each step below handles the
            // full batch once and the upload emits one result list.
            val addDispose = Observable.fromArray(images)
                .map {
                    //水印
                    ImageShowUtils.addImageWatermark(it)
                }
                .map {
                    //压缩
                    Luban.with(BaseApplication.context())
                        .compressImg(it)
                }
                .flatMap {
                    mUploadModel.addNewForumImg(TiKuOnLineHelper.fileToMultipartBody(it))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // put the already uploaded network images back at their original positions
                    if (isEditForum && netImg.isNotEmpty()){
                        // Example: imgUrl [local, net, local] gives images of size two and netImg
                        // {1=url}; when the upload returns [a, b], the url goes in at index 1,
                        // giving [a, url, b]. Indexes past the list end are skipped.
                        netImg.keys.forEach { key ->
                            if (key <= it.size){
                                netImg[key]?.apply {
                                    (it as MutableList<String>).add(key,this)
                                }
                            }
                        }
                    }
                    addForumCircle(title, content,it) }, {
                    // On failure the dialog closes and no post is sent.
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            addDispose(addDispose)
        } else {
            // With no new pictures, edit mode sends only the server pictures and create mode sends
            // an empty list.
            val list = arrayListOf<String>()
            if (isEditForum){
                netImg.values.forEach {
                    list.add(it)
                }
            }
            addForumCircle(title, content, list)
        }
    }

    override fun changeTab(childTab: List<ForumChildTabBean>) {
        // The JSON is cached first and then only the key is posted, so listeners read the tabs
        // from MMKV.
        SpMMKVUtil.getInstance().encode("FORUM_SECOND_TAB_CHANGE", GsonUtils.toJson(childTab))
        EventBus.getDefault().post("FORUM_SECOND_TAB_CHANGE")
        // The server gets the tabs without the all entry (is_all "1") under the parent category;
        // the request runs on the io scheduler with empty callbacks.
        AllModelSingleton.getForumModel().addChoiceCategoryList(GsonUtils.toJson(childTab.filter { forum->forum.is_all != "1" }), categoryId).subscribeOn(Schedulers.io()).subscribe({}, {})
    }

    override fun addForumCircle(
        title: String,
        content: String,
        imgIds: List<String>
    ) {
        if (isEditForum){
            // Ids are joined with commas, e.g. [a, b] becomes "a,b" and an empty list becomes "".
            val addDispose = AllModelSingleton.getForumModel().editForumCircle(categoryId, categoryChildId,forumInfo?.id, title, content, imgIds.joinToString(",", transform = { it })).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    //清空缓存
                    SharePreferencesUserUtil.getInstance().putValue("save_forum", "")
                    UMEventUtils.onEvent("user_publish_circle", HashMap())
                    ToastUtils.showShort("修改成功")
                    // A plain string event tells listeners the post changed; create mode posts an
                    // EventMessage instead.
                    EventBus.getDefault().post( "FORUM_EDIT")
                    mView.hideDialog()
                    mView.finishActivity()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    // On error the screen stays open so the user can try again.
                    mView.hideDialog()
                })
            addDispose(addDispose)
        }else{
            val addDispose = lineModel.addForumCircle(categoryId, categoryChildId, title, content, imgIds.joinToString(",", transform = { it })).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    //清空缓存
                    SharePreferencesUserUtil.getInstance().putValue("save_forum", "")
                    UMEventUtils.onEvent("user_publish_circle", HashMap())
                    ToastUtils.showShort("发布成功")
                    // Carries the child category id, or an empty string when none was set.
                    EventBus.getDefault().post(EventMessage(EventMessageCode.REFRESH_CIRCLE_DETAIL_ADD,categoryChildId ?: ""))
                    mView.hideDialog()
                    mView.finishActivity()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
            addDispose(addDispose)

        }
    }

    override fun refresh() {
    }
}
