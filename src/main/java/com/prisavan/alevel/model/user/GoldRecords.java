/*
 * Lists gold transactions alongside a current gold_nr and a tip. Each nested GoldRecord keeps val
 * and created_at as ints, while Credit's records keep them as strings.
 */
package com.prisavan.alevel.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoldRecords implements Serializable{

    public List<GoldRecord> records = new ArrayList<>();
    public String gold_nr;
    public String tip;

    public static class GoldRecord implements Serializable{

        public String     id;
        public String     op;
        public String     ref_val;
        public int        val;
        public String     title;
        public String plat_key;
        public String p_ctx;
        /**
         * created_at is an int here, so it defaults to 0 when unset rather than null.
         */
        public int        created_at;
    }
}
