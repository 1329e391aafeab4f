/*
 * Holds five activity counts as ints, each 0 until set.
 */
package com.prisavan.alevel.model.user;

import java.io.Serializable;

public class Trend implements Serializable {

    public int opencourses_nr;
    public int at_questions_nr;
    public int questions_nr;
    public int answers_nr;
    public int orders_nr;

}
