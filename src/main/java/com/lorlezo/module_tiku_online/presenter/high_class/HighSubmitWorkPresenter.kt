/*
 * Drives the screen that submits an answer to a class assignment, made of text and optional
 * images. initData must run first: it fills info from the bundle's JSON, and refresh and both
 * submit paths read it. uploadImages checks the input. With images, it watermarks, compresses and
 * uploads them on an IO thread and passes the returned ids to commitContent; without images, it
 * calls commitContent directly with an empty id string. commitContent posts the answer and, on
 * success, broadcasts an EventBus string and closes the screen.
 */
package com.lorlezo.module_tiku_online.presenter.high_class

import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.TImage
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.high_class.HighSubmitWorkContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import top.zibin.luban.Luban

class HighSubmitWorkPresenter: BasePresenter<HighSubmitWorkContract.View>(),
    HighSubmitWorkContract.Presenter {
    /**
     * Stays null when the bundle has no "sheet_info"; a status of "1" marks the assignment as
     * already answered.
     */
    var info: HighClassAssignmentBean? = null
    var appId:String = ""
    var appType:String = ""

    override fun initData(bundle: Bundle?) {
        bundle?.let {
            it.getString("sheet_info")?.let{sheet->
                info = GsonUtils.fromJson(sheet, HighClassAssignmentBean::class.java)
            }
        }
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
    }
    override fun refresh() {
        info?.let {
            mView.showInfo(it,info?.status=="1")
        }
    }

    override fun uploadImages(imgUrl: List<TImage>, content: String) {
        // Already-answered assignments are stopped here, before any dialog or network work starts.
        if(info?.status=="1"){
            ToastUtils.showShort("您的作答已提交成功哦~")
            return
        }
        val list = ArrayList<String>()
        imgUrl.forEach {
            if (it.fromType != TImage.FromType.OTHER) {
                // prefer the compressed file, fall back to the original
                list.add(it.compressPath.emptyWithDefault(it.originalPath))
            }
        }
        // Text is only required when no image is attached: "ab" alone is rejected, while one image
        // with empty text goes through.
        if (list.isEmpty() && content.length < 3) {
            ToastUtils.showShort("答案不能少于3个字")
            return
        }
        mView.showWaitDialog("正在提交答案...")
        if (list.size > 0) {
            // fromArray gets the whole list as its single item, so each map and the upload see all
            // paths at once and the upload runs once. The ids it returns are joined with commas,
            // so ids [4, 9] become "4,9".
            addDispose(
                Observable.fromArray(list)
                    .map { value ->
                        ImageShowUtils.addImageWatermark(value)
                    }
                    .map { paths ->
                        compressImg(Luban.with(BaseApplication.context()), paths)
                    }.flatMap { compressedFiles ->
                        AllModelSingleton.getTiKuLineUploadModel().addHigHClassImg(TiKuOnLineHelper.fileToMultipartBodyForHighClass(compressedFiles))
                    }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ res ->

                        commitContent(content, res.joinToString(","))
                    }, {
                        // The dialog is hidden on failure so the user can try again; commitContent
                        // is not reached.
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })


            )
        } else {
            commitContent(content, "")
        }
    }

    override fun commitContent(content: String, img_ids: String) {
        addDispose(
            AllModelSingleton.getTKClassModel().commitAssignment(
                        info?.class_id,info?.id,content,img_ids,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Other screens can react to this string event; the dialog is hidden before
                    // the activity finishes.
                    EventBus.getDefault().post("COMMIT_H_C_WORK")
                    ToastUtils.showShort("答案提交成功！")
                    mView.hideDialog()
                    mView.finishActivity()
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                }))
    }


}
