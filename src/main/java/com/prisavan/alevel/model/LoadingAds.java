/*
 * Holds a url, a title and a description as plain strings.
 */
package com.prisavan.alevel.model;

import java.io.Serializable;

public class LoadingAds implements Serializable {

	public String url;
	public String title;
	public String desc;
}
