/*
 * Pairs a book-details View with a Presenter typed to it through IPresenter<View>. The Presenter
 * exposes two argument-free calls. The View exposes show, hide and jump callbacks taking plain
 * strings, flags or a VidAuth.
 */
package com.lorlezo.module_tiku_online.contract

import com.aliyun.player.source.VidAuth
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface BookDetailsContract {
    interface View: IBaseView {
        /**
         * isUnlock comes with the images in one call, so the image and the lock state are set
         * together.
         */
        fun showBookImage(imgUrl: String?, bgImg: String?, isUnlock: Boolean)
        fun showBookName(name: String?)
        fun showBookDes(des: String?)
        fun showVideoImage(imgUrl: String?)
        fun showChildTitle(title: String?)
        fun showChildDes(des: String?)
        fun toShop(url: String)
        /**
         * VidAuth is the Aliyun player's video-auth source type.
         */
        fun setVidSts(vidAuth: VidAuth)
        fun showUnlockLayout()
        fun hideUnlockLayout()
        fun showAlreadyUnlockLayout()
        fun hideVideoLayout()
        fun showBuyVideoJump(videoId: String?, videoImg: String?)
    }
    interface Presenter: IPresenter<View> {
        fun getBookDetails()
        fun getVidSts()
    }
}
