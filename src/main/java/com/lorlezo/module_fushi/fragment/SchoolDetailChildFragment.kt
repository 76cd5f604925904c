/*
 * Shows one year's published admission details for a school, or an empty-state message when there
 * are none. A year string comes in through the fragment arguments. In initView it is handed to the
 * presenter together with the year list from the activity-scoped view model. The presenter then
 * calls back through the contract: showEmptyLayout, showSchoolData, or the hide methods that
 * collapse whole cards. showSchoolData sets every section from one bean: text sections through
 * setTvSpan, comma-separated image strings through image adapters, and tag and source lists
 * through their adapters. Every view method uses view!!, so it must only run while the fragment's
 * view exists.
 */
package com.lorlezo.module_fushi.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.Patterns
import android.view.View
import android.webkit.URLUtil
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.adapter.ChuShiImageAdapter
import com.lorlezo.lib_model.adapter.ChuShiSourceAdapter
import com.lorlezo.lib_model.adapter.ChuShiTagAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChiShiSchoolYearBean
import com.lorlezo.lib_model.bean.fushi.ChuShiSourcesBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.NoScrollRecyclerView
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.contract.SchoolDetailChildContract
import com.lorlezo.module_fushi.presenter.SchoolDetailChildPresenter
import com.lorlezo.module_fushi.viewmodel.FuShiViewModel

/**
 * Implements the contract's View, so the presenter returned by getPresenter can drive every show
 * and hide method below.
 */
class SchoolDetailChildFragment : BasePresenterFragment<String, SchoolDetailChildContract.View, SchoolDetailChildContract.Presenter>(), SchoolDetailChildContract.View {

    companion object {
        /**
         * Build instances only through this factory, because initView reads the year back from the
         * arguments under the same "year" key; a fragment created otherwise gets a null year.
         */
        fun getInstance(year: String): SchoolDetailChildFragment {
            val fragment = SchoolDetailChildFragment()
            val bundle = Bundle()
            bundle.putString("year", year)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in initView from ViewModelProvider(mActivity), so it is the instance scoped to the
     * host activity and shared with any other fragment that asks that activity for FuShiViewModel.
     */
    var mFuShiViewModel: FuShiViewModel? = null
    /**
     * Created with the fragment. getPresenter returns this same object and initView calls it
     * directly, so the base class and this class both work with one presenter.
     */
    var mPresenter: SchoolDetailChildPresenter = SchoolDetailChildPresenter()
    override fun getPresenter(): IPresenter<SchoolDetailChildContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_school_detail_child
    }

    override fun initView() {
        mFuShiViewModel = ViewModelProvider(mActivity).get(FuShiViewModel::class.java)
        // The year argument goes through checkNullOrEmptyReturn0 before it reaches the presenter.
        // If the view model is null, an empty list is passed in place of its yearList, so
        // setYearData always receives a non-null list.
        mPresenter.setYearData(mFuShiViewModel?.yearList ?: arrayListOf(), checkNullOrEmptyReturn0(arguments?.getString("year")))
    }

    /**
     * Hides the ll_content container and shows layout_null instead. Calling this after
     * showSchoolData leaves the filled views in place but hides them.
     */
    override fun showEmptyLayout() {
        gone(view!!.findViewById<LinearLayout>(R.id.ll_content))
        // In SpanUtils, each style setter applies to the most recent append. Both text runs are
        // therefore styled 16dp, bold and dark, and the drawable from appendImage sits inline
        // between them.
        view!!.findViewById<TextView>(R.id.tv_null_content).text = SpanUtils()
                .append("暂无公示，点击上方")
                .setFontSize(SizeUtils.dp2px(16F))
                .setBold()
                .setForegroundColor(SkinManagerUtils.getColor(mActivity, R.color.black_333333))
                .appendImage(R.drawable.ic_top_1)
                .append("年份按钮，可查看其他年份的公示信息哦~")
                .setFontSize(SizeUtils.dp2px(16F))
                .setBold()
                .setForegroundColor(SkinManagerUtils.getColor(mActivity, R.color.black_333333))
                .create()
        visible(view!!.findViewById<LinearLayout>(R.id.layout_null))
    }

    /**
     * Each section follows one rule: when its data is empty, its views are set to GONE; otherwise
     * they are filled and made visible. Every branch sets visibility explicitly, so calling this
     * again with a different bean leaves no stale section showing. The sections are independent
     * and can be reordered without changing the result.
     */
    override fun showSchoolData(bean: ChiShiSchoolYearBean) {
//        基本条件
        if (checkNotEmpty(bean.condition)) {
            // checkNotEmpty picks the branch. setTvSpan renders the bold title with the content
            // under it, and turns each "&&" in the content into a line break.
            view!!.findViewById<TextView>(R.id.tv_j_b_t_j).text = setTvSpan("基本条件", bean.condition)
            visible(view!!.findViewById<TextView>(R.id.tv_j_b_t_j))
        } else {
            gone(view!!.findViewById<TextView>(R.id.tv_j_b_t_j))
        }

//        特殊政策条件
        if (bean.bm_tag_list.isNullOrEmpty()) {
            view!!.findViewById<TextView>(R.id.tv_t_s_z_c).visibility = View.GONE
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_t_s_z_c).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.tv_t_s_z_c).visibility = View.VISIBLE
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_t_s_z_c).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_t_s_z_c).text = setTvSpan("特殊政策条件", "")
            // A new layout manager and a new adapter are created on every call, so a repeated
            // showSchoolData replaces the list contents instead of appending to them.
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_t_s_z_c).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_t_s_z_c).adapter = ChuShiTagAdapter().apply {
                this.setNewInstance(bean.bm_tag_list)
            }
        }
