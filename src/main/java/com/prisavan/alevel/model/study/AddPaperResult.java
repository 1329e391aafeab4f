/*
 * Result of adding a paper: its id, title and created_at, all of which toString prints.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;

public class AddPaperResult implements Serializable{
    public String id;
    public String title;
    public String created_at;

    @Override
    public String toString() {
        return "AddPaperResult{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", created_at='" + created_at + '\'' +
                '}';
    }
}
