/*
 * Groups the option lists offered for filtering: gold amounts and schedule limits as strings,
 * skills, order categories, grade pins, and nested filter sets for questions, orders, exercises
 * and Tarnscript grades. Every list and nested object is created at construction, so a new Filters
 * has no null field until one is set to null. The leaf option classes are all id and name string
 * pairs.
 */
package com.prisavan.alevel.model.base;

import com.prisavan.alevel.model.OrderCats;
import com.prisavan.alevel.model.study.GradeInfo;
import com.prisavan.alevel.model.study.GradeSubject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Filters implements Serializable {

	/**
	 * These three lists hold numbers as strings, so comparing or summing them needs parsing first.
	 */
	public List<String> teacher_gold_per_courses = new ArrayList<String>();

	public List<String> question_gold_nrs = new ArrayList<String>();

	public List<String> limit_schedules = new ArrayList<String>();

	public List<Skills> skills = new ArrayList<Skills>();

	/**
	 * A single GradeSubject, not a list, and distinct from ExerciseFilter.pins below.
	 */
	public GradeSubject pins = new GradeSubject();

	/**
	 * Reuses OrderCats.OrderCat, so each entry also carries cancel_limit_time, which keeps 7200
	 * unless assigned.
	 */
	public List<OrderCats.OrderCat> order_cats = new ArrayList<OrderCats.OrderCat>();

	public HotAnswerFilter questions = new HotAnswerFilter();

	public OrderFilter orders = new OrderFilter();

	public ExerciseFilter exercises = new ExerciseFilter();

	public Tarnscript tarnscripts = new Tarnscript();

	public static class HotAnswerFilter implements Serializable {

		public List<GradeInfo> grades = new ArrayList<GradeInfo>();
		public List<HotAnswerStatuseFilter> statuses = new ArrayList<HotAnswerStatuseFilter>();
		/**
		 * Unlike the string gold lists at the top, these are Integer values.
		 */
		public List<Integer> gold_nrs = new ArrayList<Integer>();

		public static class HotAnswerStatuseFilter implements Serializable {
			public String id;
			public String name;
		}
	}

	/**
	 * Five separate lists of id and name options; nothing here links an entry in one list to an
	 * entry in another.
	 */
	public static class OrderFilter implements Serializable {

		public List<SchoolFilter> schools = new ArrayList<SchoolFilter>();
		public List<AptitudeFilter> aptitudes = new ArrayList<AptitudeFilter>();
		public List<TimeFilter> times = new ArrayList<TimeFilter>();
		public List<PriceFilter> prices = new ArrayList<PriceFilter>();
		public List<SpecialityFilter> specialities = new ArrayList<SpecialityFilter>();

		public static class SchoolFilter implements Serializable {
			public String id;
			public String name;
		}

		public static class AptitudeFilter implements Serializable {
			public String id;
			public String name;
		}

		public static class TimeFilter implements Serializable {
			public String id;
			public String name;
		}

		public static class PriceFilter implements Serializable {
			public String id;
			public String name;
		}

		public static class SpecialityFilter implements Serializable {
			public String id;
			public String name;
		}
	}

	public static class Skills implements Serializable {

		public String id;
		public String name;
	}

	public static class ExerciseFilter implements Serializable {

		/**
		 * Typed as ExerciseFilter.Pins, so it is separate from the top-level pins field.
		 */
		public List<Pins> pins = new ArrayList<ExerciseFilter.Pins>();
		public List<Type> types = new ArrayList<Type>();

		/**
		 * Forms a tree of three levels: each Pins id holds units, and each unit holds topics, so
		 * walking it takes a loop over units with a loop over their topics inside.
		 */
		public static class Pins implements Serializable {
			public String id;
			public List<Unit_f> units = new ArrayList<Unit_f>();

			public static class Unit_f implements Serializable {
				public String id;
				public String name;
				public List<Topic_f> topics = new ArrayList<Topic_f>();

				public static class Topic_f implements Serializable {
					public String id;
					public String name;
				}
			}
		}

		/**
		 * ExerciseFilter.Type, separate from OverView.Course.Type despite the shared name.
		 */
		public static class Type implements Serializable {
			public String id;
			public String name;
		}
	}

	/**
	 * Holds grades, each listing its subjects and its scores as separate lists; nothing here pairs
	 * a subject with a score.
	 */
	public static class Tarnscript implements Serializable {
		public List<TarnscriptScore> grades = new ArrayList<TarnscriptScore>();

		public static class TarnscriptScore implements Serializable {
			public String id;
			public String name;
			public List<Subject_t> subjects = new ArrayList<Subject_t>();
			public List<String> scores = new ArrayList<String>();

			public static class Subject_t implements Serializable {
				public String id;
				public String name;
			}
		}
	}

}
