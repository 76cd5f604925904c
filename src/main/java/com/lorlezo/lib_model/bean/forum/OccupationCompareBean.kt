/*
 * One comparison row: a side label and three tab texts.
 */
package com.lorlezo.lib_model.bean.forum

class OccupationCompareBean {
    /** 侧滑名称*/
    var name: String = ""
    /** Tab 1 */
    var tab1: String = ""
    /** Tab 2 */
    var tab2: String = ""
    /** Tab 3 */
    var tab3: String = ""
}
