/*
 * Holds a gold total, a tip url and records. Each nested GoldRecord carries only a gold_nr string,
 * unlike the fuller GoldRecords.GoldRecord type.
 */
package com.prisavan.alevel.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Gold implements Serializable {

    public String gold_nr;
    public String tip_url;

    public List<GoldRecord> records = new ArrayList<>();

    public static class GoldRecord implements Serializable {
        public String gold_nr;
    }
}
