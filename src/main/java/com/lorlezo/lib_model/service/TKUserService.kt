/*
 * Declares Retrofit endpoints for accounts, messages, follows, invitations, rewards, rankings,
 * profile editing and login, each returning an RxJava Observable that sends its request when
 * subscribed. @FormUrlEncoded POSTs send @Field values as a form body, GETs put @Query values in
 * the URL, and a nullable argument passed as null is left out. Paths with a leading "/" resolve
 * from the host root, while the rest are appended to the base URL's path. loginOnClick, loginByPsd
 * and loginByMsgCode all post to user/login and differ only in their fields: logintoken, password
 * with mob, or sms_code with mob, each alongside uuid and type.
 */
package com.lorlezo.lib_model.service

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

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TKUserService {
    //留言Detail
    @GET("message/person_mess_info")
    fun getMessageById(
        @Query("message_id") message_id: String,
        @Query("app_id") app_id: String,
        @Query("app_type") app_type: String,
    ): Observable<BaseObjectDto<HomeMessageItemBean?>>

    //EmailAddRewardOrder
    @GET("user/add_voucher_info")
    fun addVoucherInfo(
        @Query("email") email: String,
        @Query("mob") mobile_desc: String,
        @Query("voucher_img") voucher_img: String,
    ): Observable<BaseObjectDto<Any>>

    /**
     * The leading "/" matters: with a base URL whose path is /api/, this resolves to
     * /tiku/get_department, whereas a relative path such as "user/login" resolves to
     * /api/user/login.
     */
    @GET("/tiku/get_department")
    fun getUserDepartment(
        @Query("app_id") appId: String,
        @Query("app_type") appType: String,
        @Query("big_user_id") userId: String,
    ): Observable<BaseObjectDto<List<UserDepartmentVo?>>>

    /**
     * Takes the same three query parameters as getUserDepartment, and the list elements may be
     * null, so each entry needs a null check.
     */
    @GET("/user/my/get_qtt_info")
    fun subjectToLesson(
        @Query("app_id") appId: String,
        @Query("app_type") appType: String,
        @Query("big_user_id") userId: String,
    ): Observable<BaseObjectDto<List<MySubjectToLessonVo?>>>

    /**
     * Every field is a non-null String and is always sent, even when empty; the Kotlin parameter
     * type goes out under the key prove_img_type.
     */
    @FormUrlEncoded
    @POST("/user/my/add_authentication")
    fun userAddAuthentication(
            @Field("big_user_id") userId: String,
            @Field("identity_type") identity_type: String,
            @Field("prove_img_type") type: String,
            @Field("prove_img_url") prove_img_url: String,
            @Field("colleges_type") collegesType: String,
            @Field("colleges_id") collegesId: String,
            @Field("colleges_name") collegesName: String,
            @Field("major_id") majorId: String,
            @Field("major_name") majorName: String,
            @Field("hospital") hospital: String,
            @Field("department_id") departmentId: String,
            @Field("department_name") departmentName: String,
    ): Observable<BaseObjectDto<Any>>

    /**
     * Takes the same app_id, app_type and big_user_id triple as settingMessageDetailState and
     * settingMessageState below.
     */
    @GET("/user/my/user_message_num")
    fun userMessageNum(
            @Query("app_id") app_id: String,
            @Query("app_type") app_type: String,
            @Query("big_user_id") big_user_id: String,
    ): Observable<BaseObjectDto<UserMessageNumsVo>>

    /**
     * The data type is nullable, so a successful response may still carry no SettingMessageVo.
     */
    @GET("/user/my/message_setting_info")
    fun settingMessageDetailState(
            @Query("app_id") app_id: String,
            @Query("app_type") app_type: String,
            @Query("big_user_id") big_user_id: String,
    ): Observable<BaseObjectDto<SettingMessageVo?>>

    /**
     * All three is_*_notice values are required arguments, so every call sends all three switches
     * together, not just one.
     */
    @FormUrlEncoded
    @POST("/user/my/setting_message")
    fun settingMessageState(
            @Field("app_id") app_id: String,
            @Field("app_type") app_type: String,
            @Field("big_user_id") big_user_id: String,
            @Field("is_mess_notice") is_mess_notice: String,
            @Field("is_comm_notice") is_comm_notice: String,
            @Field("is_digg_notice") is_digg_notice: String
    ): Observable<BaseObjectDto<Any>>


    /**
     * Sends big_user_id alongside to_big_user_id and to_user_id; all five values are non-null and
     * always present in the query.
     */
    @GET("/user/my/get_user_info")
    fun personalHomepage(
            @Query("app_id") app_id: String,
            @Query("app_type") app_type: String,
            @Query("big_user_id") big_user_id: String,
            @Query("to_big_user_id") to_big_user_id: String,
            @Query("to_user_id") to_user_id: String,
    ): Observable<BaseObjectDto<PersonHomeInfoVo>>

    /**
     * Uses GET with query parameters, so follow_user_id and big_user_id appear in the request URL;
     * the data is a plain String.
     */
    @GET("/user/follower/follow")
    fun userFollow(
            @Query("app_id") app_id: String,
            @Query("app_type") app_type: String,
            @Query("follow_user_id") follow_user_id: String,
            @Query("big_user_id") big_user_id: String,
    ): Observable<BaseObjectDto<String>>

    /**
     * Four parameters are nullable and dropped when null: attentionAndFans(a, t, null, null, id,
     * 1, null) sends only app_id, app_type, look_big_user_id and page=1.
     */
    @GET("/user/follower/index")
    fun attentionAndFans(
            @Query("app_id") app_id: String,
            @Query("app_type") app_type: String,
            @Query("follow_type") follow_type: Int?,
            @Query("sear_name") sear_name: String?,   //搜索关键字
            @Query("look_big_user_id") look_big_user_id: String,   //查看用户
            @Query("page") page: Int?,
            @Query("pagesize") pagesize: String?,
    ): Observable<BaseObjectDto<List<AttentionAndFansVo>>>

    /**
     * page is a required Int converted to its decimal string; this call and the two below take
     * identical parameters and differ only in path and element type.
     */
    @GET("message/sys_notice_list")
    fun getSystemMessageList(
            @Query("page") page: Int,
            @Query("app_id") app_id: String,
            @Query("app_type") app_type: String,
    ): Observable<BaseObjectDto<List<HomeMessageItemBean>>>

    /**
     * Shares PraiseOrCommentMsgBean with getReceiveCommentMsg, so one model parses both lists.
     */
    @GET("message/digg_list")
    fun getReceiveDiggMsg(
            @Query("page") page: Int,
            @Query("app_id") app_id: String,
            @Query("app_type") app_type: String,
    ): Observable<BaseObjectDto<List<PraiseOrCommentMsgBean>>>

    @GET("message/comment_list")
    fun getReceiveCommentMsg(
            @Query("page") page: Int,
            @Query("app_id") app_id: String,
            @Query("app_type") app_type: String,
    ): Observable<BaseObjectDto<List<PraiseOrCommentMsgBean>>>

    @GET("user/check_invitation")
    fun checkInvitation(
            @Query("app_id") app_id: String,
            @Query("app_type") app_type: String,
    ): Observable<BaseObjectDto<CheckInvitationResult>>

    /**
     * mobileDesc goes out under the form key mobile_desc, the same key used by register in
     * MainService and by several calls here.
     */
    @FormUrlEncoded
    @POST("user/do_invitation")
    fun bindInvitationCode(
        @Field("invitation_code") invitationCode: String,
        @Field("mobile_desc") mobileDesc: String,
    ): Observable<BaseObjectDto<BindICodeResultBean>>

    @FormUrlEncoded
    @POST("user/save_remove_status")
    fun changeRemoveWrongState(
        @Field("remove_status") remove_status: String
    ): Observable<BaseObjectDto<Any>>

    /**
     * service_id and reward_type may be null and are then left out of the query, while id, app_id
     * and app_type are always sent.
     */
    @GET("user/get_reward_info")
    fun getRewardInfo(
            @Query("id") id: String,
            @Query("service_id") service_id: String?,
            @Query("reward_type") reward_type: String?,
            @Query("app_id") app_id: String,
            @Query("app_type") app_type: String,
    ): Observable<BaseObjectDto<RewardListBean>>

    /**
     * id is nullable, and a null id is omitted from the query entirely rather than sent empty.
     */
    @GET("user/mess_reward_info")
    fun getRewardInfoById(
            @Query("id") id: String?, //奖励ID
            @Query("app_id") app_id: String,
            @Query("app_type") app_type: String,
    ): Observable<BaseObjectDto<ItemRewardCenterList>>

    @GET("user/get_reward_goods_list")
    fun getRewardGoodsList(
            @Query("app_id") app_id: String,
            @Query("app_type") app_type: String,
    ): Observable<BaseObjectDto<RewardCenterList>>

    @GET("user/get_invitation_code")
    fun getInvitationInfo(
            @Query("app_id") app_id: String,
            @Query("app_type") app_type: String,
    ): Observable<BaseObjectDto<InviteFriendsInfoBean>>

    /**
     * page 2 with pagesize 20 is sent as page=2&pagesize=20; the response is a single
     * InvitationPersonBean, not a list.
     */
    @GET("user/get_invitation_list")
    fun getInvitationPersonList(
            @Query("app_id") app_id: String,
            @Query("app_type") app_type: String,
            @Query("page") page: Int,
            @Query("pagesize") pagesize: Int,
    ): Observable<BaseObjectDto<InvitationPersonBean>>

    /**
     * Takes the same paging parameters as getInvitationPersonList, but the data is a List of
     * InvitationPersonChildBean.
     */
    @GET("user/get_agent_class_invitation_list")
    fun getAgentInvitationPersonList(
            @Query("app_id") app_id: String,
            @Query("app_type") app_type: String,
            @Query("page") page: Int,
            @Query("pagesize") pagesize: Int,
    ): Observable<BaseObjectDto<List<InvitationPersonChildBean>>>

    /**
     * Shares parameters and element type with getAgentInvitationPersonList; the two differ only in
     * request path.
     */
    @GET("user/get_agent_invitation_list")
    fun getAgentClassInvitationPersonList(
            @Query("app_id") app_id: String,
            @Query("app_type") app_type: String,
            @Query("page") page: Int,
            @Query("pagesize") pagesize: Int,
    ): Observable<BaseObjectDto<List<InvitationPersonChildBean>>>

    @GET("user/get_invitation_count")
    fun getAgentInvitationCount(
            @Query("app_id") app_id: String,
            @Query("app_type") app_type: String,
    ): Observable<BaseObjectDto<AgentInvitationPersonBean>>


    /**
     * 调档助手
     */
    @GET("user/first/get_adjust_list")
    fun getAdjustList(
        @Query("config_id") config_id: String?,
        @Query("type") type: String,
        @Query("app_id") app_id: String,
        @Query("app_type") app_type: String
    ): Observable<BaseObjectDto<List<CSAdjustBean?>?>>

    /**
     * Returns an ArrayList rather than a List, and both the list and its entries may be null;
     * config_id and parent_id are dropped from the query when null.
     */
    @GET("user/first/hospital_major_list")
    fun getHospitalMajorList(
        @Query("config_id") config_id: String?,
        @Query("parent_id") parent_id: String?,
        @Query("type") type: String,
        @Query("app_id") app_id: String,
        @Query("app_type") app_type: String
    ): Observable<BaseObjectDto<ArrayList<ChuShiMaterialItemBean?>?>>

    /**
     * 初试激励中心
     */
    @GET("user/first/index")
    fun getPeopleIsRankingInfo(
        @Query("app_id") app_id: String,
        @Query("app_type") app_type: String
    ): Observable<BaseObjectDto<PeopleIsRankingInfoBean>>

    /**
     * Paging travels in the form body here, unlike the GET list calls; a null config_id,
     * hospital_id or profession_id is left out of the form.
     */
    @FormUrlEncoded
    @POST("user/first/get_ranking_list")
    fun getRankingList(
        @Field("config_id") config_id: String?,
        @Field("type") type: String,
        @Field("hospital_id") hospital_id: String?,
        @Field("profession_id") profession_id: String?,
        @Field("app_id") app_id: String,
        @Field("app_type") app_type: String,
        @Field("page") page: Int,
        @Field("pagesize") pagesize: Int
    ): Observable<BaseObjectDto<List<UserRankingBean?>?>>

    /**
     * 录取榜
     */
    @GET("user/first/get_user_ranking")
    fun getUserRanking(
        @Query("config_id") config_id: String?,
        @Query("app_id") app_id: String,
        @Query("app_type") app_type: String
    ): Observable<BaseObjectDto<CSRankingBean?>>

    /**
     * 个人成绩录取榜
     */
    @GET("user/first/user_ranking_info")
    fun getUserRankingInfo(
        @Query("config_id") config_id: String?,
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?
    ): Observable<BaseObjectDto<NewRandBean?>>

    /**
     * Wrapped in BaseListObjectDto, whereas the first/ calls around it use BaseObjectDto, so its
     * response is parsed through the list wrapper.
     */
    @GET("user/retest/get_preliminary_fromlist")
    fun getPreliminaryFromList(
        @Query("profession_id") profession_id: String?,
        @Query("hospital_id") hospital_id: String?,
        @Query("school_id") school_id: String?,
        @Query("app_id") app_id: String,
        @Query("app_type") app_type: String
    ): Observable<BaseListObjectDto<ChuShiMaterialItemBean?>>

    /**
     * 在线填志愿
     */
    @FormUrlEncoded
    @POST("user/first/add_ranking")
    fun addRankingInfo(
        @Field("config_id") config_id: String?,
        @Field("school_id") school_id: String?,
        @Field("hospital_id") hospital_id: String?,
        @Field("profession_id") profession_id: String?,
        @Field("political_score") political_score: String?,
        @Field("english_score") english_score: String?,
        @Field("major_score") major_score: String?,
        @Field("total_score") total_score: String?,
        @Field("imgs") imgs: String,
        @Field("type") type: String,
        @Field("ranking_id") ranking_id: String?,
        @Field("app_id") app_id: String,
        @Field("app_type") app_type: String
    ): Observable<BaseObjectDto<Any?>>

    @GET("user/first/school_list")
    fun getSchoolList(
        @Query("config_id") config_id: String?,
        @Query("app_id") app_id: String,
        @Query("app_type") app_type: String
    ): Observable<BaseObjectDto<OnLineSchoolListBean>>

    /**
     * 提交调档助手
     */
    @FormUrlEncoded
    @POST("user/first/add_adjust")
    fun addAdjustRankingInfo(
        @Field("config_id") config_id: String?,
        @Field("school_id") school_id: String?,
        @Field("hospital_id") hospital_id: String?,
        @Field("profession_id") profession_id: String?,
        @Field("political_score") political_score: String?,
        @Field("english_score") english_score: String?,
        @Field("major_score") major_score: String?,
        @Field("total_score") total_score: String?,
        @Field("app_id") app_id: String,
        @Field("app_type") app_type: String
    ): Observable<BaseObjectDto<Any?>>

    /**
     * Only type is required; mobile_desc, imgcode, uuid and mob are omitted from the form when
     * null, so callers can send different subsets through one method.
     */
    @FormUrlEncoded
    @POST("user/sendcode")
    fun getMsgVerifyCode(
        @Field("type") type: String,
        @Field("mobile_desc") mobile_desc: String?,
        @Field("imgcode") imgcode: String?,
        @Field("uuid") uuid: String?,
        @Field("mob") mob: String?
    ): Observable<BaseObjectDto<MsgVerifyData?>>

    /**
     * Sends mobile and mobileDesc as separate fields and the parameter sms as sms_code; oldmobile
     * and uuid are left out when null.
     */
    @FormUrlEncoded
    @POST("user/upusermobile")
    fun changeUserPhone(
        @Field("mobile") mobile: String,
        @Field("oldmobile") oldmobile: String?,
        @Field("mobile_desc") mobileDesc: String,
        @Field("uuid") uuid: String?,
        @Field("sms_code") sms: String
    ): Observable<BaseObjectDto<Any?>>

    /**
     * The parameter address_key is sent as keyword and page_size as pagesize.
     */
    @GET("home/get_job_unit")
    fun getWorkAddress(
        @Query("keyword") address_key: String,
        @Query("page") page: Int,
        @Query("pagesize") page_size: Int
    ): Observable<BaseObjectDto<List<WorkAddressBean?>?>>

    /**
     * Every field is nullable, so passing null for all but nickname sends a form containing only
     * nickname. Several keys differ from the Kotlin names: unit_information goes out as hospital,
     * mob_desc as mob and work_hospital as work_unit_hospital.
     */
    @FormUrlEncoded
    @POST("user/setuserinfo")
    fun editUserInfo(
        @Field("avatar") avatar: String?,
        @Field("nickname") nickname: String?,
        @Field("sex") sex: String?,
        @Field("colleges_id") colleges_id: String?,
        @Field("colleges_name") colleges_name: String?,
        @Field("major_id") major_id: String?,
        @Field("major_name") major_name: String?,
        @Field("postgraduate_id") postgraduate_id: String?,
        @Field("postgraduate_name") postgraduate_name: String?,
        @Field("postgraduate_date") postgraduate_date: String?,
        @Field("app_type") app_type: String?,
        @Field("postgraduate_major_id") postgraduate_major_id: String?,
        @Field("postgraduate_major_name") postgraduate_major_name: String?,
        @Field("education") education: String?,
        @Field("work_time") work_time: String?,
        @Field("hospital") unit_information: String?,
        @Field("school_name") school_name: String?,
        @Field("mob") mob_desc: String?,
        @Field("work_unit_id") work_unit_id: String?,
        @Field("work_unit") work_unit: String?,
        @Field("work_department_id") work_department_id: String?,
        @Field("work_department") work_department: String?,
        @Field("work_section_id") work_section_id: String?,
        @Field("work_section") work_section: String?,
        @Field("work_hours_id") work_hours_id: String?,
        @Field("work_hours") work_hours: String?,
        @Field("work_unit_hospital") work_hospital: String?,
        @Field("test_time") test_time: String?,
        @Field("email") email: String?
    ): Observable<BaseObjectDto<EditUserBean?>>

    /**
     * 一键登录
     */
    @FormUrlEncoded
    @POST("user/login")
    fun loginOnClick(
        @Field("uuid") uuid: String?,
        @Field("type") type: String?,
        @Field("logintoken") logintoken: String?
    ): Observable<BaseObjectDto<EditUserBean?>>

    //密码登录
    @FormUrlEncoded
    @POST("user/login")
    fun loginByPsd(
        @Field("password") psd: String?,
        @Field("uuid") unionID: String?,
        @Field("type") type: String?,
        @Field("mob") mob: String?
    ): Observable<BaseObjectDto<EditUserBean?>>

    //验证码登录
    @FormUrlEncoded
    @POST("user/login")
    fun loginByMsgCode(
        @Field("sms_code") code: String?,
        @Field("uuid") unionID: String?,
        @Field("type") type: String?,
        @Field("mob") mob: String?
    ): Observable<BaseObjectDto<EditUserBean?>>

    /**
     * mobile_desc is the only non-null field; password, mob and sms_code are omitted when null.
     */
    @FormUrlEncoded
    @POST("user/set_user_pwd")
    fun resetPassword(
        @Field("password") password: String?,
        @Field("mob") mob: String?,
        @Field("mobile_desc") mobile: String,
        @Field("sms_code") sms_code: String?
    ): Observable<BaseObjectDto<Any?>>

    /**
     * Takes the same fields as resetPassword without sms_code, and sends them to set_new_user_pwd.
     */
    @FormUrlEncoded
    @POST("user/set_new_user_pwd")
    fun setPassword(
        @Field("password") password: String?,
        @Field("mob") mob: String?,
        @Field("mobile_desc") mobile: String
    ): Observable<BaseObjectDto<Any?>>

    /**
     * The email travels in the query string of a GET, and the data comes back as a String.
     */
    @GET("/user/sendemailcode")
    fun getEmailCode(@Query("email") email: String) : Observable<BaseObjectDto<String>>

    /**
     * Both email and type are required query parameters.
     */
    @GET("user/checkuseremail")
    fun checkUserEmail(@Query("email") email: String, @Query("type") type: String) : Observable<BaseObjectDto<Any>>

    /**
     * Email, password and the code are all required form fields, and the code parameter is sent as
     * sms_code.
     */
    @FormUrlEncoded
    @POST("/user/set_user_pwd_byemail")
    fun passEmailFindPwd(@Field("email") email: String, @Field("password") password: String, @Field("sms_code") code: String) : Observable<BaseObjectDto<Any>>

    /**
     * Differs from MainService.checkMobile: this one is a GET with the key mobile on a relative
     * path, and that one is a form POST with mobile_desc on a root path.
     */
    @GET("user/check_mobile")
    fun checkMobile(@Query("mobile") phone: String) : Observable<BaseObjectDto<Any>>


    /**
     * The token is sent as a query parameter, so it appears in the request URL.
     */
    @GET("/user/getuserinfo")
    fun getUserInfo(@Query("token") token: String) : Observable<BaseObjectDto<EditUserBean?>>

    /**
     * Returns Observable<Any>, so the body is not parsed into BaseObjectDto.
     */
    @GET("user/login_out")
    fun loginOut() : Observable<Any>

    /**
     * Has the same name as MainService.getVerifyCode, but this version also sends mob and uses the
     * relative path user/imgcode.
     */
    @GET("user/imgcode")
    fun getVerifyCode(@Query("uuid") uuid: String, @Query("mob") mobileDesc: String) : Observable<BaseObjectDto<VerifyCodeData?>>

    /**
     * Takes no parameters, and the data list itself may be null.
     */
    @GET("message/hot_sear_message")
    fun getHomeHotMessage() : Observable<BaseObjectDto<List<HomeMessageItemBean>?>>

}
