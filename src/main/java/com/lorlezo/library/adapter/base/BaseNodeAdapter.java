package com.lorlezo.library.adapter.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode;
import com.lorlezo.library.adapter.base.entity.node.BaseNode;
import com.lorlezo.library.adapter.base.entity.node.NodeFooterImp;
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Shows a tree of BaseNodes as a flat list: each node is followed by its children (for a
 * BaseExpandNode only while it is expanded) and then by its footer node (NodeFooterImp), which
 * stays shown when the node is collapsed. Positions are positions in the flat data list.
 */
public abstract class BaseNodeAdapter extends BaseProviderMultiAdapter<BaseNode> {
    private final HashSet<Integer> fullSpanNodeTypeSet = new HashSet<>();

    public BaseNodeAdapter(@Nullable List<BaseNode> nodeList) {
        super(null);
        if (nodeList != null && !nodeList.isEmpty()) {
            getData().addAll(flatData(nodeList, null));
        }
    }

    public BaseNodeAdapter() {
        this(null);
    }

    public void addNodeProvider(@NonNull BaseNodeProvider provider) {
        addItemProvider(provider);
    }

    /** A provider whose rows take the whole width in a grid. */
    public void addFullSpanNodeProvider(@NonNull BaseNodeProvider provider) {
        fullSpanNodeTypeSet.add(provider.getItemViewType());
        addItemProvider(provider);
    }

    /** A provider for footer nodes; footer rows take the whole width in a grid. */
    public void addFooterNodeProvider(@NonNull BaseNodeProvider provider) {
        addFullSpanNodeProvider(provider);
    }

    @Override
    protected boolean isFixedViewType(int type) {
        return super.isFixedViewType(type) || fullSpanNodeTypeSet.contains(type);
    }

    // ---------------------------------------------------------------- data, flattened

    @Override
    public void setNewInstance(@Nullable List<BaseNode> list) {
        super.setNewInstance(flatData(list == null ? new ArrayList<BaseNode>() : list, null));
    }

    @Override
    public void setList(@Nullable Collection<? extends BaseNode> list) {
        super.setList(flatData(list == null ? new ArrayList<BaseNode>() : list, null));
    }

    @Override
    public void setData(int index, BaseNode data) {
        int removeCount = removeNodesAt(index);
        List<BaseNode> newFlatData = flatData(Collections.singletonList(data), null);
        getData().addAll(index, newFlatData);
        int position = index + getHeaderLayoutCount();
        if (removeCount == newFlatData.size()) {
            notifyItemRangeChanged(position, removeCount);
        } else {
            notifyItemRangeRemoved(position, removeCount);
            notifyItemRangeInserted(position, newFlatData.size());
        }
    }

    @Override
    public void addData(int position, BaseNode data) {
        addData(position, Collections.singletonList(data));
    }

    @Override
    public void addData(@NonNull BaseNode data) {
        addData(Collections.singletonList(data));
    }

    @Override
    public void addData(int position, @NonNull Collection<? extends BaseNode> newData) {
        super.addData(position, flatData(newData, null));
    }

    @Override
    public void addData(@NonNull Collection<? extends BaseNode> newData) {
        super.addData(flatData(newData, null));
    }

    /** Removes the node at a position with its shown children and footer. */
    @Override
    public void removeAt(int position) {
        int removeCount = removeNodesAt(position);
        if (removeCount > 0) {
            notifyItemRangeRemoved(position + getHeaderLayoutCount(), removeCount);
        }
    }

    private int removeNodesAt(int position) {
        List<BaseNode> data = getData();
        if (position < 0 || position >= data.size()) {
            return 0;
        }
        int count = Math.min(flatData(Collections.singletonList(data.get(position)), null).size(), data.size() - position);
        data.subList(position, position + count).clear();
        return count;
    }

