/*
 * Pass-through Function1 that returns its String argument itself, typed as CharSequence, for
 * joining ids.
 */
package com.lorlezo.module_tiku_online.presenter

object CommitYearExamIdsStr: Function1<String, CharSequence> {
    override fun invoke(it: String): CharSequence {
        return it
    }
}
