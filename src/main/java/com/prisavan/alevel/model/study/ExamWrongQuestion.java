/*
 * Wrong-question record with int ids, a string qid and a time string that defaults to "00:00".
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;

public class ExamWrongQuestion implements Serializable {

    private static final long serialVersionUID = 1298334006672331407L;

    public int id;
    public int sid;
    public String qid;
    public int aid;
    public String time = "00:00";
}
