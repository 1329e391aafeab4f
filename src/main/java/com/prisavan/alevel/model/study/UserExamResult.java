/*
 * Pairs an id and an int field t with the user's PreAnswer in one serializable record.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;

public class UserExamResult implements Serializable {

    public String id;

    public int t;

    public PreAnswer user_answer;

}
