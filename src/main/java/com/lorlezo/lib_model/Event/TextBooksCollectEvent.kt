/*
 * Carries an id and a collection flag, the flag held as a nullable String rather than a Boolean.
 */
package com.lorlezo.lib_model.Event

data class TextBooksCollectEvent(var  id: String?,var is_collection :String?)
