/*
 * Returns the given type label unchanged as display text.
 */
package com.lorlezo.module_tiku_online.fragment

internal object AnswerCardTypeText:(String)->CharSequence{
    override fun invoke(p1: String): CharSequence {
        return p1
    }
}
