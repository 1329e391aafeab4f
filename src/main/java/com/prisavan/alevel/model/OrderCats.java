/*
 * Holds a list of order categories, each with an id, two names, two image urls and a cancel time
 * limit.
 */
package com.prisavan.alevel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderCats implements Serializable {

	public List<OrderCat> order_cats = new ArrayList<OrderCat>();

	/**
	 * Static, so Filters can hold OrderCat entries with no OrderCats instance around them.
	 */
	public static class OrderCat implements Serializable {

		private static final long serialVersionUID = 4291324006672211407L;

		public int id;
		public String name;
		public String en_name;
		public String img_2x;

		public String img_3x;
		/**
		 * Keeps 7200 unless a value is assigned.
		 */
		public int cancel_limit_time = 7200;// 订单取消时间限制
	}
}
