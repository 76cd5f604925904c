/*
 * Shows a searchable, paged list of InformationData items, with an optional list of top items
 * placed in a header above it. getInstance stores a type, app id and app type as arguments, and
 * initView passes them to RegulatePresenter before it builds the two RecyclerViews and their
 * listeners. Refresh, load-more, the search key and the cancel button all call
 * presenter.updateData, and the presenter sends results back through showNewData, showTopData and
 * showMoreData. Tapping an unlocked item opens a web page, tapping a locked one opens a shop
 * detail screen, and a "pay_sucess" event marks every loaded item as unlocked.
 */
package com.lorlezo.module_tiku.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.InformationData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.RecycleViewDivider
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.TiKuRegulateAdapter
import com.lorlezo.module_tiku.adapter.TiKuRegulateHeaderAdapter
import com.lorlezo.module_tiku.contract.RegulateContract
import com.lorlezo.module_tiku.presenter.RegulatePresenter
import kotlinx.android.synthetic.main.fragment_regulate.*

class RegulateFragment : BasePresenterFragment<String,RegulateContract.View, RegulateContract.Presenter>(), RegulateContract.View {

    // Created here and returned by getPresenter, so the base class and this fragment share one
    // presenter instance.
    private val mPresenter = RegulatePresenter()
    private lateinit var adapter: TiKuRegulateAdapter
    private lateinit var mHeaderAdapter: TiKuRegulateHeaderAdapter
    private lateinit var mHeaderView: View
    private lateinit var mHeaderRecyclerView: RecyclerView
    companion object {
        /**
         * These argument keys must match the ones read in initView, where a missing type falls
         * back to 1.
         */
        fun getInstance(type: Int,appId:String?,appType:String?): RegulateFragment {
            val regulateFragment = RegulateFragment()
            val bundle = Bundle()
            bundle.putInt("regulate_key", type)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            regulateFragment.arguments = bundle
            return regulateFragment
        }
    }

