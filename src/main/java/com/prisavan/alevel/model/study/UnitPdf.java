/*
 * Wraps a single url string so it can be passed around as a serializable object.
 */
package com.prisavan.alevel.model.study;

import java.io.Serializable;

public class UnitPdf implements Serializable {

    /**
     * 知识点PDF文档地址
     */
   public String url;
}
