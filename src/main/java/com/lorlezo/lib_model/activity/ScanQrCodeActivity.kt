/*
 * Runs a QR code scanning screen. The scanner view reports decoded text through the delegate
 * callbacks, and the activity checks it with QrCodeUtil and extracts a sign. The presenter turns
 * that sign into a QrCodeBean, which comes back through resultRqCode, or reports resultRqCodeFail.
 * The camera follows onStart and onStop, and a five-second timer reveals an alternate entry to a
 * book screen. Any code that cannot be used shows a dialog that offers to rescan or exit.
 */
package com.lorlezo.lib_model.activity

import android.os.Bundle
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.QrCodeBean
import com.lorlezo.lib_model.contract.ScanQrCodeContract
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.presenter.ScanQrCodePresenter
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.QrCodeUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_scan_qr_code.*
import java.util.concurrent.TimeUnit

class ScanQrCodeActivity : BasePresenterActivity<String, ScanQrCodeContract.View,
        ScanQrCodeContract.Presenter>(), ScanQrCodeContract.View, QRCodeView.Delegate {
    override fun initLayout(): Int {
        return R.layout.activity_scan_qr_code
    }

    /**
     * This single instance is both returned by getPresenter and called directly in
     * onScanQRCodeSuccess, so both paths use the same presenter.
     */
    private val mPresenter = ScanQrCodePresenter()

    override fun getPresenter(): IPresenter<ScanQrCodeContract.View> = mPresenter
    /**
     * The timer is kept so onDestroy can dispose it; otherwise the subscriber could still run
     * against the views of a destroyed activity.
     */
    private var timeDis: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The delegate is registered first, so results from the camera started below reach
        // onScanQRCodeSuccess and the other callbacks.
        zxingview.setDelegate(this)

        rl_back.clickWithTrigger {
            finish()
        }

        // isFlashlightOn is the only record of the light's state, so each tap flips it; onStop
        // resets it to false so the next tap after returning opens the light.
        xrl_flashlight.clickWithTrigger {
            if (isFlashlightOn) {
                isFlashlightOn = false
                zxingview.closeFlashlight()
            } else {
                isFlashlightOn = true
                zxingview.openFlashlight() // 打开闪关灯
            }
        }

        // Camera and spotting start only after camera permission is granted; on denial the dialog
        // just dismisses itself and nothing else is started here.
        PermissionManager.camera(mActivity, {
            zxingview.startCamera()
            zxingview.startSpotAndShowRect()
        }, {
            DialogHelper.showNeedPermissionDialog2(mActivity, resources.getString(R.string.permission_2)) {
                it.dismiss()
            }
        })
        // Show the activation entry after 5 seconds
        timeDis = Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    iv_to_active.applyNightMode()
                    iv_to_active.visible()
                }

        iv_to_active.clickWithTrigger {
            // With form_type 1004 it opens the book list with ids from the extension functions;
            // any other value, including a missing extra read as 0, forwards the book fields of
            // the launching intent to the chapter screen. Both routes pass form_type 1005 and
            // finish this screen only once navigation arrives.
            if (intent.getIntExtra("form_type", 0) == 1004) {
                ARouter.getInstance()
                        .build("/online/BookListActivity")
                        .withString("app_id", "".detailAppId())
                        .withString("app_type", "".detailAppType())
                        .withInt("form_type", 1005)
                        .navigation(this, object : NavCallback() {
                            override fun onArrival(postcard: Postcard?) {
                                finish()
                            }
                        })
            } else {
                ARouter.getInstance()
                        .build("/online/BookChaptersActivity")
                        .withString("book_id", intent.getStringExtra("book_id"))
                        .withString("app_id", intent.getStringExtra("app_id"))
                        .withString("app_type", intent.getStringExtra("app_type"))
                        .withString("title", intent.getStringExtra("title"))
                        .withString("wrong_type", intent.getStringExtra("wrong_type"))
                        .withString("tab_type", intent.getStringExtra("tab_type"))
                        .withString("tab_key", intent.getStringExtra("tab_key"))
                        .withInt("form_type", 1005)
                        .withString("book_short_name", intent.getStringExtra("book_short_name"))
                        .navigation(this, object : NavCallback() {
                            override fun onArrival(postcard: Postcard?) {
                                finish()
                            }

                        })
            }
        }
    }

    /**
     * Both a failed validity check and a null or empty sign lead to the same unusable-code dialog;
     * only a non-empty sign is sent to the presenter.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        var r = result
        if (QrCodeUtil.isValidQrCode(r)) {
            val qr = QrCodeUtil.getQrCodeSign(r ?: "")
            if (qr.isNullOrEmpty()) {
                showUnUseCode(resources.getString(R.string.un_use_qr_code))
            } else {
                mPresenter.getJumpUrl(qr)
            }
        } else {
            showUnUseCode(resources.getString(R.string.un_use_qr_code))
        }
    }

    /**
     * For jump_type "h5_url" the link opens only if and_url is non-null, and this screen stays
     * open. Any other type opens answer entry with details_id as chapter_id and id as book_id,
     * then finishes on arrival.
     */
    override fun resultRqCode(codeBean: QrCodeBean) {
        if (codeBean.jump_type == "h5_url") {
            codeBean.and_url?.let {
                ADJumpUtils.jumpActivityNew(it, "1", mActivity)
            }
        } else {
            ARouter.getInstance().build("/online/EnterTheAnswerActivity")
                    .withString("app_id", codeBean.app_id)
                    .withString("app_type", codeBean.app_type)
                    .withString("chapter_id", codeBean.details_id)
                    .withString("book_id", codeBean.id)
                    .navigation(this, object : NavCallback() {
                        override fun onArrival(postcard: Postcard?) {
                            finish()
                        }
                    })
        }
    }

    override fun resultRqCodeFail() {
        showUnUseCode(resources.getString(R.string.un_use_qr_code))
    }

    /**
     * The dialog cannot be cancelled; a true result resumes spotting on the stopped scan, and a
     * false result closes the screen.
     */
    override fun showUnUseCode(content: String) {
        DialogHelper.showDialog(mActivity, content, "退出", "重新扫码", false) { result ->
            if (result) {
                zxingview.startSpot()
            } else {
                finish()
            }
        }
    }

    private var isFlashlightOn = false

    override fun onScanQRCodeOpenCameraError() {

    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }

    /**
     * The camera and spotting restart each time the screen becomes visible again, because onStop
     * releases them.
     */
    override fun onStart() {
        super.onStart()
        zxingview.startCamera()
        zxingview.startSpotAndShowRect()
    }


    /**
     * The flag is cleared along with the camera, so the toggle state does not outlast the stop.
     */
    override fun onStop() {
        zxingview.stopCamera()
        isFlashlightOn = false
        super.onStop()
    }


    /**
     * The scanner view is released and the pending timer is disposed before the base class tears
     * down.
     */
    override fun onDestroy() {
        zxingview.onDestroy()
        timeDis?.dispose()
        super.onDestroy()
    }
}
