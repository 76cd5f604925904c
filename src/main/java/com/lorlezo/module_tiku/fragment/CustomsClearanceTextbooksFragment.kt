/*
 * Shows a list of textbook sections with a stats header and routes user actions to
 * CustomsClearanceTextbooksPresenter, which calls back through the view methods. initView hands
 * the fragment arguments to the presenter first, and the presenter then calls initRecyclerView. In
 * normal mode that builds a header with progress, section count and export, and in collect mode it
 * uses an empty placeholder header. Clicking a group goes to the presenter, while clicking a child
 * saves learning progress, posts a refresh string and opens the detail activity. EventBus collect
 * events and string events keep the list, comments and progress in sync.
 */
package com.lorlezo.module_tiku.fragment

import android.content.Intent
import android.content.res.Configuration
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.Event.TextBooksCollectEvent
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksBean
import com.lorlezo.lib_model.bean.tiku.SheetExportBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.SheetExportHelper
import com.lorlezo.lib_model.util.SharePreferencesUserUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CircleProgress
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.TextbooksAdapter
import com.lorlezo.module_tiku.contract.CustomsClearanceTextbooksContract
import com.lorlezo.module_tiku.presenter.CustomsClearanceTextbooksPresenter
import com.wind.me.xskinloader.SkinManager

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomsClearanceTextbooksFragment :
    BasePresenterFragment<String, CustomsClearanceTextbooksContract.View, CustomsClearanceTextbooksContract.Presenter>(),
    CustomsClearanceTextbooksContract.View {

    /**
     * Created eagerly and returned from getPresenter, so the base class and this fragment share
     * one instance.
     */
    val mPresenter = CustomsClearanceTextbooksPresenter()
    val mAdapter = TextbooksAdapter()
    /**
     * Assigned only in the non-collect branch of initRecyclerView, so showLearningProgress throws
     * if it is reached in collect mode.
     */
    lateinit var circle_progress_bar: CircleProgress
    lateinit var mNumView: TextView
    lateinit var mExportView: TextView
    /**
     * Holds the last group clicked in the adapter, set just before toLock runs.
     */
    private var currentItem:ItemTextBooksBean?=null
    override fun getPresenter(): CustomsClearanceTextbooksPresenter {
        return mPresenter
    }
    override fun initLayoutId(): Int {
        return R.layout.fragment_customs_clearance_textbooks
    }

    /**
     * Stays null until initView builds it from the host activity, which must be an
     * AppCompatActivity.
     */
    var exportHelper: SheetExportHelper? = null
    override fun initView() {
        super.initView()
        // Arguments reach the presenter before any other presenter call in this method, including
        // isColl on the next line.
        mPresenter.setArguments(arguments)
        exportHelper = SheetExportHelper(mActivity as AppCompatActivity)
        // Round-trips the flag through showIsColl, which writes it back with setColl. "1" stays
        // "1", and any other value, including null, becomes "0".
        showIsColl("1" == mPresenter.isColl())
        (mView.findViewById<View>(R.id.rl_title_bar).layoutParams as LinearLayout.LayoutParams).topMargin =
            BarUtils.getStatusBarHeight()
        requireView().findViewById<RelativeLayout>(R.id.rl_back)
            .clickWithTrigger {
                finishActivity()
            }
        requireView().findViewById<TextView>(R.id.tv_right_text)
            .clickWithTrigger {
                mPresenter.goMyCollect()
            }
    }

    /**
     * Called by the presenter. A false value builds the full header and shows the right-hand text,
     * and a true value uses a blank header and hides that text.
     */
    override fun initRecyclerView(isCollect: Boolean) {
        if (!isCollect) {
            val headerView = View.inflate(mActivity, R.layout.header_textbooks, null)
            mNumView = headerView.findViewById(R.id.tv_num)
            mExportView = headerView.findViewById(R.id.tv_print_papers)
            mExportView.clickWithTrigger {
                // The click does nothing when the presenter has no sheet info. Otherwise the info
                // is cast to SheetExportBean and passed with the app id and type taken from the
                // arguments.
                val sheetInfo = mPresenter.getSheetInfo() ?: return@clickWithTrigger
                exportHelper?.showExport(
                    sheetInfo as SheetExportBean,
                    arguments?.getString("app_id").detailAppId(),
                    arguments?.getString("app_type").detailAppType()
                )
            }
            // Clearing first keeps repeated calls from stacking more than one header.
            mAdapter.removeAllHeaderView()
            mAdapter.addHeaderView(headerView)
            circle_progress_bar = headerView.findViewById(R.id.circle_progress_bar)
            circle_progress_bar.setPrecision(2)
            SkinManager.get().setViewBackground(
                headerView.findViewById(R.id.ll_collect),
                R.drawable.shape_radius_gray_ract_12
            )
            SkinManager.get().setViewBackground(
                headerView.findViewById(R.id.ll_comment),
                R.drawable.shape_radius_gray_ract_12
            )
            // throttleFirst lets only the first click in each 300 ms window through. The
            // subscription is registered with addDispose so the base class can release it.
            addDispose(RxView.clicks(headerView.findViewById(R.id.ll_comment))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPresenter.goMyComment()
                })
            addDispose(RxView.clicks(headerView.findViewById(R.id.ll_collect))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPresenter.goMyCollect()
                })
            requireView().findViewById<TextView>(R.id.tv_right_text).visibility = View.VISIBLE
        } else {
            mAdapter.removeAllHeaderView()
            // A bare TextView fills the header slot in collect mode, and none of the header views
            // are created.
            mAdapter.addHeaderView(TextView(mActivity))
            requireView().findViewById<TextView>(R.id.tv_right_text).visibility = View.GONE
        }
        // Shown whenever the adapter has no items.
        mAdapter.setEmptyView(this.showLogoNullDataView("暂无数据"))
        mAdapter.setGroupClickListener {
            currentItem=it
            mPresenter.toLock(it, mActivity, this)
        }
        mAdapter.setChildClickListener {
            // Users who are not logged in get no response. Otherwise the section is saved as
            // learning progress, and the posted string matches the branch in receiveEvent that
            // reloads the progress.
            if (UserUtils.isLogin()) {
                SharePreferencesUserUtil.getInstance().saveLearningProgress(it)
                EventBus.getDefault().post("refresh_learning_progress")
                ARouter.getInstance()
                    .build("/module_tiku/TiKuWebQuestionDetailsActivity")
                    .withSerializable("textbooksBean", it)
                    .withString("sheet_type", mPresenter.getSheetTypeId())
                    .withString("sheet_id", mPresenter.getMSheetId())
                    .withString("app_id", mPresenter.getAppId())
                    .withString(
                        "app_type",
                        mPresenter.getAppType()
                    )
                    .withString(
                        "tab_key",
                        mPresenter.getSheetInfo()?.tab_key
                    )
                    .withString(
                        "tab_type",
                        mPresenter.getSheetInfo()?.tab_type
                    )
                    .navigation(mActivity)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_textbooks)
            .layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_textbooks)
            .adapter = mAdapter
    }

    override fun showNum(num: String?) {
        // The text reads 总小节数, then the count, then 节. For example, "12" gives 总小节数12节, and a null
        // or empty value shows 0. Only the count part carries the span, which updateDrawState
        // paints blue at 16dp.
        mNumView.text = SpanUtils.with(mNumView)
            .append("总小节数")
            .append(if (TextUtils.isEmpty(num)) "0" else num!!)
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {

                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ColorUtils.getColor(R.color.blue_3982f7)
                    ds.textSize = SizeUtils.dp2px(16f).toFloat()
                }
            })
            .append("节")
            .create()
    }

    override fun getIntent(): Intent {
        return mActivity.intent
    }

    override fun showTitle(title: String?) {
        requireView().findViewById<TextView>(R.id.tv_title).text = title
    }

    override fun showExport(isShow: Boolean) {
        // mExportView exists only after a non-collect initRecyclerView, so the call is skipped
        // until then.
        if (this::mExportView.isInitialized) {
            if (isShow) {
                mExportView.visible()
            } else {
                mExportView.gone()
            }
        }
    }

    override fun showTextBooksList(list: MutableList<ItemTextBooksBean>?) {
        mAdapter.setNewData(list)
    }

    /**
     * Runs on the main thread, so it can touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun collectEvent(event: TextBooksCollectEvent) {
        // Matches event.id against the lecture sections of each ItemTextBooksBean and copies
        // is_collection onto the match. The break leaves only the inner loop, so later groups are
        // still scanned.
        for (multiItemEntity in mAdapter.data) {
            if (multiItemEntity is ItemTextBooksBean) {
                val textBooksBean = multiItemEntity
                val lectureSection = textBooksBean.lectureSection ?: continue
                for (it in lectureSection) {
                    if (it.id == event.id) {
                        it.is_collection = event.is_collection
                        // In collect mode the list is rebuilt through getCollectList from the
                        // current data. In other modes only a redraw is needed.
                        if (mPresenter.isFromCollect()) {
                            mAdapter.setNewData(mPresenter.getCollectList(mAdapter.data))
                        } else {
                            mAdapter.notifyDataSetChanged()
                        }
                        break
                    }
                }
            }
        }
    }

    override fun showLearningProgress(progress: Float) {
        circle_progress_bar.setValue(progress)
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Payment success and comment add or delete reload everything through refresh. A progress
        // event only recomputes progress against the presenter's total count.
        when (selectTagEvent) {
            "wx_pay_success", "pay_sucess",
            "refresh_lecture_comment_add", "refresh_lecture_comment_del" -> {
                mPresenter.refresh()
            }
            "refresh_learning_progress" -> {
                mPresenter.getLearningProgress(mPresenter.getTotalCount())
            }
        }
    }

    override fun showIsColl(isColl: Boolean) {
        // Stores the state as the strings "1" or "0", the same form isColl returns.
        mPresenter.setColl(if (isColl) "1" else "0")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs only when the presenter already has an unlock helper, and then resets its positive
        // unlock dialog after a configuration change.
        mPresenter.getUnlockHelper()?.resetPositiveUnlockDialog()
    }

}
