/*
 * Holds a list of notices, each with an id, a User, a title, content, created_at, notice_score,
 * has_read, html_url and ref_val.
 */
package com.prisavan.alevel.model.base;

import com.prisavan.alevel.model.user.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Notices implements Serializable {
	/**
	 * Starts empty, so it is non-null unless replaced.
	 */
	public List<Notice> notices = new ArrayList<Notice>();

	public static class Notice implements Serializable {
		public String id;
		public User user;
		public String title;
		public String content;
		public String created_at;
		public String notice_score;
		public int has_read;
		public String html_url;
		public String ref_val;
	}

}
