/*
 * Holds one appointment order with both participants, its category, status and booked time ranges
 * as public fields, most of them strings; being Serializable, it can be put into a Bundle or
 * Intent.
 */
package com.prisavan.alevel.ui.appointment.bean;

import com.prisavan.alevel.model.user.User;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class AppointmentOrder implements Serializable {
    public String order_no;
    public String teacher_id;
    public String local_date;
    public String t_content;
    public String t_reason_code;
    public String order_cat;
    public String created_at;
    public String updated_at;
    public int status = 1;// order state code, defaults to 1
    public User user;
    public User teacher;
    /**
     * Each inner list is one slot; the adapters read index 0 as start and index 1 as end, in
     * seconds, since OrderBadgeAdapter compares the start with the current time divided by 1000.
     * It starts empty, so an order with no slots fails where the first one is read.
     */
    public List<List<String>> time_ranges = new LinkedList<>();
    public String ref_val;
    public String gold_nr;
    public String id;
    public String room_id;

    /**
     * order_no and room_id are left out, so logged orders do not show them.
     */
    @Override
    public String toString() {
        return "AppointmentOrder{" +
                "teacher_id='" + teacher_id + '\'' +
                ", local_date='" + local_date + '\'' +
                ", t_content='" + t_content + '\'' +
                ", t_reason_code='" + t_reason_code + '\'' +
                ", order_cat='" + order_cat + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", teacher=" + teacher +
                ", status=" + status +
                ", user=" + user +
                ", time_ranges=" + time_ranges +
                ", ref_val='" + ref_val + '\'' +
                ", gold_nr='" + gold_nr + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
