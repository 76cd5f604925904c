/*
 * Runs the study check-in screen, which shows clock-in days on a month calendar and a week
 * calendar, per-category tabs of child pages, check-in totals and a share sheet. The presenter
 * pushes data through the view methods: the date range, the clocked-in dates as calendar schemes,
 * the tab list, and the totals. Year statistics and the rank list are forwarded to an
 * activity-scoped DakaViewModel. The two calendars are kept on the same month, and only one of
 * them is visible at a time. Sharing first builds an off-screen composite of the tab bar,
 * snapshots of the current child page and a QR code. Each share target then renders that composite
 * to a bitmap.
 */
package com.lorlezo.module_tiku.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2
import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.haibin.calendarview.CalendarView
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ItemRankBean
import com.lorlezo.lib_model.bean.linetiku.UserItemClockBean
import com.lorlezo.lib_model.bean.linetiku.WeekStatisticsTabKeyBean
import com.lorlezo.lib_model.bean.linetiku.YearStatisticsBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.widget.DailyStudyTimePopWindow
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.DaKaRiLiContract
import com.lorlezo.module_tiku.presenter.DaKaRiLiPresenter
import com.lorlezo.module_tiku.viewmodel.DakaViewModel
import com.lorlezo.module_tiku.widget.DakaMonthView
import com.lorlezo.module_tiku.widget.DakaWeekView
import com.wind.me.xskinloader.SkinManager
import com.xingin.xhssharesdk.core.XhsShareSdk
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean
import com.xingin.xhssharesdk.model.sharedata.XhsNote
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_dakarili.*
import java.util.Calendar

/**
 * 刷题打卡
 */
class DaKaRiLiFragment : BasePresenterFragment<String, DaKaRiLiContract.View, DaKaRiLiContract.Presenter>(), DaKaRiLiContract.View {

    /**
     * Created in initView and filled by showTabs. makeShareImage reads the current page's fragment
     * from it, so it stays null until initView runs.
     */
    var mViewPagerAdapter: ViewPager2FragmentAdapter? = null
    /**
     * Returned by getPresenter. Its appId, appType and dakaNum are read directly by this fragment.
     */
    var mPresenter: DaKaRiLiPresenter = DaKaRiLiPresenter()
    /**
     * Obtained in initData from the activity's ViewModelStore, so other fragments of the same
     * activity that ask for DakaViewModel get this instance and see what is posted to it.
     */
    var dakaViewModel: DakaViewModel?=null

    /**
     * Built on first use and shared by two tap targets, both of which anchor it at tv_h_time_des.
     * The #00ffffff background has zero alpha, so only the popup content is drawn.
     */
    val timePop: DailyStudyTimePopWindow by lazy {
        val it = DailyStudyTimePopWindow(mActivity)
        it.apply {
            popupGravity = Gravity.BOTTOM
            setBackgroundColor(Color.parseColor("#00ffffff"))
            setOutSideDismiss(true)
        }
    }

