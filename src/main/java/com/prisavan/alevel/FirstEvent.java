/*
 * Carries a message string that is set only through a constructor, plus an optional Serializable
 * value or String content; each two-argument constructor fills one of these and leaves the other
 * null, and the setters can fill either one later.
 */
package com.prisavan.alevel;

import java.io.Serializable;

public class FirstEvent {
    private String msg;
    private Serializable value;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Serializable getValue() {
        return value;
    }

    public void setValue(Serializable value) {
        this.value = value;
    }

    public FirstEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public FirstEvent(String msg, Serializable value) {
        this.msg = msg;
        this.value = value;
    }

    public FirstEvent(String msg, String content) {
        this.msg = msg;
        this.content = content;
    }
}
