/*
 * Wraps the card_groups list, which starts empty rather than null.
 */
package com.prisavan.alevel.model.flashcard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardGroups implements Serializable{
    public List<CardGroup> card_groups = new ArrayList<>();
}
