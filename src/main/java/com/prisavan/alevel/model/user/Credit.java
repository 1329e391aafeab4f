/*
 * Holds a credit total, a tip url and a list of CreditRecord entries, each describing one credit
 * change. The list starts empty.
 */
package com.prisavan.alevel.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Credit implements Serializable {
    public String credit_nr;
    public String tip_url;

    public List<CreditRecord> records = new ArrayList<>();

    public static class CreditRecord implements Serializable {
        public String id;
        /**
         * add, minus
         */
        public String op;
        /**
         * val is a string even though it goes with an add or minus op, so any arithmetic on it
         * needs parsing first.
         */
        public String val;

        /**
         * user problem, answer, answer like, user follow
         */
        public String title;
        public String created_at;

        public String ref_val;

    }

}
