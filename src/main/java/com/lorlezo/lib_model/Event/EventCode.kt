/*
 * Holds the string keys, and one Int, that name app-wide events: page jumps and loading states,
 * download and delete results, account and profile changes, answer commits, collect and follow
 * toggles, and list refreshes. Each member is a const val in an object, so its value is a
 * compile-time constant copied into every place that reads it, and a changed value reaches only
 * callers that are recompiled. A receiver matches a key by exact, case-sensitive string equality,
 * so the text, not the constant name, is what must agree.
 */
package com.lorlezo.lib_model.Event

/**
 * Keys are grouped loosely by blank lines, not by feature. A new key needs a value that no other
 * key here uses, or a receiver comparing by equality could not tell the two events apart.
 */
object EventCode {
    /**
     * The value is upper case, unlike most of its neighbours. Because matching is case-sensitive,
     * "reset_pwd_success" would not match it.
     */
    const val RESET_PWD_SUCCESS = "RESET_PWD_SUCCESS"
    const val REGISTER_SUCCESS = "register_success"
    const val EN_TO_RESTART = "en_to_restart"
    const val LOGOUT_SUCCESS = "logout_success"
    const val JUMP_TIKU_HOME = "jump_tiku_home"
    /**
     * This is a separate key from JUMP_TIKU_HOME. Only exact equality matches, so a listener for
     * the plain jump is not triggered by this loading variant, and the reverse holds too.
     */
    const val JUMP_TIKU_HOME_LOADING = "jump_tiku_home_loading"
    const val JUMP_SHOP_CATE_LIST = "jump_shop_cate_list"
    const val JUMP_SHOP_LIST = "jump_shop_list"
    const val JUMP_COURSE_LIST = "jump_course_list"
    const val JUMP_TIKU_SHEET = "jump_tiku_sheet"
    const val JUMP_FORUM_TAB_PARENT = "jump_forum_tab_parent"
    const val JUMP_FORUM_TAB_CHILD = "jump_forum_tab_child"

    /**
     * The key text differs in spelling from the constant name, so callers should reference
     * PAY_SUCCESS rather than retype the string. WX_PAY_SUCCESS is a separate key, and matching
     * one never matches the other.
     */
    const val PAY_SUCCESS = "pay_sucess"
    const val WX_PAY_SUCCESS = "wx_pay_success"
    const val EVENT_BUS_TAB = "EventBus_Tab"
    const val EVENT_BUS_TAB_CIRCLE = "EventBus_Tab_Circle"
    /**
     * This is the only Int in the object. It can be compared with Int fields such as
     * EventMessage.type, but it never equals any of the string keys here.
     */
    const val VIDEO_COMMENT_NUM_CHANGME = 10002

    const val JUMP_RAND_LOADING = "jump_rand_loading" //跳转到欧兰随机的loading
    const val JUMP_COURSE_VIDEO_LIST_LOADING = "jump_course_video_list_loading" //VIP视频列表的loading
    const val JUMP_COURSE_LIST_FOR_PAY = "jump_course_list_for_pay" //支付成功后跳转到视频
    const val JUMP_COURSE_LIST_LATER = "jump_course_list_later" //稍后开通后跳转到视频
    const val JUMP_COURSE_LIVE = "jump_course_live" //跳转到直播页面
    const val JUMP_EXPERIENCE_LIST = "jump_experience_list" //跳转到体验课列表
    const val JUMP_PERSON_CENTER = "jump_person_center" //跳转到个人中心
    const val JUMP_EXPERIENCE_TYPE_LIST_LOADING = "jump_experience_type_list_loading" //跳转到体验课列表的loading
    const val JUMP_SHEET_GROUP_LOADING = "jump_sheet_group_loading" //跳转到套卷列表的loading
    const val JUMP_SHEET_DETAIL_LOADING = "jump_sheet_detail_loading" //跳转到套卷详情的loading
    const val JUMP_MY_COURSE = "jump_my_course" //跳转到我的课程
    /**
     * This value is a prefix of JUMP_FORUM_TAB_PARENT and JUMP_FORUM_TAB_CHILD. Prefix matching
     * would mix up the three keys, while whole-string comparison keeps them distinct.
     */
    const val JUMP_FORUM_TAB = "jump_forum_tab" //跳转到圈子
    const val JUMP_FIND_RECOMMEND_LIST = "jump_find_recommend_list" //跳转到发现-推荐列表
    const val JUMP_FORUM_CIRCLE = "jump_forum_circle" //跳转到圈子-发现


