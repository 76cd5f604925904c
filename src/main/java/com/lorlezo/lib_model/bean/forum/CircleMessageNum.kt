/*
 * Holds a message count as a nullable string that starts empty, not null.
 */
package com.lorlezo.lib_model.bean.forum

class CircleMessageNum {
    var message_num: String? = ""
}
