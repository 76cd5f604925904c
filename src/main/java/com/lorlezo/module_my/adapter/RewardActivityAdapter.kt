/*
 * Binds each RewardTypeBean to a reward-task row showing an icon, a title, a SpanUtils description
 * and a RoundButton whose colours, label and click action depend on the item's flags. The flags
 * are tested in the same fixed order in both the click handler and the styling code:
 * authentication_reward, invitation_reward, reward_order, feedback, then the generic task. A row
 * with several flags set therefore behaves as the first match. Click actions are forwarded to
 * lambdas the host registers through the setters. The generic task instead opens the rule dialog
 * or posts EventBus strings and routes home.
 */
package com.lorlezo.module_my.adapter

import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.personal.RewardTypeBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_my.R
import com.wind.me.xskinloader.SkinManager
import org.greenrobot.eventbus.EventBus

class RewardActivityAdapter : BaseQuickAdapter<RewardTypeBean, BaseViewHolder>(R.layout.item_reward_activity) {
    /**
     * Invoked only when the current user's is_examine is not "1"; a null user info also counts as
     * not examined.
     */
    private var authenticationLis : (()->Unit)? = null
    /**
     * Receives the item's image field, and only for generic tasks with reward_type "2" that are
     * not yet done.
     */
    private var ruleDialogLis : ((String)->Unit)? = null
    internal var invitationReward : (()->Unit)? = null
    internal var rewardOrderLis : (()->Unit)? = null
    internal var feedbackLis : (()->Unit) ?= null

    /**
     * Shared by every row: "1" shows the status button, and any other value, including this
     * default, hides it.
     */
    private var status = "0"

    fun getAuthenticationLis(): (() -> Unit)? {

        return authenticationLis
    }
    fun setAuthenticationLis(authenticationLis: (() -> Unit)?) {

        this.authenticationLis = authenticationLis
    }

    fun setRuleDialogListener(lis : ((String)->Unit)?){
        this.ruleDialogLis = lis
    }

    fun setInvitationRewardListener(lis  : (()->Unit)?){
        this.invitationReward = lis
    }

    fun setRewardOrderListener(lis  : (()->Unit)?){
        this.rewardOrderLis = lis
    }

    fun setFeedbackLisener(lis : (()->Unit) ?){
        this.feedbackLis = lis
    }

    /**
     * Only rows bound after this call see the new value, so callers need a notify call for visible
     * rows to change.
     */
    fun setStatus(status: String) {
        this.status = status
    }

