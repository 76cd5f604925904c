/*
 * Shows one ranking list inside a ViewPager2 page. The first time the page becomes visible it asks
 * the presenter for data. The presenter answers through showRankList with the ranked items and
 * through showMyRank with the current user's own entry. Both paths fill the same
 * adapter_rank_person row layout: ranks 1 to 3 get a badge image and a colored avatar border, and
 * other ranks get a plain number with a gray border. The presenter's type value picks the column
 * heading in initView and the unit suffix added to each count, so it must be settled before
 * initView runs and before any row is bound.
 */
package com.lorlezo.module_my.fragment.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ItemRankBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.rank.RankOtherItemContract
import com.lorlezo.module_my.presenter.rank.RankOtherItemPresenter
import com.wind.me.xskinloader.SkinManager

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.android.synthetic.main.fragment_rank_other_item.*

class RankOtherItemFragment : LazyBaseFragmentForVp2<String, RankOtherItemContract.View, RankOtherItemContract.Presenter>(), RankOtherItemContract.View {

    private var mPresenter = RankOtherItemPresenter()

    companion object {
        // Packs the ranking type, the date key (stored under "rank_type"), the app id and the app
        // type into the arguments Bundle. "from_type_", "app_id" and "app_type" are the same keys
        // RankTotalFragment uses when it opens RankOtherActivity.
        fun getInstance(type: Int, dateType: String, appId: String, appType: String): RankOtherItemFragment {
            val fragment = RankOtherItemFragment()
            val bundle = Bundle()
            bundle.putInt("from_type_", type)
            bundle.putString("rank_type", dateType)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPresenter(): IPresenter<RankOtherItemContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_rank_other_item
    }

    // Lazy, so it is built on first use in initView before any data arrives. showMyRank and
    // showRankList both write into this single instance.
    val mAdapter: BaseQuickAdapter<ItemRankBean, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<ItemRankBean, BaseViewHolder>(R.layout.adapter_rank_person) {
            override fun convert(helper: BaseViewHolder, item: ItemRankBean?) {
                // An empty or null rank becomes "0" before parsing, so a missing rank lands in the
                // else branch like any rank above 3. Rows are recycled, so every branch sets the
                // badge, the number and the border again rather than relying on what the row
                // showed before.
                when (Integer.parseInt(checkNullOrEmptyReturn0(item?.rank))) {
                    1 -> {
                        val rankNumBg = helper.getView<ImageView>(R.id.iv_rank_num_bg)
                        rankNumBg.background = SkinManager.get().getDrawable(R.drawable.ic_rank_num_1)
                        rankNumBg.visible()
                        // The second argument of setGone is the visibility, so false hides the
                        // plain number while the badge image stands in for it.
                        helper.setGone(R.id.tv_rank_num, false)
                        helper.getView<CircleImageView>(R.id.civ_rank_user_icon).borderColor = SkinManager.get().getColor(R.color.color_ff6436)
                    }
                    2 -> {
                        val rankNumBg = helper.getView<ImageView>(R.id.iv_rank_num_bg)
                        rankNumBg.background = SkinManager.get().getDrawable(R.drawable.ic_rank_num_2)
                        rankNumBg.visible()
                        helper.setGone(R.id.tv_rank_num, false)
                        helper.getView<CircleImageView>(R.id.civ_rank_user_icon).borderColor = SkinManager.get().getColor(R.color.color_ff8737)
                    }
                    3 -> {
                        val rankNumBg = helper.getView<ImageView>(R.id.iv_rank_num_bg)
                        rankNumBg.background = SkinManager.get().getDrawable(R.drawable.ic_rank_num_3)
                        rankNumBg.visible()
                        helper.setGone(R.id.tv_rank_num, false)
                        helper.getView<CircleImageView>(R.id.civ_rank_user_icon).borderColor = SkinManager.get().getColor(R.color.color_FFAD3B)
                    }
                    else -> {
                        helper.getView<View>(R.id.iv_rank_num_bg).gone()
                        // True shows the number text. For example, rank "7" hides the badge and
                        // shows "7" with a gray border.
                        helper.setGone(R.id.tv_rank_num, true)
                        helper.getView<CircleImageView>(R.id.civ_rank_user_icon).borderColor = SkinManager.get().getColor(R.color.gray_eaeaea)
                    }
                }
                // The text is set for every row, even when a badge branch hides it, so a recycled
                // row never keeps an older number.
                helper.setText(R.id.tv_rank_num, checkNullOrEmptyReturn0(item?.rank))
                GlideApp.with(mContext).load(item?.avatar).apply(GlideHelp.userIconOptions()).into(helper.getView<ImageView>(R.id.civ_rank_user_icon))
                helper.setText(R.id.tv_rank_user_name, emptyWithDefault(item?.nickname, ""))
                // Types 2, 3 and 4 share the same suffix, and any other type shows the bare count.
                // showMyRank repeats this mapping, so the two must be changed together.
                when (mPresenter.type) {
                    1 -> {
                        helper.setText(R.id.tv_rank_count, checkNullOrEmptyReturn0(item?.field_count) + "道")
                    }
                    2 -> {
                        helper.setText(R.id.tv_rank_count, checkNullOrEmptyReturn0(item?.field_count) + "条")
                    }
                    3, 4 -> {
                        helper.setText(R.id.tv_rank_count, checkNullOrEmptyReturn0(item?.field_count) + "条")
                    }
                    else -> {
                        helper.setText(R.id.tv_rank_count, checkNullOrEmptyReturn0(item?.field_count).toString())
                    }
                }
            }

        }
    }

