package com.prisavan.alevel.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile update that sets the user's courses (grade-subject pins): {"pins": [...]}.
 */
public class PinsRequest implements Serializable {

    private List<String> pins = new ArrayList<>();

    public PinsRequest(List<String> pins) {
        this.pins = pins;
    }

    public List<String> getPins() {
        return pins;
    }

    public void setPins(List<String> pins) {
        this.pins = pins;
    }
}
