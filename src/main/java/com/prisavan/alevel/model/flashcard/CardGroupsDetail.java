/*
 * One card group's id, title, ref_val and created_at, with its cards in a list that starts empty.
 */
package com.prisavan.alevel.model.flashcard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardGroupsDetail implements Serializable{


    public String id;
    public String title;
    public String ref_val;
    public String created_at;

    public List<Card> cards = new ArrayList<>();
}
