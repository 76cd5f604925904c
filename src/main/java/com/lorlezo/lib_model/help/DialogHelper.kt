package com.lorlezo.lib_model.help

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.AdapterGagAndDelDay
import com.lorlezo.lib_model.adapter.AdapterSendForumTab
import com.lorlezo.lib_model.bean.find.ShopAlreadyButData
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.linetiku.ManMachineItemChildBean
import com.lorlezo.lib_model.bean.linetiku.ManMachineTabBean
import com.lorlezo.lib_model.bean.personal.BindICodeResultBean
import com.lorlezo.lib_model.util.NightModeUtil

/**
 * The app's common dialogs. Most are built on one layout (dialog_helper_common): a title, a text, an
 * input, a list, extra options and a cancel / confirm pair, shown or hidden as each dialog needs.
 */
object DialogHelper {

    /** Views of dialog_helper_common. */
    private class Common(val dialog: CustomDialog, v: View) {
        val title: TextView = v.findViewById(R.id.tv_dialog_title)
        val content: TextView = v.findViewById(R.id.tv_dialog_content)
        val input: EditText = v.findViewById(R.id.et_dialog_input)
        val list: RecyclerView = v.findViewById(R.id.rv_dialog_list)
        val extra: LinearLayout = v.findViewById(R.id.ll_dialog_extra)
        val cancel: TextView = v.findViewById(R.id.tv_dialog_cancel)
        val confirm: TextView = v.findViewById(R.id.tv_dialog_confirm)

        /** Shows a button with this text, or hides it when the text is null or empty. */
        fun button(view: TextView, text: String?, onClick: () -> Unit) {
            if (text.isNullOrEmpty()) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                view.text = text
                view.setOnClickListener { onClick() }
            }
        }

        fun text(view: TextView, text: CharSequence?) {
            view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            view.text = text
        }

