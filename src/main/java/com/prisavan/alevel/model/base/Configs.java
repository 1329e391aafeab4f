/*
 * Holds app-wide settings as public fields: page and link urls, loading-ad data, tokens, upload
 * settings, a timezone and limits for orders, schedules and voice duration. Several fields start
 * with defaults that stay in place until a value is assigned.
 */
package com.prisavan.alevel.model.base;

import java.io.Serializable;

public class Configs implements Serializable {

	private static final long serialVersionUID = 4128334006672331111L;

	public String loading_page_bg;

	public String loading_page_title;

	public String loading_page_desc;

	public String loading_page_url;

	public String about_us_bg;

	public String credit_shop_html_url;

	public String qa_html_url;

	public String invite_url;

	public String privacy_url;

	/**
	 * This type is the nested Configs.LoadingAds, not com.prisavan.alevel.model.LoadingAds.
	 */
	public LoadingAds loading_ad;

	public String uid_sig;

	public String cms_token;

	public String cms_homepage_url;

	public int min_img_size;

	/**
	 * Default upload endpoint and image prefix, kept unless other values are assigned.
	 */
	public String upload_api_url = "http://api.example/api/prisavan/v1/upload";

	public String img_url_prefix = "http://img.example:8088/upload/prisavan";

	public String timezone;// 服务器给的默认时区

	public String cancel_order_tip;

	/**
	 * Held as a string, unlike the int limit_set_schedule_time below, so numeric use needs
	 * parsing, e.g. Integer.parseInt("7200") gives 7200.
	 */
	public String cancel_order_sys_confirm_time = "7200";

	public int limit_set_schedule_time = 7200;// 默认值

	/**
	 * Together with max_voice_duration, the defaults give a range of 1 to 180.
	 */
	public int min_voice_duration = 1;

	public int max_voice_duration = 180;

	public String theme_color;

	public String adaptive_report_url;

	public String adaptive_report_title;

	/**
	 * Differs from the top-level LoadingAds: it has img_url and href_url in place of url, and adds
	 * version.
	 */
	public class LoadingAds implements Serializable {
		public String img_url;
		public String href_url;
		public String title;
		public String desc;
		public String version;
	}
}
