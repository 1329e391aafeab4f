/*
 * Subject contents: urls for exam tips and formulas, plus a toc list of Unit entries.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;

public class SubjectInfo implements Serializable{

    public String exam_tips_url;
    public String exam_formula_url;

    public ArrayList<Unit> toc = new ArrayList<>();

}
