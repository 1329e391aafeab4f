/*
 * Holds the favs list of Paper entries, empty by default.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FavMyExams implements Serializable {



    public List<Paper> favs = new ArrayList<>();

}
