/*
 * Lets the user search for a major and returns the chosen one to the host activity. Pressing the
 * keyboard's search action stores the keywords, which the presenter reads through getKeyWords, and
 * then calls selectData. The presenter answers through showMajorData, which builds a fresh adapter
 * and fills the side index bar. Picking a letter on the side bar goes to the presenter's
 * checkSelectStr, and scrollToPosition moves the list. While the list scrolls, a listener updates
 * the index label from the first visible row's title.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.linetiku.OnLineMajorData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.NameUtils
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.MajorListAdapter
import com.lorlezo.module_tiku_online.contract.SelectMajorContract
import com.lorlezo.module_tiku_online.presenter.SelectMajorPresenter
import kotlinx.android.synthetic.main.fragment_select_major.*
import java.lang.ref.WeakReference

class SelectMajorFragment : BasePresenterFragment<String, SelectMajorContract.View, SelectMajorContract.Presenter>(), SelectMajorContract.View {

    /**
     * Nullable because the adapter only exists once showMajorData has run; changeIndex checks for
     * null before using it.
     */
    private var mAdapter: MajorListAdapter? = null

    override fun getPresenter(): SelectMajorPresenter {
        return mPresenter
    }

    private var mPresenter = SelectMajorPresenter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_select_major
    }

    /**
     * Gives the presenter access to the extras of the host activity's intent.
     */
    override fun getIntent(): Intent = mActivity.intent

    override fun initView() {
        super.initView()
        addListener()
    }

    /**
     * Last submitted search text; it stays empty until a search action is made.
     */
    private var keyWords = ""

    override fun getKeyWords(): String = keyWords

    override fun showMajorData(mList: ArrayList<OnLineMajorData>, sideData: Array<String>) {
        // A new adapter is built on every call, so the empty view and the click listener are
        // attached again each time.
        mAdapter = MajorListAdapter(mList)
        mAdapter?.setEmptyView(showLogoNullDataView("抱歉，没有搜索到相关专业"))
        list_view.linear().adapter = mAdapter
        mAdapter?.setOnClickListener{
            val intent = Intent()
            intent.putExtra("major_name", it.major_title)
            intent.putExtra("major_id", it.major_id)
            // The result code is the presenter's fromType rather than a standard result code, so
            // the caller must match on that value. The name and id travel as extras.
            mActivity.setResult(mPresenter.fromType, intent)
            mActivity.finish()
        }
        sideBar.setDataResource(sideData)
       sideBar.setOnStrSelectCallBack { _, s -> mPresenter.checkSelectStr(s) }
        KeyboardUtils.hideSoftInput(et_search)
    }

    private fun addListener() {
        // The listener returns true for every editor action, so all actions are consumed; only the
        // search action triggers a query.
        et_search.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // Empty text gives "", and anything else is trimmed, so whitespace-only input also
                // ends up as "".
                keyWords = if (et_search.text.toString().isEmpty()) {
                    ""
                } else {
                    et_search.text.toString().trim()
                }
                mPresenter.selectData()
            }
            true
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // The clear icon is visible only while the box holds text.
                clear_icon.visibility = if (p0.toString().isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
        list_view.addOnScrollListener(scrollListener)
        clear_icon.clickWithTrigger {
            et_search.setText("")
            clear_icon.visibility = View.GONE
            mPresenter.refresh()
        }
    }

    override fun scrollToPosition(position: Int) {
        // The cast throws if the list has a layout manager other than LinearLayoutManager.
        val layoutManager = list_view.layoutManager as LinearLayoutManager
        // An offset of 0 puts the target row flush with the top of the list.
        layoutManager.scrollToPositionWithOffset(position,0)
    }

    override fun hideView(isGone: Boolean) {
        // One flag hides or shows both the index label and the side bar together.
        text_index_.visibility = if (isGone) View.GONE else View.VISIBLE
        sideBar.visibility = if (!isGone) View.VISIBLE else View.GONE
    }

    var scrollListener = scrollLis(this)

    /**
     * Nested class rather than inner, so it holds the fragment only through the mFragment field.
     * It passes the first visible row position to changeIndex on every scroll.
     */
    class scrollLis(f: SelectMajorFragment) : RecyclerView.OnScrollListener() {
        var mFragment: SelectMajorFragment? = WeakReference(f).get()

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager
            if (layoutManager != null && layoutManager is LinearLayoutManager) {
                val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                mFragment?.changeIndex(findFirstVisibleItemPosition)
            }
        }
    }


    private fun changeIndex(position: Int) {
        // Guards against a missing adapter, empty data and positions past the end. Example: with
        // 10 rows, position 10 is skipped, while position 3 labels the index from row 3's title.
        if (mAdapter!= null && mAdapter?.data?.isNotEmpty()==true &&(mAdapter?.data)!!.size > position) {
            val majorTitle = mAdapter?.data?.get(position)?.major_title
            if (majorTitle != null) {
                text_index_.text = NameUtils.getCatalog(majorTitle)
            }
        }
    }


    override fun onDestroyView() {
        // The safe call skips removal when the list view is already gone. The listener is removed
        // before the base class tears the view down.
        list_view?.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }
}
