/*
 * SubKnowledge snippets with an html_url and an is_favorited flag defaulting to 0.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Knowledges implements Serializable{


    public List<SubKnowledge> snippets = new ArrayList<>();

    public String html_url;

    public int is_favorited = 0;
}
