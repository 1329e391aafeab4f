/*
 * Carries the three values of a card move (the card ids and the source and destination deck ids),
 * set together by the constructor and each readable and replaceable alone.
 */
package com.prisavan.alevel.model.flashcard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Request body for moving cards from one card group (deck) to another:
 * {"obj_ids": [...], "src_deck_id": ..., "dst_deck_id": ...}.
 */
public class MoveObjCardGroup implements Serializable {

    private List<String> obj_ids = new ArrayList<>();
    private String src_deck_id;
    private String dst_deck_id;

    /**
     * Each argument is stored as given, with no checks; a null list replaces the empty default and
     * leaves obj_ids null.
     */
    public MoveObjCardGroup(List<String> obj_ids, String src_deck_id, String dst_deck_id) {
        this.obj_ids = obj_ids;
        this.src_deck_id = src_deck_id;
        this.dst_deck_id = dst_deck_id;
    }

    public List<String> getObj_ids() {
        return obj_ids;
    }

    public void setObj_ids(List<String> obj_ids) {
        this.obj_ids = obj_ids;
    }

    public String getSrc_deck_id() {
        return src_deck_id;
    }

    public void setSrc_deck_id(String src_deck_id) {
        this.src_deck_id = src_deck_id;
    }

    public String getDst_deck_id() {
        return dst_deck_id;
    }

    public void setDst_deck_id(String dst_deck_id) {
        this.dst_deck_id = dst_deck_id;
    }
}
