/*
 * Static helpers that turn order-related values into display text or numbers. Most of them look up
 * category ids in the shared list Global.skillsFilter.order_cats and join the matching names, so
 * that list must be filled before they are called. The others compute a cancel limit from a
 * category list the caller passes in, and format a start and end timestamp pair through DateUtil.
 */
package com.prisavan.alevel.ui.appointment;

import android.content.Context;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.model.OrderCats;
import com.prisavan.alevel.utils.DateUtil;

import java.util.List;

public class OrderUtils {


    public static String ORDER_STATUS_CANCELED="canceled";
    public static String ORDER_STATUS_FINISHED="finished";
    public static String ORDER_STATUS_UNFINISHED="unfinished";

    /**
     * Returns cancel_limit_time of the first category whose id matches, divided by 60 with integer
     * division, so 7200 gives 120 and 90 gives 1. An empty list or no match returns 120.
     */
    public static int getOrderCancelLimitTime(List<OrderCats.OrderCat> orderCats, int orderCatId) {
        int cancelLimitTime = 120;
        for (int i = 0; i < orderCats.size(); i++) {
            if (orderCats.get(i).id == orderCatId) {
                cancelLimitTime = orderCats.get(i).cancel_limit_time / 60;
                break;
            }
        }
        return cancelLimitTime;
    }


    /**
     * 将起止时间戳转换为时间段，同一天时结束时间省略日期
     */
    public static String getTimeRange(String start, String end) {
        String tStart = DateUtil.timestamp2Time2(start);
        String tEnd = DateUtil.timestamp2Time2(end);
        // Both texts are split on spaces, and index 0, the part before the first space, is the
        // date compared below. s_end[1] needs the end text to contain a space.
        String[] s_star = tStart.split(" ");
        String[] s_end = tEnd.split(" ");
        // When both dates match, the result is the full start text, then "-", then only the end's
        // second token. Otherwise both full texts are joined with "-".
        if (s_star[0].equals(s_end[0])) {
            return tStart + "-" + s_end[1];
        } else {
            return tStart + "-" + tEnd;
        }
    }


    /**
     * 获取order_cats
     */
    public static String getOrderFunctions(Context mContext, List<Integer> functions) {
        String language = mContext.getResources().getConfiguration().locale.getLanguage();
        StringBuilder sb_functions = new StringBuilder();

        // Names come out in the order of functions, joined with "/". For example, ids [3,1], where
        // category 1 is named A and 3 is named C, give "C/A". Ids with no category are skipped,
        // and an empty list gives "".
        for (int i = 0; i < functions.size(); i++) {
            for (int j = 0; j < Global.skillsFilter.order_cats.size(); j++) {
                if (Global.skillsFilter.order_cats.get(j).id == functions.get(i)) {
                    if(sb_functions.length()>0){
                        sb_functions.append("/");
                    }
                    sb_functions.append(Global.skillsFilter.order_cats.get(j).name);
                }
            }
        }
        return sb_functions.toString();
    }



    /**
     * 获取order_cats
     */
    public static String getOrderFunctions2(List<String> functions) {
        StringBuilder sb_functions = new StringBuilder();
        for (int i = 0; i < functions.size(); i++) {
            for (int j = 0; j < Global.skillsFilter.order_cats.size(); j++) {
                // Each string is parsed with Integer.valueOf on every inner pass, so a non-numeric
                // entry throws NumberFormatException.
                if (Global.skillsFilter.order_cats.get(j).id == Integer.valueOf(functions.get(i))) {
                    if(sb_functions.length()>0){
                        sb_functions.append("/");
                    }
                    sb_functions.append(Global.skillsFilter.order_cats.get(j).name);
                }
            }
        }
        return sb_functions.toString();
    }



    /**
     * 获取order_cats
     */
    public static String getOrderFunction(Context mContext, String functions) {
        StringBuilder sb_functions = new StringBuilder();
        // No separator is added here, so several categories sharing the id would run together. No
        // match gives "".
        for (int j = 0; j < Global.skillsFilter.order_cats.size(); j++) {
            if (Global.skillsFilter.order_cats.get(j).id == Integer.valueOf(functions)) {
                sb_functions.append(Global.skillsFilter.order_cats.get(j).name);
            }
        }
        return sb_functions.toString();
    }


    /**
     * 获取order_cats
     */
    public static String getOrderFunction2(Context mContext, int functions) {
        StringBuilder sb_functions = new StringBuilder();
        for (int j = 0; j < Global.skillsFilter.order_cats.size(); j++) {
            if (Global.skillsFilter.order_cats.get(j).id == functions) {
                sb_functions.append(Global.skillsFilter.order_cats.get(j).name);
            }
        }
        return sb_functions.toString();
    }
}