    /**
     * The AUDIO_DOWN_DELETE_SUCCESS and AUDIO_LOCAL_DELETE_SUCCESS keys (and the matching video
     * pair below) have different values. A handler that should react to any deletion must compare
     * against both.
     */
    const val AUDIO_DOWN_SUCCESS = "audio_down_success"
    const val AUDIO_DOWN_DELETE_SUCCESS = "audio_down_delete_success"
    const val AUDIO_LOCAL_DELETE_SUCCESS = "audio_local_delete_success" //历史缓存列表的删除按钮事件加到这儿
    const val VIDEO_DOWN_START = "video_down_start"
    const val VIDEO_DOWN_SUCCESS = "video_down_success"
    const val VIDEO_DOWN_UPDATE = "video_down_update"
    const val VIDEO_DOWN_DELETE_SUCCESS = "video_down_delete_success"
    const val VIDEO_LOCAL_DELETE_SUCCESS = "video_local_delete_success" //历史缓存列表的删除按钮事件加到这儿
    const val UPDATE_VIDEO_HISTORY = "update_video_history"
    const val MOIFY_POSTGRADUATE_TIME_SUCCESS = "moify_postgraduate_time_success" //考研时间修改成功
    const val UPDATE_NOTE_LIST = "update_note_list" //更新笔记列表
    /**
     * MODIFY_USER_INFO_SUCCESS and MODIFY_USER_INFO carry the same comment but have distinct
     * values. "modify_user_info" is a prefix of "modify_user_info_success", so only exact
     * equality, not startsWith, keeps them apart.
     */
    const val MODIFY_USER_INFO_SUCCESS = "modify_user_info_success" //修改个人信息
    const val MODIFY_USER_ICON_SUCCESS = "modify_user_icon_success" //修改个人头像
    const val MODIFY_USER_INFO = "modify_user_info" //修改个人信息
    /**
     * The text "liveo_share_unlock_success" does not follow the constant name. Matching depends on
     * the text, so compare through this constant rather than a literal.
     */
    const val LIVE_SHARE_UNLOCK_SUCCESS = "liveo_share_unlock_success" //视频直播分享解锁成功
    const val VIDEO_SHARE_UNLOCK_SUCCESS = "video_share_unlock_success" //视频课程分享解锁成功
    const val LOGIN_SUCCESS = "login_success" //登录成功
    const val CLEAR_RIGHTS_SHOW = "clear_rights_show" //清除更多章节和题目权限
    const val SHOP_BANNER_VIDEO_PAUSE = "shop_banner_video_pause" //商城banner视频暂停
    const val ANSWER_CHAPTER_NEXT_LOCK = "answer_chapter_next_lock"
    const val ANSWER_CHAPTER_NEXT = "answer_chapter_next" //章节练习，通用，继续做题
    const val ANSWER_YEAR_CHAPTER_NEXT = "answer_year_chapter_next" //年份真题，继续做题
    const val QUESTION_COLL_CHANGE = "question_coll_change" //题的收藏状态改变通知
    const val VIDEO_COLL_CHANGE = "video_coll_change" //视频收藏状态改变通知
    const val HOME_SELECT_CHANGED = "HOME_SELECT_CHANGED" //首页改变选择答题卡通知解析、收藏、错题、计划提醒
    const val NETWORK_DISCONNECTED = "NETWORK_DISCONNECTED" //网络断开
    const val NETWORK_CONNECTED = "NETWORK_CONNECTED" //网络连接成功
    const val ANSWER_MODEL_CHANGE = "answer_model_change" //答题模式切换
    const val NIGHT_MODE_CHANGE = "night_mode_change" //夜间模式切换
    const val CUT_OR_CLEAR_QUESTION = "CUT_OR_CLEAR_QUESTION" //章节练习题目发生变化切换到下一页，重置答题卡数据
    const val COMMENT_EXPERIENCE_ADD = "comment_experience_add" //评论体验课成功
    const val ADD_COMMENT = "add_comment" //评论成功
    const val REFRESH_COMMENT_LIST = "refresh_comment_list" //刷新交流区列表
    /**
     * These values are camel case, unlike the rest. Because comparison is case-sensitive,
     * "addfollow" would not match ADD_FOLLOW.
     */
    const val ADD_FOLLOW = "addFollow" //关注用户
    const val DEL_FOLLOW = "delFollow" //取消关注用户
    const val COMMENT_CIRCLE_ADD = "comment_circle_add" //我的 圈子评论成功
    const val G_T_CID_RECEIVE = "G_T_CID_RECEIVE" //个推的clientid接收到了
    const val ADD_USER_ANSWER_SUCCESS = "ADD_USER_ANSWER_SUCCESS" //章节练习提交答案成功
    const val ADD_EN_USER_ANSWER_SUCCESS = "ADD_EN_USER_ANSWER_SUCCESS" //英语章节练习提交答案成功
    const val EN_CLEAR_ANSWER_SUCCESS = "EN_CLEAR_ANSWER_SUCCESS" //英语章节练习清除答案成功
    const val EN_NOTE_CHANGE = "EN_NOTE_CHANGE" //英语部分笔记状态改变
    const val ADD_EN_COLL_CHANGE = "ADD_EN_COLL_CHANGE" //英语部分收藏状态改变
    const val ADD_CS_ANSWER_SUCCESS = "ADD_CS_ANSWER_SUCCESS" //单科-模拟密卷提交答案成功
    const val ADD_TC_USER_ANSWER_SUCCESS = "ADD_TC_USER_ANSWER_SUCCESS" //同城
    const val MMT_NEXT_PAPER = "MMT_NEXT_PAPER" //同城-mmk考试-继续做其他科目
    const val COMMIT_MMT_SUCCESS = "commit_mmt_success" //同城-mmk考试-提交成功
    const val REFRESH_MY_ORDER = "REFRESH_MY_ORDER" //订单列表
    const val REFRESH_ORDER_DETAIL = "REFRESH_ORDER_DETAIL" //订单详情
    const val REFRESH_SCREEN_SHOT_HOME = "REFRESH_SCREEN_SHOT_HOME" //刷新截屏的首页
    const val DELETE_ADD_SCREEN_SHOT = "DELETE_ADD_SCREEN_SHOT" //删除或新增截屏
    const val COLLECT_EX_UPDATE = "collect_ex_update" //收藏的清单更新了
    /**
     * The value ends in "changes" while the name ends in CHANGED. Refer to the constant rather
     * than rebuilding the text from the name.
     */
    const val AUDIO_LIST_DATA_CHANGED = "audio_list_data_changes" //音频播放列表内容发生改变
    const val SELECT_WORK_DEPARTMENT_SUCCESS = "select_work_department_success" //工作信息中选择工作单位成功
    const val RANDOM_CHAPTER_SELECT = "RANDOM_CHAPTER_SELECT" //从扫描考试跳转到随机训练选中
    const val RANDOM_CHAPTER_UNLOCK = "random_chapter_unlock" //随机训练扫描考试解锁
    const val VIDEO_MARKET_UNLOCK = "video_market_unlock" //课程交易市场解锁
    const val ONLINE_REFRESH_TAB = "ONLINE_REFRESH_TAB" // 刷新在线模考的第一级分类栏目
    const val ONLINE_REFRESH_CHILD_TAB = "ONLINE_REFRESH_CHILD_TAB" // 刷新在线模考的第二级分类栏目
    const val ONLINE_CHANGE_TK_TAB = "ONLINE_CHANGE_TK_TAB"
    const val FORUM_SECOND_TAB_CHANGE = "FORUM_SECOND_TAB_CHANGE" // 圈子第二级接口改变需要重新刷新所有数据
    const val GOTO_HOME_YEAR_TAB = "GOTO_HOME_YEAR_TAB" //跳转到首页 年份真题
    const val GOTO_HOME_CHAPTER_TAB = "GOTO_HOME_CHAPTER_TAB" //跳转到首页 章节真题
    const val DETAIL_GO_STUDY = "DETAIL_GO_STUDY" //从专业课程详情的去学习跳出
    /**
     * The value omits the "success" suffix that the constant name carries, so the name alone does
     * not give the text to match.
     */
    const val MODIFY_USER_NICK_NAME_SUCCESS = "modify_user_nick_name" //修改昵称
    const val PERFECT_USER_INFO_SUCCESS = "perfect_user_info_success" //完善信息

