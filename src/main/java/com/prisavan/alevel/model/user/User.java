/*
 * Holds a full user profile as public fields: identity, school, counts and balances, teacher
 * details, a token and a transcript list. Several counts are strings defaulting to "0", while
 * focus_nr, status, is_friend and is_focused are ints. user_type starts at "1".
 */
package com.prisavan.alevel.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class User implements Serializable {

    private static final long serialVersionUID = 2112313006672331111L;

    public String id;
    /**
     * order_cats holds Integer values here but String values in UserInfo, so copying between the
     * two types needs conversion.
     */
    public List<Integer> order_cats = new ArrayList<>();
    public String avatar_url;
    public String nick_name;
    public String gender;
    public String school;
    public String grade;
    public String phone;
    public String sno;
    public String ref_val;
    /**
     * 老师金币每节课
     */
    public String gold_per_course = "0";
    /**
     * 个人资料(用户类型) 1: 学生 2: 老师 3: 家长
     */
    public String user_type = "1";
    public String slogan;
    public String resume;
    public String region;
    public String title;
    /**
     * 关注人数
     */
    public String following_nr = "0";
    /**
     * 被关注的人数
     */
    public String follower_nr = "0";
    /**
     * 账户余额
     */
    public String gold_nr;
    /**
     * 我打赏给老师的豆子数
     */
    public int focus_nr;
    /**
     * 活跃学分
     */
    public String credit_nr = "0";
    /**
     * 用户专题或技能
     */
    public List<String> skills = new ArrayList<>();
    /// 自我介绍
    public String text_about;
    /**
     * 直播老师的就职高校
     */
    public String work_school;
    /**
     * 直播老师的就职时间
     */
    public String work_year;
    /**
     * 用户Token，做访问资源或API验证用
     */
    public String user_token;
    /**
     * 0.no_record, 1. check_pending, 2. failed, 3.success
     */
    public int status = 0;
    ///个人意向学校
    public String dream_university;
    ///高中学校
    public String prop_school;

    /**
     * is_friend and is_focused are ints defaulting to 0 rather than booleans, so callers compare
     * them against numeric values.
     */
    public int is_friend = 0;

    public int is_focused = 0;

    public List<Transcript> transcript = new ArrayList<>();

}
