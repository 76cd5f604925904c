/*
 * Shows the details of one message. The getInstance factory stores the message ID, app ID and app
 * type as arguments, and initData asks MessageInfoPresenter to load the message. The
 * MessageInfoContract.View callbacks below then receive the results and only write them into the
 * layout's views.
 */
package com.lorlezo.lib_model.fragment

import android.os.Bundle
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.activity.MessageInfoActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.contract.MessageInfoContract
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.presenter.MessageInfoPresenter
import kotlinx.android.synthetic.main.fragment_message_info.*

class MessageInfoFragment : BasePresenterFragment<String, MessageInfoContract.View, MessageInfoContract.Presenter>(),
        MessageInfoContract.View {

    companion object {
        /**
         * Values go into the arguments under the keys message_id, app_id and app_type; null inputs
         * are stored as null, so whoever reads them must cope with missing values.
         */
        fun getInstance(messageId: String?, appId: String?, appType: String?): MessageInfoFragment =
                MessageInfoFragment().apply {
                    val bundle = Bundle().apply {
                        putString("message_id", messageId)
                        putString("app_id", appId)
                        putString("app_type", appType)
                    }
                    arguments = bundle
                }
    }

    // Created with the fragment and returned from getPresenter, so the base class and initData use
    // the same instance.
    private var mPresenter: MessageInfoPresenter = MessageInfoPresenter()

    private var imgResult:((list:List<String>)->Unit)? = null

    override fun getPresenter(): IPresenter<MessageInfoContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_message_info
    }

    override fun initData() {
        mPresenter.getMessageInfo()
    }

    // A null title becomes an empty string; the cast means the host must be MessageInfoActivity,
    // otherwise this throws ClassCastException.
    override fun setTitle(title: String?) {
        (mActivity as MessageInfoActivity).setDefaultTitle(title ?: "")
    }

    override fun showAvatar() {
        // Always loads the bundled launcher icon with the user-icon options; no image source is
        // taken from the message.
        GlideApp.with(riv_avatar)
                .load(R.drawable.icon_launcher_c)
                .apply(GlideHelp.userIconOptions())
                .into(riv_avatar)
    }

    override fun showNickName(name: String?) {
        tv_nick_name.text = name
    }

    override fun showDes(des:String) {
        tv_des.text = des
    }

    override fun showMyNickName(name: String?) {
        tv_my_name.text = name
    }

    override fun showMyContent(content: String?) {
        tv_content.text = content
    }

    override fun isOfficial(yes: Boolean) {
        // The official and VIP marks are always shown or hidden together.
        if (yes) {
            iv_official.visible()
            iv_vip.visible()
        } else {
            iv_official.gone()
            iv_vip.gone()
        }
    }

    override fun showSecondTitle(title: String?) {
        tv_second_title.text = title
        // Only ever makes the second title visible; nothing in this fragment hides it again.
        tv_second_title.visible()
    }

    override fun showMessageContent(content: String?, isBig: Boolean) {
        tv_message_content.visible()
        tv_message_content.text = content
    }

    override fun showContentLayout(isShow: Boolean) {
        if (isShow){
            xll_content.visible()
        }else{
            xll_content.gone()
        }
    }

}
