/*
 * Groups a teacher's orders, open courses and questions; each list starts empty and has its own
 * int total beside it, set apart from the list's size.
 */
package com.prisavan.alevel.ui.appointment.bean;

import com.prisavan.alevel.model.opencourse.OpenCourses;
import com.prisavan.alevel.ui.hotanswer.bean.Question;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherProject implements Serializable {
    public List<AppointmentOrder> orders = new ArrayList<>();
    public int total_orders_nr;
    public List<OpenCourses> opencourses = new ArrayList<>();
    public int total_opencourses_nr;
    public List<Question> questions = new ArrayList<>();
    public int total_questions_nr;
}