//        专升本
        if (checkNotEmpty(bean.upgrade)) {
            view!!.findViewById<TextView>(R.id.tv_z_s_b).text = setTvSpan("专升本条件", bean.upgrade)
            visible(view!!.findViewById<TextView>(R.id.tv_z_s_b))
        } else {
            gone(view!!.findViewById<TextView>(R.id.tv_z_s_b))
        }

//        同等学力
        if (checkNotEmpty(bean.equal)) {
            view!!.findViewById<TextView>(R.id.tv_t_d_x_l).text = setTvSpan("同等学力", bean.equal)
            visible(view!!.findViewById<TextView>(R.id.tv_t_d_x_l))
        } else {
            gone(view!!.findViewById<TextView>(R.id.tv_t_d_x_l))
        }

//        跨考信息
        if (checkNotEmpty(bean.cross)) {
            view!!.findViewById<TextView>(R.id.tv_k_k_x_x).text = setTvSpan("跨考信息", bean.cross)
            visible(view!!.findViewById<TextView>(R.id.tv_k_k_x_x))
        } else {
            gone(view!!.findViewById<TextView>(R.id.tv_k_k_x_x))
        }

//        推免研条件
        if (checkNotEmpty(bean.push_free)) {
            view!!.findViewById<TextView>(R.id.tv_t_m_z_s).text = setTvSpan("推免招生计划", bean.push_free)
            visible(view!!.findViewById<TextView>(R.id.tv_t_m_z_s))
        } else {
            gone(view!!.findViewById<TextView>(R.id.tv_t_m_z_s))
        }

//        统考研条件
        if (checkNotEmpty(bean.unified)) {
            view!!.findViewById<TextView>(R.id.tv_t_k_z_s).text = setTvSpan("统考招生计划", bean.unified)
            visible(view!!.findViewById<TextView>(R.id.tv_t_k_z_s))
        } else {
            gone(view!!.findViewById<TextView>(R.id.tv_t_k_z_s))
        }

//        特殊政策
        if (bean.zs_tag_list.isNullOrEmpty()) {
            view!!.findViewById<TextView>(R.id.tv_t_s_z_c_1).visibility = View.GONE
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_t_s_z_c_1).visibility = View.GONE
        } else {
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_t_s_z_c_1).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_t_s_z_c_1).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_t_s_z_c_1).text = setTvSpan("特殊政策", "")
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_t_s_z_c_1).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_t_s_z_c_1).adapter = ChuShiTagAdapter().apply {
                this.setNewInstance(bean.zs_tag_list)
            }
        }

