/*
 * Validates a nickname and then either hands it to another screen or saves it as the user's
 * profile name. initData sets isNewUser and the initial name from the bundle, and modifyUserNick
 * branches on isNewUser. A new user's name is only posted as an ENTER_USER_NAME event. For an
 * existing user, the name is sent through UserUtils.modifyUserInfo, and success is reported only
 * from its listener.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.Event.EventMessageCode
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.ModifyUserNickContract
import org.greenrobot.eventbus.EventBus

class ModifyUserNickPresenter : BasePresenter<ModifyUserNickContract.View>(),
    ModifyUserNickContract.Presenter {

    var isNewUser = false
    var userName: String = ""

    override fun initData(bundle: Bundle?) {
        isNewUser = bundle?.getBoolean("is_new_user") ?: false
        userName = bundle?.getString("nickname") ?: ""
    }

    override fun refresh() {

    }

    override fun modifyUserNick(name: String) {
        // Both validation failures hide the dialog and show a toast, without touching the view's
        // success path.
        if (TextUtils.isEmpty(name)) {
            mView.hideDialog()
            ToastUtils.showShort("请输入昵称")
        } else if (name.length > 12) {
            mView.hideDialog()
            ToastUtils.showShort("昵称1-12个字符之间")

        } else {
            if (isNewUser) {
                mView.hideDialog()
                EventBus.getDefault()
                    .post(EventMessage(EventMessageCode.ENTER_USER_NAME, name))
                mView.modifySuccess()//这只是获取到了昵称，并没有修改成功
            } else {
                //修改昵称
                UserUtils.modifyUserInfo(user_nick = name, listener = {
                    mView.hideDialog()
                    EventBus.getDefault().post("modify_user_nick_name")
                    mView.modifySuccess()
                })
            }
        }
    }
}
