/*
 * Wraps the platform's runtime-permission calls in a small builder. Each with call makes a fresh
 * instance that carries one activity, one request code and one permission list until request runs.
 * The static result method shares no state with that instance, so the two sides are linked only by
 * the request code, which the system hands back unchanged.
 */
package com.prisavan.alevel.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prisavan.alevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the system for runtime permissions:
 * MPermission.with(activity).setRequestCode(code).permissions(...).request() asks for those not
 * granted yet (nothing is asked when all are granted), and the activity hands the answer to
 * MPermission.onRequestPermissionsResult, which logs what was granted and what was denied.
 */
public class MPermission {

    private final Activity activity;
    /**
     * Stays 0 when setRequestCode is not called.
     */
    private int requestCode;
    /**
     * Starts empty, so request without a permissions call checks nothing and only logs an empty
     * list.
     */
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        // Only permissions not yet granted are sent; e.g. with CAMERA granted and RECORD_AUDIO
        // not, the system dialog asks for RECORD_AUDIO alone.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            LogUtil.i("MPermission   all granted: " + Arrays.toString(permissions));
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // The loop is bounded by both arrays, so mismatched lengths, or the empty arrays the
        // system passes when a request is cancelled, never index past either one.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        LogUtil.i("MPermission   " + activity.getClass().getSimpleName() + " requestCode==" + requestCode
                + " granted==" + granted + " denied==" + denied);
    }
}
