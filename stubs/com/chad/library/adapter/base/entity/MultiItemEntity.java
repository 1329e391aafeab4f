/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry here): an item that
 * tells a BaseMultiItemQuickAdapter which of its registered layouts draws it.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /**
     * The view type whose layout was registered with addItemType.
     */
    int getItemType();
}
