/*
 * Holds an OCR result: words_result lists entries that each carry one words string, next to
 * direction, a log_id and the reported words_result_num.
 */
package com.prisavan.alevel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaiduOcrResult {

	public int direction;

	public int words_result_num;

	public String log_id;

	/**
	 * Starts as an empty list, so it is non-null unless replaced.
	 */
	public List<Result> words_result = new ArrayList<Result>();

	public class Result implements Serializable {
		public String words;
	}
}
