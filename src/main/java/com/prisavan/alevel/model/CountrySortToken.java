/*
 * Holds three spelling forms of a name, each starting as an empty string rather than null.
 */
package com.prisavan.alevel.model;

import java.io.Serializable;

public class CountrySortToken implements Serializable {
	/**
	 * 简拼
	 */
	public String simpleSpell = "";
	/**
	 * 全拼
	 */
	public String wholeSpell = "";

	/**
	 * 中文
	 */
	public String chName = "";
}
