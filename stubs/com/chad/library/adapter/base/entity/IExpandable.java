/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry here): an item whose
 * sub-items BaseQuickAdapter.expand inserts after it and BaseQuickAdapter.collapse removes.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    /**
     * The items shown under this one while it is expanded; may be null.
     */
    List<T> getSubItems();

    /**
     * Depth of this item in the tree, 0 for a top row.
     */
    int getLevel();
}
