package com.prisavan.alevel.model.flashcard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Request body for removing cards from a card group: {"obj_ids": [...]}. The group id travels in
 * the path, as for AddObjCardGroup.
 */
public class DelObjCardGroup implements Serializable {

    private List<String> obj_ids = new ArrayList<>();

    public DelObjCardGroup(List<String> obj_ids) {
        this.obj_ids = obj_ids;
    }

    public List<String> getObj_ids() {
        return obj_ids;
    }

    public void setObj_ids(List<String> obj_ids) {
        this.obj_ids = obj_ids;
    }
}
