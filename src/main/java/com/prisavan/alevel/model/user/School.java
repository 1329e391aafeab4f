/*
 * Describes one school or area entry with id, name, image, link and areaid strings.
 */
package com.prisavan.alevel.model.user;

import java.io.Serializable;

public class School implements Serializable{

    private static final long serialVersionUID = 419118001672331111L;

    public String id;
    public String img_url;
    public String name;
    public String href_url;
    public String areaid;

}
