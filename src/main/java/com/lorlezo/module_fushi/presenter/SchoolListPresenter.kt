/*
 * Loads a paged list of retest schools for a view and a city list for its filter. The list comes
 * either from the general source, filtered by province, city, title and sort order, or from the
 * purchased source when the buy flag is set. setAppIdType must run first because it stores the app
 * id and type sent with every request. refresh and loadMore share currentPage, the
 * isRefresh/isLoadMore mode flags and hasMore, and both hand off to one of two loaders that fill
 * the single schoolList shown by the view. Every subscription is passed to addDispose.
 */
package com.lorlezo.module_fushi.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolData
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolItemData
import com.lorlezo.lib_model.bean.tiku.ChiShiCityBean
import com.lorlezo.lib_model.bean.tiku.ChiShiCityItemBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_fushi.contract.SchoolListContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SchoolListPresenter : BasePresenter<SchoolListContract.View>(),
    SchoolListContract.Presenter {

    /**
     * Labels for sortPosition. getSchoolList sends "sort_time" for position 1 and "sort_syn" for
     * any other position.
     */
    var sort: MutableList<String> = arrayListOf("综合排序", "更新时间排序")
    private var lineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    /**
     * Also the end-of-data threshold: a page with fewer than 20 items sets hasMore to false.
     */
    private val PAGE_SIZE = 20
    private var currentPage=1
    private var isRefresh=true
    private var isLoadMore=false
    private var hasMore=true
    private var schoolList= arrayListOf<ReTestSchoolItemData>()
    private var cityList= mutableListOf<ChiShiCityItemBean>()
    var mProvinceId: String? = ""
    /**
     * "-1" is the id of the nationwide entry that getCityList inserts, and getSchoolList sends an
     * empty city for it.
     */
    var mCityId = "-1"
    var mSchoolTitle: String? = ""
    var sortPosition = 0
    var unLockItem: ReTestSchoolItemData? = null
    var unLockHelper: UnlockHelper? = null
    var isBuy = false
    var appId: String = ""
    var appType: String = ""

    /**
     * Cities are fetched only when not bought, because the purchased-list request takes no city or
     * province filter.
     */
    override fun setAppIdType(appId: String, appType: String,is_buy:Boolean) {
        this.appId = detailAppId(appId)
        this.appType = detailAppType(appType)
        isBuy=is_buy
        if (!isBuy){
            getCityList()
        }
    }

    /**
     * The wait dialog shown here is hidden on both the success path and the error path of
     * whichever loader runs.
     */
    override fun refresh() {
        isRefresh=true
        isLoadMore=false
        currentPage=1
        schoolList.clear()
        mView.showWaitDialog("加载中")
        if (isBuy){
            getBuySchoolList()
        }else{
            getSchoolList()
        }
    }

    /**
     * hasMore reflects the last response only, so after a short page this ends the load-more state
     * and shows a toast without sending a request.
     */
    override fun loadMore() {
        if (hasMore){
            isRefresh=false
            isLoadMore=true
            // The page number is advanced before the request and rolled back when a load-more
            // fails, so the next loadMore asks for the same page again.
            currentPage++
            if (isBuy){
                getBuySchoolList()
            }else{
                getSchoolList()
            }
        }else{
            mView.loadMoreSuccess()
            ToastUtils.showShort("暂无更多数据")
        }
    }

    override fun getCityList() {
        var disposable: Disposable = lineModel.getCityList( appId,appType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe (Consumer<ChiShiCityBean> { t ->
            val bean1 = ChiShiCityItemBean()
            val bean2 = ChiShiCityItemBean()
            bean2.name = "全国"
            bean2.id = "-1"
            bean2.parentid = "-1"
            t.host_list.add(0, bean2)
            bean1.name = "热门"
            bean1.two_list =  t.host_list
            cityList = t.city_list
            cityList.add(0, bean1)
            mView.setCityData(cityList)
        }, Consumer<Throwable> {
            // On failure the view gets whatever cityList already holds, which is empty before any
            // success.
            mView.setCityData(cityList)
        })
        addDispose(disposable)
    }

    /**
     * The mode flags set by refresh or loadMore decide whether the response replaces schoolList or
     * is appended to it.
     */
    private fun getSchoolList() {
        var disposable: Disposable = lineModel.getReTestSchool(
            mProvinceId,
            if (mCityId == "-1") "" else mCityId,
            mSchoolTitle,
            if (sortPosition == 1) "sort_time" else "sort_syn",
            currentPage,
            PAGE_SIZE,
            appId,
            appType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<ReTestSchoolData> { t ->
                if (isRefresh&&t.is_pay=="1"){
                    // The ad info is shown only on a refresh whose response has is_pay equal to
                    // "1", not on later pages.
                    mView.showAdInfo()
                }
                // For example, a first page of 20 items keeps hasMore true, and a following page
                // of 7 items sets it to false.
                hasMore=t.list.size>=PAGE_SIZE
                if (isRefresh) {
                    schoolList.clear()
                    schoolList.addAll(t.list)
                    mView.showSchoolList(schoolList)
                    mView.refreshSuccess()
                }
                if (isLoadMore){
                    schoolList.addAll(t.list)
                    mView.showSchoolList(schoolList)
                    mView.loadMoreSuccess()
                }
                mView.hideDialog()
            }, Consumer<Throwable> { t ->
                ToastUtils.showShort(WebManager.setThrowable(t))
                // A failed refresh leaves schoolList empty, because refresh cleared it before the
                // request.
                if (isLoadMore){
                    currentPage--
                    mView.loadMoreSuccess()
                }
                if (isRefresh) {
                    mView.refreshSuccess()
                }
                mView.hideDialog()
            })
        addDispose(disposable)
    }

    /**
     * Sends only the page, size and app id/type, so the province, city, title and sort fields have
     * no effect in buy mode.
     */
    private fun getBuySchoolList() {
        var disposable: Disposable = lineModel.getBuyReTestSchool(
            currentPage,
            PAGE_SIZE,
            appId,
            appType
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<List<ReTestSchoolItemData>> { t ->
                hasMore=t.size>=PAGE_SIZE
                if (isRefresh) {
                    schoolList.clear()
                    schoolList.addAll(t)
                    mView.showSchoolList(schoolList)
                    mView.refreshSuccess()
                }

                if (isLoadMore){
                    schoolList.addAll(t)
                    mView.showSchoolList(schoolList)
                    mView.loadMoreSuccess()
                }
                mView.hideDialog()

            }, Consumer<Throwable> { t ->
                ToastUtils.showShort(WebManager.setThrowable(t))
                if (isLoadMore){
                    currentPage--
                    mView.loadMoreSuccess()
                }
                if (isRefresh) {
                    mView.refreshSuccess()
                }
                mView.hideDialog()
            })
        addDispose(disposable)
    }

    /**
     * The item is kept as unLockItem, and show_major_detail is true only when the view reports its
     * origin as "major_detail".
     */
    override fun goToDetail(item: ReTestSchoolItemData) {
        unLockItem = item
        ARouter.getInstance().build("/module_fushi/SchoolMajorDetailActivity")
            .withString("major_id", item.profession_id)
            .withString("school_id", item.school_id)
            .withString("where_from", mView.getFrom())
            .withBoolean("show_major_detail", "major_detail" == mView.getFrom())
            .withString("app_id", appId)
            .withString("app_type", appType)
            .navigation(mView.getCurrentContext())
    }

    override fun reTestUnLock(bean: ReTestSchoolItemData) {
        var disposable = lineModel.reTestUnLock(
            if (bean.school_id.isNullOrEmpty()) "0" else bean.school_id!!,
            bean.unlock_type,
            appId,
            appType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Any?> {
                // After a successful unlock the list is reloaded from page one, while a failure is
                // only logged.
                refresh()
            }, Consumer<Throwable> { t ->
                LogUtils.d(t.toString())
            })
        addDispose(disposable)
    }
}
