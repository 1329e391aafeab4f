package com.prisavan.alevel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecentQuestionBank implements Serializable {

	public int total;
	public List<QuestionBank> results = new ArrayList<QuestionBank>();

	/**
	 * Inside this file, this nested QuestionBank hides com.prisavan.alevel.model.QuestionBank. The
	 * two types have different fields.
	 */
	public class QuestionBank implements Serializable {
		public boolean with_icon;
		public String id;
		public String file_type;
		public String domain;
		public String description;
		public String ls_name;
	}
}
