/*
 * Shows a searchable, refreshable list of schools with two filters, a sort order and a two-level
 * region picker, and sends each tapped school either into an unlock flow or to its detail screen.
 * Route arguments are injected in initView and handed to the presenter before any listener is
 * attached. The presenter holds the query state (title, sort position, province and city ids), and
 * every filter change writes into it and then calls refresh. The presenter answers through the
 * view methods to fill the list, the city picker and the ad image, and to end the refresh and
 * load-more indicators.
 */
package com.lorlezo.module_fushi.fragment

import android.content.res.Configuration
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolItemData
import com.lorlezo.lib_model.bean.tiku.ChiShiCityItemBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.activity.SchoolListActivity
import com.lorlezo.module_fushi.adapter.CityLeftSelectAdapter
import com.lorlezo.module_fushi.adapter.CityRightSelectAdapter
import com.lorlezo.module_fushi.adapter.ReTestSelectAdapter
import com.lorlezo.module_fushi.adapter.SchoolListAdapter
import com.lorlezo.module_fushi.contract.SchoolListContract
import com.lorlezo.module_fushi.presenter.SchoolListPresenter
import com.lorlezo.module_fushi.widget.ReTestSelectPopWindow
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_school_list.*
import java.util.concurrent.TimeUnit

class SchoolListFragment : BasePresenterFragment<String, SchoolListContract.View, SchoolListContract.Presenter>(),
    SchoolListContract.View {

    /**
     * Route argument. When true, the search field takes focus as soon as the view is built.
     */
    @Autowired
    @JvmField
    var autoGetFocusable: Boolean = false

    @Autowired
    @JvmField
    var where_from: String = ""

    @Autowired
    @JvmField
    var app_id = ""

    @Autowired
    @JvmField
    var app_type = ""

    /**
     * Route argument for purchased mode. It hides the search bar, the second filter row and the ad
     * card, and addListener then skips the search and customer-service listeners.
     */
    @Autowired
    @JvmField
    var is_buy = false

    private var mPresenter: SchoolListPresenter = SchoolListPresenter()

    override fun getPresenter(): IPresenter<SchoolListContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_school_list
    }

    /**
     * Created in initView. Listeners reach it through safe calls.
     */
    private var mAdapter: SchoolListAdapter? = null

    override fun initView() {
        // Injection must run first so the route fields hold their values before they are passed to
        // the presenter and tested below.
        ARouter.getInstance().inject(this)
        mPresenter.setAppIdType(app_id, app_type, is_buy)
        unlockHelper = UnlockHelper(mActivity)
        if (is_buy) {
            ll_search.gone()
            select_layout1.gone()
            cv_ad.gone()
            (mActivity as SchoolListActivity).setDefaultTitle("已购买的")
        }
        rv_school.layoutManager = LinearLayoutManager(mActivity)
        mAdapter = SchoolListAdapter()
        rv_school.adapter = mAdapter
        mAdapter?.setEmptyView(showNullDataView())
        if (autoGetFocusable) {
            edittext_view.isFocusableInTouchMode = true
            edittext_view.requestFocus()
        }
        // addListener runs before the popups are built. This works because its click handlers only
        // read the popup fields when a click arrives, and they use safe calls.
        addListener()
        initPopWindow()

        initCityPopWindow()
    }

    private var unlockHelper: UnlockHelper? = null

    private fun addListener() {
        if (!is_buy) {
            (mActivity as SchoolListActivity).setDefaultRightIcon(R.drawable.customer_icon){
                // Customer service opens only for a logged-in user. Otherwise the tap does
                // nothing.
                if (UserUtils.isLogin()){
                    ARouter.getInstance().build("/my/CustomCenterActivity")
                            .withString("app_id",app_id)
                            .withString("app_type",app_type)
                            .navigation(mActivity)
                }
            }
            edittext_view.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // The search button is shown once text is present, but clearing the field does not
                // hide it again.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!StringUtils.isEmpty(s)) {
                        tv_search.visibility = View.VISIBLE
                    }
                }
            })

            tv_search.setOnClickListener {
                mPresenter.mSchoolTitle = edittext_view.text.toString()
                mPresenter.refresh()
            }
            edittext_view.setOnEditorActionListener { _, actionId, event -> //如果actionId是搜索的id，则进行下一步的操作
                if ((event == null || event.action == KeyEvent.ACTION_UP) && (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    mPresenter.mSchoolTitle = edittext_view.text.toString()
                    mPresenter.refresh()
                }
                true
            }
        }
        // Both the generic row click and the adapter's own item callback lead to onItemClick.
        mAdapter?.setOnItemClickListener { adapter, _, i ->
            onItemClick(adapter.data[i] as ReTestSchoolItemData)
        }
        mAdapter?.setOnItemClick {
             onItemClick(it)
        }
        refreshLayout.setOnRefreshListener {
            mPresenter.refresh()
        }
        refreshLayout.setOnLoadMoreListener {
            mPresenter.loadMore()
        }

        //点击综合排序
        RxView.clicks(complex_sort)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                // Clicks are throttled to one per 300 ms. The sort options are reloaded from the
                // presenter each time the popup opens.
                complexSortAdapter.setNewData(mPresenter.sort)
                complexSortPopWindodw?.showAsDropDown(select_layout,0,0)
            }
        //点击综合排序
        RxView.clicks(complex_sort1)

            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                // The second sort button shares the same popup and adapter but anchors it under
                // select_layout1.
                complexSortAdapter.setNewData(mPresenter.sort)
                complexSortPopWindodw?.showAsDropDown(select_layout1,0,0)
            }

        //点击选择地区
        RxView.clicks(all_city1)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                // Before the region popup is shown, the presenter's current city id is marked as
                // selected in the right column.
                cityRightAdapter.setSelectId(mPresenter.mCityId)
                cityPopWindodw?.showAsDropDown(select_layout1,0,0)
            }

        //点击选择地区
        RxView.clicks(all_city)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                cityRightAdapter.setSelectId(mPresenter.mCityId)
                cityPopWindodw?.showAsDropDown(select_layout,0,0)
            }



        //点击综合排序的事件
        complexSortAdapter.setOnItemClickListener { adapter, view, position ->
            complexSortAdapter.setSelectPosition(position)
            // Both sort labels get the chosen text so the two filter rows stay in step. Position 0
            // restores the gray unselected style. Any other position, for example 2, turns both
            // buttons blue.
            val item = adapter.getItem(position) as String
            mPresenter.sortPosition = position
            complex_sort.text = item
            complex_sort1.text = item
            if (position==0){
                SkinManager.get().setViewBackground(complex_sort, R.drawable.retest_unselect_bg)
                SkinManager.get().setViewBackground(complex_sort1, R.drawable.retest_unselect_bg)
                SkinManager.get().setTextViewColor(complex_sort, R.color.gray_666666)
                SkinManager.get().setTextViewColor(complex_sort1, R.color.gray_666666)
            }else{
                SkinManager.get().setViewBackground(complex_sort, R.drawable.retest_selected_bg)
                SkinManager.get().setViewBackground(complex_sort1, R.drawable.retest_selected_bg)
                SkinManager.get().setTextViewColor(complex_sort, R.color.blue_3982f7)
                SkinManager.get().setTextViewColor(complex_sort1, R.color.blue_3982f7)
            }
            // The list reloads with the new sort position before the popup closes.
            mPresenter.refresh()
            complexSortPopWindodw?.dismiss()
        }

        // A left tap only swaps the right column to that entry's two_list. The filter is not
        // committed until an entry in the right column is tapped.
        cityLeftAdapter.setOnItemClickListener { adapter, view, position ->
            cityLeftAdapter.setTempPosition(position)
            cityRightAdapter.setNewData(cityLeftAdapter.data[position].two_list)
        }

        cityRightAdapter.setOnItemClickListener { adapter, view, position ->
            mPresenter.mCityId = (adapter.data[position] as ChiShiCityItemBean).id
            val cityBean = adapter.data[position] as ChiShiCityItemBean
            changeCityName(cityBean)
            cityPopWindodw?.dismiss()
        }
    }

    /**
     * App id, app type, the unlock type "fs" and the school id as chapter id are written onto the
     * item before either path, so the unlock helper and the presenter both receive them.
     */
    private fun onItemClick(item: ReTestSchoolItemData){
        item.appId = app_id
        item.appType = app_type
        item.double_unlock_type = "fs"
        item.double_chapter_id = item.school_id
        // is_unlock "0" opens the unlock helper, with is_pay "1" passed as a boolean. A market or
        // share success then asks the presenter to unlock this item. Any other is_unlock value
        // goes straight to the detail screen.
        if (item.is_unlock=="0"){
            unlockHelper?.init(item,item.is_pay=="1")?.listener(object :UnlockHelper.Callback{
                override fun onMarketSuccess() {
                    mPresenter.reTestUnLock(item)
                }

                override fun onShareSuccess() {
                    mPresenter.reTestUnLock(item)
                }
            })
            unlockHelper?.showUnlock()
        }else {
            mPresenter.goToDetail(item)
        }
    }

    override fun showSchoolList(schoolList: MutableList<ReTestSchoolItemData>) {
        // The trimmed search text is handed to the adapter before the new rows, so the rows bind
        // with it.
        mAdapter?.setSearchContent(edittext_view.text.trim().toString())
        mAdapter?.setNewData(schoolList)
    }

    private var cityLeftAdapter = CityLeftSelectAdapter()

    private var cityRightAdapter = CityRightSelectAdapter()

    /**
     * The right column starts with the first entry's cities. An empty list leaves the right column
     * as it was.
     */
    override fun setCityData(list: MutableList<ChiShiCityItemBean>) {
        cityLeftAdapter.setNewData(list)
        cityRightAdapter.setSelectId(mPresenter.mCityId)
        if (list.size > 0){
            cityRightAdapter.setNewData(list[0].two_list)
        }
    }

    override fun showAdInfo() {
        // The ad shows a fixed drawable. Tapping it opens the same list route in purchased mode,
        // using the presenter's app id and type.
        GlideApp.with(mActivity).load(R.drawable.bg_chishi_top).into(top_ad_img)
        RxView.clicks(top_ad_img)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                ARouter.getInstance().build("/module_fushi/SchoolListActivity")
                    .withString("where_from", "school_detail")
                    .withBoolean("autoGetFocusable", false)
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .withBoolean("is_buy", true)
                    .navigation(mActivity)
            }
    }

    /**
     * Returns the trimmed field text. The same trimmed value is also given to the adapter in
     * showSchoolList.
     */
    override fun getSearchInfo(): String {
        return edittext_view.text.trim().toString()
    }

    /**
     * Called by the presenter to stop the load-more indicator.
     */
    override fun loadMoreSuccess() {
        refreshLayout.finishLoadMore()
    }

    /**
     * Called by the presenter to stop the pull-to-refresh indicator.
     */
    override fun refreshSuccess() {
        refreshLayout.finishRefresh()
    }

    override fun getFrom(): String {
        return where_from
    }

    /**
     * Both popups are built once, in initPopWindow and initCityPopWindow. Until then the click
     * handlers reach them only through safe calls.
     */
    private var complexSortPopWindodw: ReTestSelectPopWindow? = null
    private var cityPopWindodw: ReTestSelectPopWindow? = null

    private var complexSortAdapter = ReTestSelectAdapter()

    /**
     * Builds the sort popup around complexSortAdapter, which addListener has already wired for
     * selection.
     */
    private fun initPopWindow() {
        var view = View.inflate(mActivity, R.layout.pop_retest_select, null)
        var recyclerView: RecyclerView = view.findViewById(R.id.pop_select_recycle)
        val view_bg = view.findViewById<View>(R.id.view_bg)

        // The popup fills the width and wraps its content, and a touch outside dismisses it.
        complexSortPopWindodw = ReTestSelectPopWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        complexSortPopWindodw?.isOutsideTouchable = true
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = complexSortAdapter
        recyclerView.setHasFixedSize(true)

        // A tap on the dimmed background view also dismisses the popup, throttled like the other
        // clicks.
        RxView.clicks(view_bg)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                if (complexSortPopWindodw != null) {
                    if (complexSortPopWindodw != null) {
                        complexSortPopWindodw?.dismiss()
                    }
                }
            }



    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After a configuration change, the presenter's unlock helper, if present, is told to
        // reset its positive unlock dialog.
        mPresenter.unLockHelper?.resetPositiveUnlockDialog()
    }


    private fun initCityPopWindow() {
        var view = View.inflate(mActivity, R.layout.pop_city_select, null)
        var leftRecyclerView: RecyclerView = view.findViewById(R.id.pop_left_recycle)
        var rightRecyclerView: RecyclerView = view.findViewById(R.id.pop_right_recycle)

        // Both columns use the shared left and right adapters, so data set by setCityData and the
        // click handlers appears here.
        cityPopWindodw = ReTestSelectPopWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        cityPopWindodw?.isOutsideTouchable = true
        leftRecyclerView.linear().adapter(cityLeftAdapter)
        rightRecyclerView.linear().adapter(cityRightAdapter)
    }

    fun changeCityName(cityBean: ChiShiCityItemBean) {
        // Only the entry whose name is exactly "全国" clears both the province and city ids and
        // restores the gray style. Any other entry sets the province from parentid and the city
        // from id, and turns both buttons blue.
        if (cityBean.name == "全国"){
            mPresenter.mProvinceId = ""
            mPresenter.mCityId = ""
            SkinManager.get().setViewBackground(all_city, R.drawable.retest_unselect_bg)
            SkinManager.get().setViewBackground(all_city1, R.drawable.retest_unselect_bg)
            SkinManager.get().setTextViewColor(all_city, R.color.gray_666666)
            SkinManager.get().setTextViewColor(all_city1, R.color.gray_666666)
        }else{
            mPresenter.mProvinceId = cityBean.parentid
            mPresenter.mCityId = cityBean.id
            SkinManager.get().setViewBackground(all_city, R.drawable.retest_selected_bg)
            SkinManager.get().setViewBackground(all_city1, R.drawable.retest_selected_bg)
            SkinManager.get().setTextViewColor(all_city, R.color.blue_3982f7)
            SkinManager.get().setTextViewColor(all_city1, R.color.blue_3982f7)
        }
        // Names longer than 5 characters are cut. For example, a 7-character name shows its first
        // 5 characters followed by "...", while a name of 5 characters is shown whole.
        all_city1.text = if (cityBean.name.length > 5){cityBean.name.substring(0, 5) + "..."}else{cityBean.name}
        all_city.text = if (cityBean.name.length > 5){cityBean.name.substring(0, 5) + "..."}else{cityBean.name}
        mPresenter.refresh()
    }

}
