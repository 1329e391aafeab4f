package com.prisavan.alevel.model.study;

import java.io.Serializable;

/**
 * Request body of an operation on one object (favourite, like, delete...): {"action": ...}. The
 * object's id travels in the path.
 */
public class OperationRequest implements Serializable {

    private String action;

    public OperationRequest(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
