/*
 * Card group summary with its counts, owner user_id, key fields and its latest Card.
 */
package com.prisavan.alevel.model.flashcard;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardGroup implements Serializable{


    public String id;
    public String title;
    public String ref_val;
    public String object_key;
    public String type;
    public String card_nr;
    public String created_at;
    public String user_id;

    /**
     * Gson maps the JSON key "default" here, because default is a Java keyword and cannot be a
     * field name.
     */
    @SerializedName("default")
    public int default_;

    public Card latest_card;
}
