/*
 * Drives the invite-friends screen as the View side of a presenter contract. initView wires the
 * listeners and two lists, then the presenter pushes data back through the show* callbacks, which
 * fill the code, counters, invitee list and rule list. Pull-to-refresh asks the presenter to
 * reload, and showDesList ends that refresh. When the presenter calls showEnterCodeLayout, a
 * one-second countdown and a delayed clipboard check prepare the code-entry tab. The submit button
 * on the info card opens a bottom share dialog, which encodes a QR code off the main thread and
 * renders its content view to a bitmap for sharing or saving.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.BindICodeResultBean
import com.lorlezo.lib_model.bean.personal.InvitationPersonChildBean
import com.lorlezo.lib_model.bean.personal.InviteFriendsInfoBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.shortToast
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.RecyclerDNoLastHelper
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.InviteFriendsContract
import com.lorlezo.module_my.presenter.InviteFriendsPresenter
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_invite_friends.*

import java.util.concurrent.TimeUnit

/**
 * Builds its own presenter and hands it to the base class through getPresenter, so the base class
 * and this fragment talk to the same instance.
 */
class InviteFriendsFragment : BasePresenterFragment<String, InviteFriendsContract.View, InviteFriendsContract.Presenter>(), InviteFriendsContract.View {
    /**
     * Created with the fragment, so appId, appType, refreshInfo and bindCode all act on this one
     * object.
     */
    private val mPresenter: InviteFriendsPresenter = InviteFriendsPresenter()
    /**
     * Seconds left in the code-entry countdown; initTime sets it and each tick decrements it
     * before formatting.
     */
    var left_time = 0L
    /**
     * Kept apart from the disposables passed to addDispose so the interval subscriber can stop
     * itself when left_time reaches zero.
     */
    private var timerDisposable: Disposable? = null
    /**
     * One listener shared by every share option in the dialog; only failure and cancel show a
     * toast, and a reported result does nothing in either branch.
     */
    private val mShareListener = object : ShareUtils.ShareListener {
        override fun onReuslt(type: ShareUtils.SHARE_TYPE) {
            when (type) {
                ShareUtils.SHARE_TYPE.WEIXIN -> {
                }
                else -> {
                }
            }
        }

        override fun onError(type: ShareUtils.SHARE_TYPE, arg1: Throwable) {
            ToastUtils.showShort("分享失败")
        }

        override fun onCancel(type: ShareUtils.SHARE_TYPE) {
            ToastUtils.showShort("分享取消")
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_invite_friends
    }

    override fun getPresenter(): IPresenter<InviteFriendsContract.View> {
        return mPresenter
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        rl_title.topNewMarginStatusBarHeight()
        iv_back.clickWithTrigger {
            finishActivity()
        }
        // Only pull-to-refresh is used here, since both lists are delivered whole by the
        // presenter.
        srl_i_f.setEnableLoadMore(false)
        // The refresh is finished in showDesList, so the spinner stays until the presenter
        // delivers the rule list.
        srl_i_f.setOnRefreshListener {
            mPresenter.refreshInfo()
        }
        tv_copy_code.clickWithTrigger {
            (mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(tv_i_f_code.text, tv_i_f_code.text))
            ToastUtils.showShort("复制成功")
        }
        // A tap on the code itself reuses the copy handler through performClick, so both taps
        // behave the same.
        tv_i_f_code.clickWithTrigger {
            tv_copy_code.performClick()
        }
        // The user's agent flag picks the target activity; both routes get the same app_id and
        // app_type from the presenter.
        ll_person_all.clickWithTrigger {
            if (UserUtils.getIsInviteFriendsAgent()) {
                ARouter.getInstance()
                        .build("/my/InviteFriendsAgentActivity")
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .navigation(mActivity)
            } else {
                ARouter.getInstance()
                        .build("/my/InviteFriendsAllActivity")
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .navigation(mActivity)
            }
        }
        initPersonRecycler()
        initDesRecycler()
        // SpanUtils styles the most recent append, so the click span covers only the second,
        // shorter piece of text.
        tv_i_f_history.text = SpanUtils()
                .append("可前往“APP-我-奖励中心”查看所有参与活动的奖励记录。")
                .append("立即前往 >")
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        ARouter.getInstance()
                                .build("/my/RewardCenterActivity")
                                .withString("app_id", mPresenter.appId)
                                .withString("app_type", mPresenter.appType)
                                .navigation(mActivity)
                    }

                    // Replaces the default link paint so the link is drawn gray and without an
                    // underline, in both branches of the night-mode check.
                    override fun updateDrawState(ds: TextPaint) {
                        when {
                            NightModeUtil.isNightMode() -> {
                                ds.color = mActivity.resources.getColor(R.color.color_999999)
                            }
                            else -> {
                                ds.color = mActivity.resources.getColor(R.color.color_999999)
                            }
                        }
                        ds.isUnderlineText = false
                    }

                }).create()
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tv_i_f_history.movementMethod = LinkMovementMethod.getInstance()
        // The two tab handlers mirror each other: each shows its own marker and layout and hides
        // the other tab's marker and layout.
        tv_tab_c_1.clickWithTrigger {
            tv_tab_1.visible()
            tv_tab_2.inVisible()
            xll_data_layout.visible()
            ll_code_layout.gone()
        }
        tv_tab_c_2.clickWithTrigger {
            tv_tab_2.visible()
            tv_tab_1.inVisible()
            xll_data_layout.gone()
            ll_code_layout.visible()
        }
        // Simulates a tap so the screen opens on the first tab with the data layout visible.
        tv_tab_c_1.performClick()
        tv_code_submit.clickWithTrigger {
            //提交Code
            KeyboardUtils.hideSoftInput(et_code)
            // Passes null for the dialog because this bind comes from the inline field;
            // showInvitationDialog passes its own dialog instead.
            mPresenter.bindCode(et_code.text.toString().trim(), null)
        }
        et_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // An empty field uses the smaller size and any typed text the larger one, so clearing
            // the field drops it back to 15.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.toString().isNullOrEmpty()) {
                    et_code.textSize = 15f
                } else {
                    et_code.textSize = 21f
                }
            }

        })

    }

    private fun initPersonRecycler() {
        // Adds the divider decoration using the dp_1 dimension and the gray_eaeaea color.
        tv_i_f_person.addItemDecoration(RecyclerDNoLastHelper(resources.getDimensionPixelSize(R.dimen.dp_1), resources.getColor(R.color.gray_eaeaea)))
        tv_i_f_person.linear().adapter(object : BaseQuickAdapter<InvitationPersonChildBean, BaseViewHolder>(R.layout.adapter_invite_friends) {
            override fun convert(holder: BaseViewHolder, item: InvitationPersonChildBean) {
                GlideApp.with(mActivity)
                        .load(item.avatar)
                        .apply(GlideHelp.userIconOptions())
                        .into(holder.getView<ImageView>(R.id.adapter_user_icon))
                holder.setText(R.id.adapter_user_nick, item.nickname)
                holder.setText(R.id.adapter_time, item.ctime)
                // The row shows "+N天" only when checkNullOrEmptyReturn0 returns anything other
                // than "0"; otherwise the label is cleared, so a recycled row never keeps an old
                // value.
                if (checkNullOrEmptyReturn0(item.reward_num) != "0") {
                    holder.setText(R.id.adapter_add_day, "+${item.reward_num}天")
                } else {
                    holder.setText(R.id.adapter_add_day, "")
                }
            }
        })
        (tv_i_f_person.adapter as BaseQuickAdapter<*, *>).setEmptyView(R.layout.empty_invite_friends_person)
    }

    private fun initDesRecycler() {
        tv_i_f_des.linear().adapter(object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_invite_des) {
            override fun convert(holder: BaseViewHolder, item: String) {
                // The number comes from layoutPosition, so the first rule reads "1.", the second
                // "2." and so on.
                holder.setText(R.id.adapter_position, "${holder.layoutPosition + 1}.")
                holder.setText(R.id.adapter_des, item)
            }
        })
    }

    override fun showInfo(info: InviteFriendsInfoBean) {
        tv_top_data.text = info.invitation_limitation_show
        tv_top_des.text = info.invitation_limitation_ad
        // The description row is hidden when invitation_limitation_ad is null or empty, even
        // though its text was already set.
        if (info.invitation_limitation_ad.isNullOrEmpty()) {
            xrl_top_des.gone()
        } else {
            xrl_top_des.visible()
        }
        tv_name.text = info.title
        tv_i_f_code.text = info.user_code
        // The listener is reattached on each showInfo call, so the share dialog always uses the
        // most recent info.
        tv_i_f_submit.clickWithTrigger {
            showShareDialog(info)
        }
    }

    override fun showInvitationNum(num: String) {
        // The see-all entry appears only above three invitees: "3" hides it and "4" shows it. num
        // must parse as an integer for toInt to succeed.
        if (num.toInt() <= 3) {
            ll_person_all.gone()
        } else {
            ll_person_all.visible()
        }
        // Only the number is colored and bold, because SpanUtils styles the last piece appended
        // before the trailing " 人".
        val span = SpanUtils()
        span.append("本期活动我已邀请 ")
                .append(num.toString())
                .setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
                .setBold()
                .append(" 人")
        tv_i_f_num.text = span.create()
    }

    override fun showInvitationList(list: List<InvitationPersonChildBean>) {
        (tv_i_f_person.adapter as BaseQuickAdapter<InvitationPersonChildBean, BaseViewHolder>).setList(list)
    }

    override fun showInvitationDialog() {
        // The dialog hands back the entered code and itself, and both are passed to bindCode.
        DialogHelper.showEnterIFCodeDialog(mActivity) { code, dialog ->
            mPresenter.bindCode(code, dialog)
        }
    }

    override fun showEnterCodeLayout(time: Long) {
        initTime(time)
        rl_tab.visible()
        tv_code_top.inVisible()
        tv_copy_code.text = "我的邀请码，点击复制"
        // After 500 ms the clipboard is read on the main thread, and et_code is prefilled only
        // when the first clip item's text is exactly 7 characters long; copied text of 6 or 8
        // characters is ignored.
        val disposable = Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val clipboardManager = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = clipboardManager.primaryClip
                    if (clipData != null && clipData.itemCount > 0) {
                        val clipContent = clipData.getItemAt(0).text
                        if (clipContent != null && clipContent.length == 7) {
                            et_code.setText(clipContent)
                        }
                    }
                }
        // Handed to addDispose in the same way as the countdown subscription.
        addDispose(disposable)
    }

    override fun showDesList(list: List<String>) {
        (tv_i_f_des.adapter as BaseQuickAdapter<String, BaseViewHolder>).setList(list)
        // Ends the refresh started in initView and scrolls back to the top once the rule list
        // arrives.
        srl_i_f.finishRefresh()
        scroll_view.scrollTo(0, 0)
    }

    override fun showBindSuccessDialog(bean: BindICodeResultBean) {
        // Both dialog buttons only dismiss the dialog; no further action follows.
        DialogHelper.showInvitationCodeDialog(mActivity, bean) {
            cancelClickListener = {
                dialog!!.doDismiss()
            }
            sureClickListener = {
                dialog!!.doDismiss()
            }
        }
    }

    override fun toastText(text: String) {
        shortToast(text, mActivity)
    }

    private fun initTime(time: Long) {
        left_time = time
        // The first emission comes after 1 s and then every second, and each tick decrements
        // before display. With time 60, the first text shows 59 seconds; when left_time reaches 0
        // it shows 0 and then disposes. A start at 0 or below shows nothing and disposes on the
        // first tick.
        val disposable = Observable.interval(1, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    left_time--
                    if (left_time >= 0) {
                        val span = SpanUtils()
                        span.append("注册后24小时内，输入好友邀请码，立即领取此奖励。输入倒计时 ")
                        // timeParse1 receives milliseconds, hence the multiplication by 1000.
                        span.append(TimeUtil.timeParse1(left_time * 1000).toString())
                                .setForegroundColor(SkinManager.get().getColor(R.color.color_F16E4C))
                        tv_time_down.text = span.create()
                    }
                    if (left_time <= 0) {
                        timerDisposable?.dispose()
                    }
                }, { it.printStackTrace() })
        addDispose(disposable)
        // The tick lambda reads timerDisposable, which is safe because the first emission arrives
        // a second after this assignment.
        timerDisposable = disposable
    }

    private fun showShareDialog(info: InviteFriendsInfoBean) {
        // The layout is filled from the current user and from the info passed in from showInfo, so
        // the shared card reflects that info.
        CustomDialog.show(mActivity as AppCompatActivity, R.layout.pop_share_invite_friends) { dialog, view ->
            GlideApp.with(view).load(UserUtils.getUserIcon()).apply(GlideHelp.defaultOptions()).into(view.findViewById<ImageView>(R.id.clv_avatar))
            view.findViewById<TextView>(R.id.tv_user_name).text = UserUtils.getUserName()
            view.findViewById<TextView>(R.id.tv_dialog_code).text = "${info.user_code}"
            view.findViewById<TextView>(R.id.tv_dialog_time).text = "${info.invitation_limitation_show}刷题权限"
            view.findViewById<TextView>(R.id.tv_dialog_good_name).text = "${info.title}"
            val qrDes = view.findViewById<TextView>(R.id.tv_qr_des)
            val span = SpanUtils()
            span.append("注册示例APP后，请至【我-邀请好友】处领取奖励 ")
            val image = SkinManager.get().getDrawable(R.drawable.ic_arrow_6)
            // The bounds have to be set before the span draws, giving the arrow an 8 by 7 dp box.
            image.setBounds(0, 0, SizeUtils.dp2px(8f), SizeUtils.dp2px(7f))
            val align = CenterImageSpan(image, DynamicDrawableSpan.ALIGN_BASELINE)
            span.append(" ")
            // The image span replaces the single space appended just before, placing the arrow
            // after the text.
            span.setSpans(align)
            qrDes.text = span.create()
            // QR encoding runs on the io scheduler and the bitmap is loaded on the main thread. A
            // null result becomes an error whose message is shown as a toast.
            compositeDisposable?.add(
                    Observable.create<Bitmap> {
                        // The 73 dp target size is converted to pixels for the encoder.
                        val qrBitmap = QRCodeEncoder.syncEncodeQRCode("${info.qrcode}", BGAQRCodeUtil.dp2px(mActivity, 73f))
                        if (qrBitmap != null) {
                            it.onNext(qrBitmap)
                        } else {
                            it.onError(Throwable("生成二维码失败"))
                        }
                        it.onComplete()
                    }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                GlideApp.with(view).load(it).apply(GlideHelp.fitCenterOptions()).into(view.findViewById<ImageView>(R.id.riv_qr_code))
                            }, {
                                ToastUtils.showShort(it.message)
                            })
            )
            // Each share option dismisses the dialog and then snapshots xll_dialog_content_layout
            // as a bitmap, so the shared image holds the avatar, name, code and QR code.
            view.findViewById<LinearLayout>(R.id.ll_wx_friend).clickWithTrigger {
                dialog.doDismiss()
                ShareUtils.sharePicWeiXin(mActivity, ImageUtils.view2Bitmap(view.findViewById(R.id.xll_dialog_content_layout)), mShareListener)
            }
            view.findViewById<LinearLayout>(R.id.ll_wx_around).clickWithTrigger {
                dialog.doDismiss()
                ShareUtils.sharePicWeiXinCircle(mActivity, ImageUtils.view2Bitmap(view.findViewById(R.id.xll_dialog_content_layout)), mShareListener)
            }
            view.findViewById<LinearLayout>(R.id.ll_qq).clickWithTrigger {
                dialog.doDismiss()
                ShareUtils.sharePicQQ(mActivity, ImageUtils.view2Bitmap(view.findViewById(R.id.xll_dialog_content_layout)), mShareListener)
            }
            view.findViewById<LinearLayout>(R.id.ll_down_img).clickWithTrigger {
                //保存图片
                PermissionManager.storage(mActivity, {
                    dialog.doDismiss()
                    //生成图片
                    DonwloadSaveImg.downloadImg(context, ImageUtils.view2Bitmap(view.findViewById(R.id.xll_dialog_content_layout)))
                }, {
                    DialogHelper.showNeedPermissionDialog2(mActivity, resources.getString(R.string.permission_4)) {
                        it.dismiss()
                    }
                })
            }
            view.findViewById<View>(R.id.tv_cancel).clickWithTrigger {
                dialog.doDismiss()
            }
            // A tap on the outer background area closes the dialog.
            view.findViewById<View>(R.id.rl_top_bg_layout).clickWithTrigger {
                dialog.doDismiss()
            }
            // Consumes clicks on the content so they don't reach the background
            view.findViewById<View>(R.id.rl_top_layout).clickWithTrigger {
            }
        }.setCancelable(true).setAlign(BaseDialog.ALIGN.BOTTOM).setCustomLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
    }


}
