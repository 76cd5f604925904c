/*
 * Shows one course tab's list and loads it lazily from that tab's bean. The tab index comes from
 * the fragment arguments and selects a bean in the activity-scoped HomePageViewModel. Refresh and
 * load-more go to the presenter only if that bean exists. On refresh, a parent fragment
 * implementing ICheckParentRefresh can decide whether to fetch. The first fetch starts when the
 * fragment first becomes visible. Presenter callbacks replace or append rows and settle the
 * refresh layout, and taps route to a group, video list or shop detail screen depending on the
 * item's flags.
 */
package com.lorlezo.module_course.fragment

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.AllCourseItemAdapter
import com.lorlezo.module_course.contract.CourseFreeOrBoutiqueContract
import com.lorlezo.module_course.fragment.base.ICheckParentRefresh
import com.lorlezo.module_course.presenter.CourseFreeOrBoutiquePresenter
import kotlinx.android.synthetic.main.fragment_all_course_item.*

class CourseHomeItemFragment : RealVisibleHintBaseFragment<String, CourseFreeOrBoutiqueContract.View,CourseFreeOrBoutiqueContract.Presenter>(),CourseFreeOrBoutiqueContract.View{

    var mPresenter = CourseFreeOrBoutiquePresenter()
    // Tab index written by getInstance and read back in initView.
    var position: Int = 0
    var bean:CourseHomeTabBean? = null
    lateinit var mAdapter: AllCourseItemAdapter
    lateinit var viewModel:HomePageViewModel

    override fun getPresenter(): IPresenter<CourseFreeOrBoutiqueContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_all_course_item
    }


    override fun initView() {
        super.initView()
        arguments?.let {
            position = it.getInt("position")
        }
        viewModel = ViewModelProvider(mActivity).get(HomePageViewModel::class.java)
        // An index past the end leaves bean null, and then no refresh or load-more listener is
        // installed.
        if (viewModel.courseTabList.size > position){
            bean = viewModel.courseTabList[position]
        }
        // Jumps back to the top whenever the shared current category id changes.
        viewModel.currentCourseCateId.observe(this, Observer {
            recycler_view.scrollToPosition(0)
        })
        mAdapter = AllCourseItemAdapter().apply {
            setEmptyView(
                LayoutInflater.from(mActivity).inflate(
                    R.layout.null_course_data
                    , null
                )
            )
            setOnItemClickListener { adapter, view, position ->
                goStudyNext(getItem(position) as CourseClassBean)
            }
            setStudyClickListener {
                goStudyNext(it)
            }
            setStudySheetClickListener {
                ARouter.getInstance().build("/online/MockaoGroupActivity")
                    .withString("category_id",it.sheet_muster_id)
                    .withString("app_id",it.app_id)
                    .withString("app_type",it.app_type)
                    .withBoolean("is_from_course",true)
                    .navigation(mActivity)
            }
        }
        recycler_view.linear().adapter(mAdapter)
        bean?.let { bean ->
            smart_refresh.setOnRefreshListener {
                // A parent implementing ICheckParentRefresh receives this tab's position and runs
                // the callback only when it decides a fetch is needed. Any other parent gets a
                // direct fetch. With no parent fragment, the elvis branch also fetches directly.
                parentFragment?.run {
                    if (this is ICheckParentRefresh){
                        this.checkIsNeedRefresh(position){
                            mPresenter.getData(bean,true)
                        }
                    }else {
                        mPresenter.getData(bean,true)
                    }
                }?:mPresenter.getData(bean,true)
            }
            smart_refresh.setOnLoadMoreListener {
                // false asks for the next page, while the refresh path passes true for a reload
                // from the start.
                mPresenter.getData(bean,false)
            }

        }

    }
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The first load waits until the tab is actually visible. It uses the same autoRefresh
        // call as refreshList.
        smart_refresh.autoRefresh(100,250,1f,false)
    }

    private fun goStudyNext(it:CourseClassBean) {
        // is_course "2" opens the group screen. Otherwise is_unlock "1" opens the video list for
        // the item's id. Anything else goes to shop detail by service_id. For example, is_course
        // "1" with is_unlock "0" lands on shop detail.
        if (it.is_course == "2") {
            ARouter.getInstance().build("/course/CourseGroupActivity")
                .withString("group_id", it.id)
                .withString("title", it.title)
                .navigation(mActivity)
        } else if (it.is_unlock == "1") {
            ARouter.getInstance().build("/course/CourseVideoListActivity")
                .withString("cate_id", it.id)
                .navigation(mActivity)
        } else {
            ARouterUtils.goToShopDetailActivity(it.service_id, 1,
                detailAppId(""),
                detailAppType(""), mActivity)
        }
    }

    override fun getFArguments(): Bundle? {
       return  arguments
    }


    override fun showClass(list: MutableList<CourseClassBean>, haveMore: Boolean) {
        // Replaces all rows with the first page and clears the page-level loading state.
        mAdapter.setNewInstance(list)
        showLoadDataNetSuccess()
        smart_refresh.finishRefresh()
        if (!haveMore) smart_refresh.finishLoadMoreWithNoMoreData()
    }

    override fun showMoreClass(list: MutableList<CourseClassBean>, haveMore: Boolean) {
        mAdapter.addData(list)
        if (haveMore) smart_refresh.finishLoadMore() else smart_refresh.finishLoadMoreWithNoMoreData()

    }

    override fun showLoadDataNetError(listener: () -> Unit) {
        // The explicit super qualifier picks the base fragment's implementation. The spinner is
        // then stopped so a failed refresh does not hang.
        super<RealVisibleHintBaseFragment>.showLoadDataNetError(listener)
        smart_refresh.finishRefresh()
    }

    // Lets the presenter restart loading with the same animated refresh used on first visibility.
    override fun refreshList() {
        smart_refresh.autoRefresh(100,250,1f,false)
    }

    override fun finishLoadMore(){
        smart_refresh.finishLoadMoreWithNoMoreData()
    }

    // Tells the base fragment that this list uses the empty view set on the adapter.
    override fun isUseEmptyView(): Boolean {
        return true
    }

    // Only "night_mode_change" is handled. It redraws every row so colours follow the new mode,
    // and other events are ignored.
    override fun receiveEvent(selectTagEvent: String) {
        when(selectTagEvent){
            "night_mode_change" -> {
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        /**
         * Each tab fragment carries only its index. Everything else is taken from
         * HomePageViewModel when the view is built.
         */
        fun getInstance(pos: Int): CourseHomeItemFragment {
            val fragment = CourseHomeItemFragment()
            val bundle = Bundle()
            bundle.putInt("position", pos)
            fragment.arguments = bundle
            return fragment
        }
    }
}
