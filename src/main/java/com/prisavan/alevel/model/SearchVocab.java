/*
 * Holds one vocabulary entry: the word, its subject and subject_name, a definition, US and UK
 * pronunciation strings, a us_audio string and a list of annotations.
 */
package com.prisavan.alevel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchVocab implements Serializable {

	public int id;
	public String word;
	public String subject;
	public String subject_name;
	public String definition;
	public String us_announace;
	public String us_audio;
	public String uk_announace;
	public List<String> annotations = new ArrayList<String>();

}
