package com.lorlezo.library.adapter.base.entity.node;

/**
 * A node that can be folded: its children are shown only while it is expanded (the default).
 */
public abstract class BaseExpandNode extends BaseNode {
    private boolean expanded = true;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
