/*
 * Lists the nine actions that can be chosen for a comment.
 */
package com.lorlezo.lib_model.bean.comment

enum class CommentMenuType {
    REPLY,
    COPY,
    REPORT,
    DELETE,
    EDIT,
    NOTE,
    EDIT_COLL,
    EDIT_DIGG,
    COLL
}
