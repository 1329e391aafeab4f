/*
 * Holds the exams list of Paper entries, empty by default.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyExams implements Serializable {

    public List<Paper> exams = new ArrayList<>();

}
