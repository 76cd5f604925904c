/*
 * Loads a book's detail record and decides where the user goes. An unlocked "sheet" or "muster"
 * record opens that screen and closes this one. A locked record outside study mode opens the shop
 * link and closes this one. Every other case fills the detail layout. initData must run before
 * getBookDetails, because it fills the ids the request uses; getBookDetails_2 returns the last
 * loaded record. getVidSts separately turns videoId into a VidAuth for the player, and each
 * request is registered through addDispose.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.source.VidAuth
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.BookDetailsBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.BookDetailsContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BookDetailsPresenter : BasePresenter<BookDetailsContract.View>(), BookDetailsContract.Presenter {
    val mLineModel = AllModelSingleton.getIiKuLineModel()
    private var bookId =""
    private var appId = ""
    private var appType = ""

    private var isStudy = false
    private var bookDetails: BookDetailsBean? = null
    fun getBookDetails_2(): BookDetailsBean? = bookDetails
    var videoId = ""

    /**
     * 解析传递的数据
     */
    override fun initData(data: Bundle?) {
        // A missing book_id becomes an empty string, not null.
        bookId =  data?.getString("book_id")?:""
        appId = detailAppId(data?.getString("app_id"))
        appType = detailAppType(data?.getString("app_type"))
        // Study mode is on only when "i_s" is exactly "1"; any other value, or no value, leaves it
        // off.
        isStudy = data?.getString("i_s")=="1"
    }

    /**
     * 获取完整版/班级信息
     */
    override fun getBookDetails() {
        mView.showWaitDialog("")
        val disposable = mLineModel.getBookInfo(appId,appType, UserUtils.getUserIDByAppId(appId), bookId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ it ->
            mView.hideDialog()
            bookDetails = it
            // For example, is_unlock "1" with type "sheet" opens the sheet. is_unlock "0" with
            // isStudy true falls through to the detail layout. is_unlock "0" with isStudy false
            // goes to the shop branch.
            if (isStudy || it.is_unlock=="1") {//已解锁或者展示学习通
                if (it.is_unlock=="1" && it.type=="sheet"){
                    //如果已经解锁就跳转到答题
                    ARouterUtils.goSheetDetail(mView.getCurrentContext(), it.details_id, it.sheet_type,it.app_id,it.app_type,it.sheet_level)
                    mView.finishActivity()
                }
                else if (it.is_unlock=="1" && it.type=="muster"){
                    //模考大赛
                    ARouter.getInstance()
                        .build("/online/MockaoGroupActivity")
                        .withString("category_id", it.details_id)
                            .navigation(mView.getCurrentContext())
                    mView.finishActivity()
                }
                else{
                    mView.showBookName(it.title)
                    // The last argument is true only for an unlocked record.
                    mView.showBookImage(it.cover_img_url,it.cover_bg_img_url,it.is_unlock=="1")
                    mView.showAlreadyUnlockLayout()
                    mView.showBuyVideoJump(it.video_url,it.video_img_url)
                    // This branch is reached both by unlocked records of other types and by locked
                    // records in study mode; only the locked case shows the unlock layout.
                    if (it.is_unlock != "1") {
                        mView.showUnlockLayout()
                    } else {
                        mView.hideUnlockLayout()
                    }
                }
            } else {
                val url = it.and_url
                // A null or empty and_url gives a toast instead of the shop, and the screen closes
                // either way.
                if (url.isNullOrEmpty()) {
                    ToastUtils.showShort("获取商品失败")
                } else {
                    mView.toShop(url)
                }
                mView.finishActivity()
            }
        }, {
            // Any load failure shows the error text and closes the screen, so no half-filled
            // detail page stays open.
            ToastUtils.showShort(WebManager.setThrowable(it))
            mView.finishActivity()
        })
        addDispose(disposable)
    }

    /**
     * 获取视频播放凭证
     */
    override fun getVidSts() {
        // videoId must be set before this call; when it is empty, only a toast appears and no
        // request is made.
        if (videoId.checkNotEmpty()){
            val disposable = AllModelSingleton.getCourseModel().getPlayAuth(videoId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // The play auth is also stored globally, alongside the VidAuth passed to the view.
                VideoGlobal.mPlayAuth = it.playAuth
                val vidSts = VidAuth()
                // The vid comes from the response's video meta, not from the videoId field.
                vidSts.setVid(it.videoMeta.videoId)
                vidSts.setPlayAuth(it.playAuth)
                vidSts.region = VideoGlobal.mRegion
                mView.setVidSts(vidSts)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))

            })
            addDispose(disposable)
        }else{
            ToastUtils.showShort("视频链接为空")
        }
    }


    /**
     * 刷新数据
     */
    override fun refresh() {

    }


}
