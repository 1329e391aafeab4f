/*
 * Holds one integer, is_registered, from a phone check.
 */
package com.prisavan.alevel.model.base;

import java.io.Serializable;

public class CheckPhone implements Serializable {

	public int is_registered;
}
