/*
 * Holds paging counts and a raw Gson JsonArray of results; callers must convert each element to a
 * concrete hit type themselves.
 */
package com.prisavan.alevel.model;

import com.google.gson.JsonArray;

import java.io.Serializable;

public class SearchResult implements Serializable {

	public int total_count;
	public int total;
	public int max_page;
	public JsonArray results;

}