//        招生要求
        if (checkNotEmpty(bean.recruit_students)) {
            // Recruitment text is shown plain, without a title span. "&&" acts as a line
            // separator, so "A&&B" shows as A and B on two lines.
            val content = bean.recruit_students?.replace("&&", "\n")
            view!!.findViewById<TextView>(R.id.tv_z_y_m_l).text = content
            visible(view!!.findViewById<TextView>(R.id.tv_z_y_m_l))
        } else {
            gone(view!!.findViewById<TextView>(R.id.tv_z_y_m_l))
        }
        // Trimming first means a string of only spaces counts as no images. For example, "  "
        // hides rv_z_y_m_l.
        if (bean.recruit_students_imgages?.trim().isNullOrEmpty()) {
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_z_y_m_l).visibility = View.GONE
        } else {
            // Each comma-separated piece becomes one adapter item, and the pieces are not trimmed.
            // "a.png,b.png" gives two items, while "a.png, b.png" gives "a.png" and " b.png".
            val images = bean.recruit_students_imgages?.split(",")
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_z_y_m_l).visibility = View.VISIBLE
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_z_y_m_l).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_z_y_m_l).adapter = ChuShiImageAdapter().apply {
                setNewData(images)
            }
        }
//        拟录取
        if (checkNotEmpty(bean.draft_admission)) {
            view!!.findViewById<TextView>(R.id.tv_t_m_n_l).text = bean.draft_admission?.replace("&&", "\n")
            visible(view!!.findViewById<TextView>(R.id.tv_t_m_n_l))
        } else {
            gone(view!!.findViewById<TextView>(R.id.tv_t_m_n_l))
        }
        // Whether the image list is shown depends only on the images string, not on whether
        // draft_admission text exists.
        if (bean.draft_admission_images?.trim().isNullOrEmpty()) {
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_t_m_n_l).visibility = View.GONE
        } else {
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_t_m_n_l).visibility = View.VISIBLE
            val images = bean.draft_admission_images?.split(",")
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_t_m_n_l).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_t_m_n_l).adapter = ChuShiImageAdapter().apply {
                setNewData(images)
            }
        }
//        复试比例
        if (!checkNotEmpty(bean.retest_ratio)) {
            if (bean.retest_ratio_images?.trim().isNullOrEmpty()) {
                gone(view!!.findViewById<TextView>(R.id.tv_f_s_b_l))
            } else {
                view!!.findViewById<TextView>(R.id.tv_f_s_b_l).text = setTvSpan("复试比例", bean.retest_ratio)
                visible(view!!.findViewById<TextView>(R.id.tv_f_s_b_l))
            }
        } else {
            view!!.findViewById<TextView>(R.id.tv_f_s_b_l).text = setTvSpan("复试比例", bean.retest_ratio)
            visible(view!!.findViewById<TextView>(R.id.tv_f_s_b_l))
        }
//        复试比例
        if (bean.retest_ratio_images?.trim().isNullOrEmpty()) {
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_f_s_b_l).visibility = View.GONE
        } else {
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_f_s_b_l).visibility = View.VISIBLE
            val images = bean.retest_ratio_images?.split(",")
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_f_s_b_l).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_f_s_b_l).adapter = ChuShiImageAdapter().apply {
                setNewData(images)
            }
        }
//        近三年分数线对比文字
        if (!checkNotEmpty(bean.score_line_contrast)) {
            if (bean.score_line_contrast_images?.trim().isNullOrEmpty()) {
                gone(view!!.findViewById<TextView>(R.id.tv_j_s_n_f_s))
            } else {
                view!!.findViewById<TextView>(R.id.tv_j_s_n_f_s).text = setTvSpan("近三年分数线对比文字", bean.score_line_contrast)
                visible(view!!.findViewById<TextView>(R.id.tv_j_s_n_f_s))
            }
        } else {
            view!!.findViewById<TextView>(R.id.tv_j_s_n_f_s).text = setTvSpan("近三年分数线对比文字", bean.score_line_contrast)
            visible(view!!.findViewById<TextView>(R.id.tv_j_s_n_f_s))
        }
//        分数线图片
        if (bean.score_line_contrast_images?.trim().isNullOrEmpty()) {
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_j_s_n_f_s).visibility = View.GONE
        } else {
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_j_s_n_f_s).visibility = View.VISIBLE
            val images = bean.score_line_contrast_images?.split(",")
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_j_s_n_f_s).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_j_s_n_f_s).adapter = ChuShiImageAdapter().apply {
                setNewData(images)
            }
        }
