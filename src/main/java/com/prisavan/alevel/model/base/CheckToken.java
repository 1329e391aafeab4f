/*
 * Holds one integer, is_valid, from a token check.
 */
package com.prisavan.alevel.model.base;

import java.io.Serializable;

public class CheckToken implements Serializable {

	public int is_valid;
}
