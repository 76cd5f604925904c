/*
 * Int event codes between 10001 and 10400, each value distinct, so a single Int comparison
 * identifies one code.
 */
package com.lorlezo.lib_model.Event

object EventMessageCode {
    const val SHOP_TAB = 10001
    const val FORUM_TAB = 10002
    const val ORDER_DETAILS_ID_CHANGE = 10010
    //切换首页高端定制件组数据
    const val HIGH_CLASS_JH_STATUS = 10100

    const val REFRESH_CIRCLE_DETAIL_ADD = 10200

    const val CARD_SHOW_ANALYZE = 10300
    //更改用户名称
    const val ENTER_USER_NAME = 10400
}