//        保护一志愿
        if (checkNotEmpty(bean.is_protect_wish)) {
            // The protect-wish text is shown plain, without a title, with "&&" turned into line
            // breaks.
            view!!.findViewById<TextView>(R.id.tv_y_z_y).text = bean.is_protect_wish?.replace("&&","\n")
            visible(view!!.findViewById<TextView>(R.id.tv_y_z_y))
        } else {
            gone(view!!.findViewById<TextView>(R.id.tv_y_z_y))
        }
//        复试时间
        if (checkNotEmpty(bean.retest_time)) {
            view!!.findViewById<TextView>(R.id.tv_f_s_s_j).text = setTvSpan("复试时间", bean.retest_time)
            visible(view!!.findViewById<TextView>(R.id.tv_f_s_s_j))
        } else {
            gone(view!!.findViewById<TextView>(R.id.tv_f_s_s_j))
        }
//        专业录取详情
        if (!checkNotEmpty(bean.major_enroll_detail)) {
            if (bean.major_enroll_detail_images?.trim().isNullOrEmpty()) {
                gone(view!!.findViewById<TextView>(R.id.tv_z_y_l_q))
            } else {
                view!!.findViewById<TextView>(R.id.tv_z_y_l_q).text = setTvSpan("专业录取详情", bean.major_enroll_detail)
                visible(view!!.findViewById<TextView>(R.id.tv_z_y_l_q))
            }
        } else {
            view!!.findViewById<TextView>(R.id.tv_z_y_l_q).text = setTvSpan("专业录取详情", bean.major_enroll_detail)
            visible(view!!.findViewById<TextView>(R.id.tv_z_y_l_q))
        }
//        专业录取详情
        if (bean.major_enroll_detail_images?.trim().isNullOrEmpty()) {
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_z_y_l_q).visibility = View.GONE
        } else {
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_z_y_l_q).visibility = View.VISIBLE
            val images = bean.major_enroll_detail_images?.split(",")
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_z_y_l_q).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_z_y_l_q).adapter = ChuShiImageAdapter().apply {
                setNewData(images)
            }
        }
//        总成绩计算方式
        if (!checkNotEmpty(bean.total_score_count)) {
            if (bean.total_score_count_images?.trim().isNullOrEmpty()) {
                gone(view!!.findViewById<TextView>(R.id.tv_z_c_j_j_s))
            } else {
                view!!.findViewById<TextView>(R.id.tv_z_c_j_j_s).text = setTvSpan("总成绩计算方式", bean.total_score_count)
                visible(view!!.findViewById<TextView>(R.id.tv_z_c_j_j_s))
            }
        } else {
            view!!.findViewById<TextView>(R.id.tv_z_c_j_j_s).text = setTvSpan("总成绩计算方式", bean.total_score_count)
            visible(view!!.findViewById<TextView>(R.id.tv_z_c_j_j_s))
        }
//        总成绩计算方式
        if (bean.total_score_count_images?.trim().isNullOrEmpty()) {
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_z_c_j_j_s).visibility = View.GONE
        } else {
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_z_c_j_j_s).visibility = View.VISIBLE
            val images = bean.total_score_count_images?.split(",")
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_z_c_j_j_s).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_z_c_j_j_s).adapter = ChuShiImageAdapter().apply {
                setNewData(images)
            }
        }
