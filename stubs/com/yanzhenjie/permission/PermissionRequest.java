// Stand-in for AndPermission 2.x (com.yanzhenjie.permission): written for this app's calls.
package com.yanzhenjie.permission;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. Missing permissions are requested through a headless fragment
 * added to the activity; a non-activity context cannot ask, so it gets the denied answer.
 */
public class PermissionRequest {
    private static final String TAG = "com.yanzhenjie.permission.request";
    private static final int REQUEST_CODE = 1;

    private final Context context;
    private final List<String> permissions;
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    PermissionRequest(Context context, List<String> permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public PermissionRequest onGranted(Action<List<String>> action) {
        this.granted = action;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> action) {
        this.denied = action;
        return this;
    }

    public void start() {
        if (deniedNow().isEmpty()) {
            deliver();
        } else if (context instanceof FragmentActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ask((FragmentActivity) context);
        } else {
            deliver();
        }
    }

    private void ask(FragmentActivity activity) {
        SupportHelper helper = new SupportHelper();
        helper.request = this;
        activity.getSupportFragmentManager().beginTransaction().add(helper, TAG).commitAllowingStateLoss();
    }

    private String[] asArray() {
        return permissions.toArray(new String[0]);
    }

    private List<String> deniedNow() {
        List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            if (!AndPermission.isGranted(context, permission)) {
                result.add(permission);
            }
        }
        return result;
    }

    /** Calls the granted action with all permissions, or the denied action with the missing ones. */
    private void deliver() {
        List<String> missing = deniedNow();
        if (missing.isEmpty()) {
            if (granted != null) {
                granted.onAction(new ArrayList<>(permissions));
            }
        } else if (denied != null) {
            denied.onAction(missing);
        }
    }

    /** Headless helper that asks for the permissions. Public so the framework can re-create it. */
    public static class SupportHelper extends android.support.v4.app.Fragment {
        PermissionRequest request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // Re-created after the process died: nobody waits for the answer any more.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(request.asArray(), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (request != null) {
                PermissionRequest r = request;
                request = null;
                r.deliver();
            }
        }
    }
}
