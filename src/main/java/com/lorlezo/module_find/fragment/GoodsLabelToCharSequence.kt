package com.lorlezo.module_find.fragment

/**
 * Identity mapping that returns each label string unchanged as a CharSequence.
 */
class GoodsLabelToCharSequence : Function1<String, CharSequence> {
    override fun invoke(i: String): CharSequence {
        return i
    }

}
