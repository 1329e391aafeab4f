/*
 * Wraps the comments list of OpenCourseComment entries, empty by default.
 */
package com.prisavan.alevel.model.opencourse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OpenCourseCommentList implements Serializable{
    public List<OpenCourseComment> comments = new ArrayList<>();
}
