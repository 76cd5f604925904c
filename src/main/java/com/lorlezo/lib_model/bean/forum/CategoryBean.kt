package com.lorlezo.lib_model.bean.forum

import java.io.Serializable

/** 经验分类：默认分类与按首字母分组的全部分类 */
class CategoryBean : Serializable {
    var count: String? = "0"
    var default_cate: MutableList<DefaultCateBean> = mutableListOf()
    var cate_list: MutableList<CateListBean> = mutableListOf()

    class DefaultCateBean : Serializable {
        var id: String = ""
        var title: String? = ""
        var type: String? = ""
        var initials: String = ""
        var group_title: String = ""
    }

    class CateListBean : Serializable {
        var tags_title: String = ""
        var tags_arr: MutableList<TagsArrBean> = mutableListOf()

        class TagsArrBean : Serializable {
            var id: String = ""
            var title: String? = ""
            var type: String? = ""
            var group_title: String = ""
            var initials: String = ""
        }
    }
}
