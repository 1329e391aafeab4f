/*
 * Answer with an id and a list of image urls, empty by default.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DatiAnswer implements Serializable{

    public String id;

    public List<String> img_urls = new ArrayList<>();
}
