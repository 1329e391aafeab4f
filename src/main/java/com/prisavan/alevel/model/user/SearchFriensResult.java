/*
 * Wraps a list of UserInfo entries from a search, empty by default.
 */
package com.prisavan.alevel.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchFriensResult implements Serializable{

    public List<UserInfo> users = new ArrayList<>();

}
