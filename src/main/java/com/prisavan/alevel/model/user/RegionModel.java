package com.prisavan.alevel.model.user;

import java.io.Serializable;

/**
 * A country or region from the app's locale lists: its shown name and its ISO code (e.g. "AF").
 * tag is the label of the screen that built the list.
 */
public class RegionModel implements Serializable {

    private String name;
    private String tag;
    private String code;

    public RegionModel(String name, String tag, String code) {
        this.name = name;
        this.tag = tag;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
