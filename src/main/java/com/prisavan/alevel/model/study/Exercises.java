/*
 * Named exercise set with an id, a title and its exercise ids, empty by default.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Exercises implements Serializable{


    public String id;
    public String title;
    public List<String> exercise_ids = new ArrayList<>();

}
