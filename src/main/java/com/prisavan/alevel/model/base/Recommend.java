/*
 * Holds one recommendation card. It implements MultiItemEntity, so a multi-type list adapter reads
 * its view type from recommend_type, and the TYPE_ constants name the values 1 to 4.
 */
package com.prisavan.alevel.model.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Recommend implements Serializable, MultiItemEntity {
	public final static int TYPE_OPENCOURSE = 1;// 课程推荐
	public final static int TYPE_TEACHER = 2;// 教师推荐
	public final static int TYPE_WEB = 3;// 网页推荐
	public final static int TYPE_QUESTION_PHOTO = 4;// 问题推荐

	public String user_id;

	public String nick_name;

	public String avatar_url;

	public String img_url;

	public String desc;

	public String title;

	// type 1课程推荐， 2教师推荐，3网页推荐
	public int recommend_type;

	public String href_url;

	/**
	 * Int values, the same type as OrderCats.OrderCat.id.
	 */
	public List<Integer> order_cats = new ArrayList<Integer>();

	/**
	 * These counts are strings, so arithmetic on them needs parsing.
	 */
	public String star_nr;

	public String comment_nr;

	public String view_nr;

	// 网页推荐的id
	public String id;

	// 课程推荐的id
	public String obj_id;

	public String gold_per_course;

	public String subtitle;

	public String gender;

	public String prop_school;

	// gold_nr申请加入社区所需金币数
	public String gold_nr;

	// ref_val tid, 会话id， 自申请的就是群组id，
	// 接下来通过群组id获取正在使用的会话id即可
	public String ref_val;

	public String created_at;

	public String updated_at;

	public String content;// 问题描述

	public String origin; // 问题出处

	/**
	 * Returns recommend_type unchanged, e.g. 2 gives TYPE_TEACHER; a value outside 1 to 4 is
	 * passed through as it is.
	 */
	@Override
	public int getItemType() {
		return recommend_type;
	}
}
