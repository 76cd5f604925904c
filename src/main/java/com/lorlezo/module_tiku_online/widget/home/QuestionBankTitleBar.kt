/*
 * Builds a home title bar with a two-tab segment control and search, filter, scan and service
 * icons, and links the tabs to a ViewPager in both directions. The constructor inflates and wires
 * everything. initViewPager must be called before tab taps can move a pager, or refreshTitleType's
 * pager reset fails inside its catch. The filter icon opens a popup whose year and case choices
 * are stored in TiKuOnLineHelper. When such a choice was made, dismissing the popup restyles the
 * icon and posts "HOME_SELECT_CHANGED" on EventBus.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

class QuestionBankTitleBar : RelativeLayout {

    lateinit var tv_search: ImageView
    lateinit var select: ImageView
    var mContext: Context? = null
    lateinit var tv_sheet_red_point: TextView
    lateinit var question_home_tab: SegmentTabLayout
    private var currentPosition: Int = 0
    /**
     * Tab labels in pager order; position 0 is the only page that shows the search layout.
     */
    var mTitles = arrayOf("题库", "题单")
    /**
     * Set only by initViewPager and read by refreshTitleType, which guards access with a
     * try/catch.
     */
    private lateinit var viewPager: ViewPager
    lateinit var iv_scan: ImageView
    lateinit var iv_service: ImageView
    var mCallback: TitleBarCallBack? = null
    var popupWindow: TiKuSelectPopupWindow2? = null
    //设置年份和科目后 是否有更新
    var isSelectChanged: Boolean = false
    lateinit var search_layout: LinearLayout
    lateinit var rl_tab_con_2: RelativeLayout

    /**
     * Both shorter constructors chain to the three-argument one, so initView runs exactly once per
     * instance.
     */
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        initView()
    }

    private fun initView() {
        // Inflated without a parent and attached at the end of initView as MATCH_PARENT (-1) by
        // WRAP_CONTENT (-2).
        val inflateView: View =
            View.inflate(mContext, R.layout.layout_tiku_question_bank_online_title_bar, null)
        question_home_tab = inflateView.findViewById(R.id.question_home_tab)
        tv_sheet_red_point = inflateView.findViewById(R.id.tv_sheet_red_point)
        search_layout = inflateView.findViewById(R.id.search_layout)
        rl_tab_con_2 = inflateView.findViewById(R.id.rl_tab_con_2)
        tv_search = inflateView.findViewById(R.id.tv_search)
        tv_search.applyClickScale()
        select = inflateView.findViewById(R.id.select)
        select.applyClickScale()
        iv_scan = inflateView.findViewById(R.id.iv_scan)
        iv_service = inflateView.findViewById(R.id.iv_service)
        CommonUtils.setTabStyle(question_home_tab)
        //换肤
        SkinManager.get()
            .setImageDrawable(tv_search, R.drawable.icon_home_searce_black)
        tv_search.clickWithTrigger{
            mCallback?.onSearchClick()
        }
        iv_scan.clickWithTrigger {
            // Scan and service taps do nothing for a logged-out user.
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/lib_model/ScanQrCodeActivity")
                    .withInt("form_type", 1004)
                    .navigation(mContext)
            }
        }
        iv_service.clickWithTrigger {
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/my/CustomCenterActivity")
                    .withString("app_id", TiKuOnLineHelper.getCurrentAppId() ?: "")
                    .withString("app_type", TiKuOnLineHelper.getCurrentAppType() ?: "")
                    .navigation(mContext)
            }
        }

        // The arguments mean "nothing selected", so true, true gives the normal icon.
        setRightSelectIcon(
            TiKuOnLineHelper.getHomeSelectYear().isNullOrEmpty(),
            TiKuOnLineHelper.getHomeSelectVod().isNullOrEmpty()
        )

        popupWindow = TiKuSelectPopupWindow2(mContext)
        // Only an explicit dismiss closes the popup, which is what fires the dismiss listener
        // below.
        popupWindow?.setOutSideDismiss(false)
        popupWindow?.setCallBack(object : TiKuSelectPopupWindow2.TikuSelectCallBack {
            override fun onYearSelect(year: String, tempYear: String) {
                // The value "-100" opens a year dialog instead of storing a year. The dialog's
                // result only refreshes the popup, so isSelectChanged stays unchanged on this
                // path.
                if (year == "-100") {
                    DialogHelper.showYearSelectDialog(
                        context,
                        true,
                        tempYear,
                        callback = {
                            popupWindow?.refreshData(it)
                        })
                } else {
                    isSelectChanged = true
                    TiKuOnLineHelper.setHomeSelectYear(year)
                }
            }

            override fun onCaseSelect(vod: String) {
                TiKuOnLineHelper.setHomeSelectVod(vod)
                isSelectChanged = true
            }

        })
        select.setOnClickListener {
            if (UserUtils.isLogin()) {
                // Prevents re-showing an open popup. Its data is refreshed before each show.
                if (popupWindow?.isShowing != true){
                    popupWindow?.refreshData()
                    popupWindow?.setPopupGravity(Gravity.BOTTOM)
                    popupWindow?.setAlignBackground(true)
                    popupWindow?.showPopupWindow(this@QuestionBankTitleBar)
                }
            }
        }
        question_home_tab.setTabData(mTitles)
        popupWindow?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                // The flag is cleared first, so each showing restyles the icon and posts the event
                // at most once.
                if (isSelectChanged) {
                    isSelectChanged = false
                    //弹窗消失后判断是否有更改
                    setRightSelectIcon(
                        TiKuOnLineHelper.getHomeSelectYear().isNullOrEmpty(),
                        TiKuOnLineHelper.getHomeSelectVod().isNullOrEmpty()
                    )
                    EventBus.getDefault().post("HOME_SELECT_CHANGED")
                }
            }
        })
        addView(inflateView, -1, -2)
    }

    fun initViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        // A tab tap sets the pager item, which also fires onPageSelected when the page changes, so
        // the callback can receive the same position twice.
        question_home_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewPager.currentItem = position
                mCallback?.onPageChange(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        //设置viewpager页面切换监听
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                LogUtils.d("jdoe", this, "QuestionBankTitleBar.onPageSelected", "p0", position)
                currentPosition = position
                // For example, moving to page 1 hides search_layout, and returning to 0 shows it
                // again.
                setVisibletRightLayout(position == 0)
                question_home_tab.currentTab = position
                mCallback?.onPageChange(position)
            }

        })
    }

    /**
     * Uses the normal drawable only when both year and case are empty. For example, a stored year
     * with an empty case gives the active drawable.
     */
    private fun setRightSelectIcon(yearSelect: Boolean, vodSelect: Boolean) {
        if (yearSelect && vodSelect) {
            SkinManager.get()
                .setImageDrawable(select, R.drawable.icon_home_choose_black_normal)
        } else {
            SkinManager.get()
                .setImageDrawable(select, R.drawable.icon_home_choose_black_active)
        }
    }

    /**
     * 设置搜索界面状态，是否展示搜索按钮
     */
    private fun setVisibletRightLayout(visibility: Boolean) {
        search_layout.visibility = if (visibility) {
            View.VISIBLE
        } else
            View.GONE
    }

    fun setTitleBarCallBack(callback: TitleBarCallBack) {
        this.mCallback = callback
    }

    interface TitleBarCallBack {
        fun onSearchClick()
        /**
         * Has an empty default, so implementers only need to override onSearchClick.
         */
        fun onPageChange(position: Int) {}

    }

    fun setTabStyle() {
        CommonUtils.setTabStyle(question_home_tab)
    }

    fun setSearchIcon(flag: Boolean) {
        tv_search.visibility = if (flag) View.VISIBLE else View.GONE
    }

    /**
     * Showing the icon reloads the popup data and the icon state. refreshTitleType runs whether
     * the icon is shown or hidden.
     */
    fun setSelectIcon(flag: Boolean) {
        select.visibility = if (flag) View.VISIBLE else View.GONE
        if (flag) {
            popupWindow?.refreshData()
            setRightSelectIcon(
                TiKuOnLineHelper.getHomeSelectYear().isNullOrEmpty(),
                TiKuOnLineHelper.getHomeSelectVod().isNullOrEmpty()
            )
        }
        refreshTitleType()
    }

    fun refreshTitleType(){
        // A null result for the current app type leaves the second tab area unchanged.
        val homeTabResult: HomeTabResult? = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())
        homeTabResult?.apply {
            // "1" hides rl_tab_con_2. Any other value shows it, gives it an empty click listener
            // so it absorbs taps, and moves the pager back to the first page.
            if ("1" == is_show_sheet) {
                rl_tab_con_2.gone()
            } else {
                rl_tab_con_2.visible()
                rl_tab_con_2.setOnClickListener { }
                // Catches the lateinit access failure when initViewPager has not run yet.
                try {
                    viewPager.currentItem = 0
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun changePopWindow() {
        // Dismissing runs the dismiss listener, so any pending year or case change is applied and
        // posted.
        popupWindow?.dismiss()
    }
}
