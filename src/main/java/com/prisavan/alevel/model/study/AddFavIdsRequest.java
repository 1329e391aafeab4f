/*
 * Carries one batch request: an operation name, the exercise ids it applies to and a reference
 * value, all set by the constructor.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Request body of a batch operation on exercises: {"op_type": ..., "ids": [...], "ref_val": ...}.
 */
public class AddFavIdsRequest implements Serializable {

    private String op_type;
    private List<String> ids = new ArrayList<>();
    private String ref_val;

    /**
     * Stored as given, without checks; a null ids list overrides the empty default and stays null.
     */
    public AddFavIdsRequest(String op_type, List<String> ids, String ref_val) {
        this.op_type = op_type;
        this.ids = ids;
        this.ref_val = ref_val;
    }

    public String getOp_type() {
        return op_type;
    }

    public void setOp_type(String op_type) {
        this.op_type = op_type;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public String getRef_val() {
        return ref_val;
    }

    public void setRef_val(String ref_val) {
        this.ref_val = ref_val;
    }
}
