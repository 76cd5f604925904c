/*
 * Collects a user's error report (text plus optional images) and submits it, using the ids that
 * initData reads from the launch Bundle, so initData must run before addErrorCorrection. Local
 * images are watermarked, compressed and uploaded on an IO thread. The server's upload result is
 * then passed with the text to the JC model's submit call. Without local images, the text is
 * submitted directly. On success, jcResult posts a JCAboutEvent and closes the screen. On failure,
 * a toast appears and the wait dialog is dismissed.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.JCAboutEvent
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.TImage
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku.contract.NewErrorCorrectionContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import top.zibin.luban.Luban

class NewErrorCorrectionPresenter : BasePresenter<NewErrorCorrectionContract.View>(),
    NewErrorCorrectionContract.Presenter {

    /**
     * Set from jcType in initData (0 for QUESTION, 1 otherwise); being public, the view can change
     * it, and it chooses the type code sent on submit.
     */
    var selectPosition = 0
    private var questionID = ""
    private var sheetID = ""
    private var appId = ""
    private var appType = ""
    private var tabKey = ""
    private var jcType = ""

    override fun initData(bundle: Bundle?) {
        questionID = bundle?.getString("question_id") ?: ""
        sheetID = bundle?.getString("sheet_id") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        tabKey = bundle?.getString("tab_key") ?: ""
        // A null Bundle or missing key falls back to QUESTION, which makes selectPosition 0.
        jcType = bundle?.getString("J_C_TYPE")
            ?: ArouterParams.jcType.QUESTION
        selectPosition = if (jcType == ArouterParams.jcType.QUESTION) 0 else 1
        mView.showTitle("纠错")
        mView.hideText("请您输入具体的错误，专业老师会第一时间查看、校对修改，感谢您的宝贵意见~")
    }

    override fun refresh() {

    }

    override fun addErrorCorrection(content: String, imgsurl: List<TImage?>) {
        mView.showWaitDialog("")
        //将图片转换成map用来批量处理
        val imgs = hashMapOf<Int, String>()
        // Keys keep each image's index in the original list. The path uses compressPath with
        // originalPath as the emptyWithDefault fallback. Empty paths and paths starting with
        // "http" are skipped, so [localA, httpB, null] yields {0: localA}.
        imgsurl.forEachIndexed { index, data ->
            val img = data?.compressPath.emptyWithDefault(
                data?.originalPath ?: ""
            )
            if (img.checkNotEmpty() && !img.startsWith("http"))
                imgs[index] = img
        }
        // Only local files go through the upload chain; entries starting with "http" are neither
        // uploaded nor put in the submitted image field.
        if (imgs.size > 0) {
            addDispose(
                Observable.just(imgs).map {
                    //打水印
                    val imageList = it.values.toMutableList()
                    ImageShowUtils.addImageWatermark(imageList)
                }.map {
                    //压缩图片
                    val builder = Luban.with(BaseApplication.context())
                    compressImg(builder, it)
                }.flatMap {
                    // The upload returns a collection of values that the next step joins with
                    // commas, giving an empty string when it is empty.
                    AllModelSingleton.getTiKuLineUploadModel().addErrorCImg(TiKuOnLineHelper.filesToMultipartBodyForJC(it))
                }
                    .flatMap {
                        // selectPosition 0 sends "1"; any other value sends "4".
                        AllModelSingleton.getJCModel().addNewErrorCorrection(
                            sheetID,
                            questionID,
                            tabKey.toString(),
                            if (selectPosition == 0) "1" else "4",
                            "6",
                            content,
                            if (it.isNotEmpty()) it.joinToString(",") else "",
                            appId,
                            appType
                        )
                    }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        jcResult()
                    }, {
                        // Any failure in watermarking, compression, upload or submit ends here,
                        // and hiding the dialog keeps the wait dialog from staying open.
                        ToastUtils.showShort(WebManager.setThrowable(it))
                        mView.hideDialog()
                    })
            )
        } else {
            // No local images, so the text is submitted at once with an empty image field.
            addDispose(
                AllModelSingleton.getJCModel().addNewErrorCorrection(
                    sheetID,
                    questionID,
                    tabKey.toString(),
                    if (selectPosition == 0) "1" else "4",
                    "6",
                    content,
                    "",
                    appId,
                    appType
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        jcResult()
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                        mView.hideDialog()
                    })
            )
        }
    }

    /**
     * Shared success path for both branches. The event carries isAdd, the question id and jcType
     * for EventBus subscribers. The dialog is hidden before the activity finishes.
     */
    private fun jcResult() {
        ToastUtils.showShort("提交成功！若被采纳，我们将第一时间给您发送消息，请至【我-我的消息】中查看")
        val event = JCAboutEvent()
        event.isAdd = true
        event.questionId = questionID
        event.jcType = jcType
        EventBus.getDefault().post(event)
        mView.hideDialog()
        mView.finishActivity()
    }

}
