/*
 * Shows a searchable list of schools and hands the chosen one back. Each edit of et_search stores
 * the trimmed text in keyWords and asks SelectSchoolPresenter to reload. Results arrive through
 * showChildList into SchoolListChildAdapter, or through showEmptyView when there are none. A tap
 * on a row does one of two things. In home selection it saves the school id for the presenter's
 * tabKey and records the search. Otherwise it returns name, id and collegesRelType to the host
 * activity and finishes it.
 */
package com.lorlezo.module_tiku_online.fragment.year

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.SchoolListChildAdapter
import com.lorlezo.module_tiku_online.contract.SelectSchoolContract
import com.lorlezo.module_tiku_online.presenter.SelectSchoolPresenter
import kotlinx.android.synthetic.main.fragment_select_school.*

class SelectSchoolFragment :
        BasePresenterFragment<String, SelectSchoolContract.View, SelectSchoolContract.Presenter>(),
        SelectSchoolContract.View {


    override fun getPresenter(): SelectSchoolPresenter = mPresenter
    private val mPresenter:SelectSchoolPresenter = SelectSchoolPresenter()
    private val mChildAdapter = SchoolListChildAdapter()
    override fun initLayoutId(): Int = R.layout.fragment_select_school
    // Last search text, trimmed, and empty until the user types; it is exposed through getKeyWords
    // from the contract view.
    private var keyWords = ""

    override fun getKeyWords(): String {
        return keyWords
    }

    companion object {
        /**
         * Packs the three strings into arguments under the keys school_is_search, tab_key and
         * school_search_recorder, so any reader of them must use these same keys.
         */
        fun newInstance(fromType : String,tabKey : String, recorder : String): SelectSchoolFragment {
            val args = Bundle()
            val fragment = SelectSchoolFragment()
            args.putString("school_is_search",fromType)
            args.putString("tab_key",tabKey)
            args.putString("school_search_recorder",recorder)
            fragment.arguments = args
            return fragment
        }
    }

    override fun showEmptyView(visible: Boolean) {
        // A fresh empty view is built on every call; removeAllViews below keeps earlier ones from
        // piling up inside empty_layout.
        val view = showLogoNullDataView("抱歉，没有搜到相关院校")
        // content_layout and empty_layout always get opposite visibility: visible=true hides the
        // list and shows the message, false does the reverse.
        content_layout.visibility = if(visible){
            View.GONE
        }else{
            View.VISIBLE
        }
        empty_layout.removeAllViews()
        empty_layout.addView(view)
        empty_layout.visibility = if(visible){
            View.VISIBLE
        }else{
            View.GONE
        }
    }

    // Chooses collegesRelType in returned results: false gives "1", true gives "2".
    private var isBenKe = false
    override fun isBenKe(): Boolean {
        return isBenKe
    }

    override fun initView() {
        super.initView()
        initRecycleView()
        addListener()
    }

    override fun showChildList(mList: ArrayList<OnLineSchoolData>) {
        mChildAdapter.setList(mList)
    }

    private fun initRecycleView(){
        mChildAdapter.setOnItemClickListener { _, _, position ->
            if(mPresenter.isHomeSelect){
                TiKuOnLineHelper.setSelectSchoolID(mChildAdapter.getItem(position).school_id?:"",mPresenter.tabKey)
                mPresenter.addSearchRecord(position)
            }else{
                // Both branches put the same extras; only the result code differs, 1001 for type
                // shu_shi and 200 otherwise, so the caller tells them apart by code alone.
                if (mPresenter.type == "shu_shi"){
                    val intent = Intent()
                    intent.putExtra("school_name", mChildAdapter.getItem(position).school_title?:"")
                    intent.putExtra("school_id", mChildAdapter.getItem(position).school_id?:"")
                    intent.putExtra("collegesRelType", if (!isBenKe){ "1" }else{ "2" })
                    mActivity.setResult(1001, intent)
                    mActivity.finish()
                }else{
                    val intent = Intent()
                    intent.putExtra("school_name", mChildAdapter.getItem(position).school_title?:"")
                    intent.putExtra("school_id", mChildAdapter.getItem(position).school_id?:"")
                    intent.putExtra("collegesRelType", if (!isBenKe){ "1" }else{ "2" })
                    mActivity.setResult(200, intent)
                    mActivity.finish()
                }
            }
        }
        recycle_child.linear().adapter(mChildAdapter)
    }

    private fun addListener(){
        et_search.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNullOrEmpty()){
                    clear_icon.visibility = View.GONE
                }else{
                    clear_icon.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The text is read from et_search rather than from s and then trimmed, so "  abc "
                // searches for "abc" and whitespace-only input becomes an empty keyword.
                keyWords = if (et_search.text.toString().isNullOrEmpty()){
                    ""
                }else{
                    et_search.text.toString().trim()
                }
                // A reload is requested on every keystroke, with no delay and no check for an
                // unchanged keyword.
                mPresenter.getSelectSchoolList()
            }

        })

        clear_icon.clickWithTrigger {
            // Clearing the field also fires onTextChanged, which resets keyWords to an empty
            // string before the reload below.
            et_search.setText("")
            clear_icon.visibility = View.GONE
            mPresenter.getSelectSchoolList()
        }
    }
}
