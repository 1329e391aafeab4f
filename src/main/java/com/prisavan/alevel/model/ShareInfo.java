/*
 * Holds the title, description and url used for a share.
 */
package com.prisavan.alevel.model;

import java.io.Serializable;

public class ShareInfo implements Serializable {

	public String title;
	public String desc;
	public String url;
}
