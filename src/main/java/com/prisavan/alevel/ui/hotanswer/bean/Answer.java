/*
 * Serializable data holder for one answer, with its ids, author, text, image URLs and HotVoice
 * clips as public fields; toString prints a subset of them.
 */
package com.prisavan.alevel.ui.hotanswer.bean;

import com.prisavan.alevel.model.user.User;

import java.io.Serializable;
import java.util.ArrayList;

public class Answer implements Serializable {

    private static final long serialVersionUID = 419114001672331111L;

    public String    id, qid;
    public User      user;
    /**
     * Both lists are created empty at construction, so a freshly built Answer never starts with
     * null lists.
     */
    public ArrayList<String>  img_urls    = new ArrayList<>();
    public ArrayList<HotVoice> voices     = new ArrayList<>();
    public String    content, _message, created_at, ref_val;
    public int       is_adopted, zan_nr, is_zaned;

    @Override
    public String toString() {
        return "Answer{" +
                "id='" + id + '\'' +
                ", qid='" + qid + '\'' +
                ", user=" + user +
                ", img_urls=" + img_urls +
                ", content='" + content + '\'' +
                ", is_adopted=" + is_adopted +
                ", created_at='" + created_at + '\'' +
                ", is_zaned=" + is_zaned +
                '}';
    }
}
