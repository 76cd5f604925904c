/*
 * Shows a goods' appraisals in a RecyclerView inside a SmartRefreshLayout, with
 * GoodsdAppraisePresenter loading pages and reporting back through the contract's View methods.
 * getInstance packs the arguments, and initView reads them into fields that the presenter later
 * pulls through getGoodsId and getAppraiseType. Official users get a menu dialog on a comment or
 * its reply to write a reply or delete it. The presenter's success callbacks then patch the
 * adapter in place instead of reloading.
 */
package com.lorlezo.module_find.fragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorlezo.lib_model.adapter.GoodsDetailCommentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import com.lorlezo.lib_model.help.GoodEvaluateDialogHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.GoodsAppraiseContract
import com.lorlezo.module_find.presenter.GoodsdAppraisePresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_goods_appiaise.*
import java.io.Serializable

class GoodsAppraiseFragment : BasePresenterFragment<String, GoodsAppraiseContract.View, GoodsAppraiseContract.Presenter>(), GoodsAppraiseContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * The same instance is returned by getPresenter, so the base class and this fragment talk to
     * one presenter.
     */
    internal var mPresenter = GoodsdAppraisePresenter()
    var type: Int = 0
    var goods_id: String = ""
    var commentAdapter: GoodsDetailCommentAdapter = GoodsDetailCommentAdapter()
    var appraise_type: String = ""
    override fun getPresenter(): IPresenter<GoodsAppraiseContract.View> {
        return mPresenter
    }

    companion object {
        /**
         * Keys written here must match those read in initView; "shop_select_goods_info" is stored
         * but never read in this class.
         */
        fun getInstance(type: Int, goods_id: String, serializable: Serializable?, appraiseType: String, appId: String?, appType: String?): GoodsAppraiseFragment {
            val fragment = GoodsAppraiseFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("goods_id", goods_id)
            bundle.putSerializable("shop_select_goods_info", serializable)
            bundle.putString("appraise_type", appraiseType)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun initLayoutId(): Int {
        return R.layout.fragment_goods_appiaise
    }

    override fun initView() {
        // The app id and type go to the presenter before initData issues the first request that
        // needs them.
        mPresenter.setAppIdType(arguments?.getString("app_id"), arguments?.getString("app_type"))
        // Missing arguments fall back to type 0 and empty strings rather than null.
        type = arguments?.getInt("type", 0) ?: 0
        appraise_type = arguments?.getString("appraise_type") ?: ""
        goods_id = arguments?.getString("goods_id") ?: ""
        // Pull-to-refresh is switched off, so only load-more gestures reach this fragment's
        // listeners.
        goods_appraise_refresh.setEnableRefresh(false)
        goods_appraise_refresh.setOnRefreshListener(this)
        goods_appraise_refresh.setOnLoadMoreListener(this)
        goods_appraice_recycleview.layoutManager = LinearLayoutManager(mActivity)
        goods_appraice_recycleview.setHasFixedSize(true)
        commentAdapter.emptyView = showLogoNullDataView("暂无记录")
        goods_appraice_recycleview.adapter = commentAdapter
        commentAdapter.setOnItemClickListener { adapter, _, position ->
            if (UserUtils.bigIsOfficial) {
                // The cast assumes the adapter holds only GoodsAppraiseNewDataItemData items.
                val data = adapter.data[position] as GoodsAppraiseNewDataItemData
                // The three callbacks are write a reply, delete without a name, and delete with
                // the name the dialog passes back.
                dialogHelper.showMenuDialog(mActivity, data.content, data.nickname
                        ?: "", false, {
                    dialogHelper.showWriteDialog {
                        mPresenter.addGoodsCommentReply(data, it)
                    }
                }, {
                    mPresenter.deleteGoodsComment(data, false, "")
                }, {
                    _, name ->
                    mPresenter.deleteGoodsComment(data, true, name)
                })
            }
        }
        commentAdapter.setOnItemChildClickListener { adapter, _, position ->
            if (UserUtils.bigIsOfficial) {
                val data = adapter.data[position] as GoodsAppraiseNewDataItemData
                // This acts on the reply under a comment, so the reply callback is empty and the
                // true flag marks it as a reply menu.
                dialogHelper.showMenuDialog(mActivity, data.content_reply, "蓝基因官方", true, {}, {
                    mPresenter.deleteReplyComment(data, false, "")
                }, { _, name ->
                    mPresenter.deleteReplyComment(data, true, name)
                })
            }
        }
    }

    override fun initData() {
        mPresenter.getGoodsAppraise(goods_id)
    }

    override fun loadMoresuccess() {
        goods_appraise_refresh.finishLoadMore()
    }


    override fun refreshSuccess() {
        goods_appraise_refresh.finishRefresh()
    }

    override fun setData(mList: ArrayList<GoodsAppraiseNewDataItemData>) {
        // setNewData replaces the whole list, so each result from the presenter must be the full
        // list to show.
        commentAdapter.setNewData(mList)
    }

    override fun getGoodsId(): String {
        return goods_id
    }


    /**
     * The helper is built lazily so that mActivity is read on first use, and the host must be an
     * AppCompatActivity or the cast throws.
     */
    internal val dialogHelper: GoodEvaluateDialogHelper by lazy {
        GoodEvaluateDialogHelper(mActivity as AppCompatActivity)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.loadMoreData()
    }

    override fun getAppraiseType(): String {
        return appraise_type
    }

    override fun addCommentReplySuccess() {
        // The presenter has already changed the item, so this only redraws the list.
        commentAdapter.notifyDataSetChanged()
    }

    override fun deleteSuccess(bean: GoodsAppraiseNewDataItemData) {
        // The comment is found by equality in the adapter's data, and only that one row is
        // removed.
        commentAdapter.remove(commentAdapter.data.indexOf(bean))
    }

    override fun deleteReplySuccess(bean: GoodsAppraiseNewDataItemData) {
        // The reply is cleared on the local item so the row redraws without it, with no reload.
        bean.content_reply = ""
        commentAdapter.notifyDataSetChanged()

    }
}