    override fun initView() {
        // The adapter is attached before data arrives, so the header from showMyRank and the items
        // from showRankList go into a list that already has it.
        rv_rank.linear().adapter(mAdapter)
        // Type 3 and any unlisted value take the else label. These labels and the adapter's
        // suffixes are both chosen by the same type value.
        when (mPresenter.type) {
            1 -> {
                tv_rank_type_name.text = "刷题量"
            }
            2 -> {
                tv_rank_type_name.text = "发帖量"
            }
            4 -> {
                tv_rank_type_name.text = "获赞数"
            }
            else -> {
                tv_rank_type_name.text = "评论数"
            }
        }
    }

    override fun onFragmentFirstVisible() {
        // Loading waits for first visibility, so pager pages that are never shown make no request.
        mPresenter.getRankData()
    }

    override fun showMyRank(bean: ItemRankBean) {
        // The user's own entry reuses the list row layout as a header, with its own background to
        // set it apart. Passing the list with false gives it the list's layout params without
        // attaching it.
        val viewHeader: View = LayoutInflater.from(mActivity).inflate(R.layout.adapter_rank_person, rv_rank, false)
        viewHeader.background = SkinManager.get().getDrawable(R.drawable.shape_user_rank_bg)
        val iv_rank_num_bg = viewHeader.findViewById<ImageView>(R.id.iv_rank_num_bg)
        val civ_rank_user_icon = viewHeader.findViewById<CircleImageView>(R.id.civ_rank_user_icon)
        val tv_rank_num = viewHeader.findViewById<TextView>(R.id.tv_rank_num)

        // A missing rank parses as 0.
        val rank = Integer.parseInt(checkNullOrEmptyReturn0(bean.rank))
        val rankNumParams = tv_rank_num.layoutParams
        if (rankNumParams is RelativeLayout.LayoutParams) {
            when {
                // Ranks outside 1..100 count as unranked, so 0 from an empty rank and 150 both get
                // only the gray border. Ranks 4..100 are also gray, while 1, 2 and 3 each get
                // their own badge and border color. The whole choice runs only when the number
                // view's params are RelativeLayout.LayoutParams.
                rank <= 0 || rank > 100 -> {
                    //无名次
                    civ_rank_user_icon.borderColor = SkinManager.get().getColor(R.color.gray_eaeaea)
                }
                rank > 3 -> {
                    //4名及以上
                    civ_rank_user_icon.borderColor = SkinManager.get().getColor(R.color.gray_eaeaea)
                    bean.rank
                }
                rank == 1 -> {
                    iv_rank_num_bg.background = SkinManager.get().getDrawable(R.drawable.ic_rank_num_1)
                    civ_rank_user_icon.borderColor = SkinManager.get().getColor(R.color.color_ff6436)
                }
                rank == 2 -> {
                    iv_rank_num_bg.background = SkinManager.get().getDrawable(R.drawable.ic_rank_num_2)
                    civ_rank_user_icon.borderColor = SkinManager.get().getColor(R.color.color_ff8737)
                }
                else -> {
                    iv_rank_num_bg.background = SkinManager.get().getDrawable(R.drawable.ic_rank_num_3)
                    civ_rank_user_icon.borderColor = SkinManager.get().getColor(R.color.color_FFAD3B)
                }
            }
        }
        // The params are read and set back unchanged.
        tv_rank_num.layoutParams = rankNumParams
        tv_rank_num.text = bean.rank

        // Visibility follows the same three bands as the colors above. Unranked shows the no-rank
        // text and hides the badge and number, 4..100 shows only the number, and 1..3 shows only
        // the badge.
        if (rank <= 0 || rank > 100) {
            viewHeader.findViewById<View>(R.id.tv_rank_no_num).visible()
            iv_rank_num_bg.gone()
            tv_rank_num.gone()
        } else if (rank > 3) {
            viewHeader.findViewById<View>(R.id.tv_rank_no_num).gone()
            iv_rank_num_bg.gone()
            tv_rank_num.visible()
        } else {
            viewHeader.findViewById<View>(R.id.tv_rank_no_num).gone()
            tv_rank_num.gone()
            iv_rank_num_bg.visible()
        }
        GlideApp.with(mActivity).load(bean.avatar).apply(GlideHelp.userIconOptions()).into(civ_rank_user_icon)
        viewHeader.findViewById<TextView>(R.id.tv_rank_user_name).text = emptyWithDefault(bean.nickname, "")
        val tv_rank_count = viewHeader.findViewById<TextView>(R.id.tv_rank_count)
        when (mPresenter.type) {
            1 -> {
                tv_rank_count.text = checkNullOrEmptyReturn0(bean.field_count) + "道"
            }
            2 -> {
                tv_rank_count.text = checkNullOrEmptyReturn0(bean.field_count) + "条"
            }
            3, 4 -> {
                tv_rank_count.text = checkNullOrEmptyReturn0(bean.field_count) + "条"
            }
            else -> {
                tv_rank_count.text = checkNullOrEmptyReturn0(bean.field_count).toString()
            }
        }
        // The header hides its bottom divider line.
        viewHeader.findViewById<View>(R.id.tv_rank_bottom_line).gone()
        // Each call adds one more header above the items set by showRankList.
        mAdapter.addHeaderView(viewHeader)
    }

    override fun showRankList(list: List<ItemRankBean>) {
        // The empty view is set before the data, so an empty list shows the no-data view instead
        // of a blank area.
        mAdapter.setEmptyView(showNullDataView())
        mAdapter.setNewData(list)
        // The full list arrives in one call, so load-more is closed at once and reports no more
        // data.
        srl_list.finishLoadMoreWithNoMoreData()
    }


}
