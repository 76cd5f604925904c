/*
 * Shows an activity ranking screen. The fragment asks its presenter for rank data, shows the full
 * list in a quick adapter, and puts the current user's own entry as a header row above that list.
 * initView sets up the back button and binds the RecyclerView to mAdapter. It also picks the
 * header graphics and the title from mPresenter.type. The contract's view callbacks showRankList
 * and showMyRank both feed the same mAdapter, which is built when the fragment is constructed, so
 * it already exists when initView binds it. Ranks 1 to 3 get badge images and colored avatar
 * borders, and other ranks show the plain number.
 */
package com.lorlezo.module_my.fragment.rank

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ItemRankBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.rank.RankActiveContract
import com.lorlezo.module_my.presenter.rank.RankActivePresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager

import de.hdodenhof.circleimageview.CircleImageView

class RankActiveFragment : BasePresenterFragment<String, RankActiveContract.View, RankActiveContract.Presenter>(), RankActiveContract.View {
    /**
     * Created with the fragment and handed to the base class through getPresenter. Its type field
     * decides which header graphics and title initView uses.
     */
    private var mPresenter = RankActivePresenter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_rank_active
    }

    override fun getPresenter(): IPresenter<RankActiveContract.View> {
        return mPresenter
    }

    override fun initView() {
        // Moves the back button below the status bar. A click closes the host activity, not just
        // this fragment.
        requireView().findViewById<ImageView>(R.id.iv_r_a_back).also {
            it.topNewMarginStatusBarHeight()
            requireView().findViewById<ImageView>(R.id.iv_r_a_back).clickWithTrigger {
                finishActivity()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_rank_active).also {
            it.linear().adapter(mAdapter)
        }
        // Type 5 uses ic_rank_active_3 and ic_rank_active_4 with one title text. Every other type
        // value uses the _1 and _2 drawables and the other title.
        if (mPresenter.type == 5) {
            requireView().findViewById<ImageView>(R.id.iv_rank_active_1).setBackground(SkinManager.get().getDrawable(R.drawable.ic_rank_active_3))
            requireView().findViewById<ImageView>(R.id.iv_rank_active_2).setBackground(SkinManager.get().getDrawable(R.drawable.ic_rank_active_4))
            requireView().findViewById<TextView>(R.id.tv_rank_type_name).setText("累计活跃")
        } else {
            requireView().findViewById<ImageView>(R.id.iv_rank_active_1).setBackground(SkinManager.get().getDrawable(R.drawable.ic_rank_active_1))
            requireView().findViewById<ImageView>(R.id.iv_rank_active_2).setBackground(SkinManager.get().getDrawable(R.drawable.ic_rank_active_2))
            requireView().findViewById<TextView>(R.id.tv_rank_type_name).setText("连续活跃")
        }
    }

    /**
     * Only starts the request. Results come back later through showRankList and showMyRank.
     */
    override fun initData() {
        mPresenter.getRankData()
    }

    /**
     * Builds the user's row from the same layout as the list items. It is inflated against the
     * RecyclerView so it gets proper layout params, but it is not attached, because addHeaderView
     * attaches it. Each call adds one more header rather than replacing the old one.
     */
    override fun showMyRank(bean: ItemRankBean) {
        val inflate = LayoutInflater.from(mActivity).inflate(R.layout.adapter_rank_person, requireView().findViewById<RecyclerView>(R.id.rv_rank_active), false)
        inflate.setBackground(SkinManager.get().getDrawable(R.drawable.shape_user_rank_bg))

        val ic_rank_bg = inflate.findViewById<ImageView>(R.id.iv_rank_num_bg)
        val icon = inflate.findViewById<CircleImageView>(R.id.civ_rank_user_icon)
        val rank_num = inflate.findViewById<TextView>(R.id.tv_rank_num)
        // The rank text goes through checkNullOrEmptyReturn0 and is then parsed with toInt. A
        // result of 0, or any value outside 1..100, is treated as unranked in the branches below.
        val rank = bean.rank.checkNullOrEmptyReturn0().toInt()
        val layoutParams = rank_num.layoutParams
        // Border colors are only set when the number view sits in a RelativeLayout. The params are
        // then written back unchanged.
        if (layoutParams is RelativeLayout.LayoutParams) {
            // Example: rank 2 gets badge ic_rank_num_2 and border color_ff8737. Rank 57 gets the
            // gray border, and so do rank 0 and rank 150 through the outer else.
            if (rank > 0 && rank <= 100) {
                when (rank.toString()) {
                    "1" -> {
                        ic_rank_bg.setBackground(SkinManager.get().getDrawable(R.drawable.ic_rank_num_1))
                        icon.setBorderColor(SkinManager.get().getColor(R.color.color_ff6436))
                    }
                    "2" -> {
                        ic_rank_bg.setBackground(SkinManager.get().getDrawable(R.drawable.ic_rank_num_2))
                        icon.setBorderColor(SkinManager.get().getColor(R.color.color_ff8737))
                    }
                    "3" -> {
                        ic_rank_bg.setBackground(SkinManager.get().getDrawable(R.drawable.ic_rank_num_3))
                        icon.setBorderColor(SkinManager.get().getColor(R.color.color_FFAD3B))
                    }
                    else -> icon.setBorderColor(SkinManager.get().getColor(R.color.gray_eaeaea))
                }
            } else {
                icon.setBorderColor(SkinManager.get().getColor(R.color.gray_eaeaea))
            }
        }
        rank_num.setLayoutParams(layoutParams)
        // Shows the raw bean.rank text, not the parsed value.
        rank_num.setText(bean.rank)

        // Picks exactly one visible view. Ranks 1–3 show the badge, 4–100 show the number, and
        // anything else shows tv_rank_no_num. For example, rank 150 shows only the no-number view.
        if (rank > 0 && rank <= 100) {
            if (rank > 3) {
                inflate.findViewById<View>(R.id.tv_rank_no_num).gone()
                ic_rank_bg.gone()
                rank_num.visible()
            } else {
                inflate.findViewById<View>(R.id.tv_rank_no_num).gone()
                rank_num.gone()
                ic_rank_bg.visible()
            }

        } else {
            inflate.findViewById<View>(R.id.tv_rank_no_num).visible()
            ic_rank_bg.gone()
            rank_num.gone()
        }

        GlideApp.with(mActivity).load(bean.avatar).
                apply(GlideHelp.userIconOptions()).

                into(icon)
        inflate.findViewById<TextView>(R.id.tv_rank_user_name).setText(bean.nickname.emptyWithDefault(""))
        inflate.findViewById<TextView>(R.id.tv_rank_count).setText(bean.field_count.checkNullOrEmptyReturn0() + "天")
        // The divider line is hidden only on this header row.
        inflate.findViewById<View>(R.id.tv_rank_bottom_line).gone()
        mAdapter.addHeaderView(inflate)
    }

    /**
     * The empty view is set before the data, so an empty list shows the placeholder. Load-more is
     * closed right away because the whole list arrives in one call.
     */
    override fun showRankList(list: List<ItemRankBean>) {
        mAdapter.setEmptyView(showNullDataView())
        mAdapter.setNewData(list)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_list).finishLoadMoreWithNoMoreData()
    }

    //排名条目
    val mAdapter: BaseQuickAdapter<ItemRankBean, BaseViewHolder> = object : BaseQuickAdapter<ItemRankBean, BaseViewHolder>(R.layout.adapter_rank_person) {
        // Holders are recycled, so every branch sets badge visibility, number visibility and
        // border color. If a branch skipped one, a reused top-3 row could keep its badge. A null
        // item or null rank parses to 0 and falls into else. Unlike the header, list rows have no
        // upper limit of 100.
        override fun convert(holder: BaseViewHolder, item: ItemRankBean?) {
            when (item?.rank.checkNullOrEmptyReturn0().toInt()) {
                1 -> {
                    holder.getView<ImageView>(R.id.iv_rank_num_bg).also { iv->
                        iv.setBackground(SkinManager.get().getDrawable(R.drawable.ic_rank_num_1))
                        iv.visible()
                    }
                    // setGone with false hides the number text, so for ranks 1–3 only the badge
                    // shows.
                    holder.setGone(R.id.tv_rank_num,false)
                    holder.getView<CircleImageView>(R.id.civ_rank_user_icon).setBorderColor(SkinManager.get().getColor(R.color.color_ff6436))
                }
                2 -> {
                    holder.getView<ImageView>(R.id.iv_rank_num_bg).also { iv->
                        iv.setBackground(SkinManager.get().getDrawable(R.drawable.ic_rank_num_2))
                        iv.visible()
                    }
                    holder.setGone(R.id.tv_rank_num,false)
                    holder.getView<CircleImageView>(R.id.civ_rank_user_icon).setBorderColor(SkinManager.get().getColor(R.color.color_ff8737))
                }
                3 -> {
                    holder.getView<ImageView>(R.id.iv_rank_num_bg).also { iv->
                        iv.setBackground(SkinManager.get().getDrawable(R.drawable.ic_rank_num_3))
                        iv.visible()
                    }
                    holder.setGone(R.id.tv_rank_num,false)
                    holder.getView<CircleImageView>(R.id.civ_rank_user_icon).setBorderColor(SkinManager.get().getColor(R.color.color_FFAD3B))
                }
                else -> {
                    holder.getView<View>(R.id.iv_rank_num_bg).gone()
                    // true makes the number visible for every rank outside 1–3.
                    holder.setGone(R.id.tv_rank_num,true)
                    holder.getView<CircleImageView>(R.id.civ_rank_user_icon).setBorderColor(SkinManager.get().getColor(R.color.gray_eaeaea))
                }
            }
            // The text is set even when the number view is hidden, so it is never stale when the
            // row is reused.
            holder.setText(R.id.tv_rank_num,item?.rank.checkNullOrEmptyReturn0())
            GlideApp.with(mContext).load(item?.avatar).
                    apply(GlideHelp.userIconOptions()).into(holder.getView<ImageView>(R.id.civ_rank_user_icon))
            holder.setText(R.id.tv_rank_user_name,item?.nickname.emptyWithDefault(""))
            // Appends the day-unit suffix to the count, which falls back through
            // checkNullOrEmptyReturn0 when the field is null or empty.
            holder.setText(R.id.tv_rank_count,item?.field_count.checkNullOrEmptyReturn0()+"天")
        }
    }
}
