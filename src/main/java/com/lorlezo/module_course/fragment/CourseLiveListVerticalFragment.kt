/*
 * Shows live course sessions as a vertical list grouped under month headers, and keeps the screen
 * title and a month label in step with the header at the top. Data comes from the presenter, which
 * is asked to load on init and again on login, register or logout events. The presenter reports
 * back through showData, closeDialogInUi, adapterRefresh and showUnlockingDialog. Unlocking by
 * review runs in steps: the dialog opens the app market, the launch time is stored, and onResume
 * reports the unlock once the user returns after long enough away.
 */
package com.lorlezo.module_course.fragment

import android.content.res.Configuration
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemCourseLiveSection
import com.lorlezo.lib_model.dialog.PositiveUnlockDialog
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.lorlezo.module_course.activity.CourseLiveListVerticalActivity
import com.lorlezo.module_course.adapter.CourseLiveListVerticalAdapter
import com.lorlezo.module_course.contract.CourseLiveListVerticalContract
import com.lorlezo.module_course.presenter.CourseLiveListVerticalPresenter

import kotlinx.android.synthetic.main.fragment_course_live_list_vertical.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseLiveListVerticalFragment : BasePresenterFragment<String, CourseLiveListVerticalContract.View, CourseLiveListVerticalContract.Presenter>(),
    CourseLiveListVerticalContract.View, View.OnClickListener {

    /**
     * Returned from getPresenter, so this fragment's direct calls use that same instance.
     */
    var mPresenter = CourseLiveListVerticalPresenter()
    var mAdapter = CourseLiveListVerticalAdapter()
    var list = arrayListOf<ItemCourseLiveDate>()
    /**
     * True only between opening the market and the onResume that reports the unlock, so one market
     * visit reports at most once.
     */
    var isPraiseShare = false
    /**
     * Item whose unlock is pending; onResume passes it to addPraiseShare.
     */
    var itemCourseLiveDate: ItemCourseLiveDate? = null
    /**
     * Chooses the title, is read by the presenter through getIsAll, and is passed on when
     * switching to the horizontal screen.
     */
    var isAll = true
    private var positiveUnlockDialog: PositiveUnlockDialog? = null

    override fun getPresenter(): IPresenter<CourseLiveListVerticalContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_live_list_vertical
    }

    override fun initView() {
        // A missing extra counts as the full list.
        isAll = mActivity.intent.getBooleanExtra("is_all", true)
        (mActivity as CourseLiveListVerticalActivity).setDefaultTitle(if (isAll) "全部直播" else "我的直播")
        (mActivity as CourseLiveListVerticalActivity).setDefaultRightText("切横版", R.color.blue_3982f7) {
            // Carries the same is_all flag over, then finishes this screen so the two layouts do
            // not stack.
            ARouter.getInstance().build("/course/CourseLiveListActivity")
                .withBoolean("is_all", isAll)
                .navigation(mActivity)
            finishActivity()
        }
        rv_list.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        rv_list.adapter = mAdapter
        // Shown when setNewData receives an empty list.
        mAdapter.emptyView = showNullDataView("最近暂无直播安排，敬请期待...")
        // A blank 25dp footer leaves space below the last row.
        val view = TextView(mActivity)
        view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(25f))
        mAdapter.addFooterView(view)
        // Both row callbacks do nothing while logged out.
        mAdapter.setLiveMakeClickLis {
            if (UserUtils.isLogin()) {
                mPresenter.liveMakeClick(it)
            }
        }
        mAdapter.setGoCourseClickLis {
            if (UserUtils.isLogin()) {
                mPresenter.goCourseClick(it)
            }
        }
        // Keep the title in sync with the month header at the top of the list
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = rv_list.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // Only a header row at the top changes the title. The header is split on '-',
                    // with part 0 used as year and part 1 as month, so a header without '-' would
                    // fail on split[1].
                    if (mAdapter.data != null && mAdapter.data.size > findFirstVisibleItemPosition && mAdapter.data[findFirstVisibleItemPosition].isHeader) {
                        val split = mAdapter.data[findFirstVisibleItemPosition].header.split("-")
                        (mActivity as CourseLiveListVerticalActivity).setDefaultTitle("${split[0]}年${split[1]}月")
                        tv_date_time.text = "${split[1]}月"
                    }
                }
            }
        })
    }

    override fun initData() {
        mPresenter.getData()
    }

    override fun getIsAll(): Boolean {
        return isAll
    }

    override fun showData(sectionList: ArrayList<ItemCourseLiveSection>) {
        // Sets the title from the first header before the data arrives; break ignores later
        // headers.
        for (i in 0 until sectionList.size) {
            if (sectionList[i].isHeader) {
                val split = sectionList[i].header.split("-")
                (mActivity as CourseLiveListVerticalActivity).setDefaultTitle("${split[0]}年${split[1]}月")
                tv_date_time.text = "${split[1]}月"
                break
            }
        }
        mAdapter.setNewData(sectionList)
    }

    override fun closeDialogInUi(content: String) {
        // Only hiding the dialog is posted to the UI thread; showError runs on the calling thread.
        mActivity.runOnUiThread {
            hideDialog()
        }
        // An empty message closes the dialog without an error.
        if (content.isNotEmpty()) {
            showError(content)
        }
    }

    override fun adapterRefresh() {
        mAdapter.notifyDataSetChanged()
    }

    fun getPositiveUnlockDialog(): PositiveUnlockDialog? {
        return positiveUnlockDialog
    }

    fun setPositiveUnlockDialog(positiveUnlockDialog: PositiveUnlockDialog?) {
        this.positiveUnlockDialog = positiveUnlockDialog
    }


    override fun showUnlockingDialog(item: ItemCourseLiveDate?) {
        // A null item, an empty cate_id or a logged-out user shows no dialog.
        if (item != null && !TextUtils.isEmpty(item.cate_id) && UserUtils.isLogin()) {
            itemCourseLiveDate = item
            positiveUnlockDialog = PositiveUnlockDialog(mActivity, itemCourseLiveDate?.unlock_img, itemCourseLiveDate?.praise_title_a, itemCourseLiveDate?.praise_title_b)
            positiveUnlockDialog?.show()
            // Layout is applied after show and again in onConfigurationChanged.
            positiveUnlockDialog?.resetLayoutParams()
            positiveUnlockDialog?.setOnClickListener {
                goApplicationMarket()
            }
        }
    }

    private fun goApplicationMarket() {
        try {
            // The flag and the timestamp are set before startActivity so onResume can measure time
            // spent away.
            isPraiseShare = true
            SPUtils.getInstance().put("praise_share_time", TimeUtils.getNowMills())
            val uriInfo = Uri.parse("market://details?id=" + AppUtils.getAppPackageName())
            val intent = Intent(Intent.ACTION_VIEW, uriInfo)
            // For one device model the intent is bound to a single market package.
            if ("Redmi 8A" == Build.MODEL) {
                intent.setPackage("com.xiaomi.market")
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: java.lang.Exception) {
            ToastUtils.showShort("请下载应用宝进行好评解锁!")
            isPraiseShare = false
        }

    }

    override fun onResume() {
        super.onResume()
        // Unlock only after the user has spent more than 5 seconds in the app market
        if (isPraiseShare && (TimeUtils.getNowMills() - SPUtils.getInstance().getLong("praise_share_time")) > 5000) {
            isPraiseShare = false
            mPresenter.addPraiseShare(itemCourseLiveDate)
        }
    }

    override fun onDestroyView() {
        // Removes the stored launch time once the view is torn down.
        SharedPreferencesUtil.getInstance().remove("praise_share_time")
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseEvent(event: String) {
        // Reloads so the list reflects the new login state; other event strings are ignored.
        when (event) {
            "login_success", "register_success", "logout_success" -> {
                mPresenter.getData()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-lays out the unlock dialog after a configuration change, only while it is showing.
        if (positiveUnlockDialog != null && positiveUnlockDialog?.isShowing == true) {
            positiveUnlockDialog?.resetLayoutParams()
        }
    }

    override fun onClick(v: View) {
    }

}
