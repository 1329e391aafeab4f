/*
 * Wraps the exams list of Exam entries, empty by default.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Exams implements Serializable{
    public List<Exam> exams = new ArrayList<>();
}
