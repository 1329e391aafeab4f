/*
 * Serializable response holder carrying only a single id string.
 */
package com.prisavan.alevel.ui.hotanswer.bean;

import java.io.Serializable;

public class QuestionResponse implements Serializable {
    public String id;
}
