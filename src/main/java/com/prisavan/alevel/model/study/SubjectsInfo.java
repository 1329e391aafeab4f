/*
 * Holds one subject as a serializable record: its identifiers, English and local names, two image
 * strings, and the list of Unit entries beneath it, which starts empty rather than null.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubjectsInfo implements Serializable{

    private static final long serialVersionUID = 4191334006672331222L;

    /**
     * 科目id
     */
    public String id;
    /**
     * 科目名称
     */
    public String name;

    public String grade_id;

    public String pin_id;

    /**
     * 单位
     */
    public List<Unit> study_utils = new ArrayList<>();


    public String en_name;
    public String img_2x;
    public String img_3x;


    @Override
    public String toString() {
        // Prints only id (labelled subject_id), name, pin_id and en_name; grade_id, both image
        // fields and study_utils are left out.
        return "SubjectsInfo{" +
                "subject_id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", pin_id='" + pin_id + '\'' +
                ", en_name='" + en_name + '\'' +
                '}';
    }
}