    /**
     * Button visibility is applied before the null check, so even a null item's row follows
     * status.
     */
    override fun convert(holder: BaseViewHolder, item: RewardTypeBean?) {
        val rb = holder.getView<RoundButton>(R.id.rb_status)
        if(status == "1"){
            rb.visible()
        }else{
            rb.gone()
        }
        val s = SpanUtils()
        // A null item gets an empty description and an early return, leaving the icon, title and
        // click listener as the view last had them.
        if(item == null) {
            holder.setText(R.id.tv_i_r_a_des,s.create())
            return
        }
        // The branch order here must match the styling branches below, or a button would act
        // differently from what its label says.
        holder.getView<RoundButton>(R.id.rb_status).clickWithTrigger {
            if(item.authentication_reward == "1"){
                if(UserUtils.getUserInfo()?.is_examine != "1"){
                    authenticationLis?.invoke()
                }
            }else if(item.invitation_reward == "1") {
                invitationReward?.invoke()
            }else if(item.reward_order == "1"){
                rewardOrderLis?.invoke()
            }else if(item.feedback == "1"){
                feedbackLis?.invoke()
            }else{
                // Finished generic tasks (is_do "1") ignore the click entirely.
                if(item.is_do != "1"){
                    if(item.reward_type == "2"){
                        ruleDialogLis?.invoke(item.image)
                    }else{
                        // Both events are posted before navigating, so subscribers receive them
                        // before the home page is reached.
                        EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
                        EventBus.getDefault().post("jump_tiku_home")
                        ARouter.getInstance().build("/app/HomePageActivity").navigation(mContext)
                    }
                }
            }
        }
        // In SpanUtils a setter styles the segment appended just before it, so only the reward
        // amount turns red. For example, authentication_reward_num "7" yields the prefix, a space,
        // then "+7天" in red.
        if(item.authentication_reward == "1"){
            GlideApp.with(mContext).load(SkinManager.get().getDrawable(R.drawable.ic_reward_3))
                .into(holder.getView<ImageView>(R.id.iv_i_r_a))
            holder.setText(R.id.tv_i_r_a_title,"身份认证")
            // A null user info takes the else branch and shows the blue call-to-action.
            if(UserUtils.getUserInfo()?.is_examine == "1"){
                rb.setStrokeColor(SkinManager.get().getColor(R.color.gray_eaeaea))
                rb.setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
                rb.setTextColor(SkinManager.get().getColor(R.color.gray_eaeaea))
                rb.setText("已领取")
            }else{
                rb.setStrokeColor(SkinManager.get().getColor(R.color.blue_3982f7))
                rb.setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
                rb.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
                rb.setText("去认证")
            }
            s.append("完成后奖励").
                append(" ").
                append("+${item.authentication_reward_num}天").
                setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
        }else if(item.invitation_reward == "1"){
            GlideApp.with(mContext).load(SkinManager.get().getDrawable(R.drawable.ic_reward_3))
                .into(holder.getView<ImageView>(R.id.iv_i_r_a))
            holder.setText(R.id.tv_i_r_a_title,"邀请好友注册")
            rb.setStrokeColor(SkinManager.get().getColor(R.color.blue_3982f7))
            rb.setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
            rb.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
            rb.setText("去邀请")
            // Both the limit and invitation_limitation are inserted as given. Only
            // invitation_limitation, the last segment, is coloured red.
            s.append("限领${item.invitation_limitation_up}次，每邀请一位好友奖励").
                append(" ").
                append(item.invitation_limitation).
                setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
        }else if(item.reward_order == "1"){
            GlideApp.with(mContext).load(SkinManager.get().getDrawable(R.drawable.ic_reward_4))
                .into(holder.getView<ImageView>(R.id.iv_i_r_a))
            holder.setText(R.id.tv_i_r_a_title,"参与活动领取奖励")
            rb.setStrokeColor(SkinManager.get().getColor(R.color.blue_3982f7))
            rb.setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
            rb.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
            rb.setText("查看详情")
            s.append("完成后奖励").
                append(" ").
                append(item.reward_order_num).
                setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
        }else if(item.feedback == "1"){
            GlideApp.with(mContext).load(SkinManager.get().getDrawable(R.drawable.ic_reward_2))
                .into(holder.getView<ImageView>(R.id.iv_i_r_a))
            holder.setText(R.id.tv_i_r_a_title,"题目纠错、编辑考点还原或答案解析")
            rb.setStrokeColor(SkinManager.get().getColor(R.color.blue_3982f7))
            rb.setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
            rb.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
            rb.setText("去完成")
            s.append("每日可领，采纳后奖励").
                append(" ").
                append("+${item.feedback_rewad_num}天").
                setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
        }else{
            GlideApp.with(mContext).load(SkinManager.get().getDrawable(R.drawable.ic_reward_1))
                .into(holder.getView<ImageView>(R.id.iv_i_r_a))
            holder.setText(R.id.tv_i_r_a_title,item.title)
            // Done tasks get a grey fill with white text. Pending ones get a blue outline and blue
            // text on white.
            if(item.is_do == "1"){
                rb.setStrokeColor(SkinManager.get().getColor(R.color.color_DBDDE3))
                rb.setBtnSolidColor(SkinManager.get().getColor(R.color.color_DBDDE3))
                rb.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
            }else{
                rb.setStrokeColor(SkinManager.get().getColor(R.color.blue_3982f7))
                rb.setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
                rb.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
            }
            // reward_type "2" is a one-time reward, and its label depends only on is_do.
            if(item.reward_type == "2"){
                s.append("限领1次，完成后奖励").
                    append(" ").
                    append(item.reward_text).
                    setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
                if(item.is_do == "1") {
                    rb.setText("已领取")
                }else{
                    rb.setText("去完成")
                }
             }else {
                // is_accumulate "2" also limits the reward to one claim. A pending row adds a
                // progress sentence built from reward_must_day, reward_have_day_num and
                // reward_difference_num.
                if(item.is_accumulate == "2"){
                    if(item.is_do == "1") {
                        s.append("限领1次，完成后奖励").
                            append(" ").
                            append(item.reward_text).
                            setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
                        rb.setText("已领取")
                    }else{
                        // Two colour setters apply here. The red one styles reward_text, and the
                        // blue one styles only the final "再发…" segment, so the joining text in
                        // between stays uncoloured.
                        s.append("限领1次，完成后奖励").
                            append(" ").
                            append(item.reward_text).
                            setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69)).
                            append("，近").
                            append(item.reward_must_day).
                            append("天您已发布评论").
                            append(item.reward_have_day_num).
                            append("条，").
                            append("再发${item.reward_difference_num}条即可获得此奖励 ").
                            setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
                        rb.setText("去评论")
                    }
                }else{
                    // The wording depends on the row's layout position rather than the data, so
                    // only the row at position 0 omits the extra "再". Reordering the list or
                    // adding headers changes which row that is.
                    if(holder.layoutPosition == 0){

                        s.append("每日可领，完成后奖励").
                            append(" ").
                            append(item.reward_text).
                            setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
                    }else{
                        s.append("每日可领，完成后奖励再").
                            append(" ").
                            append(item.reward_text).
                            setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
                    }

                    // Repeatable daily tasks show a per-day claimed label once is_do is "1".
                    if(item.is_do == "1") {
                        rb.setText("今日已领取")
                    }else{
                        rb.setText("去评论")
                    }
                }
            }
        }
        // Every non-null path reaches this line, so the description is always replaced with the
        // builder's result.
        holder.setText(R.id.tv_i_r_a_des,s.create())
    }


}