    override fun getPresenter(): RegulateContract.Presenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_regulate
    }

    override fun initView() {
        super.initView()
        arguments?.let {
            // Type 3 is the only value that changes the UI here, by swapping the search hint.
            mPresenter.setType(it.getInt("regulate_key", 1))
            mPresenter.setAppIdType(it.getString("app_id"), it.getString("app_type"))
            if (it.getInt("regulate_key", 1) == 3) {
                et_search.hint = "请输入院校关键词"
            }
        }
        initRecyclerView()
        addListener()
    }

    private fun initRecyclerView(){
        // Inflated with no parent and not yet shown; showTopData attaches it to the main adapter
        // only once top items arrive.
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.header_regulate, null)
        mHeaderRecyclerView = mHeaderView.findViewById(R.id.rv_header)
        adapter = TiKuRegulateAdapter()
        mHeaderAdapter = TiKuRegulateHeaderAdapter()
        recyclerView.linear().adapter(adapter)
        mHeaderRecyclerView.linear().adapter(mHeaderAdapter)
        adapter.setEmptyView(showLogoNullDataView("暂无数据"))
        // Adds a 12dp divider whose colour is picked for the current night mode; the colour is
        // fixed while this view lives.
        if (NightModeUtil.isNightMode()){
            recyclerView.addItemDecoration(RecycleViewDivider(this.mActivity,  LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(12f), mActivity.resources.getColor(R.color.black_000000)))
        }else{
            recyclerView.addItemDecoration(RecycleViewDivider(this.mActivity,  LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(12f), mActivity.resources.getColor(R.color.color_f8f8f8)))
        }
    }

    private fun addListener(){
        smart_refresh?.setOnRefreshListener {
            // The trim lambda strips spaces and control characters. Refresh passes false, so the
            // first page replaces the list, while load-more passes true, so the next page is
            // appended.
            mPresenter.updateData(et_search.text.toString().trim { it <= ' ' },false)
        }
        smart_refresh?.setOnLoadMoreListener {
            mPresenter.updateData(et_search.text.toString().trim { it <= ' ' },true)
        }
        // Both lists send taps to itemClick; the cast expects every adapter row to be an
        // InformationData.
        adapter.setOnItemClickListener { adapter, view, position ->
            itemClick(adapter.data[position] as InformationData)
        }
        mHeaderAdapter.setOnItemClickListener { adapter, view, position ->
            itemClick(adapter.data[position] as InformationData)
        }
        et_search.setOnEditorActionListener { view, actionId, _ ->
            when(actionId){
                EditorInfo.IME_ACTION_SEARCH->{
                    KeyboardUtils.hideSoftInput(view)
                    mPresenter.updateData(et_search.text.toString().trim { it <= ' ' },false)
                    true
                }
                else -> false
            }
        }
        // Only onTextChanged does anything: the cancel button is shown while the field holds any
        // text and hidden when it is empty.
        et_search.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()){
                    tv_cancel.visibility = View.VISIBLE
                }else{
                    tv_cancel.visibility = View.GONE
                }
            }

        })
        // The field can be left unfocusable by the cancel button, so a tap first makes it
        // focusable again and then forces the keyboard open.
        et_search.clickWithTrigger {
            et_search.isFocusable = true
            et_search.isFocusableInTouchMode = true
            et_search.requestFocus()
            mActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            KeyboardUtils.showSoftInput()
        }
        tv_cancel.setOnClickListener {
            et_search.setText("")
            tv_cancel.visibility = View.GONE
            et_search.isFocusable = false
            KeyboardUtils.hideSoftInput(et_search)
            // Clearing the search reloads the first page with an empty keyword, so the unfiltered
            // list comes back.
            mPresenter.updateData("",false)
        }
    }

    override fun showSearch(vis: Int) {
        ll_search.visibility = vis
    }

    override fun showNewData(list: List<InformationData>) {
        // The keyword is passed to the adapter before the new rows are set, so the rows are bound
        // with the current search text.
        adapter.setSearchText(et_search.text.toString().trim { it <= ' ' })
        adapter.setNewInstance(list)
        // Ends only the refresh indicator; paged results end load-more in showMoreData instead.
        smart_refresh?.finishRefresh()
    }

    override fun showTopData(list: List<InformationData>) {
        // The header is added at most once: only when none is attached and the list has items. An
        // empty list leaves the header and its old contents as they were.
        if (adapter.headerLayoutCount<=0&&list.size>0){
            adapter.addHeaderView(mHeaderView)
        }
        if (list.size>0){
            mHeaderAdapter.setNewInstance(list)
        }
    }

    override fun showMoreData(list: List<InformationData>, haveMore: Boolean) {
        adapter.addData(list)
        // When haveMore is false, the footer switches to its no-more-data state, which stops
        // further load-more calls from the refresh layout.
        if (haveMore) {
            smart_refresh?.finishLoadMore()
        } else {
            smart_refresh?.finishLoadMoreWithNoMoreData()
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        when(selectTagEvent){
            "pay_sucess" ->{
                // Changes the loaded items in place, then redraws the whole list. Items loaded
                // later keep whatever is_unlock value the presenter supplies.
                adapter.data.forEach {
                    it.is_unlock = "1"
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun itemClick(item: InformationData){
        // Unlock is stored as the string "1". In night mode "&is_night=1" is appended, which
        // assumes the URL already has a query string.
        if (item.is_unlock == "1"){
            ARouter.getInstance()
                    .build("/module_model/WebViewActivity")
                    .withString(
                            "web_view_title", "查看详情"
                    )
                    .withString("web_view_url",
                            if (NightModeUtil.isNightMode()) "${item.url}&is_night=1" else item.url
                    )
                    .navigation(mActivity)
        }else{
            // Locked items open the shop detail screen for their service_id, with a fixed 1 and
            // the presenter's appId and appType.
            ARouterUtils.goToShopDetailActivity(item.service_id,1,mPresenter.appId,mPresenter.appType,mActivity)
        }
    }
}
