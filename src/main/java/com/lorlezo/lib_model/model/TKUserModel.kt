package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.fushi.CSAdjustBean
import com.lorlezo.lib_model.bean.fushi.ChuShiMaterialItemBean
import com.lorlezo.lib_model.bean.fushi.PeopleIsRankingInfoBean
import com.lorlezo.lib_model.bean.fushi.UserRankingBean
import com.lorlezo.lib_model.bean.linetiku.CSRankingBean
import com.lorlezo.lib_model.bean.linetiku.EditUserBean
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.bean.linetiku.NewRandBean
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolListBean
import com.lorlezo.lib_model.bean.linetiku.PraiseOrCommentMsgBean
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.bean.personal.AgentInvitationPersonBean
import com.lorlezo.lib_model.bean.personal.AttentionAndFansVo
import com.lorlezo.lib_model.bean.personal.BindICodeResultBean
import com.lorlezo.lib_model.bean.personal.CheckInvitationResult
import com.lorlezo.lib_model.bean.personal.InvitationPersonBean
import com.lorlezo.lib_model.bean.personal.InvitationPersonChildBean
import com.lorlezo.lib_model.bean.personal.InviteFriendsInfoBean
import com.lorlezo.lib_model.bean.personal.ItemRewardCenterList
import com.lorlezo.lib_model.bean.personal.MySubjectToLessonVo
import com.lorlezo.lib_model.bean.personal.PersonHomeInfoVo
import com.lorlezo.lib_model.bean.personal.RewardCenterList
import com.lorlezo.lib_model.bean.personal.RewardListBean
import com.lorlezo.lib_model.bean.personal.SettingMessageVo
import com.lorlezo.lib_model.bean.personal.UserDepartmentVo
import com.lorlezo.lib_model.bean.personal.UserMessageNumsVo
import com.lorlezo.lib_model.bean.personal.WorkAddressBean
import java.util.ArrayList
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.service.TKUserService
import io.reactivex.Observable

/**
 * Requests of TKUserService; a reply wrapped in a DTO is unwrapped through WebManager.flatResult.
 */
class TKUserModel(private val mService: TKUserService) {

