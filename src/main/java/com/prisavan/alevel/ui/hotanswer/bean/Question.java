/*
 * Serializable question record with public fields for its author, media, nested Answer comments
 * and many counters and flags. It implements MultiItemEntity so a multi-type list adapter can
 * choose a layout per item. getItemType reports TYPE_WITH_TITLE when title is set and
 * TYPE_WITHOUT_TITLE when it is null. toString dumps most fields for logging.
 */
package com.prisavan.alevel.ui.hotanswer.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prisavan.alevel.model.user.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Question implements Serializable, MultiItemEntity {

    /**
     * The two item type codes must stay distinct, since getItemType's result is the only thing
     * that tells the adapter which layout to use.
     */
    public final static int TYPE_WITHOUT_TITLE = 1;
    public final static int TYPE_WITH_TITLE = 2;

    /**
     * reward_nr is a boxed Double, so it stays null when no value was set, unlike the int
     * counters, which default to zero.
     */
    public Double    reward_nr;
    public User                      user;
    public ArrayList<String>         img_urls        = new ArrayList<>();
    public List<HotVoice>            voices          = new ArrayList<>();
    public ArrayList<Answer>         comments        = new ArrayList<>();
    public List<User>                      at_uids  = new ArrayList<>();
    public String  id, title, created_at, ref_val,post_from, is_answered;
    public int     comment_nr, favorite_nr, zan_nr, view_nr, grade_id, subject_id, unit_id, time_limit;
    public int     is_zaned, is_favorited, is_focused, q_type, has_red_dot;
    public int     gold_nr;

    @Override
    public int getItemType() {
        // Only null counts as missing; an empty title string still gives TYPE_WITH_TITLE.
        return title == null ? TYPE_WITHOUT_TITLE : TYPE_WITH_TITLE;
    }

    @Override
    public String toString() {
        return "Question{" +
                "time_limit='" + time_limit + '\'' +
                ", ref_val='" + ref_val + '\'' +
                ", id='" + id + '\'' +
                ", user=" + user +
                ", title='" + title + '\'' +
                ", img_urls=" + img_urls +
                ", created_at='" + created_at + '\'' +
                ", comment_nr=" + comment_nr +
                ", favorite_nr=" + favorite_nr +
                ", zan_nr=" + zan_nr +
                ", view_nr='" + view_nr + '\'' +
                ", gold_nr='" + gold_nr + '\'' +
                ", grade_id=" + grade_id +
                ", subject_id=" + subject_id +
                ", unit_id=" + unit_id +
                ", comments=" + comments +
                ", is_answered='" + is_answered + '\'' +
                ", reward_nr=" + reward_nr +
                ", is_zaned=" + is_zaned +
                ", is_favorited=" + is_favorited +
                ", is_focused=" + is_focused +
                ", at_uids=" + at_uids +
                ", q_type=" + q_type +
                '}';
    }
}
