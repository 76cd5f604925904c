package com.lorlezo.lib_model.bean.fushi

/**
 * des:排名信息实体类
 */
class PeopleIsRankingInfoBean {
    //排名状态
    var ranking_status: String? = ""

    //配置ID
    var config_id: String? = ""

    //总人数
    var total_number: String? = ""

    //是否已解锁
    var is_unlock: String? = ""

    //分享链接
    var share_url = ""

    //分享副标题
    var share_subtitle = ""

    //分享标题
    var share_title = ""

    //年份标题
    var year_title = ""

    //排名标题
    var title = ""

    //排名是否已公布
    var is_ranking: String? = ""
}
