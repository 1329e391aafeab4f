/*
 * Holds a total plus three KPoint lists, kpoints, notes and results, each starting empty.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KPoints implements Serializable {


    public int total;

    public List<KPoint> kpoints = new ArrayList<>();

    public List<KPoint> notes = new ArrayList<>();

    public List<KPoint> results = new ArrayList<>();

}
