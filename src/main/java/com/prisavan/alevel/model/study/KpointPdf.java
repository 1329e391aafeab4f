/*
 * Entry with id, type, title, url and an int is_favorited flag.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;

public class KpointPdf implements Serializable{


    public String id;
    public String type;
    public String title;
    public int is_favorited;
    public String url;
}