//        数据信息来源
        if (bean.data_sources.isNullOrEmpty()) {
            gone(view!!.findViewById<TextView>(R.id.tv_x_x_l_y))
            gone(view!!.findViewById<TextView>(R.id.tv_x_x_l_y_1))
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_x_x_l_y).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.tv_x_x_l_y).text = setTvSpan("数据信息来源", "")
            visible(view!!.findViewById<TextView>(R.id.tv_x_x_l_y))
            visible(view!!.findViewById<TextView>(R.id.tv_x_x_l_y_1))
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_x_x_l_y).visibility = View.VISIBLE
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_x_x_l_y).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            view!!.findViewById<NoScrollRecyclerView>(R.id.rv_x_x_l_y).adapter = ChuShiSourceAdapter().apply {
                setNewInstance(bean.data_sources)
                // The lambda's view parameter shadows the fragment's view property inside this
                // block. The fragment's members are reached through this@SchoolDetailChildFragment
                // instead.
                setOnItemClickListener { adapter, view, position ->
                    val item = adapter.data[position] as ChuShiSourcesBean
                    val url = item.url
                    // A URL passes if it is non-empty and matches Patterns.WEB_URL, or if
                    // URLUtil.isValidUrl accepts it. URLUtil.isValidUrl returns false for null, so
                    // a null url starts nothing, and so does text that fails both checks.
                    if ((checkNotEmpty(url) && Patterns.WEB_URL.matcher(url!!).matches()) || URLUtil.isValidUrl(url)) {
                        // An ACTION_VIEW intent with the parsed URI lets the system choose which
                        // app opens the link.
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        // Uses a safe call on context, so a tap that arrives after the fragment is
                        // detached starts nothing.
                        // A link that no app can open, or that points at a local file, starts
                        // nothing.
                        try {
                            this@SchoolDetailChildFragment.context?.startActivity(intent)
                        } catch (e: RuntimeException) {
                        }
                    }
                }
            }
        }
        //        其他
        if (checkNotEmpty(bean.remarks)) {
            // Remarks are shown as plain text with "&&" turned into line breaks, the same way as
            // the recruitment and draft-admission text.
            val content = bean.remarks?.replace("&&", "\n")
            view!!.findViewById<TextView>(R.id.tv_other).text = content
            visible(view!!.findViewById<TextView>(R.id.tv_other))
        } else {
            gone(view!!.findViewById<TextView>(R.id.tv_other))
        }
    }

    /**
     * Each hide method sets a whole card to GONE, together with every section inside it. The
     * presenter decides which cards to drop, and nothing in this class makes a card visible again
     * afterwards.
     */
    override fun hideBMTJ() {
        gone(view!!.findViewById<CardView>(R.id.cv_b_m_t_j))
    }

    override fun hideZSJH() {
        gone(view!!.findViewById<CardView>(R.id.cv_z_s_j_h))
    }


    override fun hideZSZYML() {
        gone(view!!.findViewById<CardView>(R.id.cv_z_s_z_y))
    }

    override fun hideTMNL() {
        gone(view!!.findViewById<CardView>(R.id.cv_t_m_n_l))
    }

    override fun hideLNYX() {
        gone(view!!.findViewById<CardView>(R.id.cv_l_n_y_x))
    }

    override fun hideYZY() {
        gone(view!!.findViewById<CardView>(R.id.cv_y_z_y))
    }

    override fun hideYXFS() {
        gone(view!!.findViewById<CardView>(R.id.cv_y_x_f_s))
    }

    /**
     * Builds the styled text for a section. The title is always 15dp, bold and dark. When
     * checkEmpty reports the content empty, only the title is returned. Otherwise "\n \n" at 8dp
     * adds a short gap, followed by the content at 14dp in gray. For example, ("T", "a&&b")
     * produces T, a small gap, then a and b on separate lines.
     */
    private fun setTvSpan(title: String, content: String?): SpannableStringBuilder {
        // The empty check decides whether any body is added at all. Callers that pass "" rely on
        // this to get a heading with no trailing gap.
        return if (checkEmpty(content))
            SpanUtils().append(title)
                    .setFontSize(SizeUtils.dp2px(15F))
                    .setBold()
                    .setForegroundColor(SkinManagerUtils.getColor(mActivity, R.color.black_333333))
                    .create()
        else
            SpanUtils().append(title)
                    .setFontSize(SizeUtils.dp2px(15F))
                    .setBold()
                    .setForegroundColor(SkinManagerUtils.getColor(mActivity, R.color.black_333333))
                    .append("\n \n")
                    .setFontSize(SizeUtils.dp2px(8F))
                    .append(content?.replace("&&", "\n").toString())
                    .setFontSize(SizeUtils.dp2px(14F))
                    .setForegroundColor(SkinManagerUtils.getColor(mActivity, R.color.gray_666666))
                    .create()
    }

}
