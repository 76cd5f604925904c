/*
 * Collects feedback text with at most one attached image and sends both through FeedBackPresenter.
 * selectImgPath holds the shared image state: the picker result sets it, the delete button clears
 * it, and the preview and submit read it. Submit first asks for storage permission, and only when
 * it is granted does the presenter get the trimmed text and path. The presenter reads the upload
 * checkbox through getIsUploadCheck and reports completion through sendSuccess, which toasts and
 * leaves the screen.
 */
package com.lorlezo.module_my.fragment

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.FeedBackContract
import com.lorlezo.module_my.presenter.FeedBackPresenter
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_feed_back.*
import kotlinx.android.synthetic.main.fragment_feed_back.view.*

class FeedBackFragment : BasePresenterFragment<String, FeedBackContract.View, FeedBackContract.Presenter>(), FeedBackContract.View {
    var mPresenter: FeedBackPresenter = FeedBackPresenter()
    // An empty string means no image is attached. That empty value is also what send receives when
    // the user picked none.
    var selectImgPath = ""
    override fun getPresenter(): FeedBackPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_feed_back
    }

    override fun initView() {
        (mView.rl_title.layoutParams as LinearLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        feed_back_title_img.clickWithTrigger {
            mActivity.onBackPressed()
        }
        feed_back_photo.clickWithTrigger {
            ImageShowUtils.selectPhotos(mActivity, 1, false)
        }
        feed_back_del.clickWithTrigger {
            // Clearing the path as well as hiding the preview keeps a deleted image out of the
            // next submit.
            selectImgPath = ""
            feed_back_layout_photo.gone()
        }
        feed_back_pre.clickWithTrigger {
            ImageShowUtils.showPreviewImg(
                    mActivity, feed_back_select_photo, selectImgPath, false)
        }
        feed_back_submit.clickWithTrigger {
            // The first lambda runs on grant. The second runs on denial and shows an explanation
            // dialog, and then nothing is sent.
            PermissionManager.storage(mActivity, {
                // Leading and trailing whitespace is trimmed before sending: "  hi \n" is sent as
                // "hi".
                mPresenter.send(feed_back_content.text.trim().toString(), selectImgPath)
            }, {
                DialogHelper.showNeedPermissionDialog2(mActivity, resources.getString(R.string.permission_1)) {
                    it.dismiss()
                }
            })
        }
        KeyboardUtils.showSoftInput(feed_back_content)
    }

    override
    // The presenter reads this while sending, so the checkbox state at submit time decides whether
    // extras are uploaded.
    fun getIsUploadCheck(): Boolean {
        return cb_upload_extras.isChecked
    }

    override fun sendSuccess(message: String) {
        ToastUtils.showShort(message)
        mActivity.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 1202 are handled here.
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val pathList = Matisse.obtainPathResult(data)
            if (pathList.isNotEmpty()) {
                // Only the first path is kept, so picking again replaces the earlier image.
                selectImgPath = pathList[0]
                GlideApp.with(mActivity)
                        .load(selectImgPath)
                        .into(feed_back_select_photo)
                // This shows again the preview block that the delete button hides.
                feed_back_layout_photo.visible()
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        }
    }
}
