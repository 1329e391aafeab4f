/*
 * Represents one expandable unit in an adapter list. It is always a top-level item, since getLevel
 * and getItemType both return 0, and it carries its own id, name and topics list.
 */
package com.prisavan.alevel.model.study;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class Unit extends AbstractExpandableItem<SubUnit> implements MultiItemEntity, Serializable {

    private static final long serialVersionUID = 4292224006672211407L;

    @Override
    public int getLevel() {
        return 0;
    }
    @Override
    public int getItemType() {
        return 0;
    }

    public Unit(){

    }

    public String id;
    public String name;

    /**
     * topics is a separate field from the sub-item list kept by the expandable base class, so
     * adding to one does not add to the other.
     */
    public ArrayList<SubUnit> topics = new ArrayList<>();

}
