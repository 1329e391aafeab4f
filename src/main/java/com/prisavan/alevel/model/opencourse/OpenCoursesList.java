/*
 * Wraps the opencourses list of OpenCourses entries, empty by default.
 */
package com.prisavan.alevel.model.opencourse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OpenCoursesList implements Serializable{
    public List<OpenCourses> opencourses = new ArrayList<>();
}
