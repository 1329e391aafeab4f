/*
 * Serializable wrapper holding a list of Answer objects, created empty.
 */
package com.prisavan.alevel.ui.hotanswer.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Comments implements Serializable {
    public List<Answer> comments = new ArrayList<>();
}
