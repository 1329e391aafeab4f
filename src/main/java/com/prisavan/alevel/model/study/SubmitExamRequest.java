/*
 * Bundles an exam submission made of a map of answers keyed by string, an exam type and a used
 * time. The constructor sets all three together, and getters and setters read or replace each one.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SubmitExamRequest implements Serializable{

    /**
     * The constructor replaces this empty map with the caller's map reference. A null argument
     * therefore leaves answers null, and later changes to the caller's map show through here.
     */
    Map<String, PreAnswer> answers = new HashMap<>();
    private int exam_type;
    private int used_time;

    public SubmitExamRequest(int type, Map<String, PreAnswer> answers, int time){
        this.answers = answers;
        this.exam_type = type;
        this.used_time = time;
    }

    public int getExam_type() {
        return exam_type;
    }

    public void setExam_type(int exam_type) {
        this.exam_type = exam_type;
    }

    public int getUsed_time() {
        return used_time;
    }

    public void setUsed_time(int used_time) {
        this.used_time = used_time;
    }

    public Map<String, PreAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(Map<String, PreAnswer> answers) {
        this.answers = answers;
    }
}
