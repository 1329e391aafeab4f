/*
 * Wraps a list of UserInfo records, empty until filled.
 */
package com.prisavan.alevel.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserList implements Serializable {

    public List<UserInfo> users = new ArrayList<>();

}
