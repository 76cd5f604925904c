/*
 * Mutable holder of a version string and head_imgs; neither field accepts null.
 */
package com.lorlezo.lib_model.bean.app

class AvatarOpenBean {
    var version = "0"
    var head_imgs = ""
}