        fun option(text: String, checked: Boolean = false): CheckBox {
            val box = CheckBox(extra.context)
            box.text = text
            box.isChecked = checked
            extra.addView(box)
            extra.visibility = View.VISIBLE
            return box
        }
    }

    private fun common(context: Context, cancelable: Boolean = true, bottom: Boolean = false,
                       bind: Common.() -> Unit): CustomDialog? {
        val activity = context as? AppCompatActivity ?: return null
        val dialog = CustomDialog.build(activity, R.layout.dialog_helper_common) { d, v -> Common(d, v).bind() }
        if (bottom) dialog.setAlign(BaseDialog.ALIGN.BOTTOM)
        return dialog.setCancelable(cancelable).show()
    }

    /** A simple list of texts; the tapped row's index goes to onPick. */
    private class TextListAdapter(private val items: List<String>, private val onPick: (Int) -> Unit) :
            RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var selected = -1

        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val tv = TextView(parent.context)
            tv.setPadding(24, 24, 24, 24)
            tv.textSize = 15f
            return object : RecyclerView.ViewHolder(tv) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val tv = holder.itemView as TextView
            tv.text = items[position]
            tv.setTextColor(if (position == selected) Color.parseColor("#3982F7") else Color.parseColor("#333333"))
            tv.setOnClickListener {
                selected = holder.adapterPosition
                notifyDataSetChanged()
                onPick(selected)
            }
        }

        override fun getItemCount(): Int = items.size
    }

    private fun Common.showList(adapter: RecyclerView.Adapter<*>) {
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        list.visibility = View.VISIBLE
    }

    // ---------------- confirm dialogs ----------------

    /**
     * A text with a cancel (left) and a confirm (right) button; listener gets true for confirm and
     * false for cancel. An empty or null button text hides that button. The other names are the
     * ones some callers use: title, the right text (rightText, show_true, sure), and the listener
     * (sureListener, method, click).
     */
    fun showDialog(
            context: Context,
            content: String?,
            cancel: String? = "取消",
            confirm: String? = "确定",
            cancelable: Boolean = true,
            rightBtnColor: Int = 0,
            title: String? = null,
            rightText: String? = null,
            show_true: String? = null,
            sure: String? = null,
            cancelKeyEnable: Boolean = false,
            method: ((Boolean) -> Unit)? = null,
            click: ((Boolean) -> Unit)? = null,
            sureListener: ((Boolean) -> Unit)? = null,
            listener: ((Boolean) -> Unit)? = null
    ) {
        val result = listener ?: sureListener ?: method ?: click
        show(context, content, cancel, rightText ?: show_true ?: sure ?: confirm, cancelable || cancelKeyEnable,
                rightBtnColor, title, result, null)
    }

    fun showDialog(context: Context, content: String?, cancel: String?, confirm: String?, cancelable: Boolean,
                   rightBtnColor: Int, listener: (Boolean) -> Unit) {
        show(context, content, cancel, confirm, cancelable, rightBtnColor, null, listener, null)
    }

    /** As above; cancelListener runs (after listener(false)) when the left button is tapped. */
    fun showDialog(context: Context, content: String?, cancel: String?, confirm: String?, cancelable: Boolean,
                   rightBtnColor: Int, listener: (Boolean) -> Unit, cancelListener: () -> Unit) {
        show(context, content, cancel, confirm, cancelable, rightBtnColor, null, listener, cancelListener)
    }

    /** leftText / rightText name the buttons; confirm gets true or false, cancel runs on the left one. */
    fun showDialog(context: Context, content: String?, leftText: String?, rightText: String?,
                   confirm: (Boolean) -> Unit, cancel: () -> Unit) {
        show(context, content, leftText, rightText, true, 0, null, confirm, cancel)
    }

    private fun show(context: Context, content: String?, cancel: String?, confirm: String?, cancelable: Boolean,
                     rightBtnColor: Int, title: String?, listener: ((Boolean) -> Unit)?, cancelListener: (() -> Unit)?) {
        common(context, cancelable) {
            text(this.title, title)
            text(this.content, content)
            button(this.cancel, cancel) {
                dialog.doDismiss()
                listener?.invoke(false)
                cancelListener?.invoke()
            }
            button(this.confirm, confirm) {
                dialog.doDismiss()
                listener?.invoke(true)
            }
            if (rightBtnColor != 0) this.confirm.setTextColor(context.resources.getColor(rightBtnColor))
        }
    }

    /** Like showDialog, with its own names: action1 gets the result. */
    fun showDialogForDismiss(context: Context, content: String?, leftText: String? = "取消", rightText: String? = "确定",
                             action1: ((Boolean) -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
        val dialog = common(context) {
            text(this.content, content)
            button(this.cancel, leftText) {
                dialog.doDismiss()
                action1?.invoke(false)
            }
            button(this.confirm, rightText) {
                dialog.doDismiss()
                action1?.invoke(true)
            }
        }
        dialog?.setOnDismissListener { onDismiss?.invoke() }
    }

    /** A notice with a single "知道了" button. */
    fun showCenterKnowDialog(context: Context, content: String?, cancelable: Boolean = true, listener: (() -> Unit)? = null) {
        common(context, cancelable) {
            text(this.content, content)
            this.cancel.visibility = View.GONE
            button(this.confirm, "知道了") {
                dialog.doDismiss()
                listener?.invoke()
            }
        }
    }

    fun showBookWrongDesDialog(context: Context, content: String?) {
        showCenterKnowDialog(context, content)
    }

    /** Offers to buy (or to try); listener gets true for the right button. */
    fun showRandomNumDialog(context: Context, content: String?, leftText: String?, rightText: String?, listener: (Boolean) -> Unit) {
        show(context, content, leftText, rightText, true, 0, null, listener, null)
    }

    /**
     * Asks to redo the current answers (all: the test center's relearn); callBack gets true when
     * confirmed, false when cancelled.
     */
    fun showQReworkDialog(context: Context, all: Boolean = false, knowledge: Boolean = false, wrong: Boolean = false,
                          note: Boolean = false, callBack: (Boolean) -> Unit) {
        val activity = context as? AppCompatActivity ?: return
        CustomDialog.build(activity, R.layout.dialog_q_rework_helper,
                QReworkDialogBinder(callBack, null, false, all || knowledge, wrong))
                .show()
    }

    /** Before downloading course material; the guide link opens the export guide page. */
    fun showTeachingMaterialsExportDialog(context: Context, content: String?, guideUrl: String?, isMaterial: Boolean = false,
                                          listener: (Boolean) -> Unit) {
        common(context) {
            text(this.title, if (isMaterial) "下载资料" else "导出讲义")
            text(this.content, content)
            if (!guideUrl.isNullOrEmpty()) {
                val guide = TextView(context)
                guide.text = "查看导出指南 >"
                guide.setTextColor(Color.parseColor("#3982F7"))
                guide.setOnClickListener {
                    ARouter.getInstance().build("/module_model/WebViewActivity")
                            .withString("web_view_title", "导出指南")
                            .withString("web_view_url", guideUrl)
                            .navigation(context)
                }
                extra.addView(guide)
                extra.visibility = View.VISIBLE
            }
            button(this.cancel, "取消") {
                dialog.doDismiss()
                listener(false)
            }
            button(this.confirm, "下载") {
                dialog.doDismiss()
                listener(true)
            }
        }
    }

    /**
     * Before leaving an unpaid order: the order's remaining time and the reasons it offers;
     * listener gets true to stay and false to leave.
     */
    fun showOrderOutDialog(context: Context, orderId: String?, labels: List<String>, stayText: String = "再想想",
                           leftTime: String = "", listener: (Boolean) -> Unit) {
        common(context) {
            text(this.title, "确定要离开吗？")
            text(this.content, if (leftTime.isNotEmpty()) "订单将在${leftTime}后失效，请尽快完成支付" else "订单尚未支付，请尽快完成支付")
            labels.forEach { option(it) }
            button(this.cancel, "残忍离开") {
                dialog.doDismiss()
                listener(false)
            }
            button(this.confirm, stayText) {
                dialog.doDismiss()
                listener(true)
            }
        }
    }

    /** The goods was bought already: go on buying (onBuy) or stop (onCancel); onDismiss runs last. */
    fun showAlreadyBuyDialog(context: Context, bean: ShopAlreadyButData, onBuy: () -> Unit, onCancel: () -> Unit,
                             onDismiss: () -> Unit) {
        common(context) {
            text(this.content, bean.goods_message)
            button(this.cancel, "取消") {
                onCancel()
                dialog.doDismiss()
            }
            button(this.confirm, "继续购买") {
                onBuy()
                dialog.doDismiss()
            }
        }?.setOnDismissListener { onDismiss() }
    }

    /** A book needs activating: sure goes to redeem a code, buy to buy the book. */
    fun showNeedActivateDialog(context: Context, sure: () -> Unit, buy: () -> Unit, dismiss: () -> Unit = {}) {
        common(context) {
            text(this.content, "该图书需要激活后才能录入答案，请输入激活码激活或购买图书")
            button(this.cancel, "购买图书") {
                dialog.doDismiss()
                buy()
            }
            button(this.confirm, "去激活") {
                dialog.doDismiss()
                sure()
            }
        }?.setOnDismissListener { dismiss() }
    }

    /** The installed WeChat is too old for customer service. */
    fun showUpdateWxDialog(context: Context, listener: () -> Unit) {
        common(context) {
            text(this.content, "当前微信版本过低，请升级微信后再联系客服")
            this.cancel.visibility = View.GONE
            button(this.confirm, "知道了") {
                dialog.doDismiss()
                listener()
            }
        }
    }

    // ---------------- permission ----------------

    /** Explains a missing permission and offers the app's settings; onShow runs once it is up. */
    fun showNeedPermissionDialog2(context: Context, content: String, onShow: () -> Unit) {
        val activity = context as? AppCompatActivity ?: return
        CustomDialog.build(activity, R.layout.dialog_need_permission_helper, NeedPermissionDialogBinder(content, context))
                .setCancelable(false)
                .show()
        onShow()
    }

    /** Asks before requesting the start-up permissions; listener gets true to request them. */
    fun showNeedPermissionDialog3(context: Context, listener: (Boolean) -> Unit) {
        show(context, "为了正常使用刷题、下载和缓存功能，需要获取存储和设备信息权限", "暂不", "去授权", false, 0,
                "权限申请", listener, null)
    }

    // ---------------- choices ----------------

    /** Sets the layout's look of a remove-count option. */
    fun changeRemoveModel(layout: View, iv: ImageView, tv: TextView, isSelect: Boolean) {
        layout.setBackgroundColor(Color.parseColor(if (isSelect) "#E6F0FF" else "#F6F6F6"))
        tv.setTextColor(Color.parseColor(if (isSelect) "#3982F7" else "#333333"))
        iv.visibility = if (isSelect) View.VISIBLE else View.INVISIBLE
    }

    /** How many right answers in a row remove a wrong question; listener gets "0" to "3". */
    fun showWrongRemoveDialog(context: Context, listener: (String) -> Unit) {
        val activity = context as? AppCompatActivity ?: return
        CustomDialog.build(activity, R.layout.dialog_wrong_remove_helper, WrongRemoveDialogBinder { listener(it.toString()) })
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .show()
    }

    /** Day or night look. */
    fun showThemeListDialog(context: Context) {
        common(context, bottom = true) {
            text(this.title, "显示模式")
            val names = listOf("日间模式", "夜间模式")
            val adapter = TextListAdapter(names) { index ->
                dialog.doDismiss()
                if (index == 1) NightModeUtil.setNightMode() else NightModeUtil.setDayMode()
            }
            adapter.selected = if (NightModeUtil.isNightMode()) 1 else 0
            showList(adapter)
            this.confirm.visibility = View.GONE
            button(this.cancel, "取消") { dialog.doDismiss() }
        }
    }

    /** PDF layout of an export: listener gets the pdf type ("1" one column, "2" two) and the font size. */
    fun showPdfTypeDialog(context: Context, listener: (String, String) -> Unit) {
        common(context, bottom = true) {
            text(this.title, "选择导出格式")
            val twoColumns = option("双栏排版")
            val bigFont = option("大字号")
            button(this.cancel, "取消") { dialog.doDismiss() }
            button(this.confirm, "导出") {
                dialog.doDismiss()
                listener(if (twoColumns.isChecked) "2" else "1", if (bigFont.isChecked) "2" else "1")
            }
        }
    }

    /** Clears all answers of a bank; listener gets (confirmed, clear wrong list, clear wrong streaks). */
    fun showClearAllQuestionDialog(context: Context, title: String, cancelable: Boolean,
                                   listener: (Boolean, Boolean, Boolean) -> Unit) {
        common(context, cancelable) {
            text(this.title, "清空答题记录")
            text(this.content, "当前题库：$title")
            val clearWrong = option("同时清空错题")
            val clearContinueWrong = option("同时清空连对记录")
            button(this.cancel, "取消") {
                dialog.doDismiss()
                listener(false, clearWrong.isChecked, clearContinueWrong.isChecked)
            }
            button(this.confirm, "清空") {
                dialog.doDismiss()
                listener(true, clearWrong.isChecked, clearContinueWrong.isChecked)
            }
        }
    }

    /** Whether custom practice keeps its history: listener gets (sync history, show the hint). */
    fun showRandomHistoryDialog(context: Context, listener: (Boolean, Boolean) -> Unit) {
        common(context, false) {
            text(this.content, "下次进入自定义组题时，是否继续使用本次的组题范围？")
            val remember = option("不再提示", true)
            button(this.cancel, "恢复默认") {
                dialog.doDismiss()
                listener(false, remember.isChecked)
            }
            button(this.confirm, "继续使用") {
                dialog.doDismiss()
                listener(true, remember.isChecked)
            }
        }
    }

    /**
     * A year range from minYear to maxYear; callback gets "start-end" (e.g. "2015-2020"), or "" for
     * all years.
     */
    fun showYearSelectDialog(context: Context, isShowAll: Boolean, year: String?, maxYear: String? = "",
                             minYear: String? = "", callback: (String) -> Unit) {
        common(context, bottom = true) {
            text(this.title, "选择年份范围")
            val hint = if (!minYear.isNullOrEmpty() && !maxYear.isNullOrEmpty()) "$minYear-$maxYear" else "如 2015-2020"
            input.visibility = View.VISIBLE
            input.hint = hint
            if (!year.isNullOrEmpty() && year.contains("-") && !year.startsWith("-")) input.setText(year)
            button(this.cancel, if (isShowAll) "全部年份" else "取消") {
                dialog.doDismiss()
                if (isShowAll) callback("")
            }
            button(this.confirm, "确定") {
                val parts = input.text.toString().trim().split("-").mapNotNull { it.trim().toIntOrNull() }
                if (parts.size != 2 || parts[0] > parts[1]) {
                    ToastUtils.showShort("请输入正确的年份范围")
                } else {
                    dialog.doDismiss()
                    callback("${parts[0]}-${parts[1]}")
                }
            }
        }
    }

    // ---------------- inputs ----------------

    private fun showInput(context: Context, title: String, text: String?, hint: String, number: Boolean,
                          check: (String) -> Boolean, onInput: (String, CustomDialog) -> Unit) {
        common(context) {
            text(this.title, title)
            input.visibility = View.VISIBLE
            input.hint = hint
            if (number) input.inputType = InputType.TYPE_CLASS_NUMBER
            if (!text.isNullOrEmpty()) input.setText(text)
            button(this.cancel, "取消") { dialog.doDismiss() }
            button(this.confirm, "确定") {
                val value = input.text.toString().trim()
                if (check(value)) onInput(value, dialog)
            }
        }
    }

    /** How many questions to draw (1 to 100). */
    fun showRandomEnterNumDialog(context: Context, listener: (Int) -> Unit) {
        showInput(context, "自定义题数", null, "请输入1-100之间的数字", true, {
            val ok = (it.toIntOrNull() ?: 0) in 1..100
            if (!ok) ToastUtils.showShort("请输入1-100之间的数字")
            ok
        }) { value, dialog ->
            dialog.doDismiss()
            listener(value.toInt())
        }
    }

    fun showRandomChangeNameDialog(context: Context, name: String?, listener: (String) -> Unit) {
        showInput(context, "修改名称", name, "请输入名称", false, {
            if (it.isEmpty()) ToastUtils.showShort("名称不能为空")
            it.isNotEmpty()
        }) { value, dialog ->
            dialog.doDismiss()
            listener(value)
        }
    }

    /** The day's check-in target (questions a day). */
    fun showInputDakaNumDialog(context: Context, num: Int, listener: (Int) -> Unit) {
        showInput(context, "每日打卡题数", if (num > 0) num.toString() else "", "请输入每日打卡题数", true, {
            val ok = (it.toIntOrNull() ?: 0) > 0
            if (!ok) ToastUtils.showShort("请输入大于0的数字")
            ok
        }) { value, dialog ->
            dialog.doDismiss()
            listener(value.toInt())
        }
    }

    /** An invitation code; the caller binds it and closes the dialog on success. */
    fun showEnterIFCodeDialog(context: Context, listener: (String, CustomDialog?) -> Unit) {
        showInput(context, "填写邀请码", null, "请输入好友的邀请码", false, { true }) { value, dialog ->
            listener(value, dialog)
        }
    }

    /** Buttons of the bind-success dialog, set by the caller. */
    class InvitationCodeDialogBuilder {
        var dialog: CustomDialog? = null
        var cancelClickListener: (() -> Unit)? = null
        var sureClickListener: (() -> Unit)? = null
    }

    fun showInvitationCodeDialog(context: Context, bean: BindICodeResultBean, init: InvitationCodeDialogBuilder.() -> Unit) {
        val builder = InvitationCodeDialogBuilder()
        builder.dialog = common(context) {
            text(this.title, "绑定成功")
            text(this.content, "您已成功绑定好友的邀请码")
            button(this.cancel, "关闭") { builder.cancelClickListener?.invoke() ?: dialog.doDismiss() }
            button(this.confirm, "知道了") { builder.sureClickListener?.invoke() ?: dialog.doDismiss() }
        }
        builder.init()
    }

    // ---------------- lists ----------------

    /** Picks the forum board of a new post: send gets the chosen tab, change the tabs as ordered; with no tabs, the given board. */
    fun showSendForumTabDialog(context: Context, tabs: List<ForumChildTabBean>, selectedId: String?,
                               send: (ForumChildTabBean) -> Unit, change: (List<ForumChildTabBean>) -> Unit) {
        if (tabs.isEmpty() && selectedId != null) return send(ForumChildTabBean().apply { id = selectedId })
        common(context, bottom = true) {
            text(this.title, "选择发帖版块")
            val adapter = AdapterSendForumTab(selectedId)
            adapter.setList(tabs.toMutableList())
            adapter.setOnItemClickListener { _, _, position ->
                adapter.childTabId = adapter.data[position].id
                adapter.notifyDataSetChanged()
            }
            showList(adapter)
            button(this.cancel, "取消") { dialog.doDismiss() }
            button(this.confirm, "发布") {
                val tab = adapter.data.firstOrNull { it.id == adapter.childTabId }
                if (tab == null) {
                    ToastUtils.showShort("请选择版块")
                } else {
                    dialog.doDismiss()
                    change(adapter.data)
                    send(tab)
                }
            }
        }
    }

    /** Papers of the man-machine test: a locked one goes to unlock (its sheet id), an open one to toDo. */
    fun showSelectPapersDialog(context: Context, list: List<ManMachineTabBean>, unlock: (String) -> Unit,
                               toDo: (ManMachineItemChildBean) -> Unit) {
        val papers = list.flatMap { tab -> tab.list.orEmpty().flatMap { it.list.orEmpty() } }
        common(context, bottom = true) {
            text(this.title, "选择试卷")
            showList(TextListAdapter(papers.map { it.sheet_title ?: "" }) { index ->
                dialog.doDismiss()
                val paper = papers[index]
                if (paper.is_unlock == "1") toDo(paper) else unlock(paper.sheet_id ?: "")
            })
            this.confirm.visibility = View.GONE
            button(this.cancel, "取消") { dialog.doDismiss() }
        }
    }

    /** Error report of a video at a moment: submit gets the chosen kind. */
    fun showVideoJCDialog(context: Context, videoId: String?, time: String, submit: ((String) -> Unit)?) {
        val kinds = listOf("视频卡顿", "画面模糊", "声音异常", "内容错误", "其他")
        common(context, bottom = true) {
            text(this.title, "视频纠错")
            text(this.content, "纠错时间点：${time}秒")
            var selected = ""
            showList(TextListAdapter(kinds) { selected = kinds[it] })
            button(this.cancel, "取消") { dialog.doDismiss() }
            button(this.confirm, "提交") {
                if (selected.isEmpty()) {
                    ToastUtils.showShort("请选择纠错类型")
                } else {
                    dialog.doDismiss()
                    submit?.invoke(selected)
                }
            }
        }
    }

    /** Chooses the gag length before deleting: onDelete for a plain delete, onGag(date text, days). */
    fun showGagAndDelDialog(context: Context, isShowGag: Boolean, isGag: Boolean, data: String?, onDelete: () -> Unit,
                            onGag: (String, String) -> Unit) {
        val days = listOf("1天", "3天", "7天", "30天", "永久")
        common(context, bottom = true) {
            text(this.title, "删除评论")
            val adapter = AdapterGagAndDelDay()
            adapter.setList(days.toMutableList())
            adapter.setSelectPosition(days.indexOf(data).coerceAtLeast(0))
            adapter.setOnItemClickListener { _, _, position -> adapter.setSelectPosition(position) }
            val gag = option("删除并禁言", isGag)
            if (isShowGag) showList(adapter) else gag.visibility = View.GONE
            button(this.cancel, "取消") { dialog.doDismiss() }
            button(this.confirm, "下一步") {
                dialog.doDismiss()
                if (isShowGag && gag.isChecked) {
                    val date = adapter.getSelectDay()
                    onGag(date, if (date == "永久") "0" else date.removeSuffix("天"))
                } else {
                    onDelete()
                }
            }
        }
    }

    // ---------------- others ----------------

    /** A bottom dialog of the caller's own layout, bound by the caller. */
    fun showBottomDialog(context: Context, layoutId: Int, bind: (CustomDialog, View) -> Unit) {
        val activity = context as? AppCompatActivity ?: return
        CustomDialog.build(activity, layoutId) { d, v -> bind(d, v) }
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .show()
    }

    /** The WeChat QR code of a teacher. */
    fun showWxTeacherDialog(context: Context, imgUrl: String?) {
        common(context) {
            text(this.title, "添加老师微信")
            text(this.content, "长按识别或截图保存二维码")
            val image = ImageView(context)
            image.layoutParams = LinearLayout.LayoutParams(600, 600)
            GlideApp.with(context).load(imgUrl).into(image)
            extra.addView(image)
            extra.visibility = View.VISIBLE
            this.cancel.visibility = View.GONE
            button(this.confirm, "知道了") { dialog.doDismiss() }
        }
    }
}
