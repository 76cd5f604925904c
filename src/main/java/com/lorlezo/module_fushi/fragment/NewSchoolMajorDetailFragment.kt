/*
 * Shows a school's admission details inside SchoolMajorDetailActivity. initView injects the route
 * arguments, passes app id, app type and school id to the presenter, sets the host title and gets
 * the FuShiViewModel scoped to the host activity. The contract's view callbacks then fill the
 * screen. setYearBean stores the year beans in the shared view model and builds two year child
 * fragments that a segmented tab switches between. Each show method either fills a text section
 * under a bold heading or hides it, and showYXJSImg fills an image list. The customer-center
 * button opens another route only for a logged-in user.
 */
package com.lorlezo.module_fushi.fragment

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.adapter.ChuShiImageAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChiShiSchoolYearBean
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.activity.SchoolMajorDetailActivity
import com.lorlezo.module_fushi.contract.NewSchoolMajorDetailContract
import com.lorlezo.module_fushi.presenter.NewSchoolMajorDetailPresenter
import com.lorlezo.module_fushi.viewmodel.FuShiViewModel

class NewSchoolMajorDetailFragment : BasePresenterFragment<String, NewSchoolMajorDetailContract.View, NewSchoolMajorDetailContract.Presenter>(), NewSchoolMajorDetailContract.View {

    @JvmField
    @Autowired
    var major_id = ""

    @JvmField
    @Autowired
    var school_id = ""

    @JvmField
    @Autowired
    var where_from = ""

    /**
     * Starts as true, but injection always overwrites it with the Bundle value, which is false
     * when the key is missing.
     */
    @JvmField
    @Autowired
    var show_major_detail = true

    @JvmField
    @Autowired
    var app_id = ""

    @JvmField
    @Autowired
    var app_type = ""

    /**
     * Taken from the host activity's ViewModelStore, so it is the same instance the activity and
     * its other fragments get. setYearBean writes the year beans into it.
     */
    var mFuShiViewModel:FuShiViewModel? = null

    var mPresenter = NewSchoolMajorDetailPresenter()

    /**
     * Holds the two year child fragments. Index 0 belongs to tab 0 and index 1 to every other tab.
     * The tab listener reads both indices, so setYearBean must have filled the list before a tab
     * is selected.
     */
    var yearFragment: MutableList<SchoolDetailChildFragment> = ArrayList()

