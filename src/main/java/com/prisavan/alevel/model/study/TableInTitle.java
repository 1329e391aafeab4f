/*
 * Stores a table as a list of rows, each row a list of string cells kept in insertion order.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class TableInTitle implements Serializable {
    public List<List<String>> rows = new LinkedList<>();

}
