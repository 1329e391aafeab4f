/*
 * Holds a list of VIP groups; each entry repeats the fields of VipGroupDetail and adds
 * unreadCount.
 */
package com.prisavan.alevel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VipGroups implements Serializable {

	public List<VipGroup> groups = new ArrayList<VipGroup>();

	public static class VipGroup implements Serializable {
		public String id;
		public String img_url;
		public String name;
		public int gold_nr;
		public int is_joined;
		public String tid;
		/**
		 * Not present in VipGroupDetail, and it stays 0 until assigned.
		 */
		public int unreadCount;
		public String agent_user_token;
	}
}
