/*
 * Holds the favs list of OpenCourses entries, empty by default.
 */
package com.prisavan.alevel.model.opencourse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyOpenCourses implements Serializable{

    public List<OpenCourses> favs = new ArrayList<>();

}
