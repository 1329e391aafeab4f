/*
 * Request for submitting orders to a teacher. It carries an order category, a course count, a
 * local date string and time_ranges, where each inner list of strings is one range. Fields are
 * private behind getters and setters. The single constructor sets every field and stores the
 * caller's time_ranges list rather than a copy.
 */
package com.prisavan.alevel.model.order;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class SubmitOrdersRequest implements Serializable {

    private String teacher_id;
    private String local_date;
    private int order_cat;
    private int course_nr;
    /**
     * The constructor always overwrites this LinkedList default with its argument, which may be
     * null.
     */
    private List<List<String>> time_ranges = new LinkedList<>();

    public SubmitOrdersRequest(String teacher_id, int order_cat, int course_nr, List<List<String>> time_ranges, String local_date) {
        this.teacher_id = teacher_id;
        this.order_cat = order_cat;
        this.course_nr = course_nr;
        this.time_ranges = time_ranges;
        this.local_date = local_date;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getLocal_date() {
        return local_date;
    }

    public void setLocal_date(String local_date) {
        this.local_date = local_date;
    }

    public int getOrder_cat() {
        return order_cat;
    }

    public void setOrder_cat(int order_cat) {
        this.order_cat = order_cat;
    }

    public int getCourse_nr() {
        return course_nr;
    }

    public void setCourse_nr(int course_nr) {
        this.course_nr = course_nr;
    }

    public List<List<String>> getTime_ranges() {
        return time_ranges;
    }

    public void setTime_ranges(List<List<String>> time_ranges) {
        this.time_ranges = time_ranges;
    }
}
