package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.app.UnlockBean

/**
 * Holds unlock, invite and score data, and exposes its private constructor values only through the
 * UnlockBean overrides below. Non-null String parameters default to "", so their getters return ""
 * rather than null when a caller omits them. The nullable ones default to null, except tabType,
 * which defaults to "".
 */
class NewRandBean(
        private val unlock_top_img:String="",
        private val unlock_head: String="",
        private val invite_url: String="",
        private val invite_num:String="",
        private val praise_title_a: String="",
        private val praise_title_b: String="",
        private val unlock_invite_num:String="",
        private val down_time: String="",
        private val wx_num: String="",
        private val is_pay: String="",
        private var is_top: String="",
        private val is_qtt: String? = null,
        private val qtt_url: String? = null,
        private val qtt_service_ids: String? = null,
        private var qtt_text:String?=null,
        private var tabKey:String="",
        private var tabType:String?="",//当前在哪个tab 下的
        private var appId:String="",
        private var appType:String="",
        private var unlock_mode:String? = null,
        private var service_prompt_title:String? = null,
        private var h5_share_url:String? = null
):UnlockBean{

    var id:String?=null
    /**
     * This is a val with a null initializer, so Kotlin code cannot assign it; readers must handle
     * null.
     */
    val list:List<NewRandItemBean>?=null
    /**
     * Every field from here on is a nullable String that defaults to "". Treat null and "" alike
     * when testing for a missing value, including the scores.
     */
    var config_id:String? =""
    var school_id:String?=""
    var hospital_id:String?=""
    var profession_id:String?=""
    var political_score:String? = ""
    var english_score:String? = ""
    var major_score:String?=""
    var total_score:String?=""
    var imgs:String?=""
    var status:String?=""
    var school_name:String?=""
    var hospital_name:String?=""
    var profession_name:String? = ""
    private var is_unlock: String=""
    private val service_id: String=""
    private val unlock_type:String=""
    private val unlock_img:String=""
    private val unlock_share_url:String=""
    /**
     * Unlike the other unlock fields, these two are nullable, so their getters may return null and
     * their setters accept it. Check for both null and "".
     */
    private var double_unlock_type: String?=""
    private var double_chapter_id: String?=""
    private val unlock_title: String=""
    override fun getUnlock_top_img():String{
        return this.unlock_top_img
    }
    override fun getUnlock_head():String{
        return this.unlock_head
    }
    override fun getInvite_url():String{
        return this.invite_url
    }
    override fun getInvite_num():String{
        return this.invite_num
    }
    override fun getPraise_title_a():String{
        return this.praise_title_a
    }
    override fun getPraise_title_b():String{
        return this.praise_title_b
    }
    override fun getUnlock_invite_num():String{
        return this.unlock_invite_num
    }
    override fun getDown_time():String{
        return this.down_time
    }
    override fun getWx_num():String{
        return this.wx_num
    }
    override fun is_pay():String {
        return this.is_pay
    }
    override fun is_top(): String {
        return this.is_top
    }
    /**
     * This is the only write path for is_top after construction.
     */
    override fun set_top(is_top: String) {
        this.is_top = is_top
    }

    override fun is_qtt(): String? {
        return this.is_qtt
    }
    override fun getQtt_url():String?{
        return this.qtt_url
    }

    override fun getQtt_service_ids(): String? {
        return this.qtt_service_ids
    }

    override fun getQtt_text(): String? {
        return this.qtt_text
    }
    override fun setQtt_text(qtt_text: String?){
        this.qtt_text=qtt_text
    }
    override fun getTabKey():String{
        return this.tabKey
    }
    override fun setTabKey(tabKey: String){
        this.tabKey=tabKey
    }
    override fun getTabType():String?{
        return this.tabType
    }
    override fun setTabType(tabType: String?){
        this.tabType=tabType
    }

    override fun getAppId():String{
        return this.appId
    }
    override fun setAppId(appId: String){
        this.appId=appId
    }
    override fun getAppType():String{
        return this.appType
    }
    override fun setAppType(appType: String){
        this.appType=appType
    }

    override fun getUnlock_mode(): String? {
        return this.unlock_mode
    }

    override fun setUnlock_mode(unlock_mode: String?) {
        this.unlock_mode = unlock_mode
    }

    override fun getService_prompt_title(): String? {
        return this.service_prompt_title
    }

    override fun setService_prompt_title(service_prompt_title: String?) {
        this.service_prompt_title = service_prompt_title
    }

    override fun getH5_share_url(): String? {
        return this.h5_share_url
    }

    override fun setH5_share_url(h5_share_url: String?) {
        this.h5_share_url = h5_share_url
    }

    override fun is_unlock():String {
        return this.is_unlock
    }

    /**
     * This setter has no override, so it is not part of UnlockBean; only code holding a
     * NewRandBean can change is_unlock.
     */
    fun set_unlock(is_unlock: String) {
        this.is_unlock = is_unlock
    }
    override fun getService_id():String{
        return this.service_id
    }
    override fun getUnlock_type():String{
        return this.unlock_type
    }
    override fun getUnlock_img():String{
        return this.unlock_img
    }
    override fun getUnlock_share_url(): String{
        return this.unlock_share_url
    }
    override fun getDouble_unlock_type(): String? {
        return this.double_unlock_type
    }
    override fun setDouble_unlock_type(double_unlock_type: String?) {
        this.double_unlock_type=double_unlock_type
    }

    override fun getDouble_chapter_id(): String? {
        return this.double_chapter_id
    }

    override fun setDouble_chapter_id(double_chapter_id: String?) {
        this.double_chapter_id=double_chapter_id
    }

    override fun getUnlock_title():String{
        return this.unlock_title
    }
}
