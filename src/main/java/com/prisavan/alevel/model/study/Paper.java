/*
 * Paper with id, title, created_at and an is_favorited string defaulting to "0".
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;

public class Paper implements Serializable {

    public String id;
    public String title;
    public String created_at;

    public String is_favorited = "0";



}
