/*
 * Explanation for an exercise: title texts for the chat and copy actions, a url, answer_option,
 * coin text, an int gold_nr, expiry text and the explain body.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;

public class ExerciseExplain implements Serializable {



    public String title;
    public String subtitle;
    public String url;
    public String phone_chat_title;
    public String copy_title;
    public String answer_option;
    public String text_coin;
    public int gold_nr;
    public String text_expiry;
    public String explain;
    public String online_chat_title;
    public String pin_id;


}
