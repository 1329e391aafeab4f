package com.prisavan.alevel.model.user;

import java.io.Serializable;

/**
 * One line of a teacher's transcript: a subject of a grade and the score in it. isSet marks a
 * line of the transcript form that the user has filled in.
 */
public class Transcript implements Serializable {

    public String name;
    public String score;
    public String grade_id;
    public String subject_id;
    public int isSet;

    public Transcript() {
    }

    public Transcript(String name, String score, String grade_id, String subject_id, int isSet) {
        this.name = name;
        this.score = score;
        this.grade_id = grade_id;
        this.subject_id = subject_id;
        this.isSet = isSet;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public int getIsSet() {
        return isSet;
    }

    public void setIsSet(int isSet) {
        this.isSet = isSet;
    }

    @Override
    public String toString() {
        return "Transcript{" +
                "name='" + name + '\'' +
                ", score='" + score + '\'' +
                ", grade_id='" + grade_id + '\'' +
                ", subject_id='" + subject_id + '\'' +
                ", isSet=" + isSet +
                '}';
    }
}
