/*
 * Hosts a live video player screen. The presenter pushes a title, play credentials and seek
 * positions through the View contract methods, which forward them to the layout's `player` view.
 * Player and control-view callbacks pass through nested listener classes that hold the fragment
 * only weakly and forward to private handlers. Lifecycle callbacks are relayed to the player in
 * turn. The keep-screen-on window flag is set in initView and cleared in onDestroyView.
 */
package com.lorlezo.module_course.fragment

import android.content.res.Configuration
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.IPlayer
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.aliyunplayer.view.control.LiveControlView
import com.lorlezo.aliyunplayer.widget.AliyunLivePlayerView
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.ShopLivePlayContract
import com.lorlezo.module_course.presenter.ShopLivePlayPresenter
import kotlinx.android.synthetic.main.fragment_shop_live_play.*
import java.lang.ref.WeakReference

class ShopLivePlayFragment : BasePresenterFragment<String, ShopLivePlayContract.View,
        ShopLivePlayContract.Presenter>(), ShopLivePlayContract.View {

    /**
     * One presenter instance is created with the fragment, and getPresenter returns that same
     * instance on every call.
     */
    private var mPresenter = ShopLivePlayPresenter()
    override fun getPresenter(): IPresenter<ShopLivePlayContract.View> {
        return mPresenter
    }


    override fun initLayoutId(): Int {
        return R.layout.fragment_shop_live_play
    }

    override fun initView() {
        super.initView()

        // Keeps the display awake while the player view exists; onDestroyView clears this flag
        // again.
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // In night mode the status bar is switched to light mode, otherwise to dark mode.
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setLightMode(mActivity)
        } else {
            StatusBarUtil.setDarkMode(mActivity)
        }

        initListener()
    }

    private fun initListener(){
        // Each listener wraps the fragment in a WeakReference, so the player holding its listeners
        // does not keep the fragment reachable. A callback that arrives after the fragment is
        // collected is simply dropped.
        player.setOnCompletionListener(PlayerCompletionListener(this))
        player.setOnPreparedListener(PlayerPreparedListener(this))
        player.setOnScreenBrightness(PlayerControlViewScreenBrightnessListener(this))
        player.setOnServiceClickListener(OnOnServiceClickListener(this))

    }

    //////////////////////////////////////////////////////////////////// 播放状态回调

    class PlayerCompletionListener(netVideoPlayFragment: ShopLivePlayFragment) : IPlayer.OnCompletionListener {
        private var mWeakReference:WeakReference<ShopLivePlayFragment> = WeakReference<ShopLivePlayFragment>(netVideoPlayFragment)
        override fun onCompletion() {
            mWeakReference.get()?.onPlayerCompletion()
        }
    }

    private class PlayerPreparedListener constructor(netVideoPlayFragment: ShopLivePlayFragment) : IPlayer.OnPreparedListener {
        private var mWeakReference: WeakReference<ShopLivePlayFragment> = WeakReference<ShopLivePlayFragment>(netVideoPlayFragment)
        override fun onPrepared() {
            mWeakReference.get()?.onPlayerPrepared()
        }

    }

    private class OnOnServiceClickListener constructor(netVideoPlayFragment: ShopLivePlayFragment) : LiveControlView.OnServiceClickListener {
        private var mWeakReference: WeakReference<ShopLivePlayFragment> = WeakReference<ShopLivePlayFragment>(netVideoPlayFragment)
        override fun onServiceClick() {
            mWeakReference.get()?.onOnServiceClick()
        }
    }

    override fun showVideoTitle(title: String) {
        player?.let {
           it.setVideoTitle(title)
        }
    }

    override fun playVideoByVidSts(vidAuth: VideoVidAuth) {
        player?.let {
            it.setVidAuth(vidAuth)
        }

    }

    /**
     * Runs when PlayerCompletionListener reports that playback has ended.
     */
    private fun onPlayerCompletion() {
        player.pauseToFirst()
    }

    /**
     * Playback starts as soon as the source is prepared, so a setVidAuth call from the presenter
     * leads straight to playing with no user action.
     */
    private fun onPlayerPrepared() {
        player?.let {
            it.start()
        }
    }

    override fun seekToPosition(position: Int) {
        player.seekTo(position)
    }

    /**
     * Only logged-in users are navigated; for anyone else the click does nothing. A null app id or
     * app type is sent as an empty string.
     */
    private fun onOnServiceClick() {
        if (UserUtils.isLogin()) {
            ARouter.getInstance()
                    .build("/my/CustomCenterActivity")
                    .withString("app_id", TiKuOnLineHelper.getCurrentAppId() ?: "")
                    .withString("app_type", TiKuOnLineHelper.getCurrentAppType() ?: "")
                    .navigation(mActivity)
        }
    }


    /**
     * A brightness change from the control view is applied both to the player and to the activity
     * window.
     */
    private fun onScreenBrightness(brightness: Int) {
        player?.let {
            player?.setScreenBrightness(brightness)
            setWindowBrightness(brightness)
        }

    }

    private fun setWindowBrightness(brightness: Int) {
        val window = mActivity.window
        val lp = window.attributes
        // Maps the 0–100 scale to the window's 0.0–1.0 range, so 40 becomes 0.4 and 100 becomes
        // 1.0.
        lp.screenBrightness = brightness / 100.0f
        window.attributes = lp
    }


    /**
     * Unlike the prepared and service listeners, this class and PlayerCompletionListener are
     * public, yet they use the same weak-forwarding pattern.
     */
    class PlayerControlViewScreenBrightnessListener constructor(netVideoPlayFragment: ShopLivePlayFragment) : AliyunLivePlayerView.OnScreenBrightnessListener {
        private var weakReference: WeakReference<ShopLivePlayFragment> = WeakReference<ShopLivePlayFragment>(netVideoPlayFragment)
        override fun onScreenBrightness(x: Int) {
            weakReference.get()?.onScreenBrightness(x)
        }
    }

    override fun onResume() {
        super.onResume()
        player?.let {
            player?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        player?.let {
            player?.pause()
        }
    }

    override fun onStop() {
        super.onStop()
        player?.let {
            player?.onStop()
        }
    }

    /**
     * The player is destroyed before super.onDestroyView, while the synthetic `player` view
     * reference is still usable.
     */
    override fun onDestroyView() {
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        player?.let {
            player?.onDestroy()
        }

        super.onDestroyView()
    }

    /**
     * Hides the system UI again after a configuration change such as rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        player?.let {
            it.hideSystemUI()
        }

    }


}
