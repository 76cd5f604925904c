/*
 * Collects the forum module's route paths as compile-time string constants, each named after its
 * target screen and described by the Chinese comment above it. The object has no methods or state,
 * so callers only read its members. Because const values are inlined, an edit here needs a rebuild
 * of every module that reads the changed member.
 */
package com.lorlezo.lib_model.arouter

/**
 * All fifteen entries start with /module_forum, and each ends with a segment equal to its constant
 * name, for example ForumSearchCircleActivity maps to /module_forum/ForumSearchCircleActivity.
 */
object ARouterForum {
    /**
     * 帖子详情界面路由
     */
    const val ForumItemDetailsActivity = "/module_forum/ForumItemDetailsActivity"


    /**
     * 话题详情
     */
    const val TopicDetailActivity = "/module_forum/TopicDetailActivity"

    /**
     * 话题选择
     */
    const val TopicSelectActivity = "/module_forum/TopicSelectActivity"

    /**
     * 话题搜索
     */
    const val TopicSearchActivity = "/module_forum/TopicSearchActivity"

    /**
     *搜索界面路由
     */
    const val ForumSearchActivity = "/module_forum/ForumSearchActivity"

    /**
     * 搜索圈子界面路由
     */
    const val ForumSearchCircleActivity = "/module_forum/ForumSearchCircleActivity"

    /**
     *我的收藏界面路由
     */
    const val ForumCollAMyCActivity = "/module_forum/ForumCollAMyCActivity"

    /**
     * 编辑tab页界面
     */
    const val EditForumTabActivity = "/module_forum/EditForumTabActivity"

    /**
     * 编辑经验的tab页界面
     */
    const val EditingExperienceTabActivity = "/module_forum/EditingExperienceTabActivity"

    /**
     *  经验详情界面路由
     */
    const val ExperienceItemDetailsActivity = "/module_forum/ExperienceItemDetailsActivity"

    /**
     * 发送帖子界面路由
     */
    const val SendForumActivity = "/module_forum/SendForumActivity"

    /**
     * 职业比较
     */
    const val OccupationCompareActivity = "/module_forum/OccupationCompareActivity"
    /**
     * 职业详情
     */
    const val OccupationDetailsActivity = "/module_forum/OccupationDetailsActivity"

    /**
     * 公告列表
     */
    const val AnnouncementListActivity = "/module_forum/AnnouncementListActivity"

    /**
     * 公告详情页
     */
    const val AnnouncementDetailsActivity = "/module_forum/AnnouncementDetailsActivity"

}
