/*
 * Sub-unit and group ids and names, with an is_public flag and a view_time integer.
 */
package com.prisavan.alevel.model.opencourse;

import java.io.Serializable;

public class OpenCourseItem implements Serializable{
    public String sub_unit_id;
    public String sub_unit_name;
    public String group_id;
    public String group_name;
    public int is_public;
    public int view_time;
}
