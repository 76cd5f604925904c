/*
 * Implements a settings screen for question practice: when wrong answers leave the wrong-question
 * book, whether random practice reuses its last range, the display theme, and clearing answer
 * records or caches. initView wires the listeners and loads stored settings into the labels and
 * switch. User choices pass through DialogHelper confirmations and then reach SettingPresenter,
 * while changeFail and receiveEvent update labels afterward. Cache clearing runs a
 * storage-permission check, then a custom dialog, then clearCache, which does main-thread work
 * first and moves disk and file deletion to an IO thread before showing a completion tip.
 */
package com.lorlezo.module_my.fragment

import android.os.SystemClock
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.TipDialog
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.download.AliyunDownloadManager
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.greendao.gen.TiKuOnlineTabInfoDao
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SpMMKVDrawUtil
import com.lorlezo.lib_model.util.UMEventUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.SettingConstract
import com.lorlezo.module_my.presenter.SettingPresenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_main_setting_working_set.*

class SettingWorkingSetFragment : BasePresenterFragment<String, SettingConstract.View, SettingConstract.Presenter>()
    , SettingConstract.View
    , View.OnClickListener {
    // Held as the concrete SettingPresenter so the fragment can call its methods directly;
    // getPresenter returns this same instance.
    private var presenter : SettingPresenter = SettingPresenter()

    override fun getPresenter(): IPresenter<SettingConstract.View> = presenter
    override fun initLayoutId() = R.layout.fragment_main_setting_working_set

    private var unlockHelper: UnlockHelper? = null
    private var submitDisposable: CompositeDisposable? = null

    override fun initView() {
        unlockHelper = UnlockHelper(mActivity)
        //做对移出错题本
        setting_answer_remove.setOnClickListener(this)
        //夜间白天分析切换
        setting_day_night.setOnClickListener(this)
        //清除某个题库答题记录
        setting_clear_answer_layout.setOnClickListener(this)
        switch_random_syn.applyNightMode()
        //清除缓存
        setting_clear_cache_layout.clickWithTrigger {
            // The first callback runs when storage permission is available. The second receives a
            // dialog and shows an explanation whose callback dismisses that dialog.
            PermissionManager.storage(mActivity, {
                showClearCacheDialog()
            }, { dialog ->
                DialogHelper.showNeedPermissionDialog2(mActivity, resources.getString(R.string.permission_2), {
                    dialog.dismiss()
                })
            })
        }
        // These three calls set the initial view state from stored settings before the user
        // touches anything.
        setAnswerRemoveState()
        setRandomSynState()
        refreshNightStatus()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.setting_answer_remove -> {
                // The label is updated as soon as a choice is made, before the presenter saves it;
                // if saving fails, changeFail restores the label from the stored count.
                DialogHelper.showWrongRemoveDialog(mActivity){
                    setRemoveWrongState(it)
                    presenter.changeRemoveWrongState(it)
                }
            }
            R.id.setting_clear_answer_layout -> {
                // Looks up the tab info for the current app id and app type; only the first
                // match's title is used in the dialogs.
                val list = SqLiteHelper.getTiKuOnlineDao().queryBuilder().where(TiKuOnlineTabInfoDao.Properties.App_id.eq(TiKuOnLineHelper.currentAppId), TiKuOnlineTabInfoDao.Properties.App_type.eq(TiKuOnLineHelper.currentAppType)).list()
                if (list.size > 0) {
                    DialogHelper.showClearAllQuestionDialog(mActivity, list[0].title.toString(), true
                    ) { isSelect, isClearWrong, isClearContinueWrong ->
                        if (isSelect) {
                            // This second confirmation runs only after the first dialog is
                            // accepted. The two clear flags from the first dialog are passed on
                            // unchanged to the presenter.
                            DialogHelper.showDialog(mActivity, "清空成功后，当前题库下全部题目的作答记录都将清空，且无法找回。当前题库" + list[0].title + "，确定要清空吗？", null
                                    , "确定清空", true, R.color.red) { isSelect ->
                                if (isSelect) {
                                    showWaitDialog("")
                                    presenter.clearAllQuestionHistory(isClearWrong, isClearContinueWrong)
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort("获取当前题库失败")
                }
            }
            R.id.setting_day_night -> {
                DialogHelper.showThemeListDialog(mActivity)
            }
        }
    }

    private fun refreshNightStatus() {
        // System mode is checked first, so the night flag only matters when the theme is not set
        // to follow the system.
        if (NightModeUtil.isSystemMode()) {
            setting_tv_day_night.text = "跟随系统"
        }else {
            if (NightModeUtil.isNightMode()) {
                setting_tv_day_night.text = "夜间"
            } else {
                setting_tv_day_night.text = "白天"
            }
        }
    }

    private fun setAnswerRemoveState(){
        setRemoveWrongState(TiKuOnLineHelper.getWrongRemoveCount().toString())
    }

    private fun setRandomSynState(){
        // A stored value of "2" means sync is on, and any other value leaves the switch off. The
        // state is set before the change listener is attached, so this initial assignment does not
        // open the dialog.
        val b = "2" == TiKuOnLineHelper.getRDHistorySyn()
        switch_random_syn.isChecked = b
        switch_random_syn.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(switchButton: View?, v: MotionEvent?): Boolean {
                // Returning true consumes the touch, so a user who is not logged in cannot toggle
                // the switch.
                return if (UserUtils.isLogin()) {
                    false
                } else {
                    true
                }
            }

        })
        switch_random_syn.setOnCheckedChangeListener { view, isChecked ->
            if(isChecked){
                // Turning the switch on needs confirmation. Turning it off is saved at once.
                DialogHelper.showDialog(mActivity, "打开后，每次进入自定义组题时，" + "都会继续使用上一次的组题范围。", null, "确定", false) { isSelect ->
                    if (isSelect) {
                        presenter.changeRandomSynState(isChecked)
                    } else {
                        // Resetting the switch fires the change listener again with false, which
                        // reaches the else branch and saves the off state.
                        switch_random_syn.isChecked = false
                    }
                }
            }else{
                presenter.changeRandomSynState(isChecked)
            }
        }
    }

    override fun changeFail() {
        setRemoveWrongState(TiKuOnLineHelper.getWrongRemoveCount().toString())
    }

    private fun setRemoveWrongState(count:String){
        // Maps the stored count to a label, for example "2" gives the consecutive-twice text; any
        // other value, such as "0", shows that correct answers do not remove questions.
        when(count){
            "1" -> setting_tv_answer_remove.text = "做对 1 次移出"
            "2" -> setting_tv_answer_remove.text = "连续做对 2 次移出"
            "3" -> setting_tv_answer_remove.text = "连续做对 3 次移出"
            else -> setting_tv_answer_remove.text = "做对不移出"
        }
    }

    override fun showShareDialog(bean: ChuShiUnlockBean) {

    }

    /**
     * 弹出清除缓存对话框
     */
    internal fun showClearCacheDialog() {
        val baseDialog = CustomDialog.show(mActivity as AppCompatActivity, R.layout.dialog_clear_cache) { dialog, v ->
            val htmlStr:String
            // Only the warning colour differs between night and day mode.
            if (NightModeUtil.isNightMode()){
                htmlStr = "同时清除已下载的课程视频 <font color= \"#9C4744\">（会删除此设备上所有已下载的云学堂课程视频，稍后可重新下载，请慎重选择）</font>"
            }else{
                htmlStr = "同时清除已下载的课程视频 <font color= \"#ED6B67\">（会删除此设备上所有已下载的云学堂课程视频，稍后可重新下载，请慎重选择）</font>"
            }
            val spanned:Spanned
            // API 24 and above use the flags overload; older versions use the one-argument
            // fromHtml.
            if (android.os.Build.VERSION.SDK_INT>=24){
                spanned = Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_LEGACY)
            }else{
                spanned = Html.fromHtml(htmlStr)
            }
            v.findViewById<TextView>(R.id.tv_des).text = spanned
            v.findViewById<TextView>(R.id.tv_cancel).clickWithTrigger {
                dialog.doDismiss()
            }
            v.findViewById<TextView>(R.id.tv_sure_clear).clickWithTrigger {
                UMEventUtils.onEvent("user_clear_cache", HashMap())
                // The checkbox decides whether downloaded videos are deleted along with the image
                // caches.
                clearCache(v.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked)
                showClearSuccessDialog()
                dialog.doDismiss()
            }
        }

        baseDialog.setAlign(BaseDialog.ALIGN.DEFAULT)
        baseDialog.show()
    }

    /**
     * 清除缓存
     */
    internal fun clearCache(isClearVideo:Boolean) {
        showWaitDialog("正在清除,请稍等...")
        // Glide requires clearMemory on the main thread and clearDiskCache off it, so the two
        // calls are split across this line and the Observable below.
        Glide.get(mActivity).clearMemory()
        SpMMKVDrawUtil.clear()
        val subscription = Observable.create<Boolean> { e ->
            Glide.get(mActivity).clearDiskCache()
            FileUtils.delete(AppTypeUtil.getImageCutOutPath())
            // Videos, their database records and the download manager are cleared only when the
            // checkbox was ticked and UserUtils.isOnlyLogin is true.
            if (isClearVideo && UserUtils.isOnlyLogin()) {
                SqLiteHelper.getCacheVideoBeanDao().deleteAll()
                FileUtils.deleteAllInDir(AppTypeUtil.getVideoDownLoadPath())
                AliyunDownloadManager.getInstance(mActivity.applicationContext).release()
                VideoGlobal.mDownloadMediaLists.clear()
            }
            // This one-second pause keeps the wait dialog on screen briefly even when deletion
            // finishes quickly.
            SystemClock.sleep(1000L)
            e.onNext(true)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Boolean> {
                    // Success and error take the same path: the wait dialog is hidden and the
                    // completion tip is shown either way.
                    hideDialog()
                    showClearOverDialog()
                }, Consumer<Throwable>{
                    hideDialog()
                    showClearOverDialog()
                })
        // Passes the subscription to the base class's addDispose.
        addDispose(subscription)
    }

    /**
     * 清除缓存完成
     */
    private fun showClearOverDialog() {
        // Builds the tip from the inflated dialog_clear_over layout with no parent view.
        val dialog = TipDialog.build(mActivity as AppCompatActivity)
                .setCustomView(LayoutInflater.from(mActivity).inflate(R.layout.dialog_clear_over, null))
        dialog.show()
    }

    /**
     * 清除缓存成功
     */
    internal fun showClearSuccessDialog() {

    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only "night_mode_change" is handled; other event strings are ignored.
        when (selectTagEvent) {
            "night_mode_change" -> {
                refreshNightStatus()
            }

        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while the fragment's view has not yet been torn down.
        submitDisposable?.dispose()
        super.onDestroyView()
    }
}
