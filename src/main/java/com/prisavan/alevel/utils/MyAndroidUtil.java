/*
 * Static helpers that write or remove single keys in the application's shared preferences, each
 * through its own editor committed synchronously, and one that cancels this app's notifications.
 * Every preference method reads MyApplication.sharedPreferences, so it must be set before any
 * call.
 */
package com.prisavan.alevel.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.prisavan.alevel.app.MyApplication;

public class MyAndroidUtil {
    private static Notification myNoti = new Notification();

    public static void editXmlByString(String key, String value) {
        final SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        // An editor applies removals before puts on commit, so the key ends up holding value
        // whether or not the remove runs.
        String isMain = MyApplication.sharedPreferences.getString(key, null);
        if (isMain != null) {
            editor.remove(key);
        }
        editor.putString(key, value);
        editor.commit();
    }

    public static void editXmlByInt(String key, int value) {
      final SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
      // A stored 0 reads the same as a missing key; for example, a stored 0 skips the remove, but
      // the put still overwrites it.
      int isMain = MyApplication.sharedPreferences.getInt(key, 0);
      if (isMain != 0) {
          editor.remove(key);
      }
      editor.putInt(key, value);
      editor.commit();
  }

    public static void editXmlByBoolean(String key, boolean value) {
        final SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        boolean isMain = MyApplication.sharedPreferences.getBoolean(key, false);
        // Removes when the stored value is false or absent; the put then stores value either way.
        if (!isMain) {
            editor.remove(key);
        }
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void editXml(String key, boolean value) {
        final SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void removeXml(String key) {
        final SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void clearNoti() {
        //通知栏bar设置
        myNoti.number = 0;
        NotificationManager nmgr = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted.
        nmgr.cancelAll();
    }

}
