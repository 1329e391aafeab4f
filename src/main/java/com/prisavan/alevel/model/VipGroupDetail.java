/*
 * Holds one VIP group's id, image url, name, gold_nr, is_joined value, tid and agent_user_token.
 */
package com.prisavan.alevel.model;

import java.io.Serializable;

public class VipGroupDetail implements Serializable {

	public String id;
	public String img_url;
	public String name;
	public int gold_nr;
	public int is_joined;
	public String tid;
	public String agent_user_token;
}
