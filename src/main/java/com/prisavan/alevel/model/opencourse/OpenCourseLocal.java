/*
 * Course record with a file_path and file_size; every field is a String, including the counts and
 * process, unlike the int counters in OpenCourseDetail.
 */
package com.prisavan.alevel.model.opencourse;

import java.io.Serializable;

public class OpenCourseLocal implements Serializable{
    public String id;
    public String title;
    public String author;
    public String content;
    public String file_size;
    public String img_url;
    public String file_path;
    public String learn_nr;
    public String gold_nr;
    public String star_nr;
    public String process;

}
