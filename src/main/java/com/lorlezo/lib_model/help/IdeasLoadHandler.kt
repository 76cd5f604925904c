/*
 * Reloads the first page of ideas for a question and refreshes the panel around the list. Each
 * call resets the shared page counter to 1 and requests one page. On success it advances the
 * counter, updates the title count, shows or hides the ad header, replaces the adapter data and
 * may end load-more. On failure the list is emptied and load-more is closed. Because the counter
 * is an IntRef, whoever holds the same reference sees the advanced value.
 */
package com.lorlezo.lib_model.help

import android.text.Spannable
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.CommonIdeasAdapter
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetADBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Ref

/**
 * 刷新执行方法。
 */
internal class IdeasLoadHandler(
    private val currentPage: Ref.IntRef,
    private val compositeDisposable: CompositeDisposable,
    private val sheetId: String,
    private val chapterId: String,
    private val bean: CSQuestionBean,
    private val appId: String,
    private val appType: String,
    private val pageSize: Int,
    private val tvTitle: TextView,
    private val headerView: View?,
    private val ideasAdapter: CommonIdeasAdapter,
    private val refreshLayout: SmartRefreshLayout?,
    private val adList: MutableList<SheetADBean>,
    private val cheatHelper: CheatQDialogHelper
) : (TextView) -> Unit {

    /**
     * The TextView argument is unused; every input comes from constructor fields.
     */
    override fun invoke(view: TextView) {
        // Resetting before the request means it always asks for page 1, even after earlier
        // load-more calls.
        currentPage.element = 1
        compositeDisposable.add(
            AllModelSingleton.getTiKuSCModel()
                .getSmallCopyIdeas(
                    sheetId, chapterId,
                    bean.question_id, "", "new", "2",
                    UserUtils.getUserIDByAppId(appId), appId, appType,
                    currentPage.element, pageSize, "digg_count"
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // After a successful first page this becomes 2, the next page to ask for.
                        currentPage.element++
                        tvTitle.text = "段落想法(${it.idea_count.checkNullOrEmptyReturn0()})"
                        // The ad header is touched only when the page has items and a header
                        // exists. With an empty page, its visibility stays as it was.
                        if (!it.list.isNullOrEmpty() && null != headerView) {
                            val tvADShow =
                                headerView.findViewById<TextView>(R.id.tv_h_s_c_q_ad)
                            if (null != tvADShow) {
                                if (adList.isEmpty()) {
                                    // 没有广告
                                    headerView.gone()
                                } else {
                                    // 显示广告
                                    val adBean = adList.random()
                                    // One ad is picked at random on each reload.
                                    val drawable =
                                        SkinManagerUtils.getDrawable(
                                            cheatHelper.mContext,
                                            R.drawable.ic_lianjie
                                        )
                                    // A drawable used in a span needs bounds, otherwise it has
                                    // zero size and draws nothing.
                                    drawable.setBounds(
                                        0,
                                        0,
                                        drawable.intrinsicWidth,
                                        drawable.intrinsicHeight
                                    )
                                    val span = CenterImageSpan(drawable, 1)
                                    // The two leading spaces are placeholders. The icon span
                                    // covers the first one (range 0 to 1), and the second stays as
                                    // a gap before the title.
                                    val spanUtils =
                                        SpanUtils().append("  ").append(adBean.title ?: "")
                                    val builder = spanUtils.create()
                                    builder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    tvADShow.text = builder
                                    // A click opens the shop detail page for the chosen ad's
                                    // service_id.
                                    tvADShow.clickWithTrigger {
                                        ARouterUtils.goToShopDetailActivity(
                                            adBean.service_id,
                                            1,
                                            appId,
                                            appType,
                                            cheatHelper.mContext
                                        )
                                    }
                                    headerView.visible()
                                }
                            }
                        }
                        // setNewData replaces the adapter list rather than appending to it, and a
                        // null list becomes empty.
                        ideasAdapter.setNewData(it.list ?: mutableListOf())
                        // A short page means there are no more pages. For example, 7 items with a
                        // pageSize of 10 ends load-more, while a full page leaves it open.
                        if ((it.list?.size ?: 0) < pageSize) {
                            refreshLayout?.finishLoadMoreWithNoMoreData()
                        }
                        // The refresh layout is made visible after both success and error.
                        refreshLayout.visible()
                    },
                    {
                        // A failed reload leaves an empty list that cannot load more.
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                        ideasAdapter.setNewData(mutableListOf())
                        refreshLayout.visible()
                    }
                ))
    }
}
