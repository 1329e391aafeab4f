/*
 * Describes one downloadable item by type, course, group and item ids, names, icon and url, plus a
 * priority.
 */
package com.prisavan.alevel.model.base;

import java.io.Serializable;
import java.util.Random;

public class DownloadInfo implements Serializable {

	private static final long serialVersionUID = 2072893447591548402L;

	public String type;

	public String course_id;

	public String sub_name;

	public String group_name;

	public String group_id;

	public String course_item_id;

	public String name;

	public String iconUrl;

	public String url;

	/**
	 * Each new instance draws its own value from 0 to 99 inclusive, using a fresh Random each
	 * time.
	 */
	public int priority = new Random().nextInt(100);

}
