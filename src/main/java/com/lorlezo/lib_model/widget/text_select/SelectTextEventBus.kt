/*
 * Wraps the default greenrobot EventBus as a process-wide singleton and keeps a map from each
 * subscriber it registered to the event classes passed with it. register adds the subscriber to
 * both the bus and the map, the unregister calls remove it from both, and isRegistered answers
 * true if either one knows the subscriber. dispatch posts to the default bus, so every subscriber
 * registered there receives the event, not only those tracked here.
 */
package com.lorlezo.lib_model.widget.text_select

import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap

class SelectTextEventBus {

    /**
     * Lookups use the subscriber's equals and hashCode; each register call appends its class to
     * that subscriber's list.
     */
    private val typesBySubscriber: MutableMap<Any, MutableList<Class<*>>> = HashMap()

    fun register(subscriber: Any, eventClass: Class<*>) {
        EventBus.getDefault().register(subscriber)
        val list = typesBySubscriber[subscriber] ?: kotlin.run {
            val l: MutableList<Class<*>> = ArrayList()
            typesBySubscriber[subscriber] = l
            l
        }
        list.add(eventClass)
    }

    @Synchronized
    fun isRegistered(subscriber: Any): Boolean {
        return if (EventBus.getDefault().isRegistered(subscriber)) {
            true
        } else typesBySubscriber.containsKey(subscriber)
    }

    @Synchronized
    fun unregister() {
        for (subscriber in typesBySubscriber.keys) {
            EventBus.getDefault().unregister(subscriber)
        }
        typesBySubscriber.clear()
    }

    @Synchronized
    fun unregister(subscriber: Any) {
        if (typesBySubscriber.containsKey(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
            typesBySubscriber.remove(subscriber)
        }
    }

    fun dispatch(event: Any) {
        EventBus.getDefault().post(event)
    }

    companion object {

        @Volatile
        private var defaultInstance: SelectTextEventBus? = null

        @JvmStatic
        val default: SelectTextEventBus
            get() {
                // Double-checked locking: the volatile field lets the unlocked first check see a
                // fully built instance, and the second check inside the lock stops two threads
                // that both saw null from each creating one.
                if (defaultInstance == null) {
                    synchronized(SelectTextEventBus::class.java) {
                        if (defaultInstance == null) {
                            defaultInstance = SelectTextEventBus()
                        }
                    }
                }
                return defaultInstance!!
            }
    }
}
