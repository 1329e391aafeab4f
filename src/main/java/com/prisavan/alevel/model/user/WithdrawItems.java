/*
 * Carries withdrawal settings: two ints preset to 10 and 35, a limit_withdraw_types list starting
 * empty, and a tip string.
 */
package com.prisavan.alevel.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WithdrawItems implements Serializable {

    public int gold_nr2cny_rate = 10;
    public int rate = 35;
    public List<String> limit_withdraw_types = new ArrayList<>();

    public String tip;


}