    fun getMessageById(message_id: String, app_id: String, app_type: String): Observable<HomeMessageItemBean?> =
        mService.getMessageById(message_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun addVoucherInfo(email: String, mobile_desc: String, voucher_img: String): Observable<Any> =
        mService.addVoucherInfo(email, mobile_desc, voucher_img).flatMap { WebManager.flatResult(it) }

    fun getUserDepartment(appId: String, appType: String, userId: String): Observable<List<UserDepartmentVo?>> =
        mService.getUserDepartment(appId, appType, userId).flatMap { WebManager.flatResult(it) }

    fun userAddAuthentication(userId: String, identity_type: String?, type: String?, prove_img_url: String, collegesType: String?, collegesId: String?, collegesName: String?, majorId: String?, majorName: String?, hospital: String?, departmentId: String?, departmentName: String?): Observable<Any> =
        mService.userAddAuthentication(userId, identity_type ?: "", type ?: "", prove_img_url, collegesType ?: "", collegesId ?: "", collegesName ?: "", majorId ?: "", majorName ?: "", hospital ?: "", departmentId ?: "", departmentName ?: "").flatMap { WebManager.flatResult(it) }

    fun getUserMessageNums(app_id: String, app_type: String, big_user_id: String): Observable<UserMessageNumsVo> =
        mService.userMessageNum(app_id, app_type, big_user_id).flatMap { WebManager.flatResult(it) }

    fun getSettingMessageDetailState(app_id: String, app_type: String, big_user_id: String): Observable<SettingMessageVo?> =
        mService.settingMessageDetailState(app_id, app_type, big_user_id).flatMap { WebManager.flatResult(it) }

    fun settingMessageState(app_id: String, app_type: String, big_user_id: String, is_mess_notice: String, is_comm_notice: String, is_digg_notice: String): Observable<Any> =
        mService.settingMessageState(app_id, app_type, big_user_id, is_mess_notice, is_comm_notice, is_digg_notice).flatMap { WebManager.flatResult(it) }

    fun personalHomepage(app_id: String, app_type: String, big_user_id: String, to_big_user_id: String, to_user_id: String): Observable<PersonHomeInfoVo> =
        mService.personalHomepage(app_id, app_type, big_user_id, to_big_user_id, to_user_id).flatMap { WebManager.flatResult(it) }

    /** 关注(follow_type 1)或粉丝(2)列表; look_big_user_id 为查看的用户 */
    fun attentionAndFans(app_id: String, app_type: String, follow_type: Int?, sear_name: String?, look_big_user_id: String, page: Int?, pagesize: String?): Observable<List<AttentionAndFansVo>> =
        mService.attentionAndFans(app_id, app_type, follow_type, sear_name, look_big_user_id, page, pagesize).flatMap { WebManager.flatResult(it) }

    fun userFollow(app_id: String, app_type: String, follow_user_id: String, big_user_id: String): Observable<String> =
        mService.userFollow(app_id, app_type, follow_user_id, big_user_id).flatMap { WebManager.flatResult(it) }

    fun getSystemMessageList(page: Int, app_id: String, app_type: String): Observable<List<HomeMessageItemBean>> =
        mService.getSystemMessageList(page, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getReceiveDiggMsg(page: Int, app_id: String, app_type: String): Observable<List<PraiseOrCommentMsgBean>> =
        mService.getReceiveDiggMsg(page, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getReceiveCommentMsg(page: Int, app_id: String, app_type: String): Observable<MutableList<PraiseOrCommentMsgBean>> =
        mService.getReceiveCommentMsg(page, app_id, app_type).flatMap { WebManager.flatResult(it) }.map { it.toMutableList() }

    fun checkInvitation(app_id: String, app_type: String): Observable<BaseObjectDto<CheckInvitationResult>> =
        mService.checkInvitation(app_id, app_type)

    fun bindInvitationCode(invitationCode: String, mobileDesc: String): Observable<BindICodeResultBean> =
        mService.bindInvitationCode(invitationCode, mobileDesc).flatMap { WebManager.flatResult(it) }

    fun changeRemoveWrongState(remove_status: String): Observable<Any> =
        mService.changeRemoveWrongState(remove_status).flatMap { WebManager.flatResult(it) }

    fun getRewardInfo(id: String, service_id: String?, reward_type: String?, app_id: String, app_type: String): Observable<RewardListBean> =
        mService.getRewardInfo(id, service_id, reward_type, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getRewardInfoById(id: String?, //奖励ID
             app_id: String, app_type: String): Observable<ItemRewardCenterList> =
        mService.getRewardInfoById(id, //奖励ID
             app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getRewardGoodsList(app_id: String, app_type: String): Observable<RewardCenterList> =
        mService.getRewardGoodsList(app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getInvitationInfo(app_id: String, app_type: String): Observable<InviteFriendsInfoBean> =
        mService.getInvitationInfo(app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getInvitationPersonList(app_id: String, app_type: String, page: Int, pagesize: Int): Observable<InvitationPersonBean> =
        mService.getInvitationPersonList(app_id, app_type, page, pagesize).flatMap { WebManager.flatResult(it) }

    fun getAgentInvitationPersonList(app_id: String, app_type: String, page: Int, pagesize: Int): Observable<List<InvitationPersonChildBean>> =
        mService.getAgentInvitationPersonList(app_id, app_type, page, pagesize).flatMap { WebManager.flatResult(it) }

    fun getAgentClassInvitationPersonList(app_id: String, app_type: String, page: Int, pagesize: Int): Observable<List<InvitationPersonChildBean>> =
        mService.getAgentClassInvitationPersonList(app_id, app_type, page, pagesize).flatMap { WebManager.flatResult(it) }

    fun getAgentInvitationCount(app_id: String, app_type: String): Observable<AgentInvitationPersonBean> =
        mService.getAgentInvitationCount(app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getAdjustList(config_id: String?, type: String, app_id: String, app_type: String): Observable<MutableList<CSAdjustBean>> =
        mService.getAdjustList(config_id, type, app_id, app_type).flatMap { WebManager.flatResult(it) }.map { it.filterNotNull().toMutableList() }

    fun getHospitalMajorList(config_id: String?, parent_id: String?, type: String, app_id: String, app_type: String): Observable<ArrayList<ChuShiMaterialItemBean>> =
        mService.getHospitalMajorList(config_id, parent_id, type, app_id, app_type).flatMap { WebManager.flatResult(it) }.map { ArrayList(it.filterNotNull()) }

    fun getPeopleIsRankingInfo(app_id: String, app_type: String): Observable<PeopleIsRankingInfoBean> =
        mService.getPeopleIsRankingInfo(app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getRankingList(config_id: String?, type: String, hospital_id: String?, profession_id: String?, app_id: String, app_type: String, page: Int, pagesize: Int): Observable<List<UserRankingBean>> =
        mService.getRankingList(config_id, type, hospital_id, profession_id, app_id, app_type, page, pagesize).flatMap { WebManager.flatResult(it) }.map { it.filterNotNull() }

    fun getUserRanking(config_id: String?, app_id: String, app_type: String): Observable<CSRankingBean> =
        mService.getUserRanking(config_id, app_id, app_type).flatMap { WebManager.flatResult(it) }.map { it!! }

    fun getUserRankingInfo(config_id: String?, app_id: String?, app_type: String?): Observable<NewRandBean> =
        mService.getUserRankingInfo(config_id, app_id, app_type).flatMap { WebManager.flatResult(it) }.map { it!! }

    fun getPreliminaryFromList(profession_id: String?, hospital_id: String?, school_id: String?, app_id: String, app_type: String): Observable<ArrayList<ChuShiMaterialItemBean>> =
        mService.getPreliminaryFromList(profession_id, hospital_id, school_id, app_id, app_type).flatMap { WebManager.flatResult(it) }.map { ArrayList(it.filterNotNull()) }

    fun addRankingInfo(config_id: String?, school_id: String?, hospital_id: String?, profession_id: String?, political_score: String?, english_score: String?, major_score: String?, total_score: String?, imgs: String, type: String, ranking_id: String?, app_id: String, app_type: String): Observable<Any?> =
        mService.addRankingInfo(config_id, school_id, hospital_id, profession_id, political_score, english_score, major_score, total_score, imgs, type, ranking_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getSchoolList(config_id: String?, app_id: String, app_type: String): Observable<OnLineSchoolListBean> =
        mService.getSchoolList(config_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun addAdjustRankingInfo(config_id: String?, school_id: String?, hospital_id: String?, profession_id: String?, political_score: String?, english_score: String?, major_score: String?, total_score: String?, app_id: String, app_type: String): Observable<Any?> =
        mService.addAdjustRankingInfo(config_id, school_id, hospital_id, profession_id, political_score, english_score, major_score, total_score, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getMsgVerifyCode(type: String, mobile_desc: String?, imgcode: String?, uuid: String?, mob: String?): Observable<BaseObjectDto<MsgVerifyData?>> =
        mService.getMsgVerifyCode(type, mobile_desc, imgcode, uuid, mob)

    /** The new phone's description and the device id are added here. */
    fun changeUserPhone(mobile: String, oldmobile: String?, sms: String): Observable<Any?> =
        mService.changeUserPhone(mobile, oldmobile, MobileUtils.getMobileDesc(mobile), deviceId(), sms).flatMap { WebManager.flatResult(it) }

    fun getWorkAddress(address_key: String, page: Int, page_size: Int): Observable<List<WorkAddressBean?>?> =
        mService.getWorkAddress(address_key, page, page_size).flatMap { WebManager.flatResult(it) }

    fun editUserInfo(avatar: String?, nickname: String?, sex: String?, colleges_id: String?, colleges_name: String?, major_id: String?, major_name: String?, postgraduate_id: String?, postgraduate_name: String?, postgraduate_date: String?, app_type: String?, postgraduate_major_id: String?, postgraduate_major_name: String?, education: String?, work_time: String?, unit_information: String?, school_name: String?, mob_desc: String?, work_unit_id: String?, work_unit: String?, work_department_id: String?, work_department: String?, work_section_id: String?, work_section: String?, work_hours_id: String?, work_hours: String?, work_hospital: String?, test_time: String?, email: String?): Observable<EditUserBean?> =
        mService.editUserInfo(avatar, nickname, sex, colleges_id, colleges_name, major_id, major_name, postgraduate_id, postgraduate_name, postgraduate_date, app_type, postgraduate_major_id, postgraduate_major_name, education, work_time, unit_information, school_name, mob_desc, work_unit_id, work_unit, work_department_id, work_department, work_section_id, work_section, work_hours_id, work_hours, work_hospital, test_time, email).flatMap { WebManager.flatResult(it) }

    fun loginOnClick(uuid: String?, type: String?, logintoken: String?): Observable<EditUserBean?> =
        mService.loginOnClick(uuid, type, logintoken).flatMap { WebManager.flatResult(it) }

    fun loginByPsd(psd: String?, unionID: String?, type: String?, mob: String?): Observable<EditUserBean?> =
        mService.loginByPsd(psd, unionID, type, mob).flatMap { WebManager.flatResult(it) }

    fun loginByMsgCode(code: String?, unionID: String?, type: String?, mob: String?): Observable<EditUserBean?> =
        mService.loginByMsgCode(code, unionID, type, mob).flatMap { WebManager.flatResult(it) }

    fun resetPassword(password: String?, mob: String, sms_code: String?): Observable<Any?> =
        mService.resetPassword(password, mob, MobileUtils.getMobileDesc(mob), sms_code).flatMap { WebManager.flatResult(it) }

    fun setPassword(password: String?, mob: String): Observable<Any?> =
        mService.setPassword(password, mob, MobileUtils.getMobileDesc(mob)).flatMap { WebManager.flatResult(it) }

    fun getEmailCode(email: String): Observable<String> =
        mService.getEmailCode(email).flatMap { WebManager.flatResult(it) }

    fun checkUserEmail(email: String, type: String): Observable<Any> =
        mService.checkUserEmail(email, type).flatMap { WebManager.flatResult(it) }

    fun passEmailFindPwd(email: String, password: String, code: String): Observable<Any> =
        mService.passEmailFindPwd(email, password, code).flatMap { WebManager.flatResult(it) }

    fun checkMobile(phone: String): Observable<Any> =
        mService.checkMobile(phone).flatMap { WebManager.flatResult(it) }

    fun getUserInfo(token: String): Observable<EditUserBean?> =
        mService.getUserInfo(token).flatMap { WebManager.flatResult(it) }

    fun loginOut(): Observable<Any> =
        mService.loginOut()

    /** The image captcha for [phone]. */
    fun getVerifyCode(phone: String): Observable<VerifyCodeData> =
        mService.getVerifyCode(deviceId(), MobileUtils.getMobileDesc(phone)).flatMap { WebManager.flatResult(it) }.map { it!! }

    private fun deviceId(): String = Md5Util.MD5Encode(UUID10Utils.getIpAddress())

    fun getHomeHotMessage(): Observable<List<HomeMessageItemBean>?> =
        mService.getHomeHotMessage().flatMap { WebManager.flatResult(it) }
}
