/*
 * Subject with int img_id, grade_id and subject_id and a name; a fixed serialVersionUID pins its
 * serialized form.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;

public class Subject implements Serializable {

    private static final long serialVersionUID = 4291324006672211407L;

    public int img_id;
    public int grade_id;
    public int subject_id;
    public String subject_name;

}
