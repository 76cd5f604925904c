/*
 * Shows a calendar of live courses and, below it, the live sessions for the selected day in a list
 * with a date header. Picking a day sends its year, month and day to the presenter, which answers
 * through showLiveList. showCalendarDate marks the days that have sessions, clears the list and
 * scrolls back to today. The item buttons reach the presenter only for logged-in users. The unlock
 * dialog opens the app market, and a flag plus a saved timestamp let onResume report the praise
 * share once the user returns.
 */
package com.lorlezo.module_course.fragment

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.dialog.PositiveUnlockDialog
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.lorlezo.module_course.activity.CourseLiveListActivity
import com.lorlezo.module_course.adapter.CourseLiveAdapter
import com.lorlezo.module_course.contract.CourseLiveListContract
import com.lorlezo.module_course.presenter.CourseLiveListPresenter
import java.util.ArrayList
import java.util.HashMap
import kotlinx.android.synthetic.main.fragment_course_live_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseLiveListFragment : BasePresenterFragment<String, CourseLiveListContract.View, CourseLiveListContract.Presenter>(),
    CourseLiveListContract.View, CalendarView.OnCalendarSelectListener {
    lateinit var mHeaderDate:TextView
    lateinit var mLiveHeaderView:View
    lateinit var mLiveAdapter: CourseLiveAdapter
    /**
     * Kept so showLiveList can print the selected date in the empty view.
     */
    var currentDateStr = ""
    /**
     * The item whose unlock dialog was last shown; onResume later passes it to addPraiseShare.
     */
    var itemCourseLiveDate:ItemCourseLiveDate? = null
    var positiveUnlockDialog: PositiveUnlockDialog? = null
    /**
     * getPresenter returns this same instance, so calls through mPresenter reach the presenter the
     * base class works with.
     */
    var mPresenter: CourseLiveListPresenter = CourseLiveListPresenter()
    override fun getPresenter(): IPresenter<CourseLiveListContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_live_list
    }

    override fun initView() {
        super.initView()
        (mActivity as CourseLiveListActivity).setDefaultTitle(calendarView.curYear.toString()+"年"+calendarView.curMonth+"月")
        // Defaults to true when the launching intent has no such extra, and is forwarded unchanged
        // when switching to the vertical screen.
        isAll = mActivity.intent.getBooleanExtra("is_all",true)
        // Inflated without a parent and then attached to the adapter as its header.
        mLiveHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.header_course_live_list,null)
        mHeaderDate = mLiveHeaderView.findViewById(R.id.tv_date)
        mHeaderDate.text = calendarView.curYear.toString()+"-"+calendarView.curMonth+"-"+calendarView.curDay
        // Selectable range runs from today to the same date 100 years later, so earlier days
        // cannot be selected.
        calendarView!!.setRange(calendarView.curYear, calendarView.curMonth, calendarView.curDay, calendarView.curYear+100, calendarView.curMonth, calendarView.curDay)
        (mActivity as CourseLiveListActivity).setDefaultRightText("切竖版", R.color.blue_3982f7){
            // Opens the vertical version with the same isAll value, then calls finishActivity.
            ARouter.getInstance().build("/course/CourseLiveListVerticalActivity").withBoolean("is_all", isAll).navigation(mActivity)
            finishActivity()
        }
        calendarView!!.setOnCalendarSelectListener(this)
        calendarView!!.setOnMonthChangeListener { year, month ->
            (mActivity as CourseLiveListActivity).setDefaultTitle(year.toString()+"年"+month+"月")
            if(calendarView.curYear == year && calendarView.curMonth == month){
                (mActivity as CourseLiveListActivity).setShowRightIcon()
            }else{
                (mActivity as CourseLiveListActivity).setShowRightIcon()
            }
        }
        mLiveAdapter = CourseLiveAdapter()
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = mLiveAdapter
        mLiveAdapter.addHeaderView(mLiveHeaderView)
        // The empty view's text is replaced here, while its date row is shown or hidden later in
        // showLiveList.
        val emptyView = showNullDataView()
        val txtContent = emptyView.findViewById<TextView>(R.id.tv_content)
        txtContent.text = "您今日没有直播课程~"
        mLiveAdapter.setEmptyView(emptyView)

        // Clicks from logged-out users are dropped without any message.
        mLiveAdapter.setLiveMakeClickLis { itemCourseLiveDate ->
            if(UserUtils.isLogin()){
                mPresenter.liveMakeClick(itemCourseLiveDate)
            }
        }
        mLiveAdapter.setGoCourseClickLis { itemCourseLiveDate ->
            if(UserUtils.isLogin()){
                mPresenter.goCourseClick(itemCourseLiveDate)
            }
        }
    }

    override fun initData() {
        super.initData()
        calendarView.scrollToCurrent(true)
    }

    var isAll = true

    override fun getIsAll(): Boolean {
        return isAll
    }

    override fun showCalendarDate(map: HashMap<String, Calendar>) {
        calendarView.setSchemeDate(map)
        // Clears the old day's items so they are not shown next to the newly marked calendar.
        mLiveAdapter.setNewData(ArrayList())
        calendarView.scrollToCurrent(true)
    }

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        if(calendar!=null){
            // Month and day are not zero-padded, so 3 May 2024 shows as "2024-5-3".
            mHeaderDate.text = calendar.year.toString()+"-"+calendar.month+"-"+calendar.day
            currentDateStr = calendar.year.toString()+"-"+calendar.month+"-"+calendar.day
            mPresenter.findLiveList(calendar.year, calendar.month, calendar.day)
        }
    }

    override fun showLiveList(list: ArrayList<ItemCourseLiveDate>) {
        mLiveAdapter.setNewData(list)
        // An empty result shows the date row filled with currentDateStr, and any other result
        // hides it.
        if(list.size == 0){
            mLiveAdapter.emptyView.findViewById<LinearLayout>(R.id.ll_date_con).visibility = View.VISIBLE
            mLiveAdapter.emptyView.findViewById<TextView>(R.id.tv_date).text = currentDateStr
        }else{
            mLiveAdapter.emptyView.findViewById<LinearLayout>(R.id.ll_date_con).visibility = View.GONE
        }
    }

    override fun showUnlockingDialog(item: ItemCourseLiveDate?) {
        // The dialog opens only for a non-null item with a non-empty category id and a logged-in
        // user; otherwise nothing happens.
        if(item != null && !TextUtils.isEmpty(item.getCate_id()) && UserUtils.isLogin()){
            itemCourseLiveDate = item
            positiveUnlockDialog = PositiveUnlockDialog(
                mActivity,
                itemCourseLiveDate?.getUnlock_img(),
                itemCourseLiveDate?.getPraise_title_a(),
                itemCourseLiveDate?.getPraise_title_b()
            )
            positiveUnlockDialog?.show()
            // Layout params are reset after show, and again in onConfigurationChanged while the
            // dialog is showing.
            positiveUnlockDialog?.resetLayoutParams()
            positiveUnlockDialog?.setOnClickListener {
                goApplicationMarket()
            }
        }
    }

    var isPraiseShare = false

    // 打开应用市场的好评页，返回后再上报好评分享
    private fun goApplicationMarket() {
        try {
            // The flag and the timestamp are set before launching, so onResume can tell that the
            // user went to the market and for how long.
            isPraiseShare = true
            SPUtils.getInstance().put("praise_share_time", TimeUtils.getNowMills())
            val uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // On this one device model the intent is pinned to a single market package.
            if ("Redmi 8A" == Build.MODEL) {
                intent.setPackage("com.xiaomi.market")//选择应用（Redmi8A）
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShort("请下载应用宝进行好评解锁!")
            isPraiseShare = false
        }
    }

    override fun adapterRefresh() {
        mLiveAdapter.notifyDataSetChanged()
    }

    override fun closeDialogInUi(content: String) {
        // hideDialog is posted to the UI thread; an empty content string closes the dialog without
        // an error.
        mActivity.runOnUiThread { hideDialog() }
        if(content.isNotEmpty()){
            showError(content)
        }
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    override fun onResume() {
        super.onResume()
        // Needs both the flag and more than 5000 ms since the saved time: saved at t, a resume at
        // t+3000 does nothing, while one at t+6000 reports once. The flag is cleared first so
        // later resumes do not report again.
        if(TimeUtils.getNowMills() - SPUtils.getInstance().getLong("praise_share_time")>5000 && isPraiseShare){
            isPraiseShare = false
            mPresenter.addPraiseShare(itemCourseLiveDate)
        }
    }

    override fun onDestroyView() {
        // Removes the praise_share_time key through SharedPreferencesUtil when the view is
        // destroyed.
        SharedPreferencesUtil.getInstance().remove("praise_share_time")
        super.onDestroyView()
    }

    /**
     * EventBus delivers on the main thread; login, register and logout each trigger a refresh, and
     * other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseEvent(event: String) {
        when (event) {
            "login_success", "register_success" -> {
                mPresenter.refresh()
            }
            "logout_success" -> {
                mPresenter.refresh()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the dialog's layout params after a configuration change such as rotation, but
        // only while it is showing.
        if(positiveUnlockDialog!=null && positiveUnlockDialog?.isShowing == true){
            positiveUnlockDialog?.resetLayoutParams()
        }
    }


}
