/*
 * UserInfo subclass that adds a sortLetters index letter and a CountrySortToken for sorting and
 * search.
 */
package com.prisavan.alevel.ui.hotanswer.bean;

import com.prisavan.alevel.model.CountrySortToken;
import com.prisavan.alevel.model.user.UserInfo;

public class UserInfoSortModel extends UserInfo {

    public UserInfoSortModel(String email, String role, String userId, String nickName) {
        super(email, role, userId, nickName);
    }

    public String sortLetters;  //显示数据拼音的首字母

    /**
     * The token is created eagerly, so search never finds sortToken itself null on a new model.
     */
    public CountrySortToken sortToken = new CountrySortToken();

}
