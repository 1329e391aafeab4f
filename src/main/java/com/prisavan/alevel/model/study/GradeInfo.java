/*
 * Grade with its id, name and subjects list; a fixed serialVersionUID pins its serialized form.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GradeInfo implements Serializable {
    private static final long serialVersionUID = 4192341006672331111L;

    public String id;
    public String name;

    public List<SubjectsInfo> subjects = new ArrayList<>();
}
