/*
 * Builds a report screen that lists a user's high class history records, with the user's avatar,
 * name and class in a header and the report time in a footer. The presenter supplies rows through
 * showList, and a refresh is requested when an answer or work submission event arrives. Adapter
 * callbacks open either the work submission page or the sheet detail page, passing along the
 * presenter's app id and app type.
 */
package com.lorlezo.module_tiku_online.fragment.high_class

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.HighHistoryHeadBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.high_class.HighHistoryAdapter
import com.lorlezo.module_tiku_online.contract.high_class.HighHistoryContract
import com.lorlezo.module_tiku_online.presenter.high_class.HighHistoryPresenter

class HighHistoryFragment : BasePresenterFragment<String, HighHistoryContract.View, HighHistoryContract.Presenter>(), HighHistoryContract.View {

    private val mPresenter = HighHistoryPresenter()
    /**
     * Created lazily on first use in initView, and kept as a field so showList can update it
     * later.
     */
    private val mAdapter by lazy { HighHistoryAdapter() }

    override fun getPresenter(): IPresenter<HighHistoryContract.View> {
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets ARouter fill any route-injected fields before the views are built.
        ARouter.getInstance().inject(this)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_high_history
    }

    override fun initView() {
        super.initView()

        // A status tap converts the clicked sheet to JSON and passes it to the submit work route
        // together with the presenter's app id and type.
        mAdapter.setWorkStatusClick {
            ARouter.getInstance().build("/online/HighSubmitWorkActivity")
                .withString("sheet_info", GsonUtils.toJson(it))
                .withString("app_id",mPresenter.appId)
                .withString("app_type",mPresenter.appType)
                .navigation(mActivity)
        }
        mAdapter.setTestClick {
            // Opens the sheet detail for the clicked item's sheet_id, with the presenter's app id
            // and type.
            ARouterUtils.goSheetDetail(mActivity,it.sheet_id,"50",mPresenter.appId,mPresenter.appType)
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).linear()

        // The RecyclerView is passed as parent only to resolve layout params; false leaves
        // attaching to the adapter's header.
        val header: View = layoutInflater.inflate(
            R.layout.header_high_history, requireView().findViewById<RecyclerView>(R.id.recycler_view),
            false
        )
        val civHeaderIcon = header.findViewById<CircleImageView>(R.id.civ_header_icon)
        GlideApp.with(civHeaderIcon).load(UserUtils.getUserIcon()).apply(GlideHelp.userIconOptions()).into(civHeaderIcon)
        // The name and class text are read from the presenter once, so later changes do not show
        // until the view is rebuilt.
        header.findViewById<TextView>(R.id.tv_header_name).text = mPresenter.userName
        header.findViewById<TextView>(R.id.tv_header_class_name).text = "所属班级："+mPresenter.className
        mAdapter.addHeaderView(header)

        val footer: View = layoutInflater.inflate(
            R.layout.footer_high_history, requireView().findViewById<RecyclerView>(R.id.recycler_view),
            false
        )
        // The time is stamped when the view is built, to the minute, and refresh() does not update
        // it.
        footer.findViewById<TextView>(R.id.tv_footer_time).text = "报告生成时间："+TimeUtils.getNowString(
            TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm")
        )
        mAdapter.addFooterView(footer)

        // The adapter is attached only after the header and footer have been added.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter(
            mAdapter
        )

        val list = mutableListOf<HighHistoryHeadBean>()
        // Starts with an empty row list, so only the header and footer show until the presenter
        // calls showList.
        mAdapter.setList(list)

    }

    override fun showList(list: MutableList<HighHistoryHeadBean>) {
        // Replaces all rows while keeping the header and footer.
        mAdapter.setList(list)
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Either event string triggers a reload through the presenter; any other string is
        // ignored.
        when(selectTagEvent){
            "ADD_USER_ANSWER_SUCCESS",
            "COMMIT_H_C_WORK"->{
                mPresenter.refresh()
            }
        }
    }
}
