/*
 * Lets the user search work units by keyword, shows the results as a paged list of 20 per page
 * with matched keywords highlighted, and returns the picked title to the calling activity. A text
 * watcher turns pull-to-refresh and the clear icon on only while the search box has text. The
 * keyboard search action starts an auto refresh, which reloads from page 1, and load-more fetches
 * the next page. Each request is held in compositeDisposable, which is disposed when the view is
 * destroyed.
 */
package com.lorlezo.module_my.fragment.identityauther

import android.content.Intent
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.personal.WorkAddressBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.presenter.IdentityAuthenPresenter

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.fragment_identity_choose_work_unit.*

import java.lang.ref.WeakReference

class IdentityChooseWorkUnitFragment : BaseFragment() {

    /**
     * Created in initView and disposed in onDestroyView; while it is null, getWorkAddress sends no
     * request.
     */
    var compositeDisposable: CompositeDisposable? = null
    private lateinit var textChangeLis: SearchTextChangeLis
    val mPresenter: IdentityAuthenPresenter = IdentityAuthenPresenter()
    private var mAdapter = MyAdapter()
    /**
     * Read from the "from_type_" intent extra, defaulting to 1, and used as the result code in
     * toNext.
     */
    var fromType: Int = 1                               //跳转这个页面的提交代码

    /**
     * A value of 1 makes the next response replace the list; higher values append to it.
     */
    private var currentPage = 1                         //当前页码
    private var searchKeywords = ""

    override fun initLayoutId(): Int {
        return R.layout.fragment_identity_choose_work_unit
    }

