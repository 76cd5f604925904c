package com.lorlezo.lib_model.bean.find

/**
 * All three fields start as empty strings rather than null, so unset values read as blank.
 */
class GoodsClassIdBean {
    var goods_id = ""   //商品id
    var goods_name = ""  //title
    var course_id = ""   //课程id
}
