/*
 * Serializable holder for a list of Question objects together with unfinished_nr and finished_nr
 * counters, both starting at zero.
 */
package com.prisavan.alevel.ui.hotanswer.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotQuestion implements Serializable {
    public int unfinished_nr = 0;
    public int finished_nr = 0;
    public List<Question> questions = new ArrayList<>();

    @Override
    public String toString() {
        // Only the list size is printed, not the questions themselves.
        return "DD{" +
                "unfinished_nr='" + unfinished_nr + '\'' +
                ", finished_nr='" + finished_nr + '\'' +
                ", questions.size=" + questions.size() +
                '}';
    }
}
