/*
 * Holds process-wide application state as public static fields: session data such as user info and
 * the token, cached lists and model containers, download and share text, update flags, and a fixed
 * JSON filter definition for the hot Q&A list. Any code can read or replace these fields directly,
 * so a value set in one place is seen everywhere else until it is overwritten. There are no
 * accessors and no reset method, so clearing state, for example after logout, depends on callers
 * assigning each field again.
 */
package com.prisavan.alevel;

import com.prisavan.alevel.model.VipGroups;
import com.prisavan.alevel.model.base.Configs;
import com.prisavan.alevel.model.base.Filters;
import com.prisavan.alevel.model.flashcard.CardGroups;
import com.prisavan.alevel.model.study.Knowledge;
import com.prisavan.alevel.model.study.SubjectInfo;
import com.prisavan.alevel.model.study.SubjectsInfo;
import com.prisavan.alevel.model.user.UserInfo;
import com.prisavan.alevel.ui.hotanswer.bean.Question;

import java.util.ArrayList;

/**
 * Has no instance members; everything is reached as Global.field.
 */
public class Global {
    /**
     * Unlike the four user type codes below, this field is not final and can be reassigned at
     * runtime; the user type codes are String constants "0" to "3", not ints, so they must be
     * compared with equals against string values.
     */
    public static String Client_Info = "android";
    /**
     * 未知
     */
    public static final String USER_TYPE_UNKNOW = "0";
    /**
     * 学生
     */
    public static final String USER_TYPE_STUDENT = "1";
    /**
     * 家长
     */
    public static final String USER_TYPE_PARENTS = "2";
    /**
     * 老师
     */
    public static final String USER_TYPE_TEACHER = "3";

    /**
     * Starts as an empty UserInfo rather than null, so readers can use it before any login data
     * arrives; the token declared below has no initializer and stays null until it is assigned.
     */
    public static UserInfo userInfo = new UserInfo();

    /**
     * token
     */
    public static String token;

    /**
     * A plain int that starts at 0; because it is static, it keeps the last value written for the
     * life of the process.
     */
    public static int order_cat_id = 0;

    /**
     * Starts false until some other code assigns it; no device detection happens in this class.
     */
    public static boolean isTabletDevice;
    /**
     * 闪卡组
     */
    public static CardGroups mCardGroups = new CardGroups();

    /**
     * subject and subjectInfo are separate containers of different types, each created up front so
     * callers can use them without a null check; replacing one does not update the other.
     */
    public static SubjectsInfo subject = new SubjectsInfo();

    public static SubjectInfo subjectInfo = new SubjectInfo();

    /**
     * A shared mutable list, created empty; items one caller adds are visible to every other
     * reader until the list is cleared or replaced.
     */
    public static ArrayList<Knowledge> knowledgelist = new ArrayList<Knowledge>();

    /**
     * A plain flag that starts false; nothing in this class sets it.
     */
    public static boolean isForce = false;

    /**
     * downurl, downdesc and downtitle are non-final defaults for the download link and its text,
     * so assigning any of them changes what every later reader gets.
     */
    public static String downurl = "http://www.study-app.example/app-link.html";

    public static String downdesc = "下载国际课程辅助应用APP，和学霸结伴组群，让名师成为大咖！";

    public static String downtitle = "从此，人人都可以近距离接触国际课程！";

    /**
     * Starts false and is changed only by code outside this class.
     */
    public static boolean hasNewVersion = false;

    /**
     * 热门问答相关数据
     */
    public static ArrayList<Question> mQuestions = new ArrayList<>();
    /**
     * 基础配置信息
     */
    public static Configs configs = new Configs();
    /**
     * 完善能力模块过滤信息
     */
    public static Filters skillsFilter = new Filters();
    /**
     * vip组
     */
    public static VipGroups mVipGroups = new VipGroups();


