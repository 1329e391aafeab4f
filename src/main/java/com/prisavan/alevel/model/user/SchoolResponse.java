/*
 * Returns two School lists, one under school and one under area, so area entries reuse the School
 * shape.
 */
package com.prisavan.alevel.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchoolResponse implements Serializable {

    public List<School> school = new ArrayList<>();

    public List<School> area = new ArrayList<>();
}
