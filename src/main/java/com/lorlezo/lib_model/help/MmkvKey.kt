/*
 * Central table of string keys for stored values, one constant per stored entry, so readers and
 * writers share one spelling. BUCKET_USER_PREFIX is a prefix to join with other text rather than a
 * full key. Renaming any value leaves data already saved under the old string unreachable through
 * that constant.
 */
package com.lorlezo.lib_model.help

/**
 * Const values are inlined into callers at compile time, so a changed value takes effect in a
 * caller only after that caller is rebuilt.
 */
object MmkvKey {
    /**
     * 用户记录存储的前缀
     */
    const val BUCKET_USER_PREFIX = "user_"
    /**
     * USER ID 历史ID
     */
    const val USER_RECORD = "user_record"
    /**
     * USER ID 当前登录的用户
     */
    const val USER_TODAY_ACTIVE = "user_today_active"
    /**
     * USER ID 当前用户的身份标识
     */
    const val USER_IDENTITY = "user_identity"
    /**
     * USER ID 当前用户的登录方式标识
     */
    const val USER_LOGIN_TYPE = "user_login_type"
    const val APP_START_DATA = "app_start_data"
    /**
     * 首页导航栏选择的下标
     */
    const val HOME_TAB = "home_tab"
    /**
     * 每日一练的练习广告
     */
    const val DAILY_AD_DATA = "daily_ad_data"
    /**
     * 每日一练的背题广告
     */
    const val DAILY_PRACTICE_AD_IMG = "daily_practice_ad_img"
    /**
     * 申论学习，选择的申论的id
     */
    const val MATERIAL_SELECT = "material_select"
    /**
     * 在线刷题 ，记录题目类型和答题卡
     */
    const val EXAM = "exam"
    /**
     * 在线刷题 ，记录题目类型和答题卡
     */
    const val EXAM_QUESTION_TYPE_CARD = "exam_question_type_card"
    /**
     * 主页选择的视频id
     */
    const val HOME_SELECT_VOD = "home_select_vod"
    /**
     * 申论题详情，用户手动编辑的答案
     */
    const val ANSWER_MODEL = "answer_model"
    /**
     * 测试中心，注册广告
     */
    const val TEST_CENTER_AD_IMG = "test_center_ad_img"
    /**
     * 每日一练广告展示次数
     */
    const val DAILY_AD_SHOW_COUNT = "daily_ad_show_count"
    const val SEARCH_AD = "search_ad"
    /**
     * 首页选择的年份tab
     */
    const val HOME_SELECT_YEAR = "home_select_year"
    /**
     * 两题一练答题卡
     */
    const val RANDOM_ANSWER_CARD_DATA = "random_answer_card_data"
    /**
     * 两题一练答对率遮罩
     */
    const val RANDOM_ANSWER_CARD_MASK = "RANDOM_ANSWER_CARD_MASK"
    const val SHEET_LIST_MORE = "sheet_list_more"
    /**
     * 申论题缓存
     */
    const val SHEET_QUESTION_DATA = "sheet_question_data_1"
    /**
     * 申论材料缓存
     */
    const val SHEET_MATERIAL_DATA = "sheet_material_data_1"
    /**
     * 上次登陆的tab的appid
     */
    const val CURRENT_TAB_APPID = "last_tab_appid"
    /**
     * 上次登陆的tab的apptype
     */
    const val CURRENT_TAB_APPTYPE = "last_tab_apptype"
    /**
     * 上次登陆的tab的tabkey
     */
    const val CURRENT_TAB_TABKEY = "last_tab_tabkey"
    const val UM_PUB_AROUTER_PARAMS = "UM_PUB_AROUTER_PARAMS"
    const val USE_APP_START_TIME_BY_USER = "use_app_start_time_by_user"
    /*未返回的dialog*/
    const val DAILY_BACK_DIALOG_SHOWING = "daily_back_dialog_showing"
    /*年度回顾*/
    const val YEAR_REVIEW_DATA = "year_review_data"
    const val YEAR_TYPE_INTRO_DATA = "year_type_intro_data"
    /*卡片缓存*/
    const val YEAR_REVIEW_CARD_DATA = "year_review_card_data"
    const val PERFECT_USER_ITEM_LIST = "perfect_user_item_list"
    /*每日的问题反馈次数*/
    const val FEED_BACK_UPLOAD_LIMIT_COUNT = "FEED_BACK_UPLOAD_LIMIT_COUNT"
    const val FEED_BACK_UPLOAD_LIMIT_DATE = "FEED_BACK_UPLOAD_LIMIT_DATE"
    /*消息数量*/
    const val USER_MESSAGE_NUM = "USER_MESSAGE_NUM"

    /*地址列表缓存*/
    const val EDIT_ADDRESS_CACHE_LIST = "EDIT_ADDRESS_CACHE_LIST"

    /*专业*/
    const val MAJOR_DATA = "major_data"
    /**
     * Each _DATA key in this group has a matching _TIME key stored separately, so changing one
     * value does not rename the other.
     */
    const val MAJOR_TIME = "major_time"
    /*医院*/
    const val HOSPITAL_DATA = "hospital_data"
    const val HOSPITAL_TIME = "hospital_time"
    /*学校*/
    const val SCHOOL_DATA = "school_data"
    const val SCHOOL_TIME = "school_time"

    /*职业详情*/
    const val OCCUPATION_DETAIL = "occupation_detail"
    /*职业对比*/
    const val OCCUPATION_COMPARE = "occupation_compare"
    /*本机号码登录的*/
    const val SP_TEMP_PHONE_NUM_FOR_LOGIN_INPUT = "sp_temp_phone_num_for_login_input"
}
