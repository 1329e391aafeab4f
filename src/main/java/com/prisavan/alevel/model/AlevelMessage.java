/*
 * Holds a message's text, title, url, custom_op and four arg_ strings; the fixed serialVersionUID
 * keeps serialized copies readable while the fields stay compatible.
 */
package com.prisavan.alevel.model;

import java.io.Serializable;

public class AlevelMessage implements Serializable {
	private static final long serialVersionUID = 1291334206672321407L;

	public String text;

	public String title;

	public String custom_op;

	public String url;

	public String arg_echo;

	public String arg_url;

	public String arg_data;

	public String arg_id;
}
