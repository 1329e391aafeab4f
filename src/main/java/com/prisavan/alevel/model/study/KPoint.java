/*
 * Entry with id, type, title, file_path, url, a string favorite_nr, an int is_favorited flag and
 * pin_id.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;

public class KPoint implements Serializable{


    public String id;
    public String ref_val;
    public String type;
    public String title;
    public String file_path;
    public String url;
    public String favorite_nr;
    public int is_favorited;

    public String pin_id;


}
