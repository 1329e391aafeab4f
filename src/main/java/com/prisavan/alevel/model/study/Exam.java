/*
 * Exam summary with id, title, grade and subject ids, and total_time as a string.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;

public class Exam implements Serializable {

    public String id;
    public String title;
    public String grade_id;
    public String subject_id;
    public String total_time;
}
