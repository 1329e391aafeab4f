/*
 * Holds a typed message whose data carries a url and two boolean options, hidesBottomBarWhenPushed
 * and touch.
 */
package com.prisavan.alevel.model;

import java.io.Serializable;

public class WebCourseTeacher implements Serializable {
	public int type;
	public Data data;
	public class Data implements Serializable
	{
		public String url;
		public boolean hidesBottomBarWhenPushed;
		public boolean touch;
	}
}
