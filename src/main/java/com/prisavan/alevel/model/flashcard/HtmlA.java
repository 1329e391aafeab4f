/*
 * Holds an href string and a data_type string.
 */
package com.prisavan.alevel.model.flashcard;

import java.io.Serializable;

public class HtmlA implements Serializable {
    public String href;
    public String data_type;

}
