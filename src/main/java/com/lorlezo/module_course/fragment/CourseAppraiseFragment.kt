/*
 * Lists the reviews of a goods item, with paging driven by the presenter. The fragment reads the
 * goods id, shop flag and review type from its arguments and hands them to the presenter through
 * the contract getters. initData asks for the first page. setNewData replaces the list, addData
 * appends a page, and loadMoresuccess ends the footer's loading state according to the presenter's
 * noMore flag.
 */
package com.lorlezo.module_course.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.lib_model.adapter.GoodsDetailCommentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.CourseAppraiseContract
import com.lorlezo.module_course.presenter.CourseAppraisePresenter
import kotlinx.android.synthetic.main.fragment_course_appraise.*

class CourseAppraiseFragment :  BasePresenterFragment<String, CourseAppraiseContract.View, CourseAppraiseContract.Presenter>(),CourseAppraiseContract.View {




    var mPresenter: CourseAppraisePresenter = CourseAppraisePresenter()

    var  commentAdapter: GoodsDetailCommentAdapter = GoodsDetailCommentAdapter()

    // These are the defaults when an argument is absent: "0" for the id and the shop flag, and
    // empty for the type.
    var goodsID="0"
    var isShop="0"
    var appraise_Type="";

    override fun getPresenter(): IPresenter<CourseAppraiseContract.View> {
        return mPresenter
    }
    override fun initLayoutId(): Int {

        return R.layout.fragment_course_appraise
    }

    override fun initView() {
        super.initView()
        // Filled in initView so the getters already return real values when initData triggers the
        // presenter's first request.
        goodsID = arguments?.getString("goods_id") ?:"0"
        isShop = arguments?.getString("is_shop") ?:"0"
        appraise_Type = arguments?.getString("appraise_type") ?: ""
        // Only load-more is active; pulling down does not reload the list.
        course_appraise_refresh.setEnableRefresh( false)
        course_appraise_refresh.setOnLoadMoreListener{
            mPresenter.loadMoreData()
        }

        course_appraice_recycleview.layoutManager = LinearLayoutManager(mActivity)
        course_appraice_recycleview.setHasFixedSize(true)

        course_appraice_recycleview.adapter = commentAdapter
    }

    override fun initData() {
        mPresenter.getGoodsAppraise()
    }

    override fun setNewData(mList: MutableList<GoodsAppraiseNewDataItemData>) {
        commentAdapter.setNewData(mList)
    }

    override fun addData(mList: MutableList<GoodsAppraiseNewDataItemData>) {
        commentAdapter.addData(mList)
    }

    override fun getGoodsId(): String {
        return goodsID
    }

    override fun getIsShop(): String {
        return isShop
    }

    override fun loadMoresuccess() {
        // If noMore is true, the footer shows the no-more state and SmartRefreshLayout stops
        // firing load-more. Otherwise it just ends the current load so the next one can start.
        if(mPresenter.noMore){
            course_appraise_refresh.finishLoadMoreWithNoMoreData()
        }else{
            course_appraise_refresh.finishLoadMore()
        }
    }

    override fun getAppraiseType(): String {
        return appraise_Type
    }

    companion object {
        /**
         * is_shop is stored as a string, so getIsShop returns "1" when the caller passed 1.
         */
        fun getInstance(good_id:String,is_shop:Int,appraiseType:String): CourseAppraiseFragment {
            val fragment = CourseAppraiseFragment()
            val bundle =  Bundle()
            bundle.putString("goods_id",good_id)
            bundle.putString("is_shop",is_shop.toString())
            bundle.putString("appraise_type",appraiseType)
            fragment.arguments = bundle
            return fragment
        }
    }


}
