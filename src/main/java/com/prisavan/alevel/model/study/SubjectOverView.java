/*
 * Holds the pins list of SubjectsInfo entries, empty by default.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubjectOverView implements Serializable {
    public List<SubjectsInfo> pins = new ArrayList<>();

}
