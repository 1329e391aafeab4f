/*
 * Holds one note search hit: obj describes the note by id, file_type, domain, description, ls_name
 * and with_icon, while snippet and labels carry the matching text.
 */
package com.prisavan.alevel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchNotes implements Serializable {

	public NoteInfo obj;

	public String snippet;

	public List<String> labels = new ArrayList<String>();

	public class NoteInfo implements Serializable {
		public boolean with_icon;
		public String id;
		public String file_type;
		public String domain;
		public String description;
		public String ls_name;
	}
}
