/*
 * Wraps a response with a numeric code, a msg string and, inside data, a single url string.
 */
package com.prisavan.alevel.model;

import java.io.Serializable;

public class AENotePdf implements Serializable {

	public Data data;

	public int code;

	public String msg;

	public class Data implements Serializable {
		public String url;
	}
}
