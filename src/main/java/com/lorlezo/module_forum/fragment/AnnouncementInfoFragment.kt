package com.lorlezo.module_forum.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.AnnouncementInfoContract
import com.lorlezo.module_forum.presenter.AnnouncementInfoPresenter
import com.lorlezo.module_forum.viewmodel.RecruitViewModel
import kotlinx.android.synthetic.main.fragment_announcement_info.*

/**
 * First page of AnnouncementDetailsFragment: the announcement's details, taken from the
 * activity-scoped RecruitViewModel that the parent posts to once the details arrive.
 */
class AnnouncementInfoFragment : BasePresenterFragment<String, AnnouncementInfoContract.View, AnnouncementInfoContract.Presenter>(), AnnouncementInfoContract.View {
    private val mPresenter = AnnouncementInfoPresenter()
    private val recruitViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(RecruitViewModel::class.java)
    }

    override fun getPresenter(): IPresenter<AnnouncementInfoContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_announcement_info

    override fun initView() {
        super.initView()
        recruitViewModel.announcementDetailsChange.observe(viewLifecycleOwner, Observer { details ->
            val info = details?.info ?: return@Observer
            tv_info_hospital.text = listOfNotNull(info.hospital_title, info.hospital_level).joinToString("  ")
            tv_info_location.text = listOfNotNull(info.hospital_province_title, info.hospital_city_title).joinToString(" ")
            tv_info_time.text = "报名时间：${info.notice_star_time ?: ""} - ${info.notice_end_time ?: ""}"
            tv_info_people.text = "招聘人数：${info.people_num ?: ""}"
            tv_info_website.text = info.notice_website ?: ""
            tv_info_content.text = info.notice_content ?: ""
            tv_info_annex.text = info.notice_annex?.attachs.orEmpty().joinToString("\n") { it.name ?: "" }
        })
    }
}
