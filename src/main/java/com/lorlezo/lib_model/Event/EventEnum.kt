package com.lorlezo.lib_model.Event

/**
 * EventBus events that carry up to two values. The constants are shared, so the values are those
 * of the latest post.
 */
enum class EventEnum {
    /** value: the image urls, value2: the index tapped. */
    EXPERIENCE_IMG_CLICK,
    /** value: the image urls, value2: the index tapped (in a circle post). */
    JUMP_CIRCLE_CLICK,
    /** value: the index of the question chosen on the answer card. */
    DETAIL_EXAM_CARD_SELECT,
    /** value: the id of the question whose notes changed. */
    REFRESH_QUESTION_NOTE;

    var value: Any? = null
    var value2: Any? = null
}
