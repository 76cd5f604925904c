/*
 * A stateless singleton, so one shared instance serves every caller.
 */
package com.lorlezo.lib_model.help

/** 把字符串原样作为 CharSequence 返回。 */
internal object CharSequenceTransform16Inner2 : Function1<String, CharSequence> {
    override fun invoke(it: String): CharSequence = it
}
