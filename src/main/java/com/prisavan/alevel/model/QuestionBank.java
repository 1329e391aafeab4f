/*
 * Holds one question search hit: obj carries its integer id, snippet a text excerpt and labels a
 * list of strings.
 */
package com.prisavan.alevel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionBank implements Serializable {

	public QuestionId obj;

	public String snippet;

	public List<String> labels = new ArrayList<String>();

	public class QuestionId implements Serializable {
		public int id;
	}
}
