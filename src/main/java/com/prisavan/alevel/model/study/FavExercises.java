/*
 * Holds the favs list of RevisionExamQuestion entries, empty by default.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FavExercises implements Serializable {



    public List<RevisionExamQuestion> favs = new ArrayList<>();

}
