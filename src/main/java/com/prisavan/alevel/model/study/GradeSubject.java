/*
 * Wraps the grades list of GradeInfo entries, empty by default.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GradeSubject implements Serializable {

    public List<GradeInfo> grades = new ArrayList<>();

}
