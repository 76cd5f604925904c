/*
 * Shows three reminder switches (push notifications, comments, likes) and keeps them in step with
 * both the system notification permission and the server. Each time the fragment resumes, it
 * checks whether the app may post notifications. If it may not, it clears and disables the
 * switches and points the rows at a dialog that leads to the app's system settings. If it may, it
 * loads the saved state from the server, sets the switches, and attaches listeners that write all
 * three states back on any toggle. Both requests are added to one CompositeDisposable, which is
 * disposed when the view is destroyed.
 */
package com.lorlezo.module_my.fragment

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.widget.RelativeLayout

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.SystemActivityManager
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.personal.SettingMessageVo
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.suke.widget.SwitchButton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SettingMessageFragment : BaseFragment() {

    override fun initLayoutId(): Int {
        return R.layout.fragment_main_setting_message
    }


    /**
     * Holds the read and write subscriptions so that onDestroyView can cancel them before their
     * callbacks touch the view; RxJava disposes anything added once this container is disposed.
     */
    var compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun initView() {
        requireView().findViewById<SwitchButton>(R.id.switch_push_notification_reminder).applyNightMode()
        requireView().findViewById<SwitchButton>(R.id.switch_push_comment_reminder).applyNightMode()
        requireView().findViewById<SwitchButton>(R.id.switch_like_reminder).applyNightMode()
    }

    /**
     * Runs from onResume, so when the user comes back from the system settings screen the switches
     * are re-evaluated against the current permission.
     */
    private fun checkMessageState(){
        if (areNotificationsEnabled(mActivity)) {
            getMessageState()
        } else {
            requireView().findViewById<SwitchButton>(R.id.switch_push_notification_reminder).isChecked = false
            requireView().findViewById<SwitchButton>(R.id.switch_push_comment_reminder).isChecked = false
            requireView().findViewById<SwitchButton>(R.id.switch_like_reminder).isChecked = false
            requireView().findViewById<SwitchButton>(R.id.switch_push_notification_reminder).isEnabled = false
            requireView().findViewById<SwitchButton>(R.id.switch_push_comment_reminder).isEnabled = false
            requireView().findViewById<SwitchButton>(R.id.switch_like_reminder).isEnabled = false
            // The rows, not the switches, get the click handlers, because the switches have just
            // been disabled; a tap anywhere on a row opens the settings dialog.
            requireView().findViewById<RelativeLayout>(R.id.rl_setting_notification_reminder).clickWithTrigger {
                showDialog()
            }
            requireView().findViewById<RelativeLayout>(R.id.rl_setting_comment_reminder).clickWithTrigger {
                showDialog()
            }
            requireView().findViewById<RelativeLayout>(R.id.rl_setting_like_reminder).clickWithTrigger {
                showDialog()
            }
        }
    }

    /**
     * Only the confirm button, which reports true to the callback, opens the app settings page;
     * cancel only closes the dialog.
     */
    fun showDialog(){
        DialogHelper.showDialog(mActivity,"您需要在手机设置内开启通知提醒才能收到推送","取消","去设置",true){
            if (it){
                SystemActivityManager.startAppSettings(mActivity)
            }
        }
    }

    /**
     * Below API 24 the NotificationManager has no way to query this, so the method returns true
     * and the server state is loaded.
     */
    fun areNotificationsEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        //7.0以上才有该方法，低版本默认通知是打开的
        return if (Build.VERSION.SDK_INT >= 24) {
            manager.areNotificationsEnabled()
        } else {
            true
        }
    }


    override fun onResume() {
        super.onResume()
        checkMessageState()

    }



    /**
     * A null result leaves the switches as they are; an error is turned into toast text by
     * WebManager.setThrowable.
     */
    fun getMessageState(){
        compositeDisposable.add(AllModelSingleton.getTKUserModel().getSettingMessageDetailState(detailAppId(""), detailAppType(""), UserUtils.getBigUserID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it?.let { setPushState(it) }
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))

    }

    /**
     * The switches are re-enabled here because checkMessageState may have disabled them on an
     * earlier resume. The checked states are assigned before the listeners are attached, so on
     * first load the server values do not send a write straight back. Only "1" counts as on; any
     * other value shows as off.
     */
    private fun setPushState(settingMessageVo: SettingMessageVo) {
        requireView().findViewById<SwitchButton>(R.id.switch_push_notification_reminder).isEnabled = true
        requireView().findViewById<SwitchButton>(R.id.switch_push_comment_reminder).isEnabled = true
        requireView().findViewById<SwitchButton>(R.id.switch_like_reminder).isEnabled = true
        requireView().findViewById<SwitchButton>(R.id.switch_push_notification_reminder).isChecked = settingMessageVo.is_mess_notice == "1"
        requireView().findViewById<SwitchButton>(R.id.switch_push_comment_reminder).isChecked = settingMessageVo.is_comm_notice == "1"
        requireView().findViewById<SwitchButton>(R.id.switch_like_reminder).isChecked = settingMessageVo.is_digg_notice == "1"

        // Each listener sends the full set, reading the other two switches as they are now; for
        // example, turning comments off while the others are on sends "1", "2", "1".
        requireView().findViewById<SwitchButton>(R.id.switch_push_notification_reminder).setOnCheckedChangeListener { _, isChecked ->
            setMessageState(isChecked, requireView().findViewById<SwitchButton>(R.id.switch_push_comment_reminder).isChecked, requireView().findViewById<SwitchButton>(R.id.switch_like_reminder)
                    .isChecked)
        }
        requireView().findViewById<SwitchButton>(R.id.switch_push_comment_reminder).setOnCheckedChangeListener { _, isChecked ->
            setMessageState(requireView().findViewById<SwitchButton>(R.id.switch_push_notification_reminder).isChecked,isChecked, requireView().findViewById<SwitchButton>(R.id.switch_like_reminder)
                    .isChecked)
        }
        requireView().findViewById<SwitchButton>(R.id.switch_like_reminder).setOnCheckedChangeListener { _, isChecked ->
            setMessageState(requireView().findViewById<SwitchButton>(R.id.switch_push_notification_reminder).isChecked, requireView().findViewById<SwitchButton>(R.id.switch_push_comment_reminder)
                    .isChecked,isChecked)
        }
    }

    /**
     * Encodes on as "1" and off as "2", which is the inverse of the "1" check in setPushState.
     * Success is ignored. A failure only shows a toast; the switch keeps its new position.
     */
    fun setMessageState(isNotificationCheck:Boolean,isCommentCheck:Boolean,isLikeCheck:Boolean){
        val mess_notice = if (isNotificationCheck) "1" else "2"
        val comm_notice = if (isCommentCheck) "1" else "2"
        val digg_notice = if (isLikeCheck) "1" else "2"
        compositeDisposable.add(AllModelSingleton.getTKUserModel().settingMessageState(detailAppId(""), detailAppType(""),  UserUtils.getBigUserID(),mess_notice,comm_notice, digg_notice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))

    }

    /**
     * Disposes first, so any in-flight request cannot call back into the view while it is being
     * torn down.
     */
    override fun onDestroyView() {
        compositeDisposable.dispose()
        super.onDestroyView()
    }
}
