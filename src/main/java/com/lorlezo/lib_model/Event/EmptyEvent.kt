package com.lorlezo.lib_model.Event

/**
 * EventBus event without data; base screens subscribe to it so that they always have a
 * subscriber method.
 */
class EmptyEvent
