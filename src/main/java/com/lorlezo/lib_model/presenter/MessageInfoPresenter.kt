package com.lorlezo.lib_model.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.contract.MessageInfoContract
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.util.UserUtils

/**
 * One message of the user (message/person_mess_info): the official reply, and the user's own
 * message it answers.
 */
class MessageInfoPresenter : BasePresenter<MessageInfoContract.View>(), MessageInfoContract.Presenter {
    private var messageId = ""
    private var appId = ""
    private var appType = ""

    override fun initData(bundle: Bundle?) {
        messageId = bundle?.getString("message_id") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
    }

    override fun getMessageInfo() {
        addDispose(AllModelSingleton.getTKUserModel().getMessageById(messageId, appId, appType)
            .ioToMainThread()
            .subscribe({ bean ->
                bean ?: return@subscribe
                mView.setTitle(bean.title ?: "")
                mView.showSecondTitle(bean.mate_title ?: "")
                mView.showAvatar()
                mView.showNickName("官方")
                mView.isOfficial(true)
                mView.showDes(TimeUtil.getFriendlyTimeSpanByNow(bean.ctime.checkNullOrEmptyReturn0().toLong() * 1000))
                mView.showMessageContent(bean.content ?: "", bean.img_url.isNullOrEmpty())
                val mine = bean.feedback_content
                mView.showContentLayout(!mine.isNullOrEmpty())
                mView.showMyNickName(UserUtils.getUserName())
                mView.showMyContent(mine ?: "")
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }
}
