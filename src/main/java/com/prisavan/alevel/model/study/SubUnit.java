/*
 * Sub-unit entry for a multi-type adapter whose getItemType returns 1 for every instance.
 */
package com.prisavan.alevel.model.study;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SubUnit implements Serializable, MultiItemEntity {

    public int id;
    public String name;

    public int is_favorited = 0;


    @Override
    public int getItemType() {
        return 1;
    }

}
