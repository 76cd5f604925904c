/*
 * Handles the settings screen's actions by calling the user and line models and reporting results
 * back to the view. Each request runs on the io scheduler, delivers its callbacks on the Android
 * main thread, and is registered with addDispose. The share payload is built on the first call and
 * then reused.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.SettingConstract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class SettingPresenter : BasePresenter<SettingConstract.View>(), SettingConstract.Presenter {


    private var mLineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    /**
     * The local wrong-removal count is stored only after the server accepts the request. On
     * failure, the view gets changeFail and a toast with the error text.
     */
    override fun changeRemoveWrongState(count:String) {
        addDispose(AllModelSingleton.getTKUserModel()
                .changeRemoveWrongState(count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({  data ->
                    TiKuOnLineHelper.setWrongRemoveCount(count)
                }, { e ->
                    mView.changeFail()
                    ToastUtils.showShort(WebManager.setThrowable(e))
                }))

    }

    override fun changeRandomSynState(isSyn: Boolean) {
        // The flag is saved locally before the request is sent, and both callbacks of the request
        // are empty. True is sent as "2" and false as "1".
        TiKuOnLineHelper.saveRDHistorySyn(isSyn)
        addDispose(AllModelSingleton.getIiKuLineModel()
                .commitRandomConfigStatus(if (isSyn) "2" else "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({  data ->

                }, { e ->

                }))

    }

    /**
     * Set on the first shareApp call and reused afterward; the isInitialized check guards against
     * reading it before that.
     */
    lateinit var unLockBean: ChuShiUnlockBean
    override fun shareApp() {
        if (!::unLockBean.isInitialized){
            // Apart from the fixed "0" and "1" leading fields, only the title, image, content and
            // url from Constants and the app id and type are filled in. The id and type fall back
            // to empty strings when null, and every other positional field is blank.
            val unlock = ChuShiUnlockBean("0",
                    "1",
                    "",
                    Constants.shareTitle,
                    Constants.shareImageUrl,
                    "",
                    Constants.shareContent,
                    Constants.shareUrl,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    TiKuOnLineHelper.getCurrentAppId()?:"",
                    TiKuOnLineHelper.getCurrentAppType()?:"",
                    "",
                    "")
            unLockBean = unlock
        }
        mView.showShareDialog(unLockBean)
    }

    override fun clearAllQuestionHistory(isClearWrong: Boolean, isClearStatistics: Boolean) {
        // Nothing happens when the user is not logged in. Both flags are sent as "1" or "0". On
        // success and on failure alike, ONLINE_REFRESH_TAB is posted on the default EventBus
        // before the dialog is hidden.
        if (UserUtils.isLogin()) {
            addDispose(mLineModel.clearAllAnswer(TiKuOnLineHelper.getCurrentAppId(),
                    TiKuOnLineHelper.getCurrentAppType(),
                    UserUtils.getUserIDByAppId(TiKuOnLineHelper.getCurrentAppId().detailAppId()),
                    if (isClearWrong) "1" else "0",
                    if (isClearStatistics) "1" else "0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                        mView.hideDialog()
                        mView.showSuccess("清除成功")
                    }, {
                        EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                        mView.hideDialog()
                        mView.showError("清除失败")
                    }))

        }
    }


    override fun clearCache() {
    }

    /**
     * The results and errors of the logout request are both ignored.
     */
    override fun loginOut() {
        addDispose(AllModelSingleton.getTKUserModel()
                .loginOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, { e ->

                }))
    }

    override fun refresh() {
    }
}
