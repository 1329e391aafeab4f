/*
 * Page of exercise questions with their user results, timing strings and grade and subject ids.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExercisesBank implements Serializable{


    public String id;
    public String title;
    public String used_time;
    public String total_time;
    public String subject_id;
    public String grade_id;

    public List<RevisionExamQuestion> exercises = new ArrayList<>();
    public List<UserExamResult> results = new ArrayList<>();
    public PageInfo _pager;

    /**
     * Creates _pager here, so a new bank holds a PageInfo with all-zero fields rather than null.
     */
    public ExercisesBank(){
        _pager = new PageInfo();
    }

}
