/*
 * Snippet with id, ref_val, html, title, a string favorite_nr, created_at, an isCheck flag and
 * title attachments.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.List;

public class SubKnowledge implements Serializable{


    public String id;
    public String ref_val;
    public String html;
    public String title;
    public String favorite_nr;
    public String created_at;
    public boolean isCheck;
    public List<TableInTitle> title_attachments;
}
