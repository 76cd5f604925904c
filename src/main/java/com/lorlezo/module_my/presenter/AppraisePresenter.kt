/*
 * Posts a goods review, optionally with photos. uploadImgs is the entry point: with no local paths
 * it posts the review at once, otherwise it watermarks, compresses and uploads the images in one
 * chain and then calls addGoodsComment with the upload result. addGoodsComment joins the image
 * list into one comma-separated string for the comment model, and both paths end in
 * appraiseSuccess on the view or a toast of the error.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.AppraiseContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import top.zibin.luban.Luban

class AppraisePresenter : BasePresenter<AppraiseContract.View>(), AppraiseContract.Presenter {
    override fun refresh() {
    }

    override fun addGoodsComment(
        content: String,
        goods_id: String,
        order_id: String,
        star: String,
        imgs: List<String>,
        nickname: String
    ) {
        // Images travel as a single field, e.g. ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg" and an
        // empty list becomes an empty string.
        addDispose(
            AllModelSingleton.getCommentModel().addGoodsComment(
                content,
                goods_id,
                order_id,
                star,
                imgs.joinToString(",") { it },
                nickname
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.appraiseSuccess()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

    override fun uploadImgs(
        mList: ArrayList<String>,
        content: String,
        goods_id: String,
        order_id: String,
        star: String,
        img: String,
        nickname: String
    ) {
        // With no images the upload chain is skipped; this branch sends an empty image string and
        // the name from UserUtils rather than the nickname argument.
        if (mList.isEmpty()) {
            addDispose(
                AllModelSingleton.getCommentModel().addGoodsComment(
                    content,
                    goods_id,
                    order_id,
                    star,
                    "",
                    UserUtils.getUserName()
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.appraiseSuccess()
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            )

        } else {
            addDispose(
                Observable.just(mList)//水印
                    .map {
                        ImageShowUtils.addImageWatermark(it)
                    }
                    .map { //压缩
                        Luban.with(BaseApplication.context())
                            .compressImg(it)
                    }//上传
                    .flatMap {
                        AllModelSingleton.getTiKuLineUploadModel()
                            .uploadGoodsCommentImg(
                                TiKuOnLineHelper.fileToMultipartBody(it)
                            )
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()) //重新回到主线程
                    .subscribe({
                        // Runs on the main thread and starts a second request, so a failure here
                        // is reported by addGoodsComment's own error toast, separately from an
                        // upload failure.
                        addGoodsComment(
                            content,
                            goods_id,
                            order_id,
                            star,
                            it,
                            UserUtils.getUserName()
                        )
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            )
        }
    }


}