    /**
     * The rows a list of nodes takes: each node, then its children (a BaseExpandNode's only while
     * expanded, or always when isExpanded is true), then its footer. A non-null isExpanded is
     * also stored into every BaseExpandNode met.
     */
    private List<BaseNode> flatData(@NonNull Collection<? extends BaseNode> list, @Nullable Boolean isExpanded) {
        List<BaseNode> newList = new ArrayList<>();
        for (BaseNode element : list) {
            newList.add(element);
            List<BaseNode> childNode = element.getChildNode();
            if (element instanceof BaseExpandNode) {
                BaseExpandNode expandNode = (BaseExpandNode) element;
                if ((Boolean.TRUE.equals(isExpanded) || expandNode.isExpanded()) && childNode != null && !childNode.isEmpty()) {
                    newList.addAll(flatData(childNode, isExpanded));
                }
                if (isExpanded != null) {
                    expandNode.setExpanded(isExpanded);
                }
            } else if (childNode != null && !childNode.isEmpty()) {
                newList.addAll(flatData(childNode, isExpanded));
            }
            if (element instanceof NodeFooterImp) {
                BaseNode footer = ((NodeFooterImp) element).getFooterNode();
                if (footer != null) {
                    newList.add(footer);
                }
            }
        }
        return newList;
    }

    // ---------------------------------------------------------------- expand / collapse

    public int collapse(int position) {
        return collapse(position, false, true, true, null);
    }

    public int collapse(int position, boolean animate) {
        return collapse(position, false, animate, true, null);
    }

    public int collapse(int position, boolean animate, boolean notify) {
        return collapse(position, false, animate, notify, null);
    }

    public int collapse(int position, boolean animate, boolean notify, @Nullable Object parentPayload) {
        return collapse(position, false, animate, notify, parentPayload);
    }

    /** Hides the children of the expanded node at position; returns how many rows went. */
    private int collapse(int position, boolean isChangeChildCollapse, boolean animate, boolean notify,
                         @Nullable Object parentPayload) {
        List<BaseNode> data = getData();
        if (position < 0 || position >= data.size()) {
            return 0;
        }
        BaseNode node = data.get(position);
        if (!(node instanceof BaseExpandNode) || !((BaseExpandNode) node).isExpanded()) {
            return 0;
        }
        int adapterPosition = position + getHeaderLayoutCount();
        ((BaseExpandNode) node).setExpanded(false);
        List<BaseNode> childNode = node.getChildNode();
        if (childNode == null || childNode.isEmpty()) {
            notifyItemChanged(adapterPosition, parentPayload);
            return 0;
        }
        List<BaseNode> items = flatData(childNode, isChangeChildCollapse ? Boolean.FALSE : null);
        int size = Math.min(items.size(), data.size() - position - 1);
        data.subList(position + 1, position + 1 + size).clear();
        if (notify) {
            if (animate) {
                notifyItemChanged(adapterPosition, parentPayload);
                notifyItemRangeRemoved(adapterPosition + 1, size);
            } else {
                notifyDataSetChanged();
            }
        }
        return size;
    }

    public int expand(int position) {
        return expand(position, false, true, true, null);
    }

    public int expand(int position, boolean animate) {
        return expand(position, false, animate, true, null);
    }

    public int expand(int position, boolean animate, boolean notify) {
        return expand(position, false, animate, notify, null);
    }

    public int expand(int position, boolean animate, boolean notify, @Nullable Object parentPayload) {
        return expand(position, false, animate, notify, parentPayload);
    }

    /** Shows the children of the collapsed node at position; returns how many rows came. */
    private int expand(int position, boolean isChangeChildExpand, boolean animate, boolean notify,
                       @Nullable Object parentPayload) {
        List<BaseNode> data = getData();
        if (position < 0 || position >= data.size()) {
            return 0;
        }
        BaseNode node = data.get(position);
        if (!(node instanceof BaseExpandNode) || ((BaseExpandNode) node).isExpanded()) {
            return 0;
        }
        int adapterPosition = position + getHeaderLayoutCount();
        ((BaseExpandNode) node).setExpanded(true);
        List<BaseNode> childNode = node.getChildNode();
        if (childNode == null || childNode.isEmpty()) {
            notifyItemChanged(adapterPosition, parentPayload);
            return 0;
        }
        List<BaseNode> items = flatData(childNode, isChangeChildExpand ? Boolean.TRUE : null);
        data.addAll(position + 1, items);
        if (notify) {
            if (animate) {
                notifyItemChanged(adapterPosition, parentPayload);
                notifyItemRangeInserted(adapterPosition + 1, items.size());
            } else {
                notifyDataSetChanged();
            }
        }
        return items.size();
    }

    public int expandOrCollapse(int position) {
        return expandOrCollapse(position, true, true, null);
    }

    public int expandOrCollapse(int position, boolean animate) {
        return expandOrCollapse(position, animate, true, null);
    }

