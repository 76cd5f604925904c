/*
 * Collects a phone number, an email and up to three photos or videos as proof, checks them and
 * hands them to UnLoginPresenter for submission. Text watchers copy each field into the
 * presenter's mob and email as the user types. Each edit, file addition or file removal reruns
 * changeCommitStatus to enable or grey out the submit button. Picking files is a two-step
 * handshake: selectPhoto stores a callback in imgResult and opens the picker, then
 * onActivityResult feeds the returned paths to that callback. The presenter answers through the
 * contract's View methods, which show inline field errors, an error dialog, or the audit progress
 * page.
 */
package com.lorlezo.lib_model.fragment

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.activity.UnLoginActivity
import com.lorlezo.lib_model.adapter.UnLoginPictureSelectAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.contract.UnLoginContract
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.setVisibleOrGone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.presenter.UnLoginPresenter
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.horizontal
import com.previewlibrary.GPVideoPlayerActivity
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse

/**
 * Serves as the UnLoginContract.View for the presenter returned by getPresenter, so presenter
 * results arrive through the overrides further down.
 */
class UnLoginFragment : BasePresenterFragment<String, UnLoginContract.View, UnLoginContract.Presenter>(), UnLoginContract.View {


    /**
     * Pending picker callback, set when the album row is tapped; onActivityResult invokes it once
     * for a successful pick and then clears it.
     */
    var imgResult: ((List<String>) -> Unit)? = null

    var mPresenter = UnLoginPresenter()

    /**
     * Chosen file paths in pick order; each picker launch is passed only the number of slots still
     * free out of three.
     */
    var selectImgPaths: MutableList<String> = ArrayList()

    val imgSelectAdapter = UnLoginPictureSelectAdapter()

    override fun getPresenter(): IPresenter<UnLoginContract.View> = mPresenter

