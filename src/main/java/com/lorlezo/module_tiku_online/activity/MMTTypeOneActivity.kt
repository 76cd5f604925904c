package com.lorlezo.module_tiku_online.activity

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.aliyun.player.source.VidAuth
import com.blankj.utilcode.util.BarUtils
import com.lorlezo.aliyunplayer.controller.RJVideoPlayerController
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ManMachineTabBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.MMTTypeOneContract
import com.lorlezo.module_tiku_online.presenter.MMTTypeOnePresenter
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MMTTypeOneActivity :
        BasePresenterActivity<String, MMTTypeOneContract.View, MMTTypeOneContract.Presenter>(),
        MMTTypeOneContract.View {
    /**
     * Nullable because it is only built in initView; onDestroy cancels it in case it is still
     * running.
     */
    private var handAni: ObjectAnimator? = null
    /**
     * Created with the activity; getPresenter returns this same instance, so the base class and
     * the direct calls below share one presenter.
     */
    private val mPresenter = MMTTypeOnePresenter()

    override fun getPresenter(): IPresenter<MMTTypeOneContract.View> {
        return mPresenter
    }

    override fun initLayout(): Int {
        return R.layout.activity_mmtype_one
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy; messageEvent is the @Subscribe method
        // EventBus needs to accept the registration.
        EventBus.getDefault().register(this)
        BarUtils.setStatusBarVisibility(this, false)

        initView()
    }

    private fun initView() {
        findViewById<XUILinearLayout>(R.id.xll_mmt_one_des_layout)
            .setBorderColor(SkinManager.get().getColor(
                    R.color.color_73CEDB))
        // Five keyframes over 2000 ms give four 500 ms segments: two fade-out/fade-in cycles that
        // end fully visible at alpha 1.0.
        handAni = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_exam_tips), "alpha", 1.0f, 0.0f, 1.0f,
                0.0f, 1.0f)
        handAni?.setDuration(2000)
        handAni?.start()
        findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            finish()
        }
        findViewById<RelativeLayout>(R.id.rl_start_exam).clickWithTrigger {
            mPresenter.getPapersInfo()
        }
        findViewById<RoundedImageView>(R.id.iv_video_temp).clickWithTrigger {
            // Posted as a plain String, so every String subscriber receives it, including
            // messageEvent here, which ignores it.
            EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
            // The controller is attached and the loading tip shown before addView and getVidSts,
            // so the tip is visible while the auth request is pending. The cover views are then
            // hidden, so this click can happen only once.
            mPlayer.setController(mController)
            mController.showLoadingTipView()
            findViewById<XUIRelativeLayout>(R.id.rl_player).addView(mPlayer)
            mPresenter.getVidSts()
            findViewById<RoundedImageView>(R.id.iv_video).setVisibility(View.GONE)
            findViewById<RoundedImageView>(R.id.iv_video_temp).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_play).setVisibility(View.GONE)
        }
    }

    private val mPlayer by lazy {
        VideoPlayer(mActivity)
    }
    private val mController by lazy {
        RJVideoPlayerController(mActivity)
    }

    /**
     * Shows the player container and loads the cover image. The controller's play and open-new
     * listeners call back into the presenter, so playing from the controller also asks for new
     * auth through getVidSts.
     */
    override fun showVodAdLayout(vodImg: String) {
        findViewById<XUIRelativeLayout>(R.id.rl_player).visible()
        GlideApp.with(mActivity).load(vodImg)
                .apply(GlideHelp.caseVideoDefault()).into(findViewById<RoundedImageView>(R.id.iv_video))
        mController.setImage(vodImg)
        mController.setOnPlayListener {
            mPresenter.getVidSts()
        }
        mController.setOnOpenNewClicklistener {
            mPresenter.getPapersInfo()
        }
    }

    /**
     * The presenter's answer to getVidSts; the auth is handed to the player unchanged.
     */
    override fun setVidSts(vidAuth: VidAuth) {
        mPlayer.setUp(vidAuth)
    }

    /**
     * The first lambda handles a sheet that must be unlocked; the second starts answering a sheet.
     */
    override fun showPaperList(list: List<ManMachineTabBean>) {
        DialogHelper.showSelectPapersDialog(mActivity, list,
                {
                    //展示解锁弹框
                    mPresenter.unlockSheet(it)
                }, {
            mPresenter.toDoQuestion(it)
        })
    }

    override fun unlockSheet(info: SheetInfoNewBean, sheetId: String) {

        // Only an is_pay of exactly "1" counts as paid; any other value, null included, passes
        // false.
        UnlockHelper(mActivity).init(info, info.is_pay == "1").listener(
                object : UnlockHelper.Callback {
                    override fun onMarketSuccess() {
                        // The second argument tells clearLock which route unlocked the sheet: "40"
                        // after a market success, "1" after a share success.
                        mPresenter.clearLock(sheetId, "40")
                    }

                    override fun onShareSuccess() {
                        mPresenter.clearLock(sheetId, "1")
                    }
                }
        ).showUnlock()
    }

    /**
     * Runs on the main thread for any String posted to the default bus, so finish() is safe to
     * call here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: String) {
        if (event == "MMT_NEXT_PAPER") {
            finish()
        }
    }

    /**
     * Unregistering matches the register in onCreate; the player is released and the animation
     * cancelled so neither outlives the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mPlayer.release()
        handAni?.cancel()
    }

}
