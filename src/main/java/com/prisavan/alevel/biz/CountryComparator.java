/*
 * Orders country entries by sort letter for an ascending grouped list, with "@" before every other
 * letter and "#" after every other letter.
 */
package com.prisavan.alevel.biz;

import com.prisavan.alevel.model.CountrySortModel;

import java.util.Comparator;

// 分类升序，规定 @ 为最小，# 为最大
public class CountryComparator implements Comparator<CountrySortModel> {


    public int compare(CountrySortModel o1, CountrySortModel o2) {

        if(o1.sortLetters.equals(o2.sortLetters)){
            return 0;
        }
        // Example: "@" vs "B" gives -1 here, "#" vs "B" gives 1 below, and two ordinary letters
        // fall back to string order.
        if(!o1.sortLetters.equals("@")&&!o2.sortLetters.equals("#")){
            if(o1.sortLetters.equals("#")||o2.sortLetters.equals("@")){
                return 1;
            }else {
                return o1.sortLetters.compareTo(o2.sortLetters);
            }
        }else {
            return -1;
        }
    }
}