    public int expandOrCollapse(int position, boolean animate, boolean notify) {
        return expandOrCollapse(position, animate, notify, null);
    }

    public int expandOrCollapse(int position, boolean animate, boolean notify, @Nullable Object parentPayload) {
        BaseNode node = getData().get(position);
        if (node instanceof BaseExpandNode) {
            if (((BaseExpandNode) node).isExpanded()) {
                return collapse(position, false, animate, notify, parentPayload);
            } else {
                return expand(position, false, animate, notify, parentPayload);
            }
        }
        return 0;
    }

    public void expandAndCollapseOther(int position) {
        expandAndCollapseOther(position, false, true, true, true, null, null);
    }

    public void expandAndCollapseOther(int position, boolean isExpandedChild) {
        expandAndCollapseOther(position, isExpandedChild, true, true, true, null, null);
    }

    public void expandAndCollapseOther(int position, boolean isExpandedChild, boolean isCollapseChild) {
        expandAndCollapseOther(position, isExpandedChild, isCollapseChild, true, true, null, null);
    }

    public void expandAndCollapseOther(int position, boolean isExpandedChild, boolean isCollapseChild, boolean animate) {
        expandAndCollapseOther(position, isExpandedChild, isCollapseChild, animate, true, null, null);
    }

    public void expandAndCollapseOther(int position, boolean isExpandedChild, boolean isCollapseChild, boolean animate,
                                       boolean notify) {
        expandAndCollapseOther(position, isExpandedChild, isCollapseChild, animate, notify, null, null);
    }

    public void expandAndCollapseOther(int position, boolean isExpandedChild, boolean isCollapseChild, boolean animate,
                                       boolean notify, @Nullable Object expandPayload) {
        expandAndCollapseOther(position, isExpandedChild, isCollapseChild, animate, notify, expandPayload, null);
    }

    /**
     * Expands the node at position and collapses its expanded siblings (the other children of its
     * parent, or the other top-level nodes).
     */
    public void expandAndCollapseOther(int position, boolean isExpandedChild, boolean isCollapseChild, boolean animate,
                                       boolean notify, @Nullable Object expandPayload, @Nullable Object collapsePayload) {
        List<BaseNode> data = getData();
        if (position < 0 || position >= data.size()) {
            return;
        }
        BaseNode node = data.get(position);
        int expandCount = expand(position, isExpandedChild, animate, notify, expandPayload);
        if (expandCount == 0) {
            return;
        }
        int parentPosition = findParentNode(position);
        List<BaseNode> siblings = new ArrayList<>();
        if (parentPosition == -1) {
            for (int i = 0; i < data.size(); i++) {
                if (findParentNode(i) == -1) {
                    siblings.add(data.get(i));
                }
            }
        } else if (data.get(parentPosition).getChildNode() != null) {
            siblings.addAll(data.get(parentPosition).getChildNode());
        }
        for (BaseNode sibling : siblings) {
            if (sibling == node || !(sibling instanceof BaseExpandNode) || !((BaseExpandNode) sibling).isExpanded()) {
                continue;
            }
            int index = indexOfNode(sibling);
            if (index != -1) {
                collapse(index, isCollapseChild, animate, notify, collapsePayload);
            }
        }
    }

    private int indexOfNode(BaseNode node) {
        List<BaseNode> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == node) {
                return i;
            }
        }
        return -1;
    }

    private static boolean containsNode(@Nullable List<BaseNode> list, BaseNode node) {
        if (list == null) {
            return false;
        }
        for (BaseNode n : list) {
            if (n == node) {
                return true;
            }
        }
        return false;
    }

    /** Position of the node's parent, or -1 for a top-level node (or one not shown). */
    public int findParentNode(@NonNull BaseNode node) {
        int pos = indexOfNode(node);
        return pos <= 0 ? -1 : findParentNode(pos);
    }

    /** Position of the parent of the node at position, or -1 for a top-level node. */
    public int findParentNode(int position) {
        List<BaseNode> data = getData();
        if (position <= 0 || position >= data.size()) {
            return -1;
        }
        BaseNode node = data.get(position);
        for (int i = position - 1; i >= 0; i--) {
            if (containsNode(data.get(i).getChildNode(), node)) {
                return i;
            }
        }
        return -1;
    }
}
