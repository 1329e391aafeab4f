/*
 * Holds a list of favourite SubKnowledge items, starting empty so it is non-null unless replaced.
 */
package com.prisavan.alevel.model;

import com.prisavan.alevel.model.study.SubKnowledge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FavDocuments implements Serializable {
	public List<SubKnowledge> favs = new ArrayList<SubKnowledge>();
}
