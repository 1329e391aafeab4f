/*
 * Holds a user record used by UserList and SearchFriensResult, with profile, app, token and count
 * fields. Unlike User, it keeps following_nr, follower_nr, credit_nr and gold_nr as ints and
 * focus_nr as a string. The four-argument constructor fills only the name, sort key, id and avatar
 * for lightweight entries, leaving every other field at its default.
 */
package com.prisavan.alevel.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Serializable {

    /**
     * nameSortKey is set only through the sortKey argument of the four-argument constructor and
     * does not appear in toString.
     */
    public String nameSortKey;
    public String nick_name;
    public String id;
    public String avatar_url;
    public String grade;
    public String phone;
    public String created_at;
    public List<String> pins = new ArrayList<>();
    public String related_user;
    public String ref_val;
    public String sno;
    public int credit_nr;
    public int gold_nr;
    public String region;
    public String school;
    public String slogan;
    public String app_client;
    public String app_version;
    public String app_plat;
    public String text_about;
    public String p_pins;
    public String dialling_code;
    public String dream_university;
    public String prop_school;
    public String updated_at;
    public String push_token;
    public int vip_level;
    public String user_type = "1";
    public String ip;
    public String token;
    public int following_nr;
    public int follower_nr;
    public String user_token;
    public String focus_nr;
    public String bg_img_url;
    public String user_token_secret;
    public List<String> skills = new ArrayList<>();
    public String gold_per_course = "0";
    public List<String> order_cats = new ArrayList<>();
    public int is_friend = 0;
    public int is_focused = 0;
    /**
     * gender defaults to "0" here while User leaves it null, so code reading either type must
     * handle both.
     */
    public String gender = "0";
    public String android_xiaoxi;
    public String android_umeng;
    public int fav_nr;
    public String adaptive_report_url;
    public String adaptive_report_title;
    public int certification_status;


    /**
     * Leaves every field at its declared default: the three lists empty, user_type "1",
     * gold_per_course and gender "0", ints 0, and other strings null.
     */
    public UserInfo() {

    }

    /**
     * Watch the argument order: nick_name comes first and sortKey second. Passing the two strings
     * the other way round still compiles, but it silently swaps the display name and the sort key.
     */
    public UserInfo(String nick_name, String sortKey, String id, String avatar_url) {

        nameSortKey = sortKey;
        this.nick_name = nick_name;
        this.id = id;
        this.avatar_url = avatar_url;

    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "id='" + id + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", sno='" + sno + '\'' +
                ", related_user='" + related_user + '\'' +
                ", region='" + region + '\'' +
                ", vip_level=" + vip_level +
                ", text_about='" + text_about + '\'' +
                ", pins=" + pins +
                ", token='" + token + '\'' +
                ", is_friend=" + is_friend +
                ", grade='" + grade + '\'' +
                ", ip='" + ip + '\'' +
                ", dialling_code='" + dialling_code + '\'' +
                ", dream_university='" + dream_university + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", user_token='" + user_token + '\'' +
                ", user_type='" + user_type + '\'' +
                ", push_token='" + push_token + '\'' +
                ", user_token_secret='" + user_token_secret + '\'' +
                ", prop_school='" + prop_school + '\'' +
                ", app_client='" + app_client + '\'' +
                ", android_xiaoxi='" + android_xiaoxi + '\'' +
                ", android_umeng='" + android_umeng + '\'' +
                ", app_version='" + app_version + '\'' +
                ", app_plat='" + app_plat + '\'' +
                ", p_pins='" + p_pins + '\'' +
                ", focus_nr='" + focus_nr + '\'' +
                ", bg_img_url='" + bg_img_url + '\'' +
                ", skills=" + skills +
                ", phone='" + phone + '\'' +
                ", slogan='" + slogan + '\'' +
                ", gold_nr=" + gold_nr +
                ", school='" + school + '\'' +
                ", gold_per_course='" + gold_per_course + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", gender='" + gender + '\'' +
                ", created_at='" + created_at + '\'' +
                ", order_cats=" + order_cats +
                ", following_nr=" + following_nr +
                ", follower_nr=" + follower_nr +
                ", credit_nr=" + credit_nr +
                '}';
    }
}
