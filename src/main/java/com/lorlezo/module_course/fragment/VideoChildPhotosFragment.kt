/*
 * Shows the screenshots taken of the current video as a list, with a presenter that loads and
 * deletes them and an activity-scoped CourseViewModel shared with other screens. When the view
 * model reports a video change, the presenter fetches that video's photos, which come back through
 * showPhotos; new shots are added at the top and deletions are matched by id. The "is_vod_show"
 * argument picks the layout: when it is set, a closable header bar shows and no list header is
 * added; otherwise the bar is hidden and a list header shows the video name. initData depends on
 * initView having set courseViewModer first; until then its null-checked calls register no
 * observers.
 */
package com.lorlezo.module_course.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.viewmodel.CourseViewModel
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.VideoChildPhotosAdapter
import com.lorlezo.module_course.contract.VideoChildPhotosContract
import com.lorlezo.module_course.presenter.VideoChildPhotosPresenter
import kotlinx.android.synthetic.main.fragment_video_child_photos.*

class VideoChildPhotosFragment : BasePresenterFragment<String, VideoChildPhotosContract.View, VideoChildPhotosContract.Presenter>(),VideoChildPhotosContract.View {
    companion object {
        /**
         * Stores the flag that initView, the delete dialog and initRecyclerView read back from the
         * arguments.
         */
        fun getInstance(isVideoShow:Boolean) = VideoChildPhotosFragment().apply {
            arguments = Bundle().apply {
                putBoolean("is_vod_show",isVideoShow)
            }
        }
    }

    // Taken from the activity's ViewModelStore, so other fragments of the same activity see this
    // same instance; it stays null until initView runs.
    var courseViewModer: CourseViewModel? = null
    // Kept so that showPhotos can write the video name; it is attached to the list only when
    // "is_vod_show" is false.
    private var headerView: View? = null
    var mPresenter = VideoChildPhotosPresenter()

    private val mAdapter by lazy {  VideoChildPhotosAdapter() }
    override fun getPresenter(): IPresenter<VideoChildPhotosContract.View> {
        return mPresenter
    }

    override fun onEventResume() {

    }
    // Only "DELETE_ADD_SCREEN_SHOT" leads to postEventResume; any other event is ignored.
    override fun receiveEvent(selectTagEvent: String){
        if (selectTagEvent == "DELETE_ADD_SCREEN_SHOT"){
            //当前菜单收到刷新notify
            postEventResume()
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_video_child_photos
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        courseViewModer = ViewModelProvider(mActivity as ViewModelStoreOwner).get(CourseViewModel::class.java)
        val arguments = arguments
        // Missing arguments count as false, so the header bar is hidden.
        if (arguments != null && arguments.getBoolean("is_vod_show")) {
            iv_close_pic.clickWithTrigger {
                courseViewModer?.closeVodRight?.postValue(true)
            }
            ll_pic_header.visible()
        }else{
            ll_pic_header.gone()
        }
        ll_pic_header.clickWithTrigger {
        }
    }
    override fun initData() {
        // Every video change reloads the photos for that video's id and title, using the view
        // model's app id and type.
        courseViewModer?.videoPlayChange?.observe(viewLifecycleOwner, Observer {
            //视频改变
            mPresenter.getVideoPhotos(it.id, it.title, courseViewModer?.appId,courseViewModer?.appType)
        })
        courseViewModer?.shotPic?.observe(viewLifecycleOwner, Observer {
            // Inserting at index 0 and then scrolling to position 0 keeps the newest screenshot
            // visible.
            mAdapter.addData(0, it)
            rv_child_photos.layoutManager?.scrollToPosition(0)
        })
        // Only the first item with a matching id is removed. The break also stops the loop from
        // continuing over a list it has just changed.
        courseViewModer?.deletePic?.observe(viewLifecycleOwner,{
            for (item in mAdapter.data){
                if (item.id == it.id){
                    mAdapter.remove(item)
                    break
                }
            }
        })
    }

    private fun initRecyclerView() {
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_video_child_photos, null)
        rv_child_photos.linear().adapter(mAdapter.apply {
            val emptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_video_child_photos, null)
            val iv_null_photos = emptyView.findViewById<ImageView>(R.id.iv_null_photos)
            // The image is sized from the empty view's measured width. For example, a width of
            // 1080 px at density 3 gives 1080−174 = 906 wide and 1080−180 = 900 high.
            val viewTreeObserver = emptyView.viewTreeObserver
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself so the sizing runs only on the first layout
                        // pass.
                        emptyView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        uiThread {
                            val width = emptyView.measuredWidth
                            iv_null_photos.layoutParams.width = width - SizeUtils.dp2px(58f)
                            iv_null_photos.layoutParams.height = width - SizeUtils.dp2px(60f)
                        }
                    }
                })
            } else {
                // If the observer is no longer alive, the same sizing is posted to the view
                // instead.
                emptyView.post {
                    uiThread {
                        val width = emptyView.measuredWidth
                        iv_null_photos.layoutParams.width = width - SizeUtils.dp2px(58f)
                        iv_null_photos.layoutParams.height = width - SizeUtils.dp2px(60f)
                    }
                }
            }
            setEmptyView(emptyView)
            // A confirmed dialog deletes through the presenter. When "is_vod_show" is set, the
            // dismiss callback hides the status and navigation bars again.
            setOnDeleteClickLis { bean ->
                DialogHelper.showDialogForDismiss(mActivity, "确定要删除此截图吗？", rightText = "确定", action1 = {
                    if (it) {
                        mPresenter.deletePhoto(bean, courseViewModer?.appId, courseViewModer?.appType)
                    }
                }){
                    if (null != arguments && arguments!!.getBoolean("is_vod_show")){
                        BarUtils.setNavBarVisibility(mActivity,false)
                        BarUtils.setStatusBarVisibility(mActivity,false)
                    }
                }
            }
            // Tapping an item asks the player to seek to that photo's vod_time.
            setOnToPlayLis {
                courseViewModer?.changeVideoProgress?.postValue(it.vod_time)
            }
            if (!(null != arguments && arguments!!.getBoolean("is_vod_show"))){
                headerView?.let { addHeaderView(it) }
            }
        })
    }

    // Replaces the whole list with a mutable copy of the loaded photos.
    override fun showPhotos(list: List<ItemVideoBean>, vodName:String) {
        //显示截图
        mAdapter.setNewInstance(list.toMutableList())
        val find = headerView?.findViewById<TextView>(R.id.tv_h_c_p_name)
        find?.text = "当前视频："+vodName
    }

    // After removing the item here, it is posted on deletePic so that every observer of the shared
    // view model drops it too.
    override fun deletePhotoSuccess(bean: ItemVideoBean) {
        mAdapter.removeItem(bean)
        courseViewModer?.deletePic?.postValue(bean)
    }

}
