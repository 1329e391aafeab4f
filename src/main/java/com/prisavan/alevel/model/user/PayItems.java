/*
 * Lists the recharge packages on offer, a limit_pay_types list of strings and a tip. Both lists
 * start empty.
 */
package com.prisavan.alevel.model.user;

import com.prisavan.alevel.model.RechargePackage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayItems implements Serializable{

    public List<RechargePackage> items = new ArrayList<>();
    public List<String> limit_pay_types = new ArrayList<>();
    public String tip;


}
