/*
 * Plays a network video in a NetVideoPlayFragment, with the picture-in-picture handling of its
 * base class. onCreate titles the screen from the intent and adds a share icon when goods info is
 * present. It also registers content observers on external images and external videos. onDestroy
 * unregisters those observers and clears their fields. Back presses go to the fragment instead of
 * the default handling.
 */
package com.lorlezo.module_course.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.ScreenRecordingObserver
import com.lorlezo.lib_model.help.ScreenshotObserver
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.module_course.R
import com.lorlezo.module_course.fragment.NetVideoPlayFragment

class NetVideoPlayActivity : BasePIPFragmentActivity() {
    var mFragment = NetVideoPlayFragment()
    private var screenshotObserver: ScreenshotObserver? = null
    private var screenRecordingObserver: ScreenRecordingObserver? = null

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing title extra gives an empty title.
        setDefaultTitle(intent.getStringExtra("title") ?: "")
        val shopInfo = intent.getStringExtra("GOODS_INFO")
        // The share icon appears only when the GOODS_INFO extra passes checkNotEmpty. Its JSON is
        // parsed into GoodsDetailData only when the icon is tapped.
        if (shopInfo.checkNotEmpty()) {
            setDefaultRightIcon(R.drawable.ico_share_right) {
                UnlockHelper(mActivity)
                    .shareShopDetails(
                        GsonUtils.fromJson(
                            shopInfo,
                            GoodsDetailData::class.java
                        )
                    )
                    .listener(object : UnlockHelper.Callback {
                        override fun onMarketSuccess() {

                        }

                        override fun onShareSuccess() {
                            ToastUtils.showShort("分享成功")
                        }
                    })
                    .showUnlock()
            }
        }
        // 截图与录屏监听共用同一个 Handler
        val handler = Handler()
        // Both observers are registered with notifyForDescendants set to true, so changes below
        // each media URI are reported too.
        val mScreenshotObserver = ScreenshotObserver(handler, this)
        screenshotObserver = mScreenshotObserver
        contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true, mScreenshotObserver
        )
        val mScreenRecordingObserver = ScreenRecordingObserver(handler, this)
        screenRecordingObserver = mScreenRecordingObserver
        contentResolver.registerContentObserver(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            true, mScreenRecordingObserver
        )
    }

    override fun initFragment(): Fragment {
        return mFragment
    }

    /**
     * Both observers were registered in onCreate; they are unregistered here, before
     * super.onDestroy.
     */
    override fun onDestroy() {
        screenshotObserver?.let { contentResolver.unregisterContentObserver(it) }
        screenRecordingObserver?.let { contentResolver.unregisterContentObserver(it) }
        screenshotObserver = null
        screenRecordingObserver = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so the fragment decides whether and how the activity
        // closes.
        mFragment.onBackPressed()
    }

}
