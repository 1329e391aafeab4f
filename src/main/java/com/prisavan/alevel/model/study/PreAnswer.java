/*
 * Answer draft holding a chosen option, image urls and text content.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreAnswer implements Serializable {



    public String answer_option;
    public List<String> img_urls = new ArrayList<>();
    public String content;

    @Override
    public String toString() {
        // Calls img_urls.toString() directly, so a null img_urls throws a NullPointerException
        // here.
        return "PreAnswer{" +
                "answer_option='" + answer_option + '\'' +
                ", img_urls=" + img_urls.toString() +
                ", content='" + content + '\'' +
                '}';
    }
}
