/*
 * Holds one past-paper search hit: doc_obj gives its type and _id, fields gives page, docid, paper
 * and subjects, and snippet and labels hold the text shown with it.
 */
package com.prisavan.alevel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SeacrhPastpaper implements Serializable {

	public Doc_obj doc_obj;

	public String snippet;

	public Fields fields;

	public List<String> labels = new ArrayList<String>();

	public class Fields implements Serializable {
		public int page = 0;
		public String docid;
		public int paper;
		public String subjects;
	}

	public class Doc_obj implements Serializable {
		public String type;
		public String _id;
	}
}
