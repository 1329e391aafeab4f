/*
 * Wraps a past-paper detail response: data holds the requested doc and a list of related docs of
 * the same Doc shape, next to a code and msg.
 */
package com.prisavan.alevel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SeacrhPastpaperDetail implements Serializable {

	public Data data;

	public int code;

	public String msg;

	public class Data implements Serializable {

		public Doc doc;

		/**
		 * Starts empty, so callers can iterate it when no related docs are set.
		 */
		public List<Doc> related = new ArrayList<Doc>();

		public class Doc implements Serializable {
			public int page = 0;
			public String docid;
			public int paper;
			public String subjects;
			public String _id;
			public String type;
		}
	}
}