    public static String hotAnswerFilter = "{" +
            "    \"grades\": [" +
            "      {" +
            "        \"subjects\": [" +
            "          {" +
            "            \"id\": \"0\", " +
            "            \"name\": \"\\u4e0d\\u9650\"" +
            "          }" +
            "        ], " +
            "        \"name\": \"\\u4e0d\\u9650\"," +
            "        \"id\": \"0\"" +
            "      }, " +
            "      {" +
            "        \"subjects\": [" +
            "          {" +
            "            \"id\": \"0\", " +
            "            \"name\": \"\\u4e0d\\u9650\"" +
            "          }," +
            "          {" +
            "            \"name\": \"\\u6570\\u5b66\", " +
            "            \"id\": \"10\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u7269\\u7406\", " +
            "            \"id\": \"11\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u5316\\u5b66\", " +
            "            \"id\": \"12\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u751f\\u7269\", " +
            "            \"id\": \"13\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u7ecf\\u6d4e\", " +
            "            \"id\": \"14\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u5546\\u52a1\", " +
            "            \"id\": \"15\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u5730\\u7406\", " +
            "            \"id\": \"16\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u5386\\u53f2\", " +
            "            \"id\": \"17\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u793e\\u4f1a\", " +
            "            \"id\": \"18\"" +
            "          } " +
            "        ], " +
            "        \"name\": \"IGCSE\", " +
            "        \"id\": \"2\"" +
            "      }, " +
            "      {" +
            "        \"subjects\": [" +
            "          {" +
            "            \"id\": \"0\", " +
            "            \"name\": \"\\u4e0d\\u9650\"" +
            "          }," +
            "          {" +
            "            \"name\": \"\\u6570\\u5b66\", " +
            "            \"id\": \"1\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u7269\\u7406\", " +
            "            \"id\": \"2\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u5316\\u5b66\", " +
            "            \"id\": \"3\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u751f\\u7269\", " +
            "            \"id\": \"4\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u7ecf\\u6d4e\", " +
            "            \"id\": \"5\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u5546\\u52a1\", " +
            "            \"id\": \"6\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u5730\\u7406\", " +
            "            \"id\": \"7\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u5386\\u53f2\", " +
            "            \"id\": \"8\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u793e\\u4f1a\", " +
            "            \"id\": \"9\"" +
            "          } " +
            "        ], " +
            "        \"name\": \"ALEVEL\", " +
            "        \"id\": \"1\"" +
            "      }, " +
            "      {" +
            "        \"subjects\": [" +
            "          {" +
            "            \"id\": \"0\", " +
            "            \"name\": \"\\u4e0d\\u9650\"" +
            "          }," +
            "          {" +
            "            \"name\": \"\\u5fae\\u79ef\\u5206\", " +
            "            \"id\": \"19\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u7269\\u7406\", " +
            "            \"id\": \"20\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u5316\\u5b66\", " +
            "            \"id\": \"21\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u751f\\u7269\", " +
            "            \"id\": \"22\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u5b8f\\u89c2\\u7ecf\\u6d4e\\u5b66\", " +
            "            \"id\": \"23\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u5fae\\u89c2\\u7ecf\\u6d4e\\u5b66\", " +
            "            \"id\": \"24\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u4eba\\u6587\\u5730\\u7406\\u5b66\", " +
            "            \"id\": \"25\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u4e16\\u754c\\u5386\\u53f2\", " +
            "            \"id\": \"26\"" +
            "          }, " +
            "          {" +
            "            \"name\": \"\\u73af\\u5883\\u79d1\\u5b66\", " +
            "            \"id\": \"27\"" +
            "          } " +
            "        ], " +
            "        \"name\": \"AP\", " +
            "        \"id\": \"3\"" +
            "      } " +
            "    ], " +
            "    \"gold_nrs\": [" +
            "      5, " +
            "      10, " +
            "      20, " +
            "      30, " +
            "      50, " +
            "      100, " +
            "      200" +
            "    ], " +
            "    \"statuses\": [" +
            "      {" +
            "        \"id\": \"\", " +
            "        \"name\": \"\\u4e0d\\u9650\"" +
            "      }," +
            "      {" +
            "        \"id\": \"newest\", " +
            "        \"name\": \"\\u6700\\u65b0\\u95ee\\u7b54\"" +
            "      }, " +
            "      {" +
            "        \"id\": \"hottest\", " +
            "        \"name\": \"\\u70ed\\u95e8\\u95ee\\u7b54\"" +
            "      }, " +
            "      {" +
            "        \"id\": \"unanswered\", " +
            "        \"name\": \"\\u7b49\\u5f85\\u56de\\u7b54\"" +
            "      }, " +
            "      {" +
            "        \"id\": \"paid\", " +
            "        \"name\": \"\\u4ed8\\u8d39\\u95ee\\u7b54\"" +
            "      } " +
            "    ]" +
            "  }";
}
