/*
 * Holds a typed message whose data carries a single authorizationCode string.
 */
package com.prisavan.alevel.model;

import java.io.Serializable;

public class WebLoginInfo implements Serializable {
	public int type;
	public Data data;
	public class Data implements Serializable
	{
		public String authorizationCode;
	}
}
