/*
 * Lets the user pick a hospital from a list and returns the chosen name to the hosting activity.
 * The list is loaded either by a search keyword or by a city. initView reads the "from" argument
 * to choose the mode, sets up the header and asks the presenter for data. The presenter answers
 * through showData, which fills the adapter. A text watcher shows or hides the clear icon as the
 * search box changes, and onDestroyView detaches it.
 */
package com.lorlezo.module_my.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.linetiku.OnLineCityHospitalData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.SelectWorkPlaceContract
import com.lorlezo.module_my.presenter.SelectWorkPlacePresenter
import kotlinx.android.synthetic.main.fragment_select_work_place.*

import java.lang.ref.WeakReference

class SelectWorkPlaceFragment : BasePresenterFragment<String, SelectWorkPlaceContract.View, SelectWorkPlaceContract.Presenter>(), SelectWorkPlaceContract.View {

    private val mPresenter = SelectWorkPlacePresenter()
    override fun getPresenter(): SelectWorkPlacePresenter = mPresenter
    override fun initLayoutId(): Int = R.layout.fragment_select_work_place
    private var from: Int = -1
    private var keyWords = ""
    private var cityId = ""
    private var name = ""

    override fun initView() {
        // The adapter is attached here, before any request is made, so showData always has a list
        // to fill.
        initRecycleView()
        // With no "from" argument the value is 0, so neither branch runs and no request is made.
        // In mode 1 or 2, a missing "key_word", "city_name" or "city_id" extra makes the !! throw.
        from = arguments?.getInt("from", 0)!!
        if (from == 1) {
            //搜索
            keyWords = arguments?.getString("key_word")!!
            edit_layout.visibility = View.VISIBLE
            title_name.visibility = View.GONE
            search_edit_text.setText(keyWords)
            mPresenter.getHospitalByKeyword(keyWords)
        } else if (from == 2) {
            //区域
            name = arguments?.getString("city_name")!!
            cityId = arguments?.getString("city_id")!!
            edit_layout.visibility = View.GONE
            title_name.visibility = View.VISIBLE
            title_name.text = name
            mPresenter.getHospitalByCityId(cityId)
        }
        if (NightModeUtil.isNightMode()) {
            search_edit_text.alpha = 0.5f
        }
        textChangeLis = SearchTextChangeLis(this)
        search_edit_text.addTextChangedListener(textChangeLis)
        // Only the IME search action is consumed by returning true; other actions return false and
        // keep their default handling. Blank or whitespace-only input shows a toast instead of
        // querying. Otherwise the trimmed text is stored in keyWords and then sent to the
        // presenter.
        search_edit_text.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(search_edit_text)
                if (search_edit_text.text.toString().trim().isEmpty()) {
                    ToastUtils.showShort("请输入内容")
                } else {
                    keyWords = search_edit_text.text.toString().trim()
                    mPresenter.getHospitalByKeyword(keyWords)
                }
                true
            } else {
                false
            }
        }
        iv_close.clickWithTrigger {
            // Setting empty text fires the watcher, which then hides this close icon.
            search_edit_text?.setText("")
        }
    }

    /**
     * Only emptiness matters here; start, before and count are ignored.
     */
    private fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s == null || s.isEmpty()) {
            iv_close.visibility = View.GONE
        } else {
            iv_close.visibility = View.VISIBLE
        }
    }

    /**
     * Assigned in initView and read in onDestroyView, so initView must have run before the view is
     * destroyed.
     */
    private lateinit var textChangeLis: SearchTextChangeLis

    // Forwards text changes to the fragment to toggle the clear button
    private class SearchTextChangeLis(fragment: SelectWorkPlaceFragment) : TextWatcher {
        var mSelectWorkPlaceFragment: SelectWorkPlaceFragment? = null

        init {
            val weakReference = WeakReference(fragment)
            mSelectWorkPlaceFragment = weakReference.get()
        }

        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mSelectWorkPlaceFragment?.onTextChanged(s, start, before, count)
        }
    }

    private val mAdapter = MyAdapter()
    private fun initRecycleView() {
        val view = recyclerView.linear()
        // This view is shown whenever the list passed to showData is empty.
        mAdapter.setEmptyView(showLogoNullDataView("抱歉，没有搜索到相关医院"))
        view.adapter(mAdapter)
    }

    override fun showData(mList: List<OnLineCityHospitalData>) {
        // Replaces the whole list instead of appending, so each new search discards the previous
        // results.
        mAdapter.setNewInstance(mList)
    }

    inner class MyAdapter : BaseQuickAdapter<OnLineCityHospitalData, BaseViewHolder>(R.layout.adapter_item_layout) {

        override fun convert(holder: BaseViewHolder, item: OnLineCityHospitalData) {
            holder.setText(R.id.item_name, item.title)
            holder.getView<View>(R.id.item_layout).clickWithTrigger {
                val intent = Intent()
                intent.putExtra("hospital_name",item.title)
                // The caller must check result code 201 and read the "hospital_name" extra to get
                // the selection.
                mActivity.setResult(201,intent)
                mActivity.finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The safe call skips the removal when search_edit_text is null at this point.
        search_edit_text?.apply {
            removeTextChangedListener(textChangeLis)
        }
    }
}
