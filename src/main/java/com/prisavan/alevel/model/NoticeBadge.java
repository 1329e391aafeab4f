/*
 * Holds a single integer badge value.
 */
package com.prisavan.alevel.model;

import java.io.Serializable;

public class NoticeBadge implements Serializable{
	public int badge;
}
