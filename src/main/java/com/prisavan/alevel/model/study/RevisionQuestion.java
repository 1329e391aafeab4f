/*
 * Question built from Option rows with answer_option and a user_answer PreAnswer, which starts
 * null, unlike the one in Option. It also carries an isCheck flag and t.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;

public class RevisionQuestion implements Serializable {

    public String id;
    public int is_favorited;
    public int difficulty;
    public ArrayList<Option> options = new ArrayList<>();
    public String answer_option;
    public String ref_val;

    public PreAnswer user_answer;
    public boolean isCheck;
    public int t;

    public int is_buyed;


    @Override
    public String toString() {
        // Lists every field except user_answer and is_buyed, and prints each Option through its
        // own toString.
        return "RevisionQuestion{" +
                "id='" + id + '\'' +
                ", is_favorited=" + is_favorited +
                ", difficulty=" + difficulty +
                ", options=" + options.toString() +
                ", answer_option='" + answer_option + '\'' +
                ", ref_val='" + ref_val + '\'' +
                ", isCheck=" + isCheck +
                ", t=" + t +
                '}';
    }
}
