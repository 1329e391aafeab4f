package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Request body carrying question ids: {"question_ids": [...]}. Sent to add questions to one of my
 * papers and to remove them from it.
 */
public class AddExercisesRequest implements Serializable {

    private List<String> question_ids = new ArrayList<>();

    public AddExercisesRequest(List<String> question_ids) {
        this.question_ids = question_ids;
    }

    public List<String> getQuestion_ids() {
        return question_ids;
    }

    public void setQuestion_ids(List<String> question_ids) {
        this.question_ids = question_ids;
    }
}
