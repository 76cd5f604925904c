/*
 * Lists the lecture materials a course offers for download and lets the user check items and
 * export them as one zip. On setup it puts the list adapter into edit mode and asks the presenter
 * for the list, using the course id held in the activity-scoped VideoDownViewModel; the presenter
 * answers through showVideoList. A confirmed download asks the presenter for an export link, and
 * the reply arrives in downZip, which starts the file download. The parent fragment calls
 * cancelCheckAll when the user switches to the other tab.
 */
package com.lorlezo.module_course.fragment

import android.content.res.Configuration
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.ExportDownHelper
import com.lorlezo.lib_model.viewmodel.VideoDownViewModel
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.NoDownVideoAdapter
import com.lorlezo.module_course.contract.CourseDownMaterialsContract
import com.lorlezo.module_course.presenter.CourseDownMaterialsPresenter
import com.wind.me.xskinloader.SkinManager

class CourseDownMaterialsFragment :
    BasePresenterFragment<String, CourseDownMaterialsContract.View, CourseDownMaterialsContract.Presenter>(),
    CourseDownMaterialsContract.View {

    var mPresenter = CourseDownMaterialsPresenter()

    override fun getPresenter(): IPresenter<CourseDownMaterialsContract.View> {
        return mPresenter
    }

    override fun initLayoutId() = R.layout.fragment_course_down_materials

    /**
     * Starts empty; showVideoList replaces its data once the presenter responds.
     */
    var mAdapter = NoDownVideoAdapter(arrayListOf(), hashMapOf())

    var mDownViewModel: VideoDownViewModel? = null

    override fun initView() {
        super.initView()
        // The layout's delete button is reused as the download button, and its label gains a count
        // once items are checked.
        requireView().findViewById<TextView>(R.id.tv_delete).text = "确定下载"
        SkinManager.get().setViewBackground(requireView().findViewById(R.id.tv_delete), R.color.blue_3982f7)
        SkinManager.get().setTextViewColor(requireView().findViewById(R.id.tv_delete), R.color.white_ffffff)
        // The edit bar is shown up front; showVideoList hides it again when there is nothing to
        // download.
        requireView().findViewById<View>(R.id.ll_down_m_edit).visible()
        requireView().findViewById<RecyclerView>(R.id.rv_down_m).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_down_m).adapter = mAdapter
        mAdapter.setIsEdit(true)
        mAdapter.setEmptyView(showLogoNullDataView("没有可以下载的视频"))
        initViewModel()
    }

    override fun initData() {
        super.initData()
        // The adapter calls this whenever the selection changes; with 3 of 3 items checked, the
        // button reads "确定下载(3)" and the select-all icon shows as selected.
        mAdapter.setCheckChangeLis { checkCount, checkAll ->
            if (checkCount > 0) {
                requireView().findViewById<TextView>(R.id.tv_delete).text = "确定下载($checkCount)"
            } else {
                requireView().findViewById<TextView>(R.id.tv_delete).text = "确定下载"
            }
            if (checkAll) {
                SkinManager.get().setViewBackground(requireView().findViewById(R.id.tv_all), R.drawable.icon_select_yes)
            } else {
                SkinManager.get().setViewBackground(requireView().findViewById(R.id.tv_all), R.drawable.icon_select_no)
            }
        }
        // Toggles select-all in the adapter, then reads the result back to pick the icon instead
        // of assuming which way the toggle went.
        requireView().findViewById<RelativeLayout>(R.id.rl_all).clickWithTrigger {
            mAdapter.setCheckAll()
            if (mAdapter.isSelectAll()) {
                SkinManager.get().setViewBackground(requireView().findViewById(R.id.tv_all), R.drawable.icon_select_yes)
            } else {
                SkinManager.get().setViewBackground(requireView().findViewById(R.id.tv_all), R.drawable.icon_select_no)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_delete).clickWithTrigger {
            // Captured now, so the ids sent after confirmation are those checked at the moment of
            // the click.
            val checkedList = mAdapter.getCheckedList()
            if (checkedList.size == 0) {
                ToastUtils.showShort("请先勾选想要下载的讲义")
            } else {
                if (NetworkUtils.isConnected()) {
                    // The zip name is the current time as twelve digits, from two-digit year
                    // through seconds, plus ".zip"; it is shown in the dialog and sent as the
                    // export file name.
                    val getNowFormatDate =
                        TimeUtils.millis2String(TimeUtils.getNowMills(), "yyMMddHHmmss") + ".zip"
                    DialogHelper.showTeachingMaterialsExportDialog(
                        mActivity, "即将下载:$getNowFormatDate", mDownViewModel?.getExportDesUrl() ?: "",
                        true
                    ) { isExport ->
                        if (isExport) {
                            // Runs only when the user confirms and the view model has been set in
                            // initViewModel, otherwise nothing is requested. Checked ids are
                            // joined with commas, so ids 3 and 7 become "3,7".
                            mDownViewModel?.let { model ->
                                mPresenter.getExportUrl(
                                    model.getCateId(), model.getCateName(),
                                    getNowFormatDate,
                                    checkedList.joinToString(",") { it.id }, model.getAppId(), model.getAppType()
                                )
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort("无网络，请检查网络设置")
                }
            }
        }
    }

    private fun initViewModel() {
        // This is the same activity-scoped instance that CourseDownFragment filled from its
        // arguments, so getCateId returns that course id, or an empty string if none was passed.
        val model = ViewModelProvider(mActivity)[VideoDownViewModel::class.java]
        mPresenter.getGratisClassList(model.getCateId())
        mDownViewModel = model
    }

    /**
     * 显示可下载的列表
     */
    override fun showVideoList(list: List<ItemVideoBean>?) {
        // Collapsing before the data is replaced and clearing checks afterwards leaves no expanded
        // rows or stale selection from the previous list.
        mAdapter.collapseAll()
        mAdapter.setNewData(list)
        mAdapter.cancelCheckAll()
        // A null or empty list hides the edit bar, leaving only the adapter's empty view.
        if (list.isNullOrEmpty()) {
            requireView().findViewById<View>(R.id.ll_down_m_edit).gone()
        } else {
            requireView().findViewById<View>(R.id.ll_down_m_edit).visible()
        }
    }

    /**
     * Receives the presenter's export result; hideDialog runs before the download starts.
     */
    override fun downZip(zipName: String, zipUrl: String) {
        hideDialog()
        ExportDownHelper.downLoadFile(mActivity, zipUrl, zipName)
    }

    /**
     * Called by CourseDownFragment when the user switches to the video tab.
     */
    fun cancelCheckAll(){
        mAdapter.cancelCheckAll()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Setting the adapter again makes the list rebind its rows after the configuration change.
        requireView().findViewById<RecyclerView>(R.id.rv_down_m).adapter = mAdapter
    }


}
