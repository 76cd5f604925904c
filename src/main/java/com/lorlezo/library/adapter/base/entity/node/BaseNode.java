package com.lorlezo.library.adapter.base.entity.node;

import java.util.List;

/**
 * A node of a tree shown flat by BaseNodeAdapter; its children (null or empty: a leaf) follow it.
 */
public abstract class BaseNode {
    public abstract List<BaseNode> getChildNode();
}
