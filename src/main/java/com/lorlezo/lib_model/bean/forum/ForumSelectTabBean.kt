/*
 * Holds the default and chosen tab lists; either may be null.
 */
package com.lorlezo.lib_model.bean.forum

/**
 * 壹帖页面默认列表、自选列表实体类
 */
class ForumSelectTabBean {
    var default_list: MutableList<ForumChildTabBean>? = null
    var choice_list: MutableList<ForumChildTabBean>? = null
}
