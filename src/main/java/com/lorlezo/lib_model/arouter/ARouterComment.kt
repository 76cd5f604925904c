/*
 * Holds one route path constant under the /comment group.
 */
package com.lorlezo.lib_model.arouter

object ARouterComment {
    /**
     * The constant name has a C that the path's last segment, QuestionHotActivity, does not, so
     * neither can be derived from the other.
     */
    const val QuestionHotCActivity = "/comment/QuestionHotActivity"
}
