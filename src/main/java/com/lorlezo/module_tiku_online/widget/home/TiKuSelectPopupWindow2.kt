/*
 * Bottom-sliding popup for picking a year range and a video-question type, with both choices held
 * as pending values until confirmed. Each show overload reads the stored year and type codes from
 * TiKuOnLineHelper into originalYear, tempYear and tempVod. Grid clicks then change only those
 * pending fields and the adapters' highlight. Confirm compares them with the stored values and
 * reports differences through TikuSelectCallBack, while cancel writes originalYear back to the
 * helper. The views and adapters are assigned in onCreateContentView, so refreshData before that
 * point finds null fields and its safe calls do nothing.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ExampleUtil
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TiKuPreparationAdapter
import com.lorlezo.module_tiku_online.adapter.TiKuVodAdapter

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

/**
 * Visibility of each section follows the question-tab flags for the current app type, read again
 * on every refresh.
 */
class TiKuSelectPopupWindow2(context: Context) : BasePopupWindow(context) {

    var mCallBack: TikuSelectCallBack? = null

    /**
     * Snapshot of the stored year, taken on show; cancel restores it and confirm compares tempYear
     * against it.
     */
    private var originalYear = ""
    private var tempYear = ""

    /**
     * Pending type code: "0", "1", "2" or "" for no filter, compared on confirm with the helper's
     * stored code.
     */
    private var tempVod = ""

    var mTiKuPreparationAdapter: TiKuPreparationAdapter? = null
    var mTiKuVodAdapter: TiKuVodAdapter? = null

    var tv_year_select_title: TextView? = null
    var tv_type_select_title: TextView? = null

    var recyclerView: RecyclerView? = null
    var recyclerVod: RecyclerView? = null
    var tv_select_confrim: TextView? = null
    var tv_select_cancel: TextView? = null

    var context: Context? = context

    /**
     * Maps a year string to its grid row and highlights it. For example "" gives row 0, "12" gives
     * row 4 and "-5" gives row 9, while any unlisted string lands on row 1. When no question tab
     * exists, the section keeps whatever visibility it already had.
     */
    private fun refreshYearViewState(yearTemp: String) {
        val questionTab =
            TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())

        if (questionTab != null) {
            showYearSelectView(questionTab.is_year == "1")
        }

        var position = 1
        if (yearTemp == "") {
            position = 0
        }
        if (yearTemp == "5") {
            position = 2
        }
        if (yearTemp == "10") {
            position = 3
        }
        if (yearTemp == "12") {
            position = 4
        }
        if (yearTemp == "15") {
            position = 5
        }
        if (yearTemp == "20") {
            position = 6
        }
        if (yearTemp == "25") {
            position = 7
        }

