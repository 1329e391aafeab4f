/*
 * Paging state: page, max_page, per_page, offset and total_count.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;

public class PageInfo implements Serializable {

    public int page;
    public int max_page;
    public int per_page;
    public int offset;
    public int total_count;

}
