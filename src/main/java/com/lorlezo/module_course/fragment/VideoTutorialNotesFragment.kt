/*
 * Shows a video's tutorial notes page in a WebView and keeps it in step with playback through the
 * activity-scoped CourseViewModel. Player events read from the view model (video change, progress,
 * play state) go to the presenter, which calls back into the View methods here to load, scroll or
 * empty the page. Note add, edit and delete results posted to the view model are pushed into the
 * page as javascript: URLs for the current video only. The page calls back through the "android"
 * bridge to request note edits, toggle playback or select an item.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.ExportDownHelper
import com.lorlezo.lib_model.help.NoteDialogHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.CourseViewModel
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.VideoTutorialNotesContract
import com.lorlezo.module_course.presenter.VideoTutorialNotesPresenter
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import org.json.JSONObject
import java.util.Date

class VideoTutorialNotesFragment : RealVisibleHintBaseFragment<String, VideoTutorialNotesContract.View, VideoTutorialNotesContract.Presenter>(), VideoTutorialNotesContract.View {

    /**
     * Obtained in initView from ViewModelProvider(mActivity), so fragments of the same activity
     * share this instance; null until then, hence every use is null-safe.
     */
    var courseViewModer: CourseViewModel? = null

    companion object {
        /**
         * The flag is stored under "is_vod_show"; initView and the noteEdit dialog callback read
         * it back to decide on the header and on hiding the system bars.
         */
        fun getInstance(isVideoShow: Boolean): VideoTutorialNotesFragment {
            val fragment = VideoTutorialNotesFragment()
            val bundle = Bundle()
            bundle.putBoolean("is_vod_show", isVideoShow)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created with the fragment and returned by getPresenter, so the base class and this fragment
     * drive the same presenter, which also holds teachingFontSize and isVodShow.
     */
    var mPresenter = VideoTutorialNotesPresenter()
    override fun getPresenter(): IPresenter<VideoTutorialNotesContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_video_tutorial_notes
    }

    override fun initView() {
        super.initView()
        courseViewModer = ViewModelProvider(mActivity).get(CourseViewModel::class.java)
        // Missing arguments compare as not true, so the header is hidden by default.
        if (arguments?.getBoolean("is_vod_show") == true) {
            view?.findViewById<LinearLayout>(R.id.ll_teaching_header)?.visible()
            view?.findViewById<ImageView>(R.id.iv_close_teaching)?.clickWithTrigger {
                courseViewModer?.closeVodRight?.postValue(true)
            }
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_teaching_header)?.gone()
        }
        view?.findViewById<View>(R.id.include_teaching_empty)?.findViewById<TextView>(R.id.tv_content)?.text = "本视频暂无讲义哦"
        initWebView()
        // Observers are bound to the fragment view's lifecycle and detach when the view is
        // destroyed. Each callback finds the view through view?., so after the view is gone the
        // lookup is null and nothing is loaded.
        courseViewModer?.videoPlayChange?.observe(viewLifecycleOwner, Observer {
            mPresenter.changeTutorialNotes(it, courseViewModer?.appId, courseViewModer?.appType)


        })
        courseViewModer?.videoPlaySpeed?.observe(viewLifecycleOwner, Observer {
            mPresenter.findIndex(it.progress)
        })
        courseViewModer?.videoStateChanged?.observe(viewLifecycleOwner, Observer {
            // State 3 maps to "1" and every other state to "2", e.g. state 0 gives "2".
            mPresenter.videoStateChanged(it, if (it.state == 3) "1" else "2")
        })
        courseViewModer?.addNoteSuccess?.observe(viewLifecycleOwner, Observer {
            // Results for a video other than the one currently playing are ignored, so the page
            // never gets another video's note.
            if (it.vod_id == courseViewModer?.videoPlayChange?.value?.id) {
                view?.findViewById<WebView>(R.id.wb_teaching_materials)?.apply {
                    // JSONObject.quote wraps the content in double quotes and escapes quotes,
                    // backslashes and control characters, so the note text reaches the page
                    // function as one string literal.
                    loadUrl("javascript:noteAddByapp(\"${it.vod_adapter_index}\",\"${it.id}\",${JSONObject.quote(it.content)})")
                }
            }
        })
        courseViewModer?.deleteNoteSuccess?.observe(viewLifecycleOwner, Observer {
            // Unlike add and edit, a delete reaches the page only while the user is logged in.
            if (UserUtils.isLogin()) {
                if (it.vod_id == courseViewModer?.videoPlayChange?.value?.id) {
                    view?.findViewById<WebView>(R.id.wb_teaching_materials)?.apply {
                        loadUrl("javascript:noteDelByapp(\"${it.vod_adapter_index}\",\"${it.id}\")")
                    }
                }
            }
        })
        courseViewModer?.editNoteSuccess?.observe(viewLifecycleOwner, Observer {
            if (it.vod_id == courseViewModer?.videoPlayChange?.value?.id) {
                view?.findViewById<WebView>(R.id.wb_teaching_materials)?.apply {
                    loadUrl("javascript:noteEditByapp(\"${it.vod_adapter_index}\",\"${it.id}\",${JSONObject.quote(it.content)})")
                }
            }
        })
        courseViewModer?.fontSizeChange?.observe(viewLifecycleOwner, Observer {
            // LiveData re-delivers its last value to a new observer; the comparison skips
            // restyling when the size has not changed.
            if (mPresenter.teachingFontSize != it) {
                mPresenter.teachingFontSize = it
                changeSizeStyle(it)
            }
        })
        view?.findViewById<TextView>(R.id.tv_down_teaching)?.clickWithTrigger {
            courseViewModer?.videoPlayChange?.value?.run {
                // Downloads are refused, with a toast, when the video is a trial (is_try_see) or
                // the view model's seeVideoType is SHOP_TRY_SEE.
                if (!is_try_see&&courseViewModer?.seeVideoType!=ArouterParams.seeVideoType.SHOP_TRY_SEE) {
                    PermissionManager.storage(mActivity, {
                        // The name is the video title followed by today's date as eight digits
                        // yyyyMMdd and ".zip", e.g. title "Lesson1" gives "Lesson1" + date +
                        // ".zip".
                        val fileName = "$title${TimeUtils.date2String(Date(), "yyyyMMdd")}.zip"
                        DialogHelper.showTeachingMaterialsExportDialog(mActivity, "即将下载:$fileName", courseViewModer?.exportGuideUrl ?: "") {
                            // The presenter receives the current video (this inside run), the file
                            // name and the view model's appId and appType, only after the user
                            // confirms.
                            if (it) {
                                mPresenter.downTutorialNotes(this, fileName,courseViewModer?.appId,courseViewModer?.appType)
                            }
                        }
                    }, {
                        DialogHelper.showNeedPermissionDialog2(mActivity, mActivity.resources.getString(R.string.permission_4)) {
                            it.dismiss()
                        }
                    })
                } else {
                    ToastUtils.showShort("试看课程不支持该功能哦~ ")
                }
            }
        }
        view?.findViewById<View>(R.id.include_teaching_empty)?.clickWithTrigger {

        }
        view?.findViewById<LinearLayout>(R.id.ll_teaching_header)?.clickWithTrigger {

        }
    }

    private fun changeSizeStyle(fontSize: Float) {

    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun initWebView() {
        view?.findViewById<WebView>(R.id.wb_teaching_materials)?.apply {
            val settings = settings
            // Registered before any page loads, so the page's scripts can reach the InJavaScript
            // methods as android.<method>.
            addJavascriptInterface(InJavaScript(), "android")
            settings.javaScriptEnabled = true
            settings.allowFileAccess = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.domStorageEnabled = true
            settings.setSupportMultipleWindows(true)
            settings.allowFileAccess = true
            settings.setAppCacheEnabled(true)
            settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            // Setting a client, even an empty one, keeps links loading inside this WebView rather
            // than handing them to another app.
            webViewClient = object : WebViewClient() {}
        }
    }

    override fun showTutorialNotes(url: String) {
        // Parameters are appended with "&", so the incoming url must already carry a query string,
        // e.g. "notes?id=5" at night with isVodShow true becomes
        // "notes?id=5&is_night=1&is_horizontal=1".
        var loadUrl = url
        view?.findViewById<WebView>(R.id.wb_teaching_materials)?.visible()
        view?.findViewById<View>(R.id.include_teaching_empty)?.gone()
        view?.findViewById<TextView>(R.id.tv_down_teaching)?.visible()
        if (NightModeUtil.isNightMode()){
            loadUrl += "&is_night=1"
        }
        // is_horizontal follows the presenter's isVodShow, not the fragment argument.
        view?.findViewById<WebView>(R.id.wb_teaching_materials)?.loadUrl(loadUrl+"&is_horizontal=${if(mPresenter.isVodShow){1}else{0}}")
    }

    override fun showNoTutorialNotes() {
        view?.findViewById<View>(R.id.include_teaching_empty)?.visible()
        view?.findViewById<WebView>(R.id.wb_teaching_materials)?.gone()
        view?.findViewById<TextView>(R.id.tv_down_teaching)?.gone()
    }

    override fun changeIndex(scrollStartTime: String) {
        view?.findViewById<WebView>(R.id.wb_teaching_materials)?.loadUrl("javascript:scrollByVodTime(\"$scrollStartTime\")")
    }

    override fun downTutorialNotes(url: String, zipName: String) {
        // The host activity must be an AppCompatActivity; the cast throws otherwise.
        ExportDownHelper.downLoadFile(mActivity as AppCompatActivity, url, zipName)
    }

    override fun videoStateChangedByStartTime(startTime: String, status: String) {
        // The page receives only the status string.
        view?.findViewById<WebView>(R.id.wb_teaching_materials)?.loadUrl("javascript:vodStatusEditByapp(\"$status\")")
    }

    override fun changeVideoProgress(time: String) {
        // The requested time is posted for the view model's observers; postValue also allows calls
        // from a non-UI thread.
        courseViewModer?.changeVideoProgress?.postValue(time)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // view is still set here because the fragment clears it only after onDestroyView returns;
        // loading about:blank stops the page's scripts and media.
        view?.findViewById<WebView>(R.id.wb_teaching_materials)?.loadUrl("about:blank")
    }

    // Bridge exposed to the teaching page as "android"
    inner class InJavaScript {
        /**
         * Bridge calls arrive off the UI thread, hence postValue; handId passes through
         * checkNullOrEmptyReturn0 before toInt, and a non-numeric result makes toInt throw.
         */
        @JavascriptInterface
        fun noteAdd(handId: String) {
            if (UserUtils.isLogin()) {
                courseViewModer?.addVideoNote?.postValue(checkNullOrEmptyReturn0(handId).toInt())
            }
        }

        @JavascriptInterface
        fun noteEdit(handId: String, noteId: String, content: String) {
            // Showing a dialog needs the UI thread, so the bridge call is re-posted there before
            // the login check.
            mActivity.runOnUiThread {
                if (UserUtils.isLogin()) {
                    courseViewModer?.videoPlayChange?.value?.let {
                        // The handId is copied onto the returned note so the edit or delete
                        // observers above can address the right item in the page.
                        NoteDialogHelper(mActivity as AppCompatActivity).showAddCourseNoteDialog(it.id, null, noteId, null, content,
                                courseViewModer?.appId,courseViewModer?.appType,{ type, note ->
                            note?.vod_adapter_index = checkNullOrEmptyReturn0(handId).toInt()
                            // Type 3 is routed as a delete, any other type as an edit; both
                            // re-enter the observers in initView.
                            if (type == 3) {
                                courseViewModer?.deleteNoteSuccess?.postValue(note)
                            } else {
                                courseViewModer?.editNoteSuccess?.postValue(note)
                            }
                        }, {
                            // Hides navigation and status bars after the dialog only when the
                            // fragment was created with is_vod_show true.
                            if (arguments?.getBoolean("is_vod_show") == true) {
                                BarUtils.setNavBarVisibility(mActivity, false)
                                BarUtils.setStatusBarVisibility(mActivity, false)
                            }
                        })

                    }
                }
            }
        }

        @JavascriptInterface
        fun buttonsVodDo(status: String) {
            // Status "2" posts true and any other value false.
            courseViewModer?.changePlayState?.postValue(status == "2")
        }

        @JavascriptInterface
        fun bottonsShow(handId: String, time: String) {
            // Only handId is passed on; time is not used.
            mPresenter.changeTutorialChildById(handId)
        }
    }

    override fun notifyIndexChange(index: Int) {

    }

}
