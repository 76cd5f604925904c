package com.lorlezo.module_tiku_online.widget.detail

import android.app.AlertDialog
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.util.NetWatchdog
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_tiku_online.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.zhy.view.flowlayout.TagView
import java.text.DecimalFormat

class ExplainLayout : RelativeLayout, LifecycleObserver {
    private lateinit var bean: QuestionBean
    lateinit var tv_count: TextView
    private val df = DecimalFormat("0.00")
    private var tagBeanList: List<TiKuQuestionTagBean> = ArrayList()//标签列表

    private var tag_enable = true

    private var bottomRightShow = true
    private var tabType = ""
    private var appType = ""

    private var showTopLayout = true
    /**
     * Keeps only tags whose number is above 2. A non-numeric number throws inside the loop, and
     * the tags kept before it are still returned.
     */
    private fun getShowList(list: List<TiKuQuestionTagBean>?): List<TiKuQuestionTagBean> {
        val newList = ArrayList<TiKuQuestionTagBean>()
        try {
            if (list != null && list.isNotEmpty()) {
                list.forEach {
                    if (!StringUtils.isTrimEmpty(it.number)) {
                        if (it.number.toInt() > 2) {
                            newList.add(it)
                        }
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return newList
    }

    /**
     * The dispute row is only shown together with the answer; hiding the answer always hides it
     * too.
     */
    private fun initRealAnswer(bean: QuestionBean) {
        //答案
        if (!TextUtils.isEmpty(bean.answer) && bottomRightShow) {
            layout_answer.visibility = View.VISIBLE
            //调整用户答案布局
            changeUserAnswerLayout()
            //纠错
            if (bean.dispute_content.checkNotEmpty()) {
                layout_dispute.visible()
                tv_dispute.text = bean.dispute_content
            } else {
                layout_dispute.gone()
            }
        } else {
            layout_answer.visibility = View.GONE
            layout_dispute.gone()
        }
    }

    /**
     * A parse failure in the try keeps the values already assigned and leaves the rest at 0.
     */
    private fun initStarAndDifficulty(bean: QuestionBean) {
        if (showTopLayout) {
            var difficulty = 0f
            var right_count = 0
            var wrong_count = 0
            var user_right = 0
            var user_wrong = 0
            var total_count = 0
            var count1 = 0f
            var count2 = 0f
            var collect_count = 0
            try {
                difficulty = bean.difficulty.checkNullOrEmptyReturn0().toFloat()
                right_count = bean.right_count.checkNullOrEmptyReturn0().toInt()
                wrong_count = bean.wrong_count.checkNullOrEmptyReturn0().toInt()
                user_right = bean.user_right_count.checkNullOrEmptyReturn0().toInt()
                // user_wrong holds the user's total attempts (wrong plus right), which is the
                // divisor for count1. Example: 3 right and 1 wrong give user_wrong 4 and count1
                // 0.75, shown as "75.00".
                user_wrong = bean.user_wrong_count.checkNullOrEmptyReturn0().toInt() + user_right
                count1 = if (user_wrong == 0) {
                    0f
                } else {
                    (user_right.toFloat() / user_wrong.toFloat())
                }

                // Example: 30 right and 10 wrong give total_count 40 and count2 0.75.
                total_count = right_count + wrong_count
                count2 = if (total_count == 0) {
                    0f
                } else {
                    (right_count.toFloat() / total_count.toFloat())
                }
                //星级按全部考生正确率计算
                if (bean.tab_type != "2" && bean.tab_type != "3") {
                    difficulty = count2 * 100f
                }
                collect_count = bean.collect_count.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            layout_count.visibility = View.VISIBLE
            // Tab type 3 shows right_percent as given rather than the computed rates.
            if (bean.tab_type == "3") {
                tv_count.text = "全部考生正确率" + bean.right_percent + "%。"
            } else {
                // These tab types read the is_sheet_count switch, all others read
                // is_question_count; "1" adds the all-candidate attempt counts to the text.
                if (tabType == "8" || tabType == "100" || tabType == "101" || tabType == "104" || tabType == "105") {
                    if (TiKuOnLineHelper.getQuestionTab(appType)?.is_sheet_count() == "1") {
                        tv_count.text = Html.fromHtml("本人作答<font " + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + user_wrong + "</font>次，对<font " + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + user_right + "</font>次，正确率<font " + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + df.format(count1 * 100) + "</font>%，本题全部考生作答" + total_count + "次，对" + right_count + "次，正确率" + df.format(count2 * 100) + "%，" + collect_count + "人收藏。")
                    } else {
                        tv_count.text = Html.fromHtml("本人作答<font " + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + user_wrong + "</font>次，对<font " + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + user_right + "</font>次，正确率<font "  + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + df.format(count1 * 100) + "</font>%，收藏人数" + collect_count + "，全部考生正确率" + df.format(count2 * 100) + "%。")
                    }
                } else {
                    if (TiKuOnLineHelper.getQuestionTab(appType)?.is_question_count() == "1") {
                        tv_count.text = Html.fromHtml("本人作答<font "  + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + user_wrong + "</font>次，对<font "  + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + user_right + "</font>次，正确率<font "  + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + df.format(count1 * 100) + "</font>%，本题全部考生作答" + total_count + "次，对" + right_count + "次，正确率" + df.format(count2 * 100) + "%，" + collect_count + "人收藏。")
                    } else {
                        tv_count.text = Html.fromHtml("本人作答<font "  + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + user_wrong + "</font>次，对<font "  + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + user_right + "</font>次，正确率<font "  + (if (NightModeUtil.isNightMode()) "color=\"#9C4744\"" else "color=\"#F16E69\"") + ">" + df.format(count1 * 100) + "</font>%，收藏人数" + collect_count + "，全部考生正确率" + df.format(count2 * 100) + "%。")
                    }
                }
            }
            //星级和难度
            starLayout.visibility = View.VISIBLE
            if (bean.tab_type == "2") {
                tv_start_name.text = "难度"
            }
            // Tab types 2 and 3 pass the bean's own difficulty; the rest pass the percentage
            // computed above.
            if (bean.tab_type == "2" || bean.tab_type == "3") {
                CommonUtils.setTiKuStarByDifficulty(
                    difficulty,
                    iv_star_1,
                    iv_star_2,
                    iv_star_3,
                    iv_star_4,
                    iv_star_5
                )
            } else {
                CommonUtils.setTiKuStar(difficulty, iv_star_1, iv_star_2, iv_star_3, iv_star_4, iv_star_5)
            }
        } else {
            layout_count.gone()
            starLayout.gone()
        }
    }

    /**
     * Leaves the tags untouched and opens no dialog when offline; the same check on dismiss
     * discards edits made while offline.
     */
    private fun showAddTagDialog(bean: QuestionBean) {
        try {
            if (!NetWatchdog.hasNet(BaseApplication.context())) {
                ToastUtils.showShort("当前无网络，请检查网络设置")
                return
            }
            // tempList is filtered before setSelectList rewrites is_choice, so it lists the tags
            // that were chosen before the dialog opened, while list receives the new choices.
            val list = tagBeanList
            val tempList = list.filter {
                it.is_choice == "1"
            }

            val builder = AlertDialog.Builder(context)
            val inflater = LayoutInflater.from(context)
            //设置自定义的 dialog
            val v = inflater.inflate(R.layout.dialog_tag_add, null)
            val iv_t_q_close = v.findViewById<ImageView>(R.id.iv_t_q_close)
            val flowLayout = v.findViewById<TagFlowLayout>(R.id.flowlayout)

            initFlowLayout(v, inflater, flowLayout, list)

            var dialog = builder.create()
            // The content view is set after show() so that it replaces the layout the AlertDialog
            // builds when it is shown.
            dialog.show()
            dialog.window?.setContentView(v)
            dialog.window?.setGravity(Gravity.CENTER)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.window?.setLayout(SizeUtils.dp2px(300f), WindowManager.LayoutParams.WRAP_CONTENT)

            iv_t_q_close.clickWithTrigger {
                dialog.dismiss()
            }
            dialog.setOnDismissListener {
                if (!NetWatchdog.hasNet(BaseApplication.context())) {
                    ToastUtils.showShort("当前无网络，请检查网络设置")
                    return@setOnDismissListener
                }
                val selectList = flowLayout.selectedList
                setSelectList(selectList, list)
                addTagList(bean, tempList, list)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initFlowLayout(
        v: View,
        inflater: LayoutInflater,
        flowLayout: TagFlowLayout,
        list: List<TiKuQuestionTagBean>
    ) {
        try {
            //标签
            val mVals = getMVals(list)
            //选中标签
            val selected = getSelected(list)
            //已选中标签位置
            var selectList = flowLayout.selectedList
            // Exactly two preselected tags lock every unselected tag until one is deselected.
            tag_enable = selected == null || selected.size != 2

            // An empty tag list makes getMVals return null, so this throws and the catch leaves
            // the flow layout without an adapter.
            val mAdapter = object : TagAdapter<String>(mVals!!) {
                override fun getView(parent: FlowLayout?, position: Int, s: String?): View {
                    val tv = inflater.inflate(R.layout.item_tag_add, flowLayout, false) as TextView
                    tv.text = s
                    //已选满2个时，未选中的标签不可点
                    tv.isEnabled = tag_enable || selectList.contains(position)
                    return tv
                }
            }
            flowLayout.setMaxSelectCount(2)
            mAdapter.setSelectedList(selected)
            selected?.forEach {
                selectList.add(it)
            }

            flowLayout.adapter = mAdapter
            mAdapter.notifyDataChanged()
            // Returning false leaves selection handling to TagFlowLayout; the toast only fires
            // when tapping an unchecked tag while two are already selected.
            flowLayout.setOnTagClickListener { view, position, parent ->
                //最多选中2个标签
                if (flowLayout.selectedList.size == 2) {
                    if (!(view as TagView).isChecked) {
                        ToastUtils.showShort("最多选择2个标签哦")
                    }
                }
                false
            }
            flowLayout.setOnSelectListener { selectPosSet ->
                tag_enable = flowLayout.selectedList.size != 2
                selectList = selectPosSet
                // Redrawing after tag_enable changes updates which unselected tags are clickable.
                mAdapter.notifyDataChanged()
                mAdapter.setSelectedList(selectPosSet)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null for a null or empty list. Each label is the name plus a space, plus the number
     * when it is above 0, e.g. a tag with number "5" gets " 5" appended. A non-numeric number
     * throws to the caller.
     */
    private fun getMVals(list: List<TiKuQuestionTagBean>?): Array<String>? {
        if (list == null || list.isEmpty()) {
            return null
        }
        val mVals: Array<String> = Array(list.size) { "" }
        val size = list.size
        for (index in 0 until size) {
            val item = list[index]
            val buffer = StringBuffer(" ")
            if (!StringUtils.isTrimEmpty(item.number)) {
                if (item.number.toInt() > 0) {
                    buffer.append(item.number)
                }
            }
            mVals[index] = item.tags_name + buffer
        }
        return mVals
    }

    /**
     * Returns null for a null or empty list, otherwise the indices whose is_choice is "1".
     */
    private fun getSelected(list: List<TiKuQuestionTagBean>?): MutableSet<Int>? {
        var selectedSet: MutableSet<Int>? = null
        if (!list.isNullOrEmpty()) {
            selectedSet = HashSet()
            val size = list.size
            for (index in 0 until size) {
                if ("1" == list[index].is_choice) {
                    selectedSet.add(index)
                }
            }
        }
        return selectedSet
    }

    /**
     * Writes is_choice by index, "1" for selected positions and "0" for the rest; a null or empty
     * set clears every tag.
     */
    private fun setSelectList(
        selectList: MutableSet<Int>?,
        list: List<TiKuQuestionTagBean>
    ) {
        if (selectList.isNullOrEmpty()) {
            val size = list.size
            for (index in 0 until size) {
                list[index].is_choice = "0"
            }
        } else {
            val size = list.size
            for (index in 0 until size) {
                if (selectList.contains(index)) {
                    list[index].is_choice = "1"
                } else {
                    list[index].is_choice = "0"
                }
            }
        }
    }


}
