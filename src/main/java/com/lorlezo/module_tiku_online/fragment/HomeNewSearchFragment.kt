/*
 * Runs a question-bank search screen: the SearchView sends queries to HomeNewSearchPresenter
 * through refreshData and loadMoreData, and the presenter reports back through the
 * HomeNewSearchContract.View methods below. Search history goes into SearchHistoryViewModel's
 * LiveData, whose observer rebuilds a folding flow layout of history chips. Three content areas
 * take turns on screen: the history scroll view with hot-exam tabs (nsv_tk_s_history), the keyword
 * layout (rl_tk_s_keyword) and the result list inside refreshLayout. onBackPressed goes from
 * results or keywords back to history before it finishes the activity. Tapping a result stores
 * that single question in QuestionConstants and then routes to the detail screen.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.widget.SearchView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.KeyboardUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.app.ImageTabBean
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.bean.tiku.CaseTitlesBean
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionAdapterBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.SlidingImageTabLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.HomeSearchAdapter
import com.lorlezo.module_tiku_online.adapter.SearchHistoryAdapter
import com.lorlezo.module_tiku_online.contract.HomeNewSearchContract
import com.lorlezo.module_tiku_online.presenter.HomeNewSearchPresenter
import com.lorlezo.module_tiku_online.viewmodel.SearchHistoryViewModel
import com.lorlezo.module_tiku_online.widget.search.ExpansionFoldLayout
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_tiku_new_search.*

class HomeNewSearchFragment : BasePresenterFragment<String, HomeNewSearchContract.View, HomeNewSearchContract.Presenter>(), HomeNewSearchContract.View {

    // Rebuilt on every setSearchAdapter call, so it holds only the layout currently attached to
    // fl_tk_s_history.
    private lateinit var flowListView: ExpansionFoldLayout
    // Set inside initRecycleView; until then the show*Result callbacks reach it through ?. and do
    // nothing.
    private var mAdapter: HomeSearchAdapter? = null
    private lateinit var viewModel: SearchHistoryViewModel
    // Created with the fragment and handed to the base class through getPresenter, so the base
    // class and this fragment share one instance.
    private var mPresenter = HomeNewSearchPresenter()
    // Most history chips shown; longer lists are cut down to this many in place.
    private var MAX_SIZE = 20

    // Built from childFragmentManager and the fragment's lifecycle, so the hot-exam pages are
    // child fragments of this screen.
    private val mTabAdapter: ViewPager2FragmentAdapter by lazy {
        ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
    }

    override fun getPresenter(): HomeNewSearchPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int = R.layout.fragment_tiku_new_search

    // True  第一次进去折叠
    // False 展开 或 横竖屏 展开折叠
    private fun setSearchAdapter(list: List<String>, isFlod: Boolean) {
        // Each call makes a fresh adapter and flow layout; the LiveData observer passes isFlod
        // true (folded) and onConfigurationChanged passes false.
        val adapter = SearchHistoryAdapter()
        try {
            // Truncates the caller's list itself: 25 entries become 20 through subList(20,
            // 25).clear(). If the list refuses removal, the exception is printed and the full list
            // is kept.
            if (list.size > MAX_SIZE) {
                (list as MutableList).subList(MAX_SIZE, list.size).clear()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //流式布局
        fl_tk_s_history.removeAllViews()
        flowListView = ExpansionFoldLayout(mActivity)
        flowListView.equally = false
        // When isFold is true, the chips are folded to two lines.
        flowListView.foldLines = 2
        flowListView.isFold = isFlod
        adapter.setNewData(list.toMutableList())
        if (list.size > 0) {
            // Set only for a non-empty list; 20 entries give maxSize 19.
            flowListView.maxSize = list.size-1
        }
        flowListView.setAdapter(adapter)
        fl_tk_s_history.addView(flowListView, ViewGroup.LayoutParams(-1, -2))
        // getOrNull ignores positions outside the list. setQuery with submit true fires
        // onQueryTextSubmit, which runs the search.
        adapter.setOnTextClickListener { position, view ->
            val keywordStr = list.getOrNull(position)
            if (keywordStr != null) {
                sv_tk_s.setQuery(keywordStr, true)
                sv_tk_s.clearFocus()
            }
        }
    }

    override fun initView() {
        // The LiveData observer is registered before the listeners, so any history the presenter
        // pushes later has a view to render into.
        super.initView()
        ll_title_bar.topNewMarginStatusBarHeight()
        iv_tk_s_keyword_arrow.setBackgroundTintList(ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_C67C17)))
        // Scoped to this fragment, so the history survives a rotation and onConfigurationChanged
        // can read it again.
        viewModel = ViewModelProvider(this)[SearchHistoryViewModel::class.java]
        viewModel.historyList.observe(this, Observer { list ->
            setSearchAdapter(list, true)
        })
        //更改输入文字大小和提示文字样式
        val mSearchEdit = sv_tk_s.findViewById<View>(R.id.search_src_text) as EditText?
        if (mSearchEdit != null) {
            // Styles the SearchView's inner EditText: two lines at 11sp while empty.
            // onQueryTextChange switches it to one line at 17sp while text is present.
            mSearchEdit.background = null
            mSearchEdit.hint = mActivity.resources.getString(R.string.search_edit_hint)
            mSearchEdit.isSingleLine = false
            mSearchEdit.maxLines = 2
            mSearchEdit.setTextSize(COMPLEX_UNIT_SP, 11f)
            SkinManager.get().setTextViewColor(mSearchEdit, R.color.black_333333)
            // The hint colour depends on night mode; the text colour comes from the skin manager.
            if(NightModeUtil.isNightMode()){
                mSearchEdit.setHintTextColor(mSearchEdit.resources.getColor(R.color.color_666666))
            }else{
                mSearchEdit.setHintTextColor(mSearchEdit.resources.getColor(R.color.color_999999))
            }
            // Tapping makes the field focusable again and shows the keyboard, because
            // clearETFocusable and hideSoftInput take focus away.
            mSearchEdit.clickWithTrigger {
                mSearchEdit.setFocusable(true)
                mSearchEdit.setFocusableInTouchMode(true)
                KeyboardUtils.showSoftInput(mSearchEdit)
            }
        }
        initViewPager()
        initRecycleView()
        addListener()
    }

    private fun initViewPager() {
        // Only attaches the adapter; showHotExamTab fills it with pages later.
        vp_tk_s_hot_exam.adapter = mTabAdapter
    }

    override fun showSearchHistory(histories: List<String>) {
        // An empty list hides both the history header and the chip container. Otherwise the data
        // goes through the LiveData, whose observer rebuilds the chips.
        if (histories.isEmpty()){
            ll_tk_s_history.gone()
            fl_tk_s_history.gone()
        }else{
            setHistoryData(histories)
            ll_tk_s_history.visible()
            fl_tk_s_history.visible()
        }

    }

    override fun hideHotExamTab() {
        stl_tk_s_hot_exam.gone()
        vp_tk_s_hot_exam.gone()
    }

    override fun showHotExamTab(iconResList: List<ImageTabBean>, fragmentList: List<Fragment>) {
        // setData runs before setViewPager, so the tab layout binds to pages that already exist.
        // The starting tab is the last page while the presenter reports exam progress and the
        // first page otherwise.
        stl_tk_s_hot_exam.changeGroupLeftPadding(0f)
        stl_tk_s_hot_exam.setFirstTabLeftPadding(0f)
        mTabAdapter.setData(fragmentList)
        stl_tk_s_hot_exam.setViewPager(vp_tk_s_hot_exam, iconResList.toTypedArray())
        vp_tk_s_hot_exam.offscreenPageLimit = 1
        if (mPresenter.isExamProgress) {
            stl_tk_s_hot_exam.currentTab = fragmentList.lastIndex
        }else{
            stl_tk_s_hot_exam.currentTab = 0
        }
    }

    override fun showKeywordLayout() {
        // Ends any pull-to-refresh, then shows only the keyword area. The label is the current
        // query with three leading spaces and a fixed suffix.
        mAdapter?.notifyDataSetChanged()
        refreshSuccess()
        rl_tk_s_keyword.visible()
        refreshLayout.gone()
        nsv_tk_s_history.gone()
        tv_search_key_span.text = "   " + sv_tk_s.query + "相关内容"
    }
    private fun setHistoryData(list: List<String>){
        // Stores a mutable copy, which setSearchAdapter may truncate in place.
        viewModel.historyList.value = list.toMutableList()
    }

    fun clearETFocusable() {
        sv_tk_s.clearFocus()
    }

    override fun refreshSuccess() {
        refreshLayout?.finishRefresh()
    }

    // With haveMore false the footer switches to its no-more-data state, and further load-more
    // calls stop.
    override fun loadMoreSuccess(haveMore: Boolean) {
        if (haveMore) {
            refreshLayout?.finishLoadMore()
        } else {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }

    override fun showSearchResult(list: List<QuestionAdapterBean>, materialList: List<MaterialsBean>, caseTitleList: List<CaseTitlesBean>) {
        refreshLayout.visible()
        nsv_tk_s_history.gone()
        rl_tk_s_keyword.gone()
        // Splits the trimmed input on single spaces and drops empty pieces: "a  b" splits into
        // "a", "", "b" and keeps "a" and "b".
        val inputStr = mView.findViewById<EditText>(R.id.search_src_text).text.toString().trim()
        val s = inputStr.split(" ")
        val searchContent = arrayListOf<String>()
        s.forEach {
            if (it.isNotEmpty()) {
                searchContent.add(it)
            }
        }
        mAdapter?.apply {
            this.caseTitleList = caseTitleList
            this.setSearchContent(searchContent)
            this.setNewData(list.toMutableList())
            // The empty view is inflated only once, when the adapter has none yet.
            if (this.emptyViewCount <= 0) {
                val emptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_tiku_search_adapter, null)
                this.emptyView = emptyView
            }
        }
    }

    // Appends the next page; caseTitleList is replaced rather than merged.
    override fun showSearchMoreResult(list: List<QuestionAdapterBean>, materialList: List<MaterialsBean>, caseTitleList: List<CaseTitlesBean>) {
        mAdapter?.apply {
            this.caseTitleList = caseTitleList
            this.addData(list)
        }
    }

    private fun addListener() {

        sv_tk_s.setOnQueryTextListener(object :SearchView.OnQueryTextListener {
            // Returning false lets SearchView also run its default submit handling. A null query
            // is sent as an empty string.
            override fun onQueryTextSubmit(query: String?): Boolean {
                clearETFocusable()
                mPresenter.refreshData(query ?: "")
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                //模拟search源码更改样式
                val mSearchEdit = sv_tk_s.findViewById<View>(R.id.search_src_text) as EditText?
                if (mSearchEdit != null) {
                    // maxLines serves as the style state, so the style changes only when the text
                    // moves between empty and non-empty. Typing the first character switches from
                    // 2 lines to 1 line at 17sp; clearing the text restores 2 lines at 11sp.
                    if(newText.isNullOrEmpty()){
                        if(mSearchEdit.maxLines==1){
                            //恢复第一次搜索时的样式
                            mSearchEdit.isSingleLine=false
                            mSearchEdit.maxLines = 2
                            mSearchEdit.setTextSize(COMPLEX_UNIT_SP, 11f)
                        }
                    }else{
                        if(mSearchEdit.maxLines==2){
                            //更改搜索框字体大小和行数
                            mSearchEdit.isSingleLine=true
                            mSearchEdit.maxLines = 1
                            mSearchEdit.setTextSize(COMPLEX_UNIT_SP, 17f)
                            //手动把光标移动到最后面
                            mSearchEdit.setSelection( newText.length)
                        }
                    }
                }
                return false
            }
        })

        // Changing tabs only takes focus from the search field.
        stl_tk_s_hot_exam.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                clearETFocusable()
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // Pull-to-refresh reruns the current query; load-more leaves paging to the presenter.
        refreshLayout.setOnRefreshListener {
            mPresenter.refreshData(sv_tk_s.query.toString())
        }
        refreshLayout.setOnLoadMoreListener {
            mPresenter.loadMoreData()
        }
        rl_back.clickWithTrigger {
            mActivity.onBackPressed()
        }
        rl_search.clickWithTrigger {
            clearETFocusable()
            mPresenter.refreshData(sv_tk_s.query.toString())
        }

        // Returns from the keyword area to the history view, selects tab 1 and scrolls so the tab
        // strip is at the top.
        ll_tk_s_keyword.clickWithTrigger {
            clearETFocusable()
            nsv_tk_s_history.visible()
            rl_tk_s_keyword.gone()
            refreshLayout.gone()
            stl_tk_s_hot_exam.currentTab = 1
            nsv_tk_s_history.smoothScrollTo(0, stl_tk_s_hot_exam.top)
        }

        // When the finger lifts with the content scrolled to the bottom (child bottom at or below
        // height plus scrollY), the keyboard is hidden. Returning false lets the scroll view still
        // handle the touch.
        nsv_tk_s_history.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    if (nsv_tk_s_history.getChildAt(0).bottom <= nsv_tk_s_history.height + nsv_tk_s_history.scrollY) {
                        hideSoftInput()
                    }
                }
                return false
            }
        })

        // Hides the keyboard on any purely vertical scroll, or on reaching the end: with a 1500px
        // child in a 1000px view, the maximum scroll is 500.
        nsv_tk_s_history.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val scrollViewMaxScrollAmount: Int = nsv_tk_s_history.getChildAt(0).height-nsv_tk_s_history.height
            //当y轴滑动距离发生了变化时
            if ((scrollY != oldScrollY && scrollX == oldScrollX) || scrollY==scrollViewMaxScrollAmount && oldScrollY<scrollY) {
                hideSoftInput()
            }
        })

        // Clears the stored history for the presenter's appType, then hides the section by passing
        // an empty list.
        iv_tk_s_history_clear.clickWithTrigger {
            TiKuOnLineHelper.clearTKSearchHistory(mPresenter.appType)
            showSearchHistory(arrayListOf())
        }
    }

    private fun hideSoftInput() {
        sv_tk_s.clearFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(sv_tk_s.windowToken, 0)
    }

    private fun initRecycleView() {
        // The adapter is created and saved into mAdapter in one step, which is why mAdapter is
        // nullable.
        recycler_result.linear().adapter(HomeSearchAdapter().apply {
            mAdapter = this
            // Without a parent chapter title, the chapter title is the title and the subtitle is
            // empty; otherwise the parent title is the title and the chapter is the subtitle.
            // QuestionConstants gets only the tapped question and an empty next-chapter list
            // before the detail route opens.
            itemQClick = {
                clearETFocusable()
                val qList = arrayListOf(it)
                var title = ""
                var sTitle = ""
                if (it.chapter_parent_title.isNullOrEmpty()) {
                    title = it.chapter_title
                } else {
                    title = it.chapter_parent_title
                    sTitle = it.chapter_title
                }
                val tabKey = it.tab_key.emptyWithDefault("chapter")
                QuestionConstants.setQuestionList(qList)
                QuestionConstants.setNextChapters(arrayListOf())
                ARouterUtils.getDetailRoute(
                    title,
                    sTitle,
                    TiKuOnLineHelper.getCurrentAppId(),
                    TiKuOnLineHelper.getCurrentAppType(),
                    0,
                    it.chapter_id,
                    it.chapter_parent_id,
                    TiKuOnLineHelper.changeTabKeyToType(tabKey),
                    tabKey,
                    "",
                    "default",
                    "default",
                    "",
                    "",
                    0.0,
                    "",
                    0L,
                    0L,
                    "",
                    false
                ).navigation(mActivity)
            }
        })
    }

    fun getHotMessages(): List<HomeMessageItemBean> {
        return mPresenter.getHotMessages()
    }

    fun getContentMinHeight(): Int {
        // Reads measured sizes, so it is meaningful only after layout; it gives the content height
        // below the top of the hot-exam pager.
        return rl_tk_s_content.measuredHeight - vp_tk_s_hot_exam.top
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ll_title_bar.topNewMarginStatusBarHeight()
        // Both orientations rebuild the history chips unfolded from the ViewModel's current list,
        // if one has been set.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                //横屏
                viewModel.historyList.value?.let {
                    setSearchAdapter(it, false)
                }
            }
            else -> {
                //竖屏
                viewModel.historyList.value?.let {
                    setSearchAdapter(it, false)
                }
            }
        }
        // The pager goes back to its first page after every configuration change.
        if (vp_tk_s_hot_exam.currentItem > 0) {
            vp_tk_s_hot_exam.currentItem = 0
        }
    }
    fun onBackPressed() {
        // From results or keywords, the query is cleared and the history view comes back. With
        // empty text, SearchView does not submit, so no search runs. Only when neither area is
        // visible does the activity finish.
        if (refreshLayout?.visibility == View.VISIBLE || rl_tk_s_keyword?.visibility == View.VISIBLE) {
            sv_tk_s?.setQuery("",true)
            refreshLayout?.gone()
            rl_tk_s_keyword?.gone()
            nsv_tk_s_history?.visible()
        } else {
            finishActivity()
        }
    }
}
