/*
 * Holds a tab key and question id, both nullable mutable strings.
 */
package com.lorlezo.lib_model.Event

data class DelQuestionEvent(
		var tabKey: String? = "",
		var questionId: String? = ""
)
