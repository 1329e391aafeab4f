/*
 * Flashcard detail like Card, except that obj is kept as a Gson JsonObject tree rather than as
 * text.
 */
package com.prisavan.alevel.model.flashcard;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class CardDetail implements Serializable{

    public String id;
    public String type;
    public String title;
    public JsonObject obj;
    public String created_at;
}
