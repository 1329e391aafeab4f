/*
 * Collects client details and moves the signed-in user's profile between the Global state and the
 * app's shared preferences. saveUserInfo and updateUserInfo write profile fields under fixed keys
 * through editXmlByString, and readLocUserInfo reads the same keys back into Global.userInfo. A
 * key renamed in one place must therefore be renamed in the others. Only saveUserInfo stores the
 * login token, and readLocUserInfo restores the profile only when that token is present.
 * getClientInfo builds Global.Client_Info from the package version, the locale language and the
 * screen size.
 */
package com.prisavan.alevel.biz;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Display;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.app.MyApplication;
import com.prisavan.alevel.model.user.UserInfo;
import com.prisavan.alevel.utils.LogUtil;

import static com.prisavan.alevel.utils.MyAndroidUtil.editXmlByString;

public class MainInit {
    /**
     * Returns the installed versionName, or "1.0" if the package lookup throws.
     */
    private static String getPackageInfo(Context context){
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo( context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            String version = packageInfo.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "1.0";
        }
    }

    /**平台^版本号^语言^屏幕宽x高*/
    public static void getClientInfo(Context context) {
        try {
            String clientPlatform = "android";
            String clientVersion = getPackageInfo(context);
            String clientLanguage = context.getResources().getConfiguration().locale.getLanguage();
            // The cast requires an Activity; any other Context throws here, and the catch then
            // sets the marker "android_error" instead of partial data.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            // Example: an English-locale screen of 1080 by 1920 pixels gives
            // android^<versionName>^en^1080x1920.
            Global.Client_Info = clientPlatform + "^" + clientVersion + "^" + clientLanguage + "^"+screenWidth+"x"+screenHeight;
            return;
        } catch (Exception e) {
            Global.Client_Info = "android_error";
            return;
        }
    }

    public static void saveUserInfo(UserInfo userInfo) {
        // Only this method stores the token; the log records just whether it was non-null, never
        // its value.
        editXmlByString("prisavan_token", userInfo.token);
        LogUtil.i("alexdoe   MainInit  saveUserInfo   userInfo.token set=="+(userInfo.token != null));
        editXmlByString("uid", userInfo.id);
        editXmlByString("umeng_account", userInfo.user_token);
        editXmlByString("umeng_pwd", userInfo.user_token_secret);
        editXmlByString("user_head", userInfo.avatar_url);
        editXmlByString("user_gender", userInfo.gender);
        editXmlByString("user_grade", userInfo.grade);
        editXmlByString("user_name", userInfo.nick_name);
        editXmlByString("user_phone", userInfo.phone);
        editXmlByString("user_type", String.valueOf(userInfo.user_type));
        editXmlByString("user_viplevel",String.valueOf(userInfo.vip_level));
        // The dialling code is stored under the key "country".
        editXmlByString("country", userInfo.dialling_code);
        editXmlByString("user_region", userInfo.region);
        editXmlByString("user_slogan", userInfo.slogan);
        editXmlByString("user_school", userInfo.school);
    }

    /**
     * Performs the same writes as saveUserInfo but leaves out the token, so a profile refresh
     * keeps the stored login token as it is.
     */
    public static void updateUserInfo(UserInfo userInfo) {
        editXmlByString("uid", userInfo.id);
        editXmlByString("umeng_account", userInfo.user_token);
        editXmlByString("umeng_pwd", userInfo.user_token_secret);
        editXmlByString("user_head", userInfo.avatar_url);
        editXmlByString("user_gender", userInfo.gender);
        editXmlByString("user_grade", userInfo.grade);
        editXmlByString("user_name", userInfo.nick_name);
        editXmlByString("user_phone", userInfo.phone);
        editXmlByString("user_type", String.valueOf(userInfo.user_type));
        editXmlByString("user_viplevel",String.valueOf(userInfo.vip_level));
        editXmlByString("country", userInfo.dialling_code);
        editXmlByString("user_region", userInfo.region);
        editXmlByString("user_slogan", userInfo.slogan);
        editXmlByString("user_school", userInfo.school);
    }

    public static void readLocUserInfo(Context mContext) {
        Global.token = MyApplication.sharedPreferences.getString("prisavan_token", null);
        LogUtil.i("alexdoe   MainInit  readLocUserInfo   Global.token set=="+(Global.token != null));
        // A token of five characters or fewer counts as signed out, and Global.userInfo is then
        // left as it was; each default below applies only when its key is missing.
        if (Global.token != null &&Global.token.length()>5) {
            Global.userInfo.id = MyApplication.sharedPreferences.getString("uid", "0");
            Global.userInfo.user_token = MyApplication.sharedPreferences.getString("umeng_account", "");
            Global.userInfo.user_token_secret = MyApplication.sharedPreferences.getString("umeng_pwd", "");
            Global.userInfo.grade = MyApplication.sharedPreferences.getString("user_grade", "");
            Global.userInfo.phone = MyApplication.sharedPreferences.getString("user_phone", "");
            Global.userInfo.avatar_url = MyApplication.sharedPreferences.getString("user_head", "");
            Global.userInfo.nick_name = MyApplication.sharedPreferences.getString("user_name", "");
            // user_type is saved through String.valueOf and read back as a string.
            Global.userInfo.user_type = MyApplication.sharedPreferences.getString("user_type", "0");
            // The level is stored as text and parsed back; a stored value that is not an integer
            // makes Integer.valueOf throw NumberFormatException.
            Global.userInfo.vip_level = Integer.valueOf( MyApplication.sharedPreferences.getString("user_viplevel","0"));
            Global.userInfo.gender = MyApplication.sharedPreferences.getString("user_gender","");
            Global.userInfo.region =  MyApplication.sharedPreferences.getString("user_region","");
            Global.userInfo.slogan =  MyApplication.sharedPreferences.getString("user_slogan","");
            Global.userInfo.school =  MyApplication.sharedPreferences.getString("user_school","");
        }
    }
}
