package com.lorlezo.lib_model.fragment

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.activity.ModifyUserPsdActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.contract.InputUserInfoContract
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.presenter.InputUserInfoPresenter
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.zhihu.matisse.Matisse

/**
 * The new user's profile after the first login: avatar (picked with Matisse, uploaded at
 * user/avatar), nickname and sex, saved with the profile call; "skip" keeps the server's defaults.
 * Either way the user then goes on from ModifyUserPsdActivity (bank choice or home).
 */
class InputUserInfoFragment : BasePresenterFragment<String, InputUserInfoContract.View, InputUserInfoContract.Presenter>(),
    InputUserInfoContract.View {

    var mPresenter = InputUserInfoPresenter()
    private var pickedPath = ""
    private var sex = ""

    override fun getPresenter(): IPresenter<InputUserInfoContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_input_user_info

    override fun initView() {
        val root = requireView()
        mPresenter.openAvatarPath = SharedPreferencesUtil.getInstance().getValue("avatar", "") as String
        showOpenImage(mPresenter.openAvatarPath)
        root.findViewById<EditText>(R.id.et_input_nick).setText(UserUtils.getUserName())
        root.findViewById<ImageView>(R.id.iv_input_avatar).clickWithTrigger {
            ImageShowUtils.selectPhotos(mActivity, this, 1, true)
        }
        val man = root.findViewById<TextView>(R.id.tv_input_sex_man)
        val woman = root.findViewById<TextView>(R.id.tv_input_sex_woman)
        man.clickWithTrigger {
            sex = "1"
            man.isSelected = true
            woman.isSelected = false
        }
        woman.clickWithTrigger {
            sex = "2"
            man.isSelected = false
            woman.isSelected = true
        }
        root.findViewById<TextView>(R.id.tv_input_commit).clickWithTrigger {
            if (root.findViewById<EditText>(R.id.et_input_nick).text.toString().trim().isEmpty()) {
                ToastUtils.showShort("请输入昵称")
                return@clickWithTrigger
            }
            showWaitDialog("")
            mPresenter.modifyUserIcon(pickedPath)
        }
        root.findViewById<TextView>(R.id.tv_input_skip).clickWithTrigger {
            goOn()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1201 && resultCode == Activity.RESULT_OK) {
            val paths = Matisse.obtainPathResult(data)
            if (paths.isNotEmpty()) {
                pickedPath = paths[0]
                showOpenImage(pickedPath)
            }
        }
    }

    override fun showOpenImage(imagePath: String) {
        val iv = view?.findViewById<ImageView>(R.id.iv_input_avatar) ?: return
        if (imagePath.isEmpty()) {
            iv.setImageResource(R.drawable.unlogin_user_icon)
        } else {
            GlideApp.with(this).load(imagePath).apply(GlideHelp.defaultOptions()).into(iv)
        }
    }

    override fun commitUserIconSuccess(imgPath: String) {
        val nick = requireView().findViewById<EditText>(R.id.et_input_nick).text.toString().trim()
        addDispose(UserUtils.modifyUserInfo(
            avatar = imgPath.ifEmpty { null },
            user_nick = nick,
            sex = sex.ifEmpty { null },
            listener = { ok ->
                hideDialog()
                if (ok) goOn()
            }))
    }

    /** On to the bank choice (none chosen yet) or, with a bank, to home. */
    private fun goOn() {
        val activity = mActivity as? ModifyUserPsdActivity ?: return finishActivity()
        if (activity.intent.getBooleanExtra("isChooseTiKu", false)) {
            activity.loginSuccess { hideDialog() }
        } else {
            activity.newUserLoginSuccess { hideDialog() }
        }
    }
}
