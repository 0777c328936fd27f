/*
 * Wraps Android runtime and overlay permission checks around one statically held Activity. On API
 * M and above, checks return false and requests do nothing until init sets that Activity. Below M,
 * the checks return true, since permissions are granted at install. showPopupRequestPermission
 * explains the need in a dialog whose OK button leads to requestDrawOverApps.
 */
package com.free.app.ikaraoke.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.free.app.ikaraoke.R;

public class PermissionHelper {
    public static final int REQUEST_APP_DRAW_OVER_CODE = 999;
    public static final int REQUEST_PERMISSION_RESPONSE_CODE = 1000;
    public static Activity mMainClassContext;

    public static void init(Activity context) {
        mMainClassContext = context;
    }

    @SuppressLint("NewApi")
    public static boolean isAllowDrawOverApps() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return mMainClassContext != null && Settings.canDrawOverlays(mMainClassContext);
    }

    /**
     * True only if every listed permission is granted; with no arguments it returns true once init
     * has run.
     */
    public static boolean checkPermissions(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (mMainClassContext == null) {
            return false;
        }
        for(String permission : permissions) {
            if(!checkPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkPermission(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (mMainClassContext == null) {
            return false;
        }

        int check = ActivityCompat.checkSelfPermission(mMainClassContext, permission);
        return check == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The user's answer reaches the Activity's onRequestPermissionsResult with
     * REQUEST_PERMISSION_RESPONSE_CODE, where checkGrantResults can test it.
     */
    public static void requestPermission(String... permissions) {
        if(mMainClassContext == null)
            return;
        ActivityCompat.requestPermissions(mMainClassContext, permissions, REQUEST_PERMISSION_RESPONSE_CODE);
    }

    /**
     * An empty array returns true.
     */
    public static boolean checkGrantResults(int[] grantResults) {
        for(int result : grantResults) {
            if(!(result == PackageManager.PERMISSION_GRANTED))
                return false;
        }
        return true;
    }

    @SuppressLint("NewApi")
    public static void showPopupRequestPermission() {
        if (mMainClassContext == null || mMainClassContext.isFinishing()) return;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        new AlertDialog.Builder(mMainClassContext, R.style.DarkDialog)
                .setTitle(R.string.text_request_permission)
                .setMessage(R.string.text_request_permission_description)
                .setPositiveButton(android.R.string.ok, (dialog, button) -> {
                    dialog.dismiss();
                    requestDrawOverApps();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, button) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * Opens the overlay-permission screen for this package. The outcome returns to the Activity's
     * onActivityResult with REQUEST_APP_DRAW_OVER_CODE, after which isAllowDrawOverApps can be
     * checked again.
     */
    public static void requestDrawOverApps() {
        if(mMainClassContext == null)
            return;
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + mMainClassContext.getPackageName()));
        mMainClassContext.startActivityForResult(intent, REQUEST_APP_DRAW_OVER_CODE);
    }
}
