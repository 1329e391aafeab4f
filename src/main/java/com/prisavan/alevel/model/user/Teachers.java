/*
 * Wraps a list of full User records, starting empty.
 */
package com.prisavan.alevel.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Teachers implements Serializable{

    public List<User> users = new ArrayList<>();

}
