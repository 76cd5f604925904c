package com.lorlezo.library.adapter.base.entity.node;

/**
 * A node with a footer node, shown after its children (null: no footer).
 */
public interface NodeFooterImp {
    BaseNode getFooterNode();
}
