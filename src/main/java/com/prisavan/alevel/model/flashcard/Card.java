/*
 * Flashcard summary with id, type, title and created_at, and with its object held as a plain
 * string.
 */
package com.prisavan.alevel.model.flashcard;

import java.io.Serializable;

public class Card implements Serializable{
    public String id;
    public String type;
    public String title;
    public String obj;
    public String created_at;

}
