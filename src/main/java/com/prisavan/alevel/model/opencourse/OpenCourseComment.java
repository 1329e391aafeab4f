/*
 * Comment on a course with its User, content, image urls and counters; star_nr defaults to the
 * string "1.0", and is_zaned and zan_nr default to 0.
 */
package com.prisavan.alevel.model.opencourse;

import com.prisavan.alevel.model.user.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OpenCourseComment implements Serializable {

    public String id;
    public String content;
    public User user;
    public String ref_val;
    public String course_id;
    public String created_at;
    public String star_nr = "1.0";
    public List<String> img_urls = new ArrayList<>();

    public int is_zaned = 0;
    public int zan_nr = 0;

    @Override
    public String toString() {
        // Includes only the id, giving for example OpenCourseComment{, id='7'}.
        return "OpenCourseComment{" +
                ", id='" + id + '\'' +
                '}';
    }
}
