/*
 * Row of a question list that feeds a multi-type adapter. getItemType returns the type field, so
 * type picks the title, option, explain or photo row through constants 1 to 4. Each row also
 * carries its question's id and type, the correct answer and the user's answer.
 */
package com.prisavan.alevel.model.study;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class Option implements Serializable, MultiItemEntity {



    public static final int TYPE_QUESTION_TITLE= 1;
    public static final int TYPE_QUESTION_OPTION= 2;
    public static final int TYPE_QUESTION_EXPLAIN= 3;
    public static final int TYPE_QUESTION_PHOTO= 4;


    public int id;
    public int type;
    public String content;
    public String answer;
    /**
     * Starts as a fresh PreAnswer, so it is not null unless reassigned.
     */
    public PreAnswer user_answer = new PreAnswer();
    public int is_buyed;
    public String q_id;
    public int q_type;

    public List<TableInTitle> title_attachments;

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public String toString() {
        // Omits user_answer, is_buyed, q_id, q_type and title_attachments.
        return "Option{" +
                "id=" + id +
                ", type=" + type +
                ", content='" + content + '\'' +
                ", answer='" + answer + '\'' +
                '}';
    }
}
