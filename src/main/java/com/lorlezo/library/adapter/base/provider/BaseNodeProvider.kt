package com.lorlezo.library.adapter.base.provider

import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.BaseProviderMultiAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode

/**
 * Providers are used for nodes of different itemType.
 */
abstract class BaseNodeProvider : BaseItemProvider<BaseNode>() {


    /**
     * Returns the adapter only when it is a [BaseNodeAdapter], otherwise null.
     */
    override fun getAdapter(): BaseNodeAdapter? {
        val adapter: BaseProviderMultiAdapter<BaseNode>? = super.getAdapter()
        // A provider attached to any other kind of multi-adapter sees null here, so callers must
        // handle the missing node adapter.
        return if (adapter is BaseNodeAdapter) {
            adapter
        } else null
    }

    /** The node adapter, read as a property: the same as [getAdapter]. */
    val adapter: BaseNodeAdapter?
        @JvmName("nodeAdapter") get() = getAdapter()

}