    const val REFRESH_NEW_RANK = "refresh_new_rank" //刷新新的排行榜
    const val REFRESH_LEARNING_PROGRESS = "refresh_learning_progress" //刷新学习进度
    const val REFRESH_ATTENTION_DATA = "refresh_attention_data" //刷新用户关注数据
    const val CHANGE_CURRENT_ADDRESS = "change_current_address" //更改当前用户所在地址
    const val REFRESH_TC_QUESTION_REAL = "refresh_tc_question_real" //刷新同城真题列表
    const val REFRESH_NOTE_STATE = "refresh_note_state" //刷新笔记状态
    const val REFRESH_UNREAD_MESSAGE = "refresh_unread_message" //刷新未读消息
    const val CLEAR_SYSTEM_NEW_MESSAGE = "clear_system_new_message" //清理系统新消息
    const val FORUM_DELETE = "FORUM_DELETE" //删除论坛-包括视频评论回复
    const val FORUM_EDIT = "FORUM_EDIT" //修改论坛-包括视频评论回复
    const val REFRESH_VOD_NOTE_HOME = "REFRESH_VOD_NOTE_HOME" //刷新点播笔记首页
    const val DELETE_ADD_VOD_NOTE = "DELETE_ADD_VOD_NOTE" //删除或新增点播笔记
    /**
     * The name says REFRESH_SHEET_INFO but the value is "sheet_clear_answer_record". A search for
     * that string finds this key under a different name.
     */
    const val REFRESH_SHEET_INFO = "sheet_clear_answer_record" //刷新套卷作答信息 套卷首页或者套卷前三题
    const val COMMIT_A_P_Q_ANSWER = "COMMIT_A_P_Q_ANSWER" //马克思提交完答案
    const val DAKA = "daka"   //句读获得亮点-完成打卡
    const val REFRESH_COMMENT_STATE = "refresh_comment_state"//刷新评论状态
    const val EXIT_PICTURE_IN_PICTURE = "EXIT_PICTURE_IN_PICTURE" // 退出画中画模式
    const val HOME_GUIDE_SHOW = "HOME_GUIDE_SHOW" // 首页出现引导
    const val SHEET_DELETE_WRONG_QUESTION_SUCCESS = "sheet_delete_wrong_question_success" // 套卷删除错题成功
    const val SHEET_COLL = "sheet_coll" // 套卷收藏取消收藏
    const val YEAR_EXAM_COMMIT_PAPER = "YEAR_EXAM_COMMIT_PAPER" //年份真题提交成功，真题解析进入将要解析的页面自动请求数据
    const val TIKU_ONLINE_CHOOSE_ITEM_CHECKED = "TIKU_ONLINE_CHOOSE_ITEM_CHECKED" //在线模考选择卷次模式时选择卷次时被选中
    const val CARD_SHOW_ANALYZE = "CARD_SHOW_ANALYZE" //解析模式答题卡展示个号
    const val CARD_SELECT_CHANGED = "CARD_SELECT_CHANGED" //改变通用答题卡的颜色
    const val CHAPTER_ADD_RECORD = "CHAPTER_ADD_RECORD" //添加考试记录
    const val VIDEO_BUY_CLICK = "VIDEO_BUY_CLICK"    //点播购买高端定制课程
    const val CLEAR_SHEET_MORE_CHAPTER = "CLEAR_SHEET_MORE_CHAPTER"
    const val CLEAR_TK_MORE_CHAPTER = "CLEAR_TK_MORE_CHAPTER"

