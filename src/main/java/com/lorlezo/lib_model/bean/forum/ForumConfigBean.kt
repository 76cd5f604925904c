package com.lorlezo.lib_model.bean.forum

/**
 * All flags are strings where "0" means shown and "1" means closed, and they stay null until
 * filled.
 */
class ForumConfigBean {
    /**壹帖显示，0展示，1关闭*/
    val is_forum: String? = null
    /**热榜显示 0展示，1关闭 */
    val is_popular: String? = null
    /**优秀帖子 0展示，1关闭 */
    val is_experience: String? = null
    /**经验帖应用id */
    val experience_app_id: String? = null
    /**经验帖应用类型 */
    val experience_app_type: String? = null
    /** 帖子分类栏目id*/
    val category_id: String? = null
}
