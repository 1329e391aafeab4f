/*
 * Pairs one knowledge-point id with the ids of the cards to add to it.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Request body for adding cards to a favourite knowledge point: {"id": ..., "adds_id": [...]}.
 */
public class KpointFav implements Serializable {

    private String id;
    private List<String> adds_id = new ArrayList<>();

    /**
     * Both values are stored as given; a null list replaces the empty default rather than falling
     * back to it.
     */
    public KpointFav(String id, List<String> adds_id) {
        this.id = id;
        this.adds_id = adds_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getAdds_id() {
        return adds_id;
    }

    public void setAdds_id(List<String> adds_id) {
        this.adds_id = adds_id;
    }
}