    override fun getPresenter(): IPresenter<NewSchoolMajorDetailContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_school_detail_new
    }

    override fun initView() {
        // Must run before setAppIdType, because until then app_id, app_type and school_id still
        // hold their empty defaults.
        ARouter.getInstance().inject(this)
        mPresenter.setAppIdType(app_id,app_type,school_id)
        (getMActivity() as SchoolMajorDetailActivity).setDefaultTitle("院校招生详情")
        // Using the activity as the store owner shares the view model with the host, so the year
        // list written in setYearBean is visible outside this fragment.
        mFuShiViewModel = ViewModelProvider(getMActivity() as ViewModelStoreOwner).get(FuShiViewModel::class.java)
        addListener()
    }

    private fun addListener() {
        requireView().findViewById<SegmentTabLayout>(R.id.stl_year).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Any position other than 0 shows the second fragment. With only two tabs,
                // position 1 is the only other case.
                if (position == 0) {
                    childFragmentManager.beginTransaction().show(yearFragment[0]).hide(yearFragment[1]).commit()
                }else{
                    childFragmentManager.beginTransaction().show(yearFragment[1]).hide(yearFragment[0]).commit()
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_customer).setOnClickListener {
            // When the user is not logged in, the click does nothing. The app id and type are
            // forwarded so the customer center can use them.
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/my/CustomCenterActivity")
                        .withString("app_id",app_id)
                        .withString("app_type",app_type)
                        .navigation(getMActivity())
            }
        }

        requireView().findViewById<LinearLayout>(R.id.ll_customer).applyClickScale()
    }

    /**
     * yearList needs at least two entries, or indexing throws. Extra entries get tabs but no
     * fragment. Each call appends two more fragments without clearing the list, while the listener
     * only ever uses indices 0 and 1.
     */
    override fun setYearBean(yearList: Array<String>, bean: List<ChiShiSchoolYearBean>) {
        mFuShiViewModel?.yearList = bean.toMutableList()
        requireView().findViewById<SegmentTabLayout>(R.id.stl_year).setTabData(yearList)
        yearFragment.add(SchoolDetailChildFragment.getInstance(yearList[0]))
        yearFragment.add(SchoolDetailChildFragment.getInstance(yearList[1]))
        // Both fragments share fl_year, with the second added first. The next transaction shows
        // index 0 and hides index 1, which matches tab 0, the tab the SegmentTabLayout starts on.
        childFragmentManager.beginTransaction().add(R.id.fl_year,yearFragment[1]).add(R.id.fl_year,yearFragment[0]).commit()
        childFragmentManager.beginTransaction().show(yearFragment[0]).hide(yearFragment[1]).commit()
    }

    override fun showTitle(title: String) {
        requireView().findViewById<TextView>(R.id.title_info).setText(title)
    }

    /**
     * Hides the whole card. The show methods below only toggle their own text view inside it.
     */
    override fun hideYXJS() {
        requireView().findViewById<androidx.cardview.widget.CardView>(R.id.cv_y_x_j_x).gone()
    }

    /**
     * Null or empty content hides just this text view. Otherwise the view gets a heading span from
     * setTvSpan and is made visible. The six methods that follow use the same pattern for their
     * own sections.
     */
    override fun showYXJS(content: String?) {
        if (content.checkNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_y_x_j_s).text = setTvSpan("院校简介",content)
            requireView().findViewById<TextView>(R.id.tv_y_x_j_s).visible()
        } else {
            requireView().findViewById<TextView>(R.id.tv_y_x_j_s).gone()
        }
    }

    override fun showYXDI(content: String?) {
        if (content.checkNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_y_x_d_d).text = setTvSpan("院校地点",content)
            requireView().findViewById<TextView>(R.id.tv_y_x_d_d).visible()
        } else {
            requireView().findViewById<TextView>(R.id.tv_y_x_d_d).gone()
        }
    }

    override fun showYXLS(content: String?) {
        if (content.checkNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_y_x_l_s).text = setTvSpan("院校校史",content)
            requireView().findViewById<TextView>(R.id.tv_y_x_l_s).visible()
        } else {
            requireView().findViewById<TextView>(R.id.tv_y_x_l_s).gone()
        }
    }

    override fun showFSYY(content: String?) {
        if (content.checkNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_f_s_y_y).text = setTvSpan("附属医院",content)
            requireView().findViewById<TextView>(R.id.tv_f_s_y_y).visible()
        } else {
            requireView().findViewById<TextView>(R.id.tv_f_s_y_y).gone()
        }
    }

    override fun showTJXK(content: String?) {
        if (content.checkNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_t_j_x_k).text = setTvSpan("推荐学科",content)
            requireView().findViewById<TextView>(R.id.tv_t_j_x_k).visible()
        } else {
            requireView().findViewById<TextView>(R.id.tv_t_j_x_k).gone()
        }
    }

    override fun showZYXF(content: String?) {
        if (content.checkNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_z_y_x_f).text = setTvSpan("专业学费",content)
            requireView().findViewById<TextView>(R.id.tv_z_y_x_f).visible()
        } else {
            requireView().findViewById<TextView>(R.id.tv_z_y_x_f).gone()
        }
    }

    override fun showJLTX(content: String?) {
        if (content.checkNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_j_l_t_x).text = setTvSpan("奖励体系",content)
            requireView().findViewById<TextView>(R.id.tv_j_l_t_x).visible()
        } else {
            requireView().findViewById<TextView>(R.id.tv_j_l_t_x).gone()
        }
    }

    /**
     * An empty list hides the recycler. Otherwise each call sets a new vertical
     * LinearLayoutManager and a new ChuShiImageAdapter holding imgs.
     */
    override fun showYXJSImg(imgs: List<String>) {
        if (imgs.isEmpty()) {
            requireView().findViewById<com.lorlezo.lib_model.widget.NoScrollRecyclerView>(R.id.rv_y_x_j_s).visibility = View.GONE
        } else {
            requireView().findViewById<com.lorlezo.lib_model.widget.NoScrollRecyclerView>(R.id.rv_y_x_j_s).visibility = View.VISIBLE
            requireView().findViewById<com.lorlezo.lib_model.widget.NoScrollRecyclerView>(R.id.rv_y_x_j_s).layoutManager =
                    LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            requireView().findViewById<com.lorlezo.lib_model.widget.NoScrollRecyclerView>(R.id.rv_y_x_j_s).adapter =    ChuShiImageAdapter().apply {
                setNewData(imgs)
            }
        }
    }

    // Bold title, followed by the content with "&&" turned into line breaks
    private fun setTvSpan(title: String,content: String?): SpannableStringBuilder {
        // Empty content gives the 15dp bold dark heading alone, with no spacer or body.
        if (content.checkEmpty()) {
            return SpanUtils().append(title).setFontSize(SizeUtils.dp2px(15f)).setBold().setForegroundColor(SkinManagerUtils.getColor(mActivity, R.color.black_333333)).create()
        } else {
            // For example, "A&&B" becomes "A", a newline, then "B". The result is a 15dp bold
            // heading, then a "\n \n" spacer at 8dp, then the body at 14dp in gray.
            val replace = content?.replace("&&","\n")
            return SpanUtils().append(title).setFontSize(SizeUtils.dp2px(15f)).setBold().setForegroundColor(SkinManagerUtils.getColor(mActivity, R.color.black_333333))
                    .append("\n \n").setFontSize(SizeUtils.dp2px(8f)).append(replace.toString()).setFontSize(SizeUtils.dp2px(14f)).setForegroundColor(SkinManagerUtils.getColor(mActivity, R.color.gray_666666)).create()
        }
    }
}
