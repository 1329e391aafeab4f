/*
 * Serializable page of Question results with a separate total count.
 */
package com.prisavan.alevel.ui.hotanswer.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FavQuestion implements Serializable {
    public List<Question> results = new ArrayList<>();
    public int total;
}
