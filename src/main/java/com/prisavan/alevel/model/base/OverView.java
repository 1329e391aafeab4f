/*
 * Holds an overview response: a promotion, a notice badge, ads, recommendations, top teachers,
 * courses and a question_red_dot value. Each list starts empty, so it is non-null unless replaced.
 * Each course carries three descriptor types of the same shape, each a sortingIndex with a value
 * and a key.
 */
package com.prisavan.alevel.model.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OverView implements Serializable {
	/**
	 * Not read by this class; its value matches the name of the notice_score field in
	 * Notices.Notice.
	 */
	public final static String NOTICE_SCORE = "notice_score";
	public Promotion promotion;

	/**
	 * A string here, while NoticeBadge keeps badge as an int.
	 */
	public String notice_badge;

	public List<Ads> ads = new ArrayList<Ads>();

	public List<Recommend> recommends = new ArrayList<Recommend>();

	public List<TopTeacher> top_teachers = new ArrayList<TopTeacher>();

	public List<Course> courses = new ArrayList<Course>();

	public int question_red_dot;

	public static class Promotion implements Serializable {
		/**
		 * Keeps 1 unless a value is assigned.
		 */
		public int is_public = 1;
		public String title;
		public String desc;
		public String img_url;
		public String href_url;
	}

	public static class TopTeacher implements Serializable {
		public String avatar_url;
		public String img_url;
		public String name;
		public String alias;
		public String account;
		public String position;
		public String recommend_title;
	}

	public static class Ads implements Serializable {
		public String id;
		public String title;
		public String desc;
		public String img_url;
		public String href_url;
	}

	public static class Course implements Serializable {

		public int id;
		
		public String course_type;
		
		public int norder;
		
		public String title;
		
		public String subtitle;
		
		public String subject;
		
		public String grade;
		
		public Type type;
		
		public GradeType gradeType;
		
		public SubjectType subjectType;
		
		/**
		 * Integers here, while created_at in Notices.Notice and Recommend is a string.
		 */
		public int created_at;
		
		public int updated_at;

		public List<String> tags = new ArrayList<String>();
		
		/**
		 * Reuses TopTeacher, so course teachers carry the same fields as the top_teachers entries.
		 */
		public List<TopTeacher> teachers = new ArrayList<TopTeacher>();

		/**
		 * Not filled from any other field in this class; it stays false until set.
		 */
		public boolean noDetails;
		
		public static class GradeType implements Serializable {
			public int sortingIndex;
			public String value;
			public String key;
		}

		public static class SubjectType implements Serializable {
			public int sortingIndex;
			public String value;
			public String key;
		}
		
		public static class Type implements Serializable {
			public int sortingIndex;
			public String value;
			public String key;
		}
		
	}
}
