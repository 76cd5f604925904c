/*
 * Mutable code-check record with empty-String defaults; counts and expiry stay as text, so callers
 * must parse them before comparing.
 */
package com.lorlezo.lib_model.bean.personal

class CheckMechanismCodeBean {
    var id=""                                /*体验券ID*/
    var tiku_num=""                         /*可刷掉的题库*/
    var instit_code=""                      /*激活码*/
    var instit_num=""                       /*可用用户数*/
    var use_num=""                          /*已用用户数*/
    var end_time=""                           /*过期时间*/
}
