package com.prisavan.alevel.model.study;

import java.io.Serializable;

/**
 * Request body carrying a paper's name: {"name": ...}. Sent to create one of my papers and to
 * rename it.
 */
public class AddPaperRequest implements Serializable {

    private String name;

    public AddPaperRequest(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