        if (yearTemp == "-3") {
            position = 8
        }
        if (yearTemp == "-5") {
            position = 9
        }
        mTiKuPreparationAdapter?.notifyChanged(position, yearTemp)
    }

    private fun showYearSelectView(isShow: Boolean) {
        if (isShow) {
            tv_year_select_title?.let {
                it.visible()
            }
            recyclerView?.let {
                it.visible()
            }
        } else {
            tv_year_select_title?.let {
                it.gone()
            }
            recyclerView?.let {
                it.gone()
            }
        }
    }

    /**
     * The list always starts with the all entry, followed by high-frequency, real and case entries
     * in that fixed order, each added only if its flag is set. Row positions therefore shift with
     * the flags, which is why the type click handler matches on label text and not on position.
     */
    private fun showTypeSelectView(
        isRealVodShow: Boolean,
        isCaseVodShow: Boolean,
        isHighVodShow: Boolean
    ) {
        if (isRealVodShow || isCaseVodShow || isHighVodShow) {
            tv_type_select_title?.let {
                it.visible()
            }
            recyclerVod?.let {
                it.visible()
            }
            val list = ArrayList<String>()
            list.add("全部")
            if (isHighVodShow) {
                list.add("高频")
            }
            if (isRealVodShow) {
                list.add("真题视频题")
            }
            if (isCaseVodShow) {
                list.add("病例视频题")
            }
            mTiKuVodAdapter?.setNewInstance(list)
        } else {
            tv_type_select_title?.let {
                it.gone()
            }
            recyclerVod?.let {
                it.gone()
            }
        }
    }

    /**
     * The section is hidden first and shown again only when a question tab exists, so a null tab
     * leaves it hidden. A stored code of "0", "1" or "2" selects its label; null or anything else
     * selects the all entry.
     */
    private fun refreshVodViewState() {
        showTypeSelectView(isRealVodShow = false, isCaseVodShow = false, isHighVodShow = false)
        val questionTab =
            TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())
        if (questionTab != null) {
            showTypeSelectView(
                isRealVodShow = questionTab.is_real_question == "1",
                isCaseVodShow = questionTab.is_case_vod == "1",
                isHighVodShow = questionTab.is_high == "1"
            )
        }


        val position = when (TiKuOnLineHelper.getHomeSelectVod()) {
            "0" -> {
                "真题视频题"
            }
            "1" -> {
                "病例视频题"
            }
            "2" -> {
                "高频"
            }
            else -> {
                "全部"
            }
        }
        mTiKuVodAdapter?.notifyChanged(position)
    }

    fun setCallBack(callback: TikuSelectCallBack) {
        mCallBack = callback
    }

    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.pop_tiku_select_question)
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerVod = view.findViewById(R.id.recycler_vod)
        tv_select_confrim = view.findViewById(R.id.tv_select_confrim)
        tv_select_cancel = view.findViewById(R.id.tv_select_cancel)

        val view_cover = view.findViewById<View>(R.id.view_cover)

        tv_year_select_title = view.findViewById(R.id.tv_year_select_title)
        tv_type_select_title = view.findViewById(R.id.tv_type_select_title)

        // Writes the snapshot back to the helper before closing; the pending fields are not
        // reported.
        tv_select_cancel?.clickWithTrigger {
            TiKuOnLineHelper.setHomeSelectYear(originalYear)
            dismiss()
        }

        // The type callback fires only when the pending code differs from the stored one. The year
        // callback fires only when the pending year differs from the snapshot, and it receives
        // tempYear in both arguments.
        tv_select_confrim?.clickWithTrigger {
            if (TiKuOnLineHelper.getHomeSelectVod() != tempVod) {
                mCallBack?.onCaseSelect(tempVod)
            }
            if (originalYear != tempYear) {
                mCallBack?.onYearSelect(tempYear, tempYear)
            }
            dismiss()
        }

        mTiKuPreparationAdapter = TiKuPreparationAdapter(view.context, 0)
        mTiKuVodAdapter = TiKuVodAdapter()
        // Both grids use three columns.
        recyclerView?.grid(3)
        recyclerVod?.grid(3)
        recyclerView?.adapter = mTiKuPreparationAdapter
        recyclerVod?.adapter = mTiKuVodAdapter
        // Year items are loaded only when ExampleUtil returns a non-null list; otherwise the year
        // grid stays empty.
        if (ExampleUtil.getTiKuPreparation() != null) {
            mTiKuPreparationAdapter?.setNewData(ExampleUtil.getTiKuPreparation())
        }
        view_cover.setOnClickListener {
            dismiss()
        }
        // Brings the highlights into line with the stored values when the view is first built.
        refreshYearViewState(TiKuOnLineHelper.getHomeSelectYear() ?: "")
        refreshVodViewState()
        // Converting a position to a code and then to a string takes two steps. For example,
        // position 3 gives SELECT_10, which becomes "10". Position 1 sets like to -100, which
        // matches no branch of the second mapping and so becomes "-100". An unknown position keeps
        // the previous like.
        mTiKuPreparationAdapter?.setOnItemClickListener { adapter, view, position ->
            if (position == 1) {
                like = -100
            } else if (position == 0) {
                like = Constants.SELECT_NONE
            } else {
                like = when (position) {
                    2 -> {
                        Constants.SELECT_5
                    }
                    3 -> {
                        Constants.SELECT_10
                    }
                    4 -> {
                        Constants.SELECT_12
                    }
                    5 -> {
                        Constants.SELECT_15
                    }
                    6 -> {
                        Constants.SELECT_20
                    }
                    7 -> {
                        Constants.SELECT_25
                    }
                    8 -> {
                        Constants.SELECT__3
                    }
                    9 -> {
                        Constants.SELECT__5
                    }
                    else -> {
                        like
                    }
                }
            }
            var nianfen = when (like) {
                Constants.SELECT_5 -> {
                    "5"
                }
                Constants.SELECT_10 -> {
                    "10"
                }
                Constants.SELECT_12 -> {
                    "12"
                }
                Constants.SELECT_15 -> {
                    "15"
                }
                Constants.SELECT_20 -> {
                    "20"
                }
                Constants.SELECT_25 -> {
                    "25"
                }
                Constants.SELECT__3 -> {
                    "-3"
                }
                Constants.SELECT__5 -> {
                    "-5"
                }
                -1 -> {
                    ""
                }
                else -> {
                    "-100"
                }
            }
            // "-100" is handed straight to the callback instead of being kept as a pending year
            if (nianfen == "-100") {
                // The popup is not dismissed here; the receiver gets "-100" together with the year
                // that is still pending.
                mCallBack?.onYearSelect(nianfen, tempYear)
            } else {
                tempYear = nianfen
                // Only a real year choice moves the highlight and becomes the pending value.
                mTiKuPreparationAdapter?.notifyChanged(position, nianfen)
            }
        }

        mTiKuVodAdapter?.setOnItemClickListener { adapter, view, position ->
            val vod = adapter.data[position] as String
            // For example, the case-video label sets likeType to 1, which becomes tempVod "1". The
            // all label gives -1 and therefore "". An unknown label keeps the previous likeType.
            likeType = when (vod) {
                "病例视频题" -> {
                    1
                }
                "真题视频题" -> {
                    0
                }
                "全部" -> {
                    -1
                }
                "高频" -> {
                    2
                }
                else -> {
                    likeType
                }
            }
            tempVod = when (likeType) {
                0 -> {
                    "0"
                }
                1 -> {
                    "1"
                }
                2 -> {
                    "2"
                }
                else -> {
                    ""
                }
            }
            mTiKuVodAdapter?.notifyChanged(vod)
        }
        return view
    }

    /**
     * Slides in from the bottom edge.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().from(Direction.BOTTOM))
            .toShow()
    }

    /**
     * Slides out toward the bottom edge, mirroring the show animation.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().to(Direction.BOTTOM))
            .toDismiss()
    }

    /**
     * The snapshot is taken before super shows the window, so confirm and cancel compare against
     * the values stored at this moment. The overload below does the same work.
     */
    override fun showPopupWindow(anchorView: View) {
        resize()
        originalYear = TiKuOnLineHelper.getHomeSelectYear() ?: ""
        tempYear = TiKuOnLineHelper.getHomeSelectYear() ?: ""
        tempVod = TiKuOnLineHelper.getHomeSelectVod() ?: ""
        super.showPopupWindow(anchorView)
    }

    override fun showPopupWindow() {
        resize()
        originalYear = TiKuOnLineHelper.getHomeSelectYear() ?: ""
        tempYear = TiKuOnLineHelper.getHomeSelectYear() ?: ""
        tempVod = TiKuOnLineHelper.getHomeSelectVod() ?: ""
        super.showPopupWindow()
    }

    /**
     * Width is set to the screen width in dp converted to pixels, so the popup spans the full
     * screen width.
     */
    private fun resize() {
        context?.let {
            width = it.resources.configuration.screenWidthDp.dp2px()
        }
    }

    /**
     * The last chosen codes, with -1 meaning none or all. As fields, they carry over between
     * showings of the same instance.
     */
    var like = -1
    var likeType = -1

    /**
     * Re-reads both stored values and the tab flags without touching the pending fields.
     */
    fun refreshData() {
        refreshYearViewState(TiKuOnLineHelper.getHomeSelectYear() ?: "")
        refreshVodViewState()
    }

    /**
     * Makes the given year pending and highlights its row, then rebuilds the type section.
     */
    fun refreshData(year: String) {
        tempYear = year
        refreshYearViewState(year)
        refreshVodViewState()
        // Without a type list to choose from, the year choice is confirmed right away
        if (!(recyclerVod?.visibility == View.VISIBLE)) {
            // Runs the confirm handler, which fires any changed-value callbacks and dismisses the
            // popup.
            tv_select_confrim?.performClick()
        }
    }

    /**
     * onYearSelect gets the same value twice from confirm, but gets "-100" plus the pending year
     * from the grid. onCaseSelect gets the type code, not the label.
     */
    interface TikuSelectCallBack {
        fun onYearSelect(year: String, tempYear: String)
        fun onCaseSelect(vod: String)
    }
}
