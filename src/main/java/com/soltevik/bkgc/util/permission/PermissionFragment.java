/*
 * Headless fragment that requests the permissions passed in its "permissions" argument as soon as
 * it is created, then reports one combined boolean to permissionCallback.
 */
package com.soltevik.bkgc.util.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.permission.PermissionCallback;

/**
 * 权限申请的专用Fragment
 */
public class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    public PermissionCallback permissionCallback;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the same instance, with its callback field
        // still set, receives the result.
        setRetainInstance(true);
        String[] permissions = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            permissions = arguments.getStringArray("permissions");
        }

        // With no permissions nothing is requested, so the callback is never called.
        if (permissions == null || permissions.length == 0) {
            return;
        }

        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }

        boolean result = true;

        // The result is true only when every permission is granted; an empty grantResults array
        // leaves it true.
        for (int code : grantResults) {
            //只要有一个权限被拒绝，就会回调false
            if (code != PackageManager.PERMISSION_GRANTED) {
                result = false;
                break;
            }
        }

        if (permissionCallback != null) {
            permissionCallback.onPermissionResult(result);
        }
    }

}
