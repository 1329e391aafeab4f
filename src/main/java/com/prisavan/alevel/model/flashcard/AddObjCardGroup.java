/*
 * Pairs a card group type with a list of object ids, exposed through getters and setters.
 */
package com.prisavan.alevel.model.flashcard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddObjCardGroup implements Serializable{

    /**
     * Stores the caller's list itself, not a copy, so later edits to it show through getObj_ids;
     * the empty-list default on the field is always overwritten here.
     */
    public AddObjCardGroup(String type, List<String> obj_ids) {
        this.type = type;
        this.obj_ids = obj_ids;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;
    private List<String> obj_ids = new ArrayList<>();

    public List<String> getObj_ids() {
        return obj_ids;
    }

    public void setObj_ids(List<String> obj_ids) {
        this.obj_ids = obj_ids;
    }
}
