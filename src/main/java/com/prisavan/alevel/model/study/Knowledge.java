/*
 * Entry with int id and ref_val, a title, a detail_url and is_favorited; its ids are ints, unlike
 * in KPoint.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;

public class Knowledge implements Serializable {

    private static final long serialVersionUID = 4292224006676211417L;


    public int id;
    public String title;
    public int ref_val;
    public String detail_url;
    public int is_favorited;

}
