/*
 * Carries the ids list of a card-group delete request.
 */
package com.prisavan.alevel.model.flashcard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Request body for deleting card groups: {"ids": [...]}.
 */
public class DelCardGroup implements Serializable {

    private List<String> ids = new ArrayList<>();

    /**
     * The given list replaces the empty default, so passing null leaves ids null.
     */
    public DelCardGroup(List<String> ids) {
        this.ids = ids;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
