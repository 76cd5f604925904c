/*
 * Shows the reviews for one item on a screen with five tabs: all, best, common, worst and with
 * images. The item id and app identifiers come from the arguments. They are used to build five
 * child list fragments, of the course kind or the goods kind, which are stacked in one container.
 * Only one child is visible at a time, and a radio button change picks it through switchFragment
 * with an index from 0 to 4. A label request fills the tag flow layout, an AppraiseNumEvent
 * rewrites the tab titles with counts, and onDestroyView disposes the request and removes the five
 * children.
 */
package com.lorlezo.module_find.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.Event.AppraiseNumEvent
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.FragmentUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_find.R
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_goods_appraise_parent.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.os.Bundle

class GoodsAppraiseParentFragment : BaseFragment() {

    /**
     * These are non-null only between onActivityCreated and onDestroyView, and switchFragment uses
     * !! on all five, so calling it outside that window throws.
     */
    private var allAppraiseFragment: Fragment? = null
    private var bestAppraiseFragment: Fragment? = null
    private var commonAppraiseFragment: Fragment? = null
    private var worstAppraiseFragment: Fragment? = null
    private var imageAppraiseFragment: Fragment? = null
    /**
     * Holds the label subscription so that onDestroyView can dispose it; it stays null until
     * setTag runs.
     */
    var d: Disposable ?= null

    private var goods_id = ""
    /**
     * Read from the arguments only in course mode; otherwise it stays "0" and is never passed on.
     */
    private var is_shop = "0"
    private var isCourseAppraise = false//false商城商品 true课程
    /**
     * One filter value for each child, given in tab order: all, best, common, worst, image.
     */
    private val ALL_APPRAISE_TYPE = ""
    private val BEST_APPRAISE_TYPE = "best"
    private val COMMON_APPRAISE_TYPE = "common"
    private val WORST_APPRAISE_TYPE = "worst"
    private val IMG_APPRAISE_TYPE = "img"

    override fun initLayoutId(): Int {

        return R.layout.fragment_goods_appraise_parent
    }

    private var appId = ""
    private var appType = ""
    /**
     * Fills goods_id, appId and appType, which onActivityCreated and setTag read later; a missing
     * goods_id becomes "".
     */
    override fun initView() {

        goods_id = arguments?.getString("goods_id") ?: ""
        isCourseAppraise = arguments?.getBoolean("is_course_appraise") ?: false
        appId = arguments?.getString("app_id").detailAppId()
        appType = arguments?.getString("app_type").detailAppType()

        rl_bar_layout.topMarginStatusBarHeight()
        // Back delegates to the host activity, and the cast throws ClassCastException if the host
        // is not a BaseFragmentActivity.
        rl_back.clickWithTrigger {
            (mActivity as BaseFragmentActivity).onBackPressed()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The children are added to the activity's fragment manager, not to a child manager, so
        // onDestroyView has to remove them itself.
        val transaction = mActivity.supportFragmentManager.beginTransaction()
        if (isCourseAppraise) {
            // The course branch passes is_shop, while the goods branch passes the "type" int (0
            // when missing) and the shop_select_goods_info serializable.
            is_shop = arguments?.getString("is_shop") ?: "0"
            allAppraiseFragment = FragmentUtils.getCourseAppraiseFragment(
                goods_id,
                is_shop,
                ALL_APPRAISE_TYPE, appId, appType
            )
            bestAppraiseFragment = FragmentUtils.getCourseAppraiseFragment(
                goods_id,
                is_shop,
                BEST_APPRAISE_TYPE, appId, appType
            )
            commonAppraiseFragment = FragmentUtils.getCourseAppraiseFragment(
                goods_id,
                is_shop,
                COMMON_APPRAISE_TYPE, appId, appType
            )
            worstAppraiseFragment = FragmentUtils.getCourseAppraiseFragment(
                goods_id,
                is_shop,
                WORST_APPRAISE_TYPE, appId, appType
            )
            imageAppraiseFragment = FragmentUtils.getCourseAppraiseFragment(
                goods_id,
                is_shop,
                IMG_APPRAISE_TYPE, appId, appType
            )
        } else {
            allAppraiseFragment = GoodsAppraiseFragment.getInstance(
                arguments?.getInt("type") ?: 0,
                goods_id,
                arguments?.getSerializable("shop_select_goods_info"),
                ALL_APPRAISE_TYPE, appId, appType
            )
            bestAppraiseFragment = GoodsAppraiseFragment.getInstance(
                arguments?.getInt("type") ?: 0,
                goods_id,
                arguments?.getSerializable("shop_select_goods_info"),
                BEST_APPRAISE_TYPE, appId, appType
            )
            commonAppraiseFragment = GoodsAppraiseFragment.getInstance(
                arguments?.getInt("type") ?: 0,
                goods_id,
                arguments?.getSerializable("shop_select_goods_info"),
                COMMON_APPRAISE_TYPE, appId, appType
            )
            worstAppraiseFragment = GoodsAppraiseFragment.getInstance(
                arguments?.getInt("type") ?: 0,
                goods_id,
                arguments?.getSerializable("shop_select_goods_info"),
                WORST_APPRAISE_TYPE, appId, appType
            )
            imageAppraiseFragment = GoodsAppraiseFragment.getInstance(
                arguments?.getInt("type") ?: 0,
                goods_id,
                arguments?.getSerializable("shop_select_goods_info"),
                IMG_APPRAISE_TYPE, appId, appType
            )
        }
        // All five share one container; the hides done by switchFragment(0) keep only one of them
        // visible.
        transaction.add(R.id.appraise_content_layout, allAppraiseFragment!!)
        transaction.add(R.id.appraise_content_layout, bestAppraiseFragment!!)
        transaction.add(R.id.appraise_content_layout, commonAppraiseFragment!!)
        transaction.add(R.id.appraise_content_layout, worstAppraiseFragment!!)
        transaction.add(R.id.appraise_content_layout, imageAppraiseFragment!!)
        // Commits even if the activity state is already saved, and accepts that this change may be
        // lost on restore.
        transaction.commitAllowingStateLoss()
        setTag()
        // Shows the "all" child right away, so the first view does not depend on a radio callback.
        switchFragment(0)
        // The listener is attached only after the five children exist, so no callback reaches
        // switchFragment while they are still null.
        addListener()
    }

    private fun setTag() {
        // The label request runs on the io scheduler and its result is handled on the main thread.
        // On success the adapter is set and tfl_tag is shown; any error hides it instead.
        d = AllModelSingleton.getIiKuLineModel().getGoodsCommentLabel(goods_id, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    tfl_tag.adapter = object : TagAdapter<String>(list) {
                        override fun getView(parent: FlowLayout, position: Int, t: String): View {
                            // The cast needs item_comment_label to have a RoundButton as its root,
                            // or it throws.
                            val view = layoutInflater.inflate(R.layout.item_comment_label, parent, false) as RoundButton
                            // The fill colour comes from SkinManager so the labels follow the
                            // current skin.
                            view.setBtnSolidColor(SkinManager.get().getColor(R.color.color_fff4f4))
                            view.text = t
                            return view
                        }

                    }
                    tfl_tag.visible()
                }, {
                    tfl_tag.gone()
                })
    }