    override fun getPresenter(): IPresenter<DaKaRiLiContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_dakarili
    }

    override fun initView() {
        // Pushes the top bar below the status bar.
        rl_bar_layout.topNewMarginStatusBarHeight()

        // Uses childFragmentManager and this fragment's lifecycle, so the tab pages are owned by
        // this fragment rather than by the activity.
        mViewPagerAdapter = ViewPager2FragmentAdapter(childFragmentManager,lifecycle)
        view_pager_item.adapter = mViewPagerAdapter
        // Swaps in custom month and week cell renderers, which draw the "已打卡" schemes added in
        // showClockList.
        calendar_view.setMonthView(DakaMonthView::class.java)
        calendar_week_view.setWeekView(DakaWeekView::class.java)
        // Toggles between the two calendars so exactly one is visible. The arrow is rotated 180°
        // while the month view shows and 0° while the week view shows.
        iv_change_w_m.clickWithTrigger {
            if (calendar_view.visibility == View.VISIBLE){
                iv_change_w_m.rotation = 0f
                calendar_view.gone()
                calendar_week_view.visible()
            }else{
                iv_change_w_m.rotation = 180f
                calendar_week_view.gone()
                calendar_view.visible()
            }
        }
        setClickListener()
    }

    override fun initData() {
        // Scoped to the activity, not the fragment, so the ViewModel outlives this fragment's view
        // and is shared with sibling fragments.
        dakaViewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(DakaViewModel::class.java)
        dakaViewModel?.appId = mPresenter.appId
        dakaViewModel?.appType = mPresenter.appType
    }

    private fun setClickListener() {
        rl_right.clickWithTrigger {
            showShareDialog()
        }
        rl_back.clickWithTrigger {
            finishActivity()
        }
        iv_month_pro.clickWithTrigger {
            calendar_view.scrollToPre()
        }
        iv_month_next.clickWithTrigger {
            calendar_view.scrollToNext()
        }
        tv_change_clock_num.clickWithTrigger {
            // The input dialog is prefilled with the presenter's current target. The entered value
            // goes to the presenter, which is expected to answer through showClockNum.
            DialogHelper.showInputDakaNumDialog(mActivity,mPresenter.dakaNum){
                mPresenter.changeClockNum(it)
            }
        }
        // Fires on arrow taps (scrollToPre/scrollToNext), on swipes and on programmatic scrolls of
        // the month view.
        calendar_view.setOnMonthChangeListener { year, month ->
            tv_year_month.text = "${year}年${month}月"
            // Keeps the week view on the month now shown by the month view, at its current day
            // kept inside that month and the allowed range.
            calendar_week_view.scrollToCalendar(year,month,weekDayFor(year,month))
        }
        // Tapping the description or the continuous-days count toggles the same popup. A second
        // tap on either one closes it.
        tv_h_time_des.clickWithTrigger {
            if (timePop.isShowing){
                timePop.dismiss()
            }else{
                timePop.showPopupWindow(it,"连续每天完成任务的天数")
            }
        }
        tv_h_continuously_day.clickWithTrigger {
            if (timePop.isShowing){
                timePop.dismiss()
            }else{
                timePop.showPopupWindow(tv_h_time_des,"连续每天完成任务的天数")
            }
        }
        // Paired with the unregister in onDestroyView, because the callback touches stl_tab, which
        // belongs to this view instance.
        view_pager_item.registerOnPageChangeCallback(pagerChangeLis)
    }


    /**
     * Picks the day to show in the week view for a 1-based month. It keeps the month view's
     * current day, capped to the month's length, then clamps it into the calendar range when the
     * range starts or ends in that month. Example: curDay 31 for February 2024 gives min(31, 29) =
     * 29. If the range maximum is 2024-02-15, the result becomes 15.
     */
    private fun weekDayFor(year: Int, month: Int): Int {
        val c = Calendar.getInstance()
        // Clears leftover fields such as time and zone offsets, so getActualMaximum depends only
        // on year and month. java.util.Calendar months are 0-based, hence month - 1.
        c.clear()
        c.set(year, month - 1, 1)
        var day = minOf(calendar_view.curDay, c.getActualMaximum(Calendar.DAY_OF_MONTH))
        val min = calendar_view.minRangeCalendar
        if (min != null && min.year == year && min.month == month) day = maxOf(day, min.day)
        val max = calendar_view.maxRangeCalendar
        if (max != null && max.year == year && max.month == month) day = minOf(day, max.day)
        return day
    }

    /**
     * Restyles the tab strip whenever the selected page changes, whether by swipe or by tab tap.
     */
    private val pagerChangeLis = object : ViewPager2.OnPageChangeCallback(){
        override fun onPageSelected(position: Int) {
            CommonUtils.setDakaTabStyle(stl_tab,position)
        }
    }

    /**
     * Renders the daily question target, with the number in the skin's blue between two 10-unit
     * spaces.
     */
    override fun showClockNum(num: String) {
        val utils = SpanUtils()
        utils.append("做完")
                        .appendSpace(10)
                        .append(num)
                        .setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
                        .appendSpace(10)
                        .append("题自动打卡")
        tv_clock_num.text = utils.create()
    }

    /**
     * Each record's ctime is a string of epoch seconds; null or empty becomes 0. Example:
     * "1700000000" becomes 1700000000 * 1000L milliseconds before the local year, month and day
     * are read. One java Calendar is reused, but each record gets a new scheme Calendar, because
     * that object is handed to both views.
     */
    override fun showClockList(list: MutableList<UserItemClockBean>) {
        val calendarX = Calendar.getInstance()
        list.forEach {
            calendarX.timeInMillis = it.ctime.checkNullOrEmptyReturn0().toInt() * 1000L
            val calendar = com.haibin.calendarview.Calendar()
            calendar.year = calendarX.get(Calendar.YEAR)
            calendar.month = calendarX.get(Calendar.MONTH) + 1
            calendar.day = calendarX.get(Calendar.DAY_OF_MONTH)
            calendar.addScheme(0xFF0000,"已打卡")
            calendar_view.addSchemeDate(calendar)
            calendar_week_view.addSchemeDate(calendar)
        }
    }

    /**
     * The range is applied before scrolling, so the scroll target lies inside it. Both views get
     * identical bounds and start on the maximum date, and the header label is set to that month.
     */
    override fun setMaxMinTime(maxYear: Int, maxMonth: Int, maxDay: Int, minYear: Int, minMonth: Int, minDay: Int) {
        calendar_view.setRange(minYear, minMonth, minDay, maxYear, maxMonth, maxDay)
        calendar_view.scrollToCalendar(maxYear, maxMonth, maxDay)
        calendar_week_view.setRange(minYear, minMonth, minDay, maxYear, maxMonth, maxDay)
        calendar_week_view.scrollToCalendar(maxYear, maxMonth, maxDay)
        tv_year_month.text = "${maxYear}年${maxMonth}月"
    }

    /**
     * Both counters use the same span layout: a label, a 14dp bold blue number, and "天".
     */
    override fun showDakaTime(totalDay: String, continuouslyDay: String) {
        tv_h_total_day.text = SpanUtils()
                .append("累计打卡")
                .appendSpace(3)
                .append(totalDay)
                .setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
                .setFontSize(SizeUtils.dp2px(14f))
                .setBold()
                .appendSpace(3)
                .append("天").create()
        tv_h_continuously_day.text = SpanUtils()
                .append("连续打卡")
                .appendSpace(3)
                .append(continuouslyDay)
                .setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
                .setFontSize(SizeUtils.dp2px(14f))
                .setBold()
                .appendSpace(3)
                .append("天").create()
    }

    /**
     * Builds titles and child pages index-aligned, one per tab, with null title, id or count
     * replaced by "".
     */
    override fun showTabs(tabs: MutableList<WeekStatisticsTabKeyBean>) {
        val titles = mutableListOf<String>()
        val fragments = mutableListOf<Fragment>()
        tabs.forEach {
            titles.add(it.title ?: "")
            fragments.add(DaKaChildFragment.getInstance(it.id ?: "", it.question_count ?: ""))
        }
        stl_tab.setIndicatorBitmap(R.drawable.ic_tab_bottom_daka,R.drawable.ic_tab_bottom_daka_night)
        view_pager_item.offscreenPageLimit = 1
        // The adapter is filled before setViewPager, so the tab strip is built against the new
        // pages.
        mViewPagerAdapter?.setData(fragments)
        stl_tab.setViewPager(view_pager_item,titles.toTypedArray())
        // The page callback is not relied on for the first tab, so tab 0 is styled here. An empty
        // tab list is skipped.
        if (tabs.isNotEmpty()){
            CommonUtils.setDakaTabStyle(stl_tab,0)
        }
    }

    /**
     * postValue lets this be called from any thread. Observers of DakaViewModel receive the value
     * on the main thread.
     */
    override fun setYearStatisticsData(data: YearStatisticsBean) {
        dakaViewModel?.yearStatistics?.postValue(data)
    }

    override fun showRankList(list: MutableList<ItemRankBean>) {
        dakaViewModel?.rankList?.postValue(list)
    }

    /**
     * makeShareImage runs first so the hidden share layout is visible and filled. Each option
     * snapshots ll_share_layout at tap time, not when the dialog opens.
     */
    fun showShareDialog() {
        makeShareImage()
        CustomDialog.show(mActivity as AppCompatActivity, R.layout.dialog_share_study_in_week) { dialog, v ->
            v.findViewById<View>(R.id.ll_wx_friend).clickWithTrigger {
                ShareUtils.sharePicWeiXin(mActivity, ImageShowUtils.view2Bitmap(ll_share_layout), mShareListener)
                dialog.doDismiss()
            }
            v.findViewById<View>(R.id.ll_wx_around).clickWithTrigger {
                ShareUtils.sharePicWeiXinCircle(mActivity, ImageShowUtils.view2Bitmap(ll_share_layout), mShareListener)
                dialog.doDismiss()
            }
            v.findViewById<View>(R.id.ll_xhs).clickWithTrigger {
                // The millisecond timestamp name keeps files from different shares apart. The same
                // path + fileName is used both to save the file and to hand it to the Xiaohongshu
                // SDK.
                val fileName = "${TimeUtil.currentTimeMillis()}.jpg"
                val path = AppTypeUtil.getXHSImagePath()
                // Rendering and saving happen on the IO scheduler, and the share call runs on the
                // main thread after onNext. Any exception thrown while saving reaches the error
                // branch and shows a toast.
                val disposable = Observable.create<Boolean> {
                    val bitmap = ImageShowUtils.view2Bitmap(ll_share_layout)
                    DonwloadSaveImg.saveBitmap(bitmap, fileName, path)
                    it.onNext(true)
                    it.onComplete()
                }.ioToMainThread()
                        .subscribe({
                            // 创建图片信息类，使用本地保存的图片文件
                            val xhsImageInfo = XhsImageInfo(listOf(XhsImageResourceBean(FileUtils.getFileByPath(path + fileName))));

                            // 创建笔记信息类
                            val xhsNote = XhsNote().apply { setImageInfo(xhsImageInfo) }

                            // 调用小红书分享SDK，分享图片笔记至小红书APP
                            XhsShareSdk.shareNote(mActivity, xhsNote)
                        }, {
                            ToastUtils.showShort("分享失败")
                        })
                // Registered with the base fragment's disposables so the work can be cancelled
                // with the fragment.
                addDispose(disposable)

            }
            v.findViewById<View>(R.id.ll_weibo).clickWithTrigger {
                ShareUtils.sharePicSina(mActivity, ImageUtils.view2Bitmap(ll_share_layout), mShareListener)
                dialog.doDismiss()
            }
            v.findViewById<View>(R.id.ll_qq).clickWithTrigger {
                ShareUtils.sharePicQQ(mActivity, ImageShowUtils.view2Bitmap(ll_share_layout), mShareListener)
                dialog.doDismiss()
            }
            v.findViewById<View>(R.id.ll_down_img).clickWithTrigger {
                // The image is saved only after storage permission is granted. A denial shows an
                // explanation dialog, and the share sheet stays open.
                PermissionManager.storage(mActivity, {
                    DonwloadSaveImg.donwloadImg(mActivity, ImageShowUtils.view2Bitmap(ll_share_layout))
                    dialog.doDismiss()
                }, {
                    DialogHelper.showNeedPermissionDialog2(mActivity, resources.getString(R.string.permission_4)) {
                        it.dismiss()
                    }
                })
            }
            v.findViewById<View>(R.id.tv_cancel).clickWithTrigger {
                dialog.doDismiss()
            }
            // Hides the composite again however the sheet closes, undoing the visible() call in
            // makeShareImage.
            dialog.setOnDismissListener {
                nsv_share_layout.gone()
            }
        }
                .setCancelable(true)
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .setCustomLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Rebuilds the children of ll_share_img; removeAllViews keeps repeated opens from stacking
     * images. It adds a snapshot of the tab bar and, from the current page, the first item's
     * ll_share_header. When there are at least two items and footer statistics exist, it also adds
     * the last item's ll_tebie_bar and ll_tebie_layout. The QR code is encoded asynchronously into
     * riv_qr_code.
     */
    private fun makeShareImage() {
        nsv_share_layout.visible()
        ll_share_img.removeAllViews()
        val topTab = ImageView(mActivity)
        topTab.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        ll_share_img.addView(topTab)
        GlideApp.with(topTab).load(ImageShowUtils.view2Bitmap(ll_tab)).into(topTab)
        mViewPagerAdapter?.getFragment(view_pager_item.currentItem)?.let { fragment ->
            if (fragment != null && fragment is DaKaChildFragment) {
                if (fragment.mAdapter.itemCount > 0) {
                    // Creates and binds a detached view holder instead of using the on-screen
                    // list, so the item can be captured even when it is scrolled out of view.
                    val holder = fragment.mAdapter.createViewHolder(fragment?.view?.findViewById(R.id.rv_calendar)!!, fragment.mAdapter.getItemViewType(0))
                    fragment.mAdapter.onBindViewHolder(holder, 0)
                    // The detached view is never laid out by its list, so it is measured at screen
                    // width with unbounded height to give the snapshot a size.
                    holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getAppScreenWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    val contentView = holder.itemView.findViewById<LinearLayout>(R.id.ll_share_header)
                    val contentImg = ImageView(mActivity)
                    contentImg.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        leftMargin = SizeUtils.dp2px(14f)
                        rightMargin = SizeUtils.dp2px(14f)
                        bottomMargin = SizeUtils.dp2px(10f)
                        topMargin = SizeUtils.dp2px(10f)
                    }
                    ll_share_img.addView(contentImg)
                    GlideApp.with(contentImg).load(ImageShowUtils.view2Bitmap(contentView)).into(contentImg)
                }
                // Requiring more than one item keeps the footer from being taken from the header
                // item at position 0.
                if (fragment.mAdapter.itemCount > 1 && fragment.isHaveFooterStatistics) {
                    val holder = fragment.mAdapter.createViewHolder(fragment?.view?.findViewById(R.id.rv_calendar)!!,
                            fragment.mAdapter.getItemViewType(fragment.mAdapter.itemCount - 1))
                    fragment.mAdapter.onBindViewHolder(holder, fragment.mAdapter.itemCount - 1)
                    holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getAppScreenWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    val mFooterStatistics = holder.itemView.findViewById<LinearLayout>(R.id.ll_tebie_bar)
                    val barImg = ImageView(mActivity)
                    barImg.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        leftMargin = SizeUtils.dp2px(14f)
                        rightMargin = SizeUtils.dp2px(14f)
                        bottomMargin = SizeUtils.dp2px(12f)
                        topMargin = SizeUtils.dp2px(22f)
                    }
                    ll_share_img.addView(barImg)
                    GlideApp.with(barImg).load(ImageShowUtils.view2Bitmap(mFooterStatistics)).into(barImg)

                    val footer = holder.itemView.findViewById<LinearLayout>(R.id.ll_tebie_layout)
                    val footerImg = ImageView(mActivity)
                    footerImg.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        leftMargin = SizeUtils.dp2px(14f)
                        rightMargin = SizeUtils.dp2px(14f)
                        bottomMargin = SizeUtils.dp2px(10f)
                        topMargin = 0
                    }
                    ll_share_img.addView(footerImg)
                    GlideApp.with(footerImg).load(ImageShowUtils.view2Bitmap(footer)).into(footerImg)
                }
            }
        }
        // 分享二维码
        val disposable = Observable.create<Bitmap> {
            // Encodes the share URL into a 120dp QR bitmap off the main thread. A null result
            // becomes an error whose message is shown as a toast.
            var qrBitmap: Bitmap? = QRCodeEncoder.syncEncodeQRCode(Constants.getShareUrl(), BGAQRCodeUtil.dp2px(mActivity, 120f))
            if (qrBitmap == null) {
                it.onError(Throwable("生成二维码失败"))
            } else {
                it.onNext(qrBitmap)
            }
            it.onComplete()
        }.ioToMainThread()
                .subscribe({
                    // fitCenter keeps the whole code visible inside riv_qr_code.
                    GlideApp.with(mActivity).load(it).apply(GlideHelp.fitCenterOptions()).into(riv_qr_code)
                }, {
                    ToastUtils.showShort(it.message)
                })
        addDispose(disposable)
    }

    /**
     * Shared by the WeChat, Moments, Weibo and QQ options. Cancel and error show a toast, and
     * success does nothing.
     */
    internal val mShareListener: ShareUtils.ShareListener = object : ShareUtils.ShareListener {
        override fun onCancel(type: ShareUtils.SHARE_TYPE) {
            ToastUtils.showShort("分享取消")
        }

        override fun onError(type: ShareUtils.SHARE_TYPE, throwable: Throwable) {
            ToastUtils.showShort("分享失败")
        }

        override fun onReuslt(type: ShareUtils.SHARE_TYPE) {

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The safe call allows for the synthetic view lookup returning null once the view is gone.
        view_pager_item?.unregisterOnPageChangeCallback(pagerChangeLis)
    }
}
