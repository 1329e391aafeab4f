/*
 * Course list entry that also serves as a multi-type adapter item. getItemType returns
 * itemViewType, which selects between TYPE_PIC_LEFT (1) and TYPE_PIC_RIGHT (2). setItemType still
 * accepts any int.
 */
package com.prisavan.alevel.model.opencourse;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class OpenCourses implements Serializable, MultiItemEntity {

    public static final int TYPE_PIC_LEFT = 1;
    public static final int TYPE_PIC_RIGHT= 2;

    public String id;
    public String title;
    public String ref_val;
    public String author;
    public String created_at;
    public String content;
    public String img_url;
    public int learn_nr;
    public int gold_nr = 0;
    public String star_nr;
    public String view_time;

    /**
     * Package-private and set to TYPE_PIC_LEFT, so an entry reports type 1 until setItemType
     * changes it.
     */
    int itemViewType = TYPE_PIC_LEFT;


    public int course_type;

    @Override
    public int getItemType() {
        return itemViewType;
    }

    public void setItemType(int type) {
        itemViewType = type;
    }
}
