/*
 * Pairs a list of OpenCourseComment entries with a separate total_comments_nr count that is not
 * derived from the list.
 */
package com.prisavan.alevel.model.user;

import com.prisavan.alevel.model.opencourse.OpenCourseComment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherComments implements Serializable {

    public List<OpenCourseComment> comments = new ArrayList<>();

    public int total_comments_nr;
}
