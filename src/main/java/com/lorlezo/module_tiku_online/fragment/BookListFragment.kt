/*
 * Shows a grid of books in a RecyclerView and routes a tapped book to a detail fetch, a purchase
 * link or a detail screen, depending on the fragment arguments and the book's unlock flag. On
 * first visibility it sets the host BookListActivity's title and asks BookListPresenter for the
 * list, which comes back through showBookList. The arguments bundle holds app_id, app_type and
 * form_type, and is read at click time as well as load time, so onEventResume rewrites it before
 * reloading. The host activity must be a BookListActivity, since several methods cast mActivity to
 * it.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.Configuration
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ItemBookBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.BookListActivity
import com.lorlezo.module_tiku_online.adapter.BookListAdapter
import com.lorlezo.module_tiku_online.contract.BookListContract
import com.lorlezo.module_tiku_online.presenter.BookListPresenter
import kotlinx.android.synthetic.main.fragment_book_list.*

class BookListFragment: RealVisibleHintBaseFragment<String, BookListContract.View, BookListContract.Presenter>(),BookListContract.View {

    var mPresenter: BookListPresenter = BookListPresenter()

    override fun getPresenter(): IPresenter<BookListContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_book_list
    }

    override fun initView() {
        initRecycleView()
        addListener()
    }

    private fun addListener(){
        // The same click is triggered from the activity's right-hand title text in showBookList,
        // so both open the exam selection screen.
        rb_change_tiku.clickWithTrigger {
            ARouter.getInstance()
                    .build("/online/ItemBankSelectionActivity")
                    .navigation(mActivity)
        }

    }

    // Integer division floors the column count: at 1080px wide and density 3, (1080 - 45) / 345
    // gives 3 columns.
    private fun initRecycleView(){
        // number of columns that fit the screen width
        val spanCount: Int = (ScreenUtils.getAppScreenWidth()-SizeUtils.dp2px(15f)) / (SizeUtils.dp2px(115f))
        rv_books.grid(spanCount).adapter(BookListAdapter().apply {
            // Taps do nothing unless the user is logged in and the position is inside the
            // adapter's current data.
            setOnItemClickListener { adapter, _, position ->
                if (UserUtils.isLogin() && adapter.data.lastIndex >= position) {
                    // With form_type 1005 the presenter loads the book's details instead of
                    // navigating here. A missing form_type is read as 0, which takes the other
                    // branches.
                    if ((arguments?.getInt("form_type") ?: 0) == 1005) {
                        mPresenter.getBookDetails((adapter.data[position] as ItemBookBean).id ?: "",
                                detailAppId(arguments?.getString("app_id")),
                                detailAppType(arguments?.getString("app_type")),
                                arguments?.getInt("form_type") ?: 0)
                    } else if ((adapter.data[position] as ItemBookBean).is_unlock != "1") {
                        val androidUrl = (adapter.data[position] as ItemBookBean).and_url
                        if (androidUrl.isNullOrEmpty()) {
                            ToastUtils.showShort("获取商品失败")
                        } else {
                            ADJumpUtils.jumpActivityNew(androidUrl, "1", mActivity)
                        }
                    } else {
                        // An unlocked book opens the detail screen with its id, or an empty id if
                        // null, plus the resolved app_id and app_type.
                        ARouter.getInstance().build("/online/BookDetailsActivity")
                            .withString("book_id", (adapter.data[position] as ItemBookBean).id ?: "")
                            .withString("app_id", detailAppId(arguments?.getString("app_id")))
                            .withString("app_type", detailAppType(arguments?.getString("app_type")))
                            .navigation(mActivity)
                    }
                }
            }
        })
    }

    override fun onFragmentFirstVisible() {
        // getInt with a default of 0 makes a missing argument compare unequal to 1005. The same
        // test chooses the scan-code mode passed as the third argument of getBookList.
        if (arguments?.getInt("form_type",0) == 1005){
            (mActivity as BookListActivity).setDefaultTitle(TiKuOnLineHelper.getTiKuTabInfo(detailAppType(arguments?.getString("app_type")))?.short_title+"图书")
        }else{
            (mActivity as BookListActivity).setDefaultTitle("图书配套App功能")
        }
        mPresenter.getBookList(detailAppId(arguments?.getString("app_id")), detailAppType(arguments?.getString("app_type")), arguments?.getInt("form_type",0) ==1005)
    }

    override fun showBookList(list: MutableList<ItemBookBean>,isScanCode: Boolean) {
        val adapter = rv_books.adapter as BookListAdapter
        // The list is set before the branches below, so an empty list still clears old items.
        adapter.setNewInstance(list)
        // In scan-code mode an empty result swaps the grid for ll_null_layout and clears the
        // right-hand title text. A non-empty result caps the title at 7 ems, which leaves room for
        // the two-line right text.
        if(isScanCode&&list.size <= 0){
            rv_books.gone()
            ll_null_layout.visible()
            (mActivity as BookListActivity).getDefaultTitle()?.maxEms = Integer.MAX_VALUE
            (mActivity as BookListActivity).setDefaultRightTextMoreLine("", R.color.gray_333333, 12f) {

            }
        }else if(isScanCode&&list.size > 0){
            rv_books.visible()
            ll_null_layout.gone()
            (mActivity as BookListActivity).getDefaultTitle()?.maxEms = 7
            (mActivity as BookListActivity).setDefaultRightTextMoreLine("没找到我的书？\n点我切换考试", R.color.gray_333333, 12f) {
                rb_change_tiku.performClick()
            }
        }else if (list.size <= 0) {
            rv_books.visible()
            ll_null_layout.gone()
            (mActivity as BookListActivity).getDefaultTitle()?.maxEms = Integer.MAX_VALUE
            (rv_books.adapter as BookListAdapter).setEmptyView(showLogoNullDataView("暂无图书"))
        }
    }

    override fun onEventResume() {
        // Both ids are overwritten with detailAppId("") and detailAppType(""), then the title and
        // list load run again. If arguments is null the writes are skipped.
        arguments?.putString("app_id", detailAppId(""))
        arguments?.putString("app_type", detailAppType(""))
        onFragmentFirstVisible()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The column count is recomputed with the first-load formula for the new width. The
        // refresh then makes items lay out against the new span count.
        val spanCount: Int = (ScreenUtils.getAppScreenWidth()-SizeUtils.dp2px(15f)) / (SizeUtils.dp2px(115f))
        (rv_books.layoutManager as GridLayoutManager).spanCount = spanCount
        rv_books!!.adapter?.notifyDataSetChanged()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only these two event strings trigger postEventResume; any other event is ignored.
        if (selectTagEvent == "ONLINE_REFRESH_TAB" || selectTagEvent == "jump_tiku_home"){
            postEventResume()
        }
    }

}
