/*
 * Groups sharing text (title, description, url) with contact channels and a privacy_url, all as
 * plain public strings with no defaults.
 */
package com.prisavan.alevel.model.user;

import java.io.Serializable;

public class Contact implements Serializable {

    public String share_desc;
    public String share_title;
    public String share_url;

    public String qq;
    public String mp;
    public String weibo;
    public String phone;
    public String privacy_url;
}
