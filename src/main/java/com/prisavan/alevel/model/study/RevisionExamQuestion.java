/*
 * Exam question with a title and optional attachments, int type and difficulty, option strings,
 * answer_option, an explanation, and is_favorited and is_buyed flags.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RevisionExamQuestion implements Serializable {

    public String id;
    public String title;
    public String ref_val;
    public List<TableInTitle> title_attachments;
    public int type;
    public int difficulty;
    public List<String> options = new ArrayList<>();
    public String answer_option;
    public String explain;
    public int is_favorited;
    public int is_buyed;

}
