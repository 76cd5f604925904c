/*
 * Shows an intro screen and hands data work to MMTTypeTwoPresenter through the contract's View
 * methods. Tapping start asks the presenter for papers, which come back through showPaperList as a
 * selection dialog. One dialog callback passes the chosen item to presenter.unlockSheet; the other
 * routes to the rule screen with the item serialized to JSON. unlockSheet shows an unlock prompt
 * whose success callbacks report back to the presenter with a code per unlock method. A blinking
 * hint plays once on entry, and the "MMT_NEXT_PAPER" bus event closes the screen.
 */
package com.lorlezo.module_tiku_online.activity

import android.animation.ObjectAnimator
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ManMachineTabBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.MMTTypeTwoContract
import com.lorlezo.module_tiku_online.presenter.MMTTypeTwoPresenter
import com.wind.me.xskinloader.SkinManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MMTTypeTwoActivity : BasePresenterActivity<String, MMTTypeTwoContract.View, MMTTypeTwoContract.Presenter>(),
    MMTTypeTwoContract.View {

    /**
     * This single instance is both returned by getPresenter and called directly by the click
     * handlers and dialog callbacks.
     */
    private val mPresenter = MMTTypeTwoPresenter()

    override fun getPresenter(): IPresenter<MMTTypeTwoContract.View> {
        return mPresenter
    }

    private var handAni: ObjectAnimator? = null

    override fun initLayout(): Int {
        return R.layout.activity_mmtype_two
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        BarUtils.setStatusBarVisibility(this, false)
        initView()
    }

    private fun initView() {
        (findViewById<XUIRelativeLayout>(R.id.xrl_t_t_num)).setBorderColor(
                SkinManager.get().getColor(R.color.color_cc_33)
        )
        (findViewById<XUIRelativeLayout>(R.id.xrl_t_t_num_1)).setBorderColor(
                SkinManager.get().getColor(R.color.color_cc_33)
        )
        (findViewById<XUILinearLayout>(R.id.xll_data)).setBorderColor(
                SkinManager.get().getColor(R.color.color_872727)
        )
        // Five keyframes over 2000 ms give four 500 ms segments, so the hint fades out and back in
        // twice, then stays visible.
        handAni = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_exam_tips),
                "alpha",
                1.0f,
                0.0f,
                1.0f,
                0.0f,
                1.0f
        )
        handAni?.duration = 2000
        handAni?.start()
        findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            finish()
        }
        findViewById<XUIRelativeLayout>(R.id.xrl_start_exam).clickWithTrigger {
            // Each tap fetches the paper list again; the result arrives through showPaperList.
            mPresenter.getPapersInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Cancelling stops the hint animator if the screen closes before the 2 seconds are up.
        handAni?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: String) {
        if (event == "MMT_NEXT_PAPER") {
            finish()
        }
    }

    override fun showPaperList(list: MutableList<ManMachineTabBean>) {
        DialogHelper.apply {
            // The first callback is for unlocking and the second for entering a paper; both
            // receive the item picked in the dialog.
            this.showSelectPapersDialog(mActivity, list,
                {
                    mPresenter.unlockSheet(it)
                },
                {
                    // app_id and app_type come from the presenter rather than this intent, so the
                    // rule screen gets whatever values the presenter holds.
                    ARouter.getInstance().build("/online/MMTTypeTwoRuleActivity").withString("sheet_info",
                        GsonUtils.toJson(it)
                    )
                        .withString("app_id", mPresenter.getAppId())
                        .withString("app_type", mPresenter.getAppType())
                        .navigation(this@MMTTypeTwoActivity)
                })
        }
    }

    override fun unlockSheet(info: SheetInfoNewBean, sheetId: String) {
        // The second argument is true only when is_pay is exactly "1".
        UnlockHelper(mActivity).init(info, info.is_pay == "1")
                .listener(object : UnlockHelper.Callback {
                    override fun onMarketSuccess() {
                        // The two success paths differ only in the code passed to clearLock for
                        // the same sheetId: "40" here and "1" for sharing.
                        mPresenter.clearLock(sheetId, "40")
                    }

                    override fun onShareSuccess() {
                        mPresenter.clearLock(sheetId, "1")
                    }

            }).showUnlock()
    }
}