    private fun addListener() {
        // Maps btn_1 to btn_5 onto indices 0 to 4; any other id does nothing.
        radio_group.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.btn_1 -> {
                    switchFragment(0)
                }
                R.id.btn_2 -> {
                    switchFragment(1)
                }
                R.id.btn_3 -> {
                    switchFragment(2)
                }
                R.id.btn_4 -> {
                    switchFragment(3)
                }
                R.id.btn_5 -> {
                    switchFragment(4)
                }
            }
        }
    }

    /**
     * Shows one child and hides the other four in a single transaction. For example, index 2 shows
     * the common child and hides all, best, worst and image. An index outside 0 to 4 matches no
     * branch and commits an empty transaction.
     */
    private fun switchFragment(index: Int) {
        val transaction = mActivity.supportFragmentManager.beginTransaction()
        when (index) {
            0 -> transaction.show(allAppraiseFragment!!)
                .hide(bestAppraiseFragment!!)
                .hide(commonAppraiseFragment!!)
                .hide(worstAppraiseFragment!!)
                .hide(imageAppraiseFragment!!)
            1 -> transaction.hide(allAppraiseFragment!!)
                .show(bestAppraiseFragment!!)
                .hide(commonAppraiseFragment!!)
                .hide(worstAppraiseFragment!!)
                .hide(imageAppraiseFragment!!)
            2 -> transaction.hide(allAppraiseFragment!!)
                .hide(bestAppraiseFragment!!)
                .show(commonAppraiseFragment!!)
                .hide(worstAppraiseFragment!!)
                .hide(imageAppraiseFragment!!)
            3 -> transaction.hide(allAppraiseFragment!!)
                .hide(bestAppraiseFragment!!)
                .hide(commonAppraiseFragment!!)
                .show(worstAppraiseFragment!!)
                .hide(imageAppraiseFragment!!)
            4 -> transaction.hide(allAppraiseFragment!!)
                .hide(bestAppraiseFragment!!)
                .hide(commonAppraiseFragment!!)
                .hide(worstAppraiseFragment!!)
                .show(imageAppraiseFragment!!)
        }
        transaction.commitAllowingStateLoss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun appraiseNumEvent(appraiseNumEvent: AppraiseNumEvent) {
        btn_1.text = "全部(${appraiseNumEvent.allAppraiseNum})"
        btn_2.text = "好评(${appraiseNumEvent.bestAppraiseNum})"
        btn_3.text = "中评(${appraiseNumEvent.commonAppraiseNum})"
        btn_4.text = "差评(${appraiseNumEvent.worstAppraiseNum})"
        btn_5.text = "带图(${appraiseNumEvent.imageAppraiseNum})"
    }

    /**
     * Disposing first stops a late label result from touching views that are being destroyed.
     */
    override fun onDestroyView() {
        d?.dispose()
        // Each child is removed in its own transaction and its field is set to null, so a second
        // call skips children that are already gone.
        allAppraiseFragment?.let {
            mActivity.supportFragmentManager
                .beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()
            allAppraiseFragment = null
        }
        bestAppraiseFragment?.let {
            mActivity.supportFragmentManager
                .beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()
            bestAppraiseFragment = null
        }
        commonAppraiseFragment?.let {
            mActivity.supportFragmentManager
                .beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()
            commonAppraiseFragment = null
        }
        worstAppraiseFragment?.let {
            mActivity.supportFragmentManager
                .beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()
            worstAppraiseFragment = null
        }
        imageAppraiseFragment?.let {
            mActivity.supportFragmentManager
                .beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()
            imageAppraiseFragment = null
        }
        // super is called only after the children are removed from the activity's manager.
        super.onDestroyView()
    }
}