    override fun initView() {
        mActivity.intent?.let {
            fromType = it.getIntExtra("from_type_", 1)
        }
        compositeDisposable = CompositeDisposable()
        // Touches search_edit_text, so it must run after the layout's views exist.
        this.searchWorkUnit()

        refreshLayout.setOnRefreshListener {
            currentPage = 1
            searchKeywords = search_edit_text.text.toString().trim()
            // Splits on single spaces and drops blank pieces, so "市  医院" gives ["市", "医院"]; these
            // drive the highlighting in convert.
            mAdapter.keyWords = searchKeywords.split(" ").filter { it.trim().checkNotEmpty() } as MutableList<String>
            getWorkAddress()
            // Shows the list again after the close icon hid it.
            recyclerView.visible()
        }
        refreshLayout.setOnLoadMoreListener {
            // The page advances before the request, so the response is appended rather than
            // replacing the list.
            currentPage++
            getWorkAddress()
        }

        iv_close.clickWithTrigger {
            // Clearing the text fires the watcher, which disables refresh and hides this icon.
            search_edit_text?.setText("")
            searchKeywords = ""
            mAdapter.setNewInstance(mutableListOf())
            recyclerView.gone()
        }
        search_edit_text.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                searchKeywords = search_edit_text.text.toString().trim()
                // With an empty keyword a toast is shown and no search runs.
                if (searchKeywords.isEmpty()) {
                    ToastUtils.showShort("请输入关键词")
                } else {
                    // autoRefresh fires the refresh listener above, which rereads the text and
                    // fetches page 1.
                    refreshLayout.autoRefresh()
                }
                // Returning true consumes the search action; other actions return false and get
                // default handling.
                true
            } else {
                false
            }
        }
        if (NightModeUtil.isNightMode()){
            search_edit_text.alpha=0.5f
        }
        // Keywords start empty, so nothing is highlighted until the first refresh.
        recyclerView.linear().adapter(mAdapter)
        mAdapter.keyWords = mutableListOf()
        mAdapter.setEmptyView(R.layout.empty_work_unit_layout)
    }

    private fun getWorkAddress() {
        compositeDisposable?.add(
            AllModelSingleton.TKUserModel
                .getWorkAddress(searchKeywords, currentPage, 20).ioToMainThread().subscribe({
                    // A null or empty result on any page also marks no more data, so load-more
                    // stops.
                    if (currentPage == 1) {
                        mAdapter.setNewInstance(it)
                        refreshLayout.finishRefresh()
                    } else {
                        mAdapter.addData(it?.filterNotNull() ?: listOf())
                        refreshLayout.finishLoadMore()
                    }
                    if (it.isNullOrEmpty()) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }, {
                    // On failure, page 1 clears the list, and either way loading is marked as
                    // finished with no more data.
                    if (currentPage == 1) {
                        mAdapter.setNewInstance(mutableListOf())
                        refreshLayout.finishRefresh()
                    } else {
                        mAdapter.addData(mutableListOf())
                        refreshLayout.finishLoadMore()
                    }
                    refreshLayout.finishLoadMoreWithNoMoreData()
                })
        )
    }


    /**
     * 搜索
     */
    fun searchWorkUnit() {
        textChangeLis = SearchTextChangeLis(this)
        search_edit_text.addTextChangedListener(textChangeLis)
    }



    private fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Only empty versus non-empty matters here; the position arguments are ignored.
        if (s.isNullOrEmpty() || s.toString().isEmpty()) {
            //没输入或者删除输入框内容
            refreshLayout.isEnableRefresh = false
            iv_close.setVisibility(View.GONE)
        } else {
            refreshLayout.isEnableRefresh = true
            iv_close.setVisibility(View.VISIBLE)
        }
    }


    override fun onDestroyView() {
        // Disposing first stops pending callbacks from touching views that are being torn down.
        compositeDisposable?.dispose()
        super.onDestroyView()
    }

    private class SearchTextChangeLis(fragment: IdentityChooseWorkUnitFragment) : TextWatcher {

        var mSelectWorkPlaceFragment: IdentityChooseWorkUnitFragment? = null

        init {
            this.mSelectWorkPlaceFragment = WeakReference(fragment).get()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Forwards to the fragment's private onTextChanged, which this nested class can reach.
            mSelectWorkPlaceFragment?.onTextChanged(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    fun toNext(item:WorkAddressBean){
        val intent = Intent()
        intent.putExtra("employer_name",item.title)
        // The result code is fromType and the data carries the title under "employer_name"; the
        // activity then closes.
        mActivity.setResult(fromType,intent)
        mActivity.finish()
    }

    inner class MyAdapter : BaseQuickAdapter<WorkAddressBean, BaseViewHolder>(R.layout.adapter_work_unit_tiem) {
        var keyWords: MutableList<String> = mutableListOf()

        override fun convert(holder: BaseViewHolder, item: WorkAddressBean) {
            var tmpStr = item.title.emptyWithDefault("")
            // marked[k] becomes true when character k lies inside any keyword match, and
            // overlapping or adjacent matches merge.
            val marked = BooleanArray(tmpStr.length)
            keyWords.forEach { key ->
                var idx = tmpStr.indexOf(key)
                while (idx >= 0) {
                    for (k in idx until idx + key.length) marked[k] = true
                    // Searching again from idx + 1 also finds overlapping matches: "aa" in "aaa"
                    // matches at 0 and 1, so all three characters are marked.
                    idx = tmpStr.indexOf(key, idx + 1)
                }
            }
            // Wraps each keyword in a font tag, so with keyword "医院" the title "市医院" becomes
            // "市<font color='#f16e69'>医院</font>" before Html.fromHtml renders it; title text is HTML-encoded.
            val html = StringBuilder()
            var i = 0
            // Walks runs of equal marked state: for "ab" with only b marked, the runs are "a"
            // (plain) and "b" (wrapped).
            while (i < tmpStr.length) {
                var j = i
                // j stops at the first character whose state differs from position i, so each run
                // is emitted once.
                while (j < tmpStr.length && marked[j] == marked[i]) j++
                val part = TextUtils.htmlEncode(tmpStr.substring(i, j))
                html.append(if (marked[i]) "<font color='#f16e69'>$part</font>" else part)
                i = j
            }
            holder.getView<TextView>(R.id.tv_work_unit_name)
                .setText(Html.fromHtml(html.toString()))
            // The listener is set on every bind, so a recycled holder always points at its current
            // item.
            holder.getView<LinearLayout>(R.id.ll_work_unit).clickWithTrigger {
                toNext(item)
            }


        }
    }
}
