/*
 * Orders UserInfoSortModel entries by sortLetters, placing '@' first, '#' last and other letters
 * alphabetically between them.
 */
package com.prisavan.alevel.ui.hotanswer.bean;

import java.util.Comparator;

public class UserComparator implements Comparator<UserInfoSortModel> {

    @Override
    public int compare(UserInfoSortModel o1, UserInfoSortModel o2) {
        // Equal letters are checked before the special cases, so '@' against '@' returns 0.
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;
        } else if (o1.sortLetters.equals("@")
                || o2.sortLetters.equals("#")) {
            return -1;
        } else if (o1.sortLetters.equals("#")
                || o2.sortLetters.equals("@")) {
            return 1;
        } else {
            return o1.sortLetters.compareTo(o2.sortLetters);
        }
    }

}
