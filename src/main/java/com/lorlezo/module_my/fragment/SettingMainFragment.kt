/*
 * Drives a settings screen whose rows open child fragments, a routed about screen, a share sheet,
 * or logout. Child fragments are shown by casting the host to SettingActivity, setting its title,
 * then asking it to swap fragments. Logout calls the presenter, then, in the UserUtils logout
 * callback, starts pending answer submission and either routes to login or finishes the activity,
 * depending on whether tourist question banks exist. Cache clearing shows a wait dialog, clears
 * memory caches on the calling thread and disk and video data on an io thread, then hides the
 * dialog on the main thread whether the work succeeds or fails.
 */
package com.lorlezo.module_my.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.TipDialog
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.download.AliyunDownloadManager
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.SubmitAnswerHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SpMMKVDrawUtil
import com.lorlezo.lib_model.util.UMEventUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.SettingActivity
import com.lorlezo.module_my.contract.SettingConstract
import com.lorlezo.module_my.presenter.SettingPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_main_setting.*
import org.greenrobot.eventbus.EventBus

/**
 * @Description 设置页
 */
class SettingMainFragment : BasePresenterFragment<String, SettingConstract.View, SettingConstract.Presenter>(),
        SettingConstract.View, View.OnClickListener{


    /**
     * Stays null until initView, so showShareDialog uses safe calls and does nothing if it runs
     * earlier.
     */
    private var unlockHelper: UnlockHelper? = null
    /**
     * The same instance is returned by getPresenter and called directly below, so the base class
     * and this fragment share it.
     */
    private var presenter : SettingPresenter = SettingPresenter()

    override fun getPresenter(): IPresenter<SettingConstract.View> = presenter
    /**
     * Set on every logout and disposed in onDestroyView; a second logout replaces the reference,
     * so only the latest subscription is disposed there.
     */
    private var submitDisposable: CompositeDisposable? = null

    override fun initLayoutId(): Int {
        return R.layout.fragment_main_setting
    }

    override fun initView() {
        // Built here rather than at field init because it needs mActivity.
        unlockHelper = UnlockHelper(mActivity)
        //账号与安全
        setting_account_safe.clickWithTrigger {
            // The title is set before skipToFragment so the host shows the new heading with the
            // child; the cast throws ClassCastException if the host is not a SettingActivity.
            val fragment = SettingAccountSafeFragment()
            (mActivity as SettingActivity).setDefaultTitle(getString(R.string.setting_account_safe))
            (mActivity as SettingActivity).skipToFragment(this, fragment)
        }
        //做题设置
        setting_do_working_set.clickWithTrigger {
            val fragment = SettingWorkingSetFragment()
            (mActivity as SettingActivity).setDefaultTitle(getString(R.string.setting_do_exercises))
            (mActivity as SettingActivity).skipToFragment(this, fragment)
        }
        //消息设置
        setting_messageSet.clickWithTrigger {
            (mActivity as SettingActivity).setDefaultTitle(getString(R.string.setting_message_set))
            val fragment = SettingMessageFragment()
            (mActivity as SettingActivity).skipToFragment(this, fragment)
        }
        //关于我们
        setting_know_lorlezo.clickWithTrigger {
            // Opened by router path string rather than by class, so this module needs no
            // compile-time reference to the target screen.
            ARouter.getInstance().build("/my/AboutActivity")
                    .navigation(mActivity)
        }
        //分享好友
        setting_share_app.clickWithTrigger {
            // Logs an analytics event with empty parameters before asking the presenter to share;
            // showShareDialog below is the view callback that renders the share sheet.
            UMEventUtils.onEvent("user_setting_share_app", hashMapOf<String, Any>())
           presenter.shareApp()
        }

        //退出登录
        setting_logout_btn.clickWithTrigger {
            // Logout is refused while offline; the dialog callback gets true only when the
            // positive button is pressed.
            if (NetworkUtils.isConnected()) {
                showMessageDialog("是否确定退出登录", "取消", "确定", R.color.red_f16e69, true) { isClickPosBtn ->
                    if (isClickPosBtn) {
                        logout()
                    }
                }
            } else {
                ToastUtils.showShort("离线状态禁止退出")
            }
        }
    }
    fun logout(){
        presenter.loginOut()

        // The remaining steps run inside the logout callback, after UserUtils has done its own
        // logout work.
        UserUtils.Static.logOut {
            // A failure while starting answer submission is only printed, so navigation still
            // happens.
            try {
                //提交全部答案未提交
                submitDisposable = SubmitAnswerHelper.submitAllUserAnswer()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A null or empty tourist bank list sends the user to login; otherwise the activity is
            // simply finished and a toast is shown.
            val queryerList = TiKuOnLineHelper.getTouristsTiKu()
            if (queryerList.isNullOrEmpty()) {
                ARouterUtils.gotoLoginActivity(mActivity,object :NavCallback(){
                    // The two events and finishActivity run only once the login route arrives, so
                    // a failed navigation leaves listeners unnotified and the screen open.
                    override fun onArrival(postcard: Postcard) {
                        EventBus.getDefault().post("logout_success")
                        EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                        finishActivity()
                    }
                })
            } else {
                ToastUtils.showShort("退出登录成功")
                EventBus.getDefault().post("logout_success")
                EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                mActivity.finish()
            }
        }

    }

    override fun showShareDialog(bean: ChuShiUnlockBean) {
        // init may return null, in which case the share sheet is not shown.
        unlockHelper?.init(bean)?.let{unlockHelper ->
            unlockHelper.setHideTitle("分享至")?.showUnlock()

        }

    }

    /**
     * 跳转到应用市场界面
     */
    private fun toMarket(marketPkg: String) {
        // Builds a store details URI for this app's own package name.
        val uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName())
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // On that one device model the intent is pinned to a specific store package; elsewhere the
        // system picks the handler.
        if ("Redmi 8A" == android.os.Build.MODEL) {
            intent.setPackage("com.xiaomi.market")
        }
        // The new-task flag lets the store open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // With no app able to handle the URI, startActivity throws; the exception is printed and
        // nothing else happens.
        try {
            mActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun changePush(isPush: Boolean) {
    }


    private fun showClearCacheDialog() {
        // The warning color inside the HTML differs between night and day modes.
        CustomDialog.show(mActivity as AppCompatActivity, R.layout.dialog_clear_cache) { dialog, view ->
            val s = if (NightModeUtil.isNightMode()) {
                "同时清除已下载的课程视频 <font color= \"#9C4744\">（会删除此设备上所有已下载的示例课程视频，稍后可重新下载，请慎重选择）</font>"
            } else {
                "同时清除已下载的课程视频 <font color= \"#ED6B67\">（会删除此设备上所有已下载的示例课程视频，稍后可重新下载，请慎重选择）</font>"
            }
            // The flag-taking Html.fromHtml overload exists only from API 24, so older devices use
            // the single-argument form.
            val sequence = if (Build.VERSION.SDK_INT >= 24) {
                Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(s)
            }
            view.findViewById<TextView>(R.id.tv_des).text = sequence
            view.findViewById<View>(R.id.tv_cancel).clickWithTrigger {
                dialog.doDismiss()
            }
            view.findViewById<View>(R.id.tv_sure_clear).clickWithTrigger {
                UMEventUtils.onEvent("user_clear_cache", hashMapOf<String, Any>())
                // The checkbox state decides whether downloaded videos are wiped too.
                clearCache(view.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked)
                showClearSuccessDialog()
                dialog.doDismiss()
            }
        }.setAlign(BaseDialog.ALIGN.DEFAULT).show()
    }

    /**
     * 清除缓存成功提示框
     */
    private fun showClearOverDialog() {
        // Inflates a custom layout into a tip dialog shown once clearing ends.
        TipDialog.build(mActivity as AppCompatActivity).setCustomView(LayoutInflater.from(mActivity).inflate(R.layout.dialog_clear_over, null)).show()
    }

    /**
     * 清除缓存
     */
    fun clearCache(isClearVideo: Boolean) {
        // Hidden in both the success and error branches below.
        showWaitDialog("正在清除,请稍等...")
        // Glide requires clearMemory on the main thread and clearDiskCache on a background thread,
        // which is why they are split here.
        Glide.get(mActivity).clearMemory()
        SpMMKVDrawUtil.clear()
        val disposable = Observable.create<Boolean> {
            Glide.get(mActivity).clearDiskCache()
            FileUtils.delete(AppTypeUtil.getImageCutOutPath())
            // Video records, files, the download manager and the in-memory download list are
            // cleared only when requested and UserUtils.isOnlyLogin is true.
            if (isClearVideo && UserUtils.isOnlyLogin) {
                val videoDownLoadedDao = SqLiteHelper.getCacheVideoBeanDao()
                videoDownLoadedDao.deleteAll()
                FileUtils.deleteAllInDir(AppTypeUtil.getVideoDownLoadPath())
                AliyunDownloadManager.getInstance(mActivity.applicationContext).release()
                VideoGlobal.mDownloadMediaLists.clear()
            }
            // Keeps the wait dialog up for at least one second even when deletion is instant.
            SystemClock.sleep(1000)
            // Emits a single true and never completes; the subscriber only reacts to onNext and
            // onError.
            it.onNext(true)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideDialog()
                    showClearOverDialog()
                }) {
                    hideDialog()
                    showClearOverDialog()
                }
        // Registered with the base class so it can be disposed together with the fragment's other
        // subscriptions.
        addDispose(disposable)
    }

    fun showClearSuccessDialog() {
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Every other event string falls through with no effect.
        if (selectTagEvent == "night_mode_change") {

        }
    }

    override fun changeFail() {

    }

    override fun onClick(v: View?) {

    }

    override fun onDestroyView() {
        // Stops the answer submission started in logout before the base class tears down the view.
        submitDisposable?.dispose()
        super.onDestroyView()
    }

}
