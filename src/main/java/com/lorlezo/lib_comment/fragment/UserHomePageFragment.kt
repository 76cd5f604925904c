/*
 * Shows a user's home page. It fills a profile header, counters and a follow button from a
 * PersonHomeInfoVo that the presenter delivers, and opens other screens through ARouter when the
 * page's sections are clicked. onResume asks the presenter to reload the info, and the presenter
 * answers through getUserInfo, setIsFollow and setFollowCount. Every view is reached through
 * synthetic accessors on view!!, so each method here needs the fragment's view to exist.
 * Navigation extras come from the presenter's toUserId, toBigUserId, appId and appType fields.
 */
package com.lorlezo.lib_comment.fragment

import android.text.TextUtils
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.contract.UserHomepageContract
import com.lorlezo.lib_comment.presenter.UserHomePagePresenter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.personal.PersonHomeInfoVo
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.setVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_user_home_page.view.*

class UserHomePageFragment : BasePresenterFragment<String, UserHomepageContract.View,
        UserHomepageContract.Presenter>(), UserHomepageContract.View {

    // The same instance is returned by getPresenter and read directly for ids and actions, so both
    // paths share one presenter's state.
    var mPresenter = UserHomePagePresenter()

    override fun getPresenter(): UserHomePagePresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_user_home_page
    }

    override fun initView() {
        addListener()
    }

    fun setCustomUserInfo(userHomeInfo: PersonHomeInfoVo) {
        // view!! throws if this runs before the view is created or after it is destroyed.
        view!!.custom_user_home_info.setLayoutOrientation(LinearLayout.VERTICAL)
        // Only resolved when both the identity type and the examine state are present
        val finalIdentityType = userHomeInfo.identity_type?.let { identityType ->
            userHomeInfo.is_examine?.let { isExamine ->
                UserUtils.getFinalIdentityType(identityType, isExamine, userHomeInfo.colleges_name, userHomeInfo.hospital)
            }
        }
        // finalIdentityType stays null unless both identity_type and is_examine are non-null. The
        // trailing lambda is the header's click handler, and `it` is the value the header passes
        // in.
        view!!.custom_user_home_info.setHeaderLayout(isLogin = true,
                nickName = userHomeInfo.nickname, avatar = userHomeInfo.avatar,
                hospital = userHomeInfo.hospital, colleges = userHomeInfo.colleges_name,
                officialStr = userHomeInfo.is_official, is_examine = userHomeInfo.is_examine,
                identityType = finalIdentityType,
                whereFrom = "3",
                nickNameColor = R.color.color_000000_66) {
            // The image viewer opens at index 0 only for a non-empty avatar. If avatar is null,
            // the elvis return leaves the lambda with Unit before conversion.
            if (!TextUtils.isEmpty(userHomeInfo.avatar)) {
                val toImgList = ConvertImgUtils.toImgList(it, userHomeInfo.avatar
                        ?: return@setHeaderLayout Unit)
                if (toImgList != null) {
                    ImageShowUtils.showDotImgView(mActivity, toImgList, 0)
                }
            }
        }
    }

    // Counts arrive as strings and are written as they are, with no parsing.
    override fun getUserInfo(userInfo: PersonHomeInfoVo) {
        setCustomUserInfo(userInfo)
        view!!.user_home_page_follow_count.text = userInfo.follow_num
        view!!.user_home_page_fans_count.text = userInfo.fans_num
        view!!.user_home_page_like_count.text = userInfo.digg_num
        // The badge is hidden when the count is "0" and shown for other values such as "5". A null
        // count leaves the badge in its previous state.
        userInfo.question_num?.let {
            view!!.tv_question_comment_count.setVisible(visible = userInfo.question_num != "0", char = it)
        }
        userInfo.circle_comment_num?.let {
            view!!.tv_invitation_comment_count.setVisible(visible = userInfo.circle_comment_num != "0", char = it)
        }
        //判断是否是个人主页
        if (userInfo.big_user_id.equals(UserUtils.getBigUserID())) {
            // This is the viewer's own page, so the follow button is hidden and the edit and
            // identity entries are shown.
            view!!.user_home_page_add_follow.gone()
            view!!.ll_edit_user_data.visible()
            view!!.ll_identity_authentication.visible()
        } else {
            view!!.ll_edit_user_data.gone()
            view!!.ll_identity_authentication.gone()
            // Only "1" counts as followed. Any other value, null included, shows the unfollowed
            // style.
            setHomeFollowState(userInfo.is_follow == "1")
        }
    }

    // This always makes the button visible before styling it. Colours come from SkinManager, so
    // they follow the active skin.
    fun setHomeFollowState(is_follow: Boolean) {
        view!!.user_home_page_add_follow.visible()
        if (is_follow) {
            // Followed style: white fill, grey stroke and dark text.
            view!!.user_home_page_add_follow.text = "已关注"
            view!!.user_home_page_add_follow.setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
            view!!.user_home_page_add_follow.setStrokeColor(SkinManager.get().getColor(R.color.color_EAEAEA))
            view!!.user_home_page_add_follow.setTextColor(SkinManager.get().getColor(R.color.black_333333))
        } else {
            // Unfollowed style: blue fill and stroke with white text.
            view!!.user_home_page_add_follow.text = "关注"
            view!!.user_home_page_add_follow.setBtnSolidColor(SkinManager.get().getColor(R.color.color_3982f7))
            view!!.user_home_page_add_follow.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
            view!!.user_home_page_add_follow.setStrokeColor(SkinManager.get().getColor(R.color.color_3982f7))
        }
    }

    override fun setIsFollow(isFollowStr: String) {
        // The presenter reports the state as display text, and only an exact match with "已关注"
        // selects the followed style.
        setHomeFollowState(isFollowStr == "已关注")
    }

    override fun setFollowCount(followCount: String) {
        // The count passed here is written to the fans counter, not the follow counter.
        view!!.user_home_page_fans_count.text = followCount
    }

    // fromType is "1" from the follow section and "2" from the fans section. The target user is
    // the presenter's toBigUserId.
    fun jumpToAttentionAndFans(fromType: String) {
        ARouter.getInstance()
                .build("/my/AttentionAndFansActivity")
                .withString("to_big_user_id", mPresenter.toBigUserId)
                .withString("from_type_", fromType)
                .navigation(mActivity)
    }

    override fun onResume() {
        super.onResume()
        // Info is requested on every resume, so counts and follow state are reloaded each time the
        // page comes back to the foreground.
        mPresenter.getInfo()
    }

    private fun addListener() {
        // All listeners are attached once, from initView.
        view!!.ll_follow_content.clickWithTrigger {
            //关注列表
            jumpToAttentionAndFans("1")
        }
        view!!.ll_fans_content.clickWithTrigger {
            //粉丝列表
            jumpToAttentionAndFans("2")
        }

        view!!.ll_like_content.clickWithTrigger {
            //主页ID为空或者大ID等于个人大ID才能点击获赞列表
            if (mPresenter.toBigUserId.isEmpty() || mPresenter.toBigUserId == UserUtils.getBigUserID()) {
                //获赞列表
                ARouter.getInstance()
                    .build("/my/MyReceivedPraiseActivity")
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .navigation(mActivity)
            }


        }
        //问答评论
        view!!.ll_Question.clickWithTrigger {
            // where_from is fixed to "0" for this entry.
            ARouter.getInstance().build("/my/UserQuestionCommentActivity")
                    .withString("look_user_id", mPresenter.toUserId)
                    .withString("look_big_user_id", mPresenter.toBigUserId)
                .withString("app_id", mPresenter.appId)
                .withString("app_type", mPresenter.appType)
                    .withString("where_from", "0")
                    .navigation(mActivity)
        }
        //发帖/评论
        view!!.ll_post_comment.clickWithTrigger {
            // The comment screen opens on the "circle" tab with "forum_owner" as the source, for
            // the presenter's target user.
            ARouter.getInstance().build("/online/CommentActivity")
                    .withString("look_user_id", mPresenter.toUserId)
                    .withString("look_big_user_id", mPresenter.toBigUserId)
                .withString("app_id", mPresenter.appId)
                .withString("app_type", mPresenter.appType)
                    .withString("tab_key", "circle")
                    .withString("comment_source", "forum_owner")
                    .navigation(mActivity)
        }
        //添加关注
        view!!.user_home_page_add_follow.clickWithTrigger {
            // The presenter performs the change and reports back through setIsFollow and
            // setFollowCount.
            mPresenter.changeFollowStatus()
        }
        view!!.user_home_page_back_icon.clickWithTrigger {
            // The back icon closes the hosting activity, not just this fragment.
            mActivity.finish()
        }
        //编辑个人信息
        view!!.ll_edit_user_data.clickWithTrigger {
            ARouter.getInstance().build("/my/EditUserInfoActivity")
                .navigation(mActivity)
        }
        view!!.ll_identity_authentication.clickWithTrigger {
            // The identity page is opened through a helper instead of a route string here.
            ARouterUtils.goToIdentityPage(mActivity)
        }
    }
}
