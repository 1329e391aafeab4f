/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry here): a row of a
 * BaseSectionQuickAdapter, either a header carrying its text or a body row carrying its item.
 */
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {

    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
