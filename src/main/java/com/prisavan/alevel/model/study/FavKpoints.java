/*
 * Favorited entries with a total count.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FavKpoints implements Serializable{

    public int total;

    public List<FavKpoint> results = new ArrayList<>();

    /**
     * Inner, non-static class: each instance needs an enclosing FavKpoints, and Java serialization
     * writes that outer object too.
     */
    public class FavKpoint implements Serializable{
        public String topic_id;
        public String topic_name;
        public int unit_id;
        public String pin_id;
        public String unit_name;
        public String ref_val;
    }

}
