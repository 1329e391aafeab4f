/*
 * Holds one recharge option, with every field as a string, including gold_nr and the fees, so
 * numeric use needs parsing.
 */
package com.prisavan.alevel.model;

import java.io.Serializable;

public class RechargePackage implements Serializable {

	public String id;
	public String title;
	public String gold_nr;
	public String total_fee_cny;
	public String fee_cny;
	public String fee_usd;
	public String tip;
	public String slug_name;
	public String slug_value;
}
