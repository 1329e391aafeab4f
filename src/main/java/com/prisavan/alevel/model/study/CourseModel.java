/*
 * Course entry with integer week, start, step and status, plus an id and a name.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;

public class CourseModel implements Serializable {

    /**
     * A fixed UID keeps Java-serialized instances readable while the class stays compatible.
     */
    private static final long serialVersionUID = 1L;


    public String id;
    public int week;
    public String name;
    public int start;
    public int step;
    public int status;

    @Override
    public String toString() {
        // Leaves status out of the output.
        return "CourseModel{" +
                "id='" + id + '\'' +
                ", week=" + week +
                ", name='" + name + '\'' +
                ", start=" + start +
                ", step=" + step +
                '}';
    }
}