    const val COMMIT_H_E_ANSWER = "COMMIT_H_E_ANSWER" //精讲提交完答案
    const val COMMIT_H_C_WORK = "COMMIT_H_C_WORK" //课程提交完作业
    const val YEAR_EXAM_ADD_RECORD = "YEAR_EXAM_ADD_RECORD" //年份真题更新数据

    const val BE_KNOCKED_DONW = "be_knocked_down"
    /**
     * CIRCLE_COLLECT and CIRCLE_COLLECTION are distinct keys whose values share a prefix, so only
     * whole-string equality separates them.
     */
    const val CIRCLE_COLLECT = "circle_collect"
    const val CIRCLE_COLLECTION = "circle_collection"
    const val CIRCLE_DELETE = "circle_delete"
    const val CIRCLE_GIVE_UP = "circle_give_up"
    const val CIRCLE_OPPOSITION = "circle_opposition"
    const val FORUM_SEND_COMMENT = "forum_send_comment"
    const val REFRESH_CIRCLE_DETAIL_ADD = "refresh_circle_detail_add"
    const val REFRESH_CIRCLE_DETAIL_DEL = "refresh_circle_detail_del"
    const val REFRESH_COMMENT_COLL = "REFRESH_COMMENT_COLL"
    const val REFRESH_LECTURE_COMMENT_ADD = "refresh_lecture_comment_add"
    const val REFRESH_LECTURE_COMMENT_DEL = "refresh_lecture_comment_del"
    const val REFRESH_MATERIAL_STATE = "refresh_material_state"
    const val REFRESH_RANDOM_HISTORY = "REFRESH_RANDOM_HISTORY"
    const val REFRESH_SHOP_HOME = "refresh_shop_home"
    const val SHEET_QUESTION_ADD_COLLECT_SUCCESS = "sheet_question_add_collect_success"
    const val SHEET_QUESTION_ADD_COMMENT_SUCCESS = "sheet_question_add_comment_success"
    const val TC_ANSWER_CHAPTER_NEXT_LOCK = "tc_answer_chapter_next_lock"
    const val TC_CHAPTER_NEXT = "tc_chapter_next"
}
