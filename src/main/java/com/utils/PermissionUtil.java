/*
 * Static helpers for runtime permissions. requestPermissions records each name in the process-wide
 * requested set before asking the system, and isPermanentlyDenied relies on that set. As a result,
 * it can only return true for a permission requested through this class since the process started.
 * onRequestPermissionsResult splits the system's parallel arrays into granted and denied lists and
 * calls the matching callback once for each non-empty group.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 运行时权限：查询未授予的权限、发起申请、把申请结果分成同意与拒绝两组回调。
 */
public final class PermissionUtil {

    /**
     * Every method shown is static; this instance exposes no state of its own.
     */
    public static final PermissionUtil INSTANCE = new PermissionUtil();

    /** 本进程里申请过的权限，用来区分"从未申请"与"拒绝且不再询问" */
    private static final Set<String> requested = new HashSet<>();

    public interface MPermissionCallBacks {
        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    public static List<String> getDeniedPermissions(Context context, String... permissions) {
        // The varargs are wrapped in a fixed-size list; no arguments give an empty result.
        return filterDeniedPermissions(context, Arrays.asList(permissions));
    }

    public static List<String> filterDeniedPermissions(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            // Input order and duplicates are kept, e.g. [CAMERA, CAMERA] with CAMERA not granted
            // gives both entries.
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        return denied;
    }

    public static void requestPermissions(Context context, int requestCode, String... permissions) {
        // Names are recorded before asking, so they count as requested even if the user dismisses
        // the dialog.
        requested.addAll(Arrays.asList(permissions));
        // The cast throws ClassCastException unless the context is an Activity.
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        // Thin pass-through; the result is false both before any request and after the user chose
        // not to be asked again.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * 申请过、仍未授予、且系统不再给出说明（用户选了不再询问）的权限视为永久拒绝。
     */
    public static boolean isPermanentlyDenied(Context context, String... permissions) {
        for (String p : getDeniedPermissions(context, permissions)) {
            // Needs an Activity context; any other Context makes this return false. Rationale is
            // false both before the first request and after 'don't ask again', which is why the
            // requested set is checked too. E.g. if CAMERA was requested and then denied with
            // don't-ask-again, the result is true; if it was never requested, the result is false.
            if (requested.contains(p) && context instanceof Activity && !shouldShowRationale((Activity) context, p)) return true;
        }
        return false;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, MPermissionCallBacks callBacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Reads grantResults at each index of permissions; an empty result, such as from a
        // cancelled request, calls neither callback.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // Granted is reported before denied, and each only when its list is non-empty.
        if (!granted.isEmpty()) callBacks.onPermissionsGranted(requestCode, granted);
        if (!denied.isEmpty()) callBacks.onPermissionsDenied(requestCode, denied);
    }

}
