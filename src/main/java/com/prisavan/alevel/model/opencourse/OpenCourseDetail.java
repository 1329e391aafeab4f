/*
 * Full detail of an open course: strings for text and images, integer counters and flags, a video
 * url, the last item, a table of contents, comments, recommended courses and a teacher. Its nested
 * classes are static, so they serialize without an enclosing OpenCourseDetail.
 */
package com.prisavan.alevel.model.opencourse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OpenCourseDetail implements Serializable{


    public String id;
    public String title;
    public String ref_val;
    public String author;
    public String created_at;
    public String content;
    public String img_url;
    public String bg_img_url;
    public String text_expiry;
    public int learn_nr;
    public int favorite_nr;
    public int comment_nr;
    public int star_nr;
    public int gold_nr;
    public int is_favorited;
    public int is_learned;
    public int limit_view_time;
    public int view_nr;
    public String intro_html;

    public int course_type;

    public int view_time;

    public String video_url;

    public LastItem last_item;


    /**
     * Each topic carries its own sections list; toc, comments and recommends all start empty.
     */
    public List<OpenCourseTopic> toc = new ArrayList<>();

    public List<OpenCourseComment> comments = new ArrayList<>();

    public List<OpenCourses> recommends = new ArrayList<>();

    /**
     * Here duration is a String, while OpenCourseSection keeps its duration as an int.
     */
    public static class LastItem implements Serializable{
        public String id;
        public String name;
        public String duration;
        public int view_time;
    }

    /**
     * A topic and each of its sections carry separate is_public flags.
     */
    public static class OpenCourseTopic implements Serializable{
        public String id;
        public String name;
        public int is_public;

        public List<OpenCourseSection> sections = new ArrayList<>();

        public static class OpenCourseSection implements Serializable{
            public String id;
            public String name;
            public int is_public;
            public int duration;
            public int view_time;
        }
    }

    public Teacher teacher;

    /**
     * Teacher profile with counts of open courses and students, plus a user_token string.
     */
    public static class Teacher implements Serializable{
        public String id;
        public String nick_name;
        public String resume;
        public String region;
        public String school;
        public String avatar_url;
        public int user_type;
        public int opencourse_nr;
        public int students_nr;
        public String user_token;
    }


    public String agent_user_token;


}