    override fun initLayoutId(): Int {
        return R.layout.fragment_un_login
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tv_select_phone).text=SpanUtils().append("点此添加")
                .setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
                .append("照片视频")
                .create()
        changeCommitStatus()
        // Each edit mirrors the text into the presenter and refreshes the clear icon and submit
        // button, while beforeTextChanged wipes any error shown under the field so a stale message
        // does not outlive the correction.
        requireView().findViewById<EditText>(R.id.et_un_login_code_phone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mPresenter.mob = s.toString()
                requireView().findViewById<ImageView>(R.id.iv_un_login_phone_close_img).setVisibleOrGone(!TextUtils.isEmpty(s))
                changeCommitStatus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                requireView().findViewById<TextView>(R.id.tv_account_tips).text=""
                requireView().findViewById<TextView>(R.id.tv_account_tips).gone()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Same pattern as the phone field, applied to the email field and its error line.
        requireView().findViewById<EditText>(R.id.et_email).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mPresenter.email = s.toString()
                requireView().findViewById<ImageView>(R.id.iv_by_email_img).setVisibleOrGone(!TextUtils.isEmpty(s))
                changeCommitStatus()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                requireView().findViewById<TextView>(R.id.tv_email_tips).text=""
                requireView().findViewById<TextView>(R.id.tv_email_tips).gone()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_select_img).horizontal().adapter(imgSelectAdapter)
        requireView().findViewById<LinearLayout>(R.id.ll_select_phone).clickWithTrigger {
            // The lambda receives the append-to-list callback from selectPhoto and parks it in
            // imgResult until the picker result comes back.
            selectPhoto {
                imgResult = it
            }
        }
        // Paths that isVideo accepts open in the video player; everything else goes to the image
        // previewer.
        imgSelectAdapter.setOnItemClickListener { adapter, view, i ->
            if ((imgSelectAdapter.data[i] as String).checkNotEmpty() && isVideo(imgSelectAdapter.data[i] as String)) {
                GPVideoPlayerActivity.startActivity(context, imgSelectAdapter.data[i] as String)
            } else {
                ImageShowUtils.showPreviewImg(context, view, imgSelectAdapter.data[i] as String, false)

            }
        }
        // Removal is skipped when the index is past the end of selectImgPaths; the strip is hidden
        // once nothing is left, and the submit button is re-evaluated.
        imgSelectAdapter.deleteListener = {
            if (selectImgPaths.size>it){
                selectImgPaths.removeAt(it)
            }
            imgSelectAdapter.notifyDataSetChanged()
            if (selectImgPaths.isEmpty()){
                requireView().findViewById<RecyclerView>(R.id.rv_select_img).gone()
            }
            changeCommitStatus()
        }
        requireView().findViewById<ImageView>(R.id.iv_un_login_phone_close_img).clickWithTrigger {
            accountTipsGone()
            requireView().findViewById<EditText>(R.id.et_un_login_code_phone).setText("")
        }
        requireView().findViewById<ImageView>(R.id.iv_by_email_img).clickWithTrigger {
            emailTipsGone()
            requireView().findViewById<EditText>(R.id.et_email).setText("")
        }
        requireView().findViewById<RoundButton>(R.id.btn_commit).clickWithTrigger {
            commit()
        }
    }

    /**
     * Only checks that phone, email and file list are non-empty; formats and file limits are
     * checked in commit, so an enabled button can still end in a toast.
     */
    private fun changeCommitStatus() {
        if (mPresenter.mob.isNotEmpty() && mPresenter.email.isNotEmpty()&&selectImgPaths.isNotEmpty()) {
            requireView().findViewById<RoundButton>(R.id.btn_commit).setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
            requireView().findViewById<RoundButton>(R.id.btn_commit).isEnabled = true
        } else {
            requireView().findViewById<RoundButton>(R.id.btn_commit).setBtnSolidColor(SkinManager.get().getColor(R.color.gray_cccccc))
            requireView().findViewById<RoundButton>(R.id.btn_commit).isEnabled = false
        }
    }

    /**
     * Rereads both fields rather than relying on the watcher copies, then validates phone format,
     * email format, at least one file and at most one video in that order, stopping with a toast
     * at the first failure.
     */
    fun commit() {
        val email = requireView().findViewById<EditText>(R.id.et_email).text.toString()
        val phone = requireView().findViewById<EditText>(R.id.et_un_login_code_phone).text.toString()
        mPresenter.email = email
        mPresenter.mob = phone
        if (mPresenter.mob.isEmpty() || !RegexUtils.isMobileSimple(mPresenter.mob)) {
            ToastUtils.showShort("手机号为空或者格式错误")
            return
        }
        if (mPresenter.email.isEmpty() || !RegexUtils.isEmail(mPresenter.email)) {
            ToastUtils.showShort("邮箱为空或者格式错误")
            return
        }
        if (selectImgPaths.size<1) {
            ToastUtils.showShort("请先上传凭证")
            return
        }
                // Splits the picks by extension; for example two .jpg files and one .mp4 give an
                // imgList of two and a videoList of one.
                val imgList= arrayListOf<String>()
                val videoList = arrayListOf<String>()
                selectImgPaths.forEach {
                    if (isVideo(it)){
                        videoList.add(it)
                    }else{
                        imgList.add(it)
                    }
                }
        if (videoList.size>1){
            ToastUtils.showShort("最多上传一个视频")
            return
        }
        // A video is sent only if it lasts at most 20 seconds and its file is within the size
        // limit below; otherwise the same toast appears and nothing is sent. Any images travel
        // with the video in the same call.
        if (videoList.size>0){
            if (!isVideoDurationGreaterThan20Seconds(videoList[0])){
                // 10 MB
                if (FileUtils.getFileLength(videoList[0]) > 10485760L){
                    ToastUtils.showShort("请上传时长在20秒以内，并且视频大小在10M内的视频！")
                }else{
                    mPresenter.checkMobileAndEmailVoucher(videoList[0],imgList)
                }
            }else{
                ToastUtils.showShort("请上传时长在20秒以内，并且视频大小在10M内的视频！")
            }
        }
        else if(imgList.size>0){
            // With no video, the images go through the image-only request.
            mPresenter.checkMobileAndEmailVoucherImg(imgList,videoList)
        }
    }

    /**
     * The duration metadata is in milliseconds, so the check is strictly over 20000; a file
     * without a duration entry counts as 0 and is treated as short.
     */
    fun isVideoDurationGreaterThan20Seconds(videoPath: String): Boolean {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(videoPath)
        var duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                ?: 0L
        retriever.release()
        return duration > 20000
    }

    /**
     * Hands the caller, through albumSelected, a callback that appends returned paths, shows the
     * strip and refreshes the button; it is handed out before the picker starts so it is in place
     * when onActivityResult runs.
     */
    fun selectPhoto(albumSelected: (((List<String>) -> Unit) -> Unit)? = null) {
        // With three files already chosen, the picker is not opened at all.
        if (selectImgPaths.size >= 3) {
            ToastUtils.showShort("最多上传3个视频或者图片")
            changeCommitStatus()
            return
        }
        albumSelected?.invoke() {
            if (it.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.rv_select_img).visible()
                selectImgPaths.addAll(it)
                imgSelectAdapter.setNewData(selectImgPaths)
            }
            changeCommitStatus()
        }
        // Passes the number of free slots, for example 2 when one file is already chosen.
        ImageShowUtils.selectPhotosAndVideo(getMActivity() as Activity, 3 - selectImgPaths.size, false)
    }

     /**
      * Compares the extension from FileUtils with four literal lowercase spellings, so only exact
      * matches count as video.
      */
     fun isVideo(url: String): Boolean {
        val extension = FileUtils.getFileExtension(url)
        return extension == "mp4" || extension == "avi" || extension == "mov" || extension == "mpeg"
    }

    /**
     * Acts only on request code 1202 with RESULT_OK; the callback is used once and nulled, so a
     * later result without a new selectPhoto call is ignored, and an empty selection only shows a
     * toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1202 -> {
                if (resultCode == Activity.RESULT_OK) {
                    imgResult?.apply {
                        val selectResult = Matisse.obtainPathResult(data)
                        if (selectResult.size > 0) {
                            this(selectResult)
                        } else {
                            ToastUtils.showShort("图片选择失败")
                        }
                        imgResult = null
                    }
                }
            }
            else -> {
            }
        }
    }


    override fun commitSuccess() {
        // Casts the host to UnLoginActivity, so on success this fragment must be hosted there to
        // switch to the audit progress page.
        val intent=UnLoginAuditProgressFragment()
        (this.mActivity as UnLoginActivity).skipToFragment(this,intent)
    }

    /**
     * Shows the presenter's message in a one-button dialog; its empty callback leaves the form as
     * it was after dismissal.
     */
    override fun commitError(message: String) {
        DialogHelper.showDialog(this.mActivity, message, "", "知道了", false) {
        }
    }

    /**
     * Used by the phone clear icon to hide the error line before the field is emptied.
     */
    fun accountTipsGone(){
        requireView().findViewById<TextView>(R.id.tv_account_tips).text=""
        requireView().findViewById<TextView>(R.id.tv_account_tips).gone()
    }

    fun emailTipsGone(){
        requireView().findViewById<TextView>(R.id.tv_email_tips).text=""
        requireView().findViewById<TextView>(R.id.tv_email_tips).gone()
    }

    /**
     * Shows a presenter error under the phone field; it stays until the next edit or a tap on the
     * clear icon hides it.
     */
    override fun checkMobileError(message: String) {
        requireView().findViewById<TextView>(R.id.tv_account_tips).text=message
        requireView().findViewById<TextView>(R.id.tv_account_tips).visible()
    }

    /**
     * Email counterpart of checkMobileError, cleared the same way.
     */
    override fun checkEmailError(message: String) {
        requireView().findViewById<TextView>(R.id.tv_email_tips).text=message
        requireView().findViewById<TextView>(R.id.tv_email_tips).visible()
    }

    /**
     * Drops the pending picker callback and the chosen paths when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        imgResult = null
        selectImgPaths.clear()
    }


}
