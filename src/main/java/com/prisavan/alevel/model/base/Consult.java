/*
 * Holds a consult response: an agent profile with avatar, name, job title, phone and qrcode url,
 * plus a url, a phone and an agent_user_token.
 */
package com.prisavan.alevel.model.base;

import java.io.Serializable;

public class Consult implements Serializable {

	public ConsultAgent agent;

	public String url;

	public String agent_user_token;

	public String phone;

	public static class ConsultAgent implements Serializable {

		public String avatar_url;

		public String nick_name;

		public String job_title;

		public String phone;

		public String qrcode_url;
	}
}
