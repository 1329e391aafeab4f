/*
 * Serializable detail view of a single question, with an optional embedded Answer, its comments
 * and at_uids lists, and the same kind of counters as Question.
 */
package com.prisavan.alevel.ui.hotanswer.bean;

import com.prisavan.alevel.model.user.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionDetail implements Serializable {

    public Answer                    answer;
    public User                      user;
    public List<HotVoice>            voices            = new ArrayList<>();
    public ArrayList<String>         img_urls          = new ArrayList<>();
    public String                    is_answered, title, created_at, answer_id, ref_val;
    /**
     * Here gold_nr and view_nr are Strings, not ints as in Question, and gold_nr starts as "0"
     * instead of null.
     */
    public String                    gold_nr = "0", id, view_nr;
    public int     comment_nr, favorite_nr, zan_nr, grade_id, subject_id, unit_id, time_limit;
    public int     is_favorited, is_zaned, is_focused, q_type, has_more_comments;
    public ArrayList<Answer>         comments          = new ArrayList<>();
    public List<User>                at_uids           = new ArrayList<>();
    public Double                    reward_nr;
}
