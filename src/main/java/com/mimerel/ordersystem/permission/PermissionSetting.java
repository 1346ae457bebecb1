/*
 * Shows a dialog that lists denied permissions by readable name; its confirm button opens the
 * system permission settings through AndPermission, with the result coming back to the activity
 * under requestCode. The constructor context only translates permission names, while the dialog
 * attaches to the passed activity.
 */
package com.mimerel.ordersystem.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * 权限被永久拒绝后，提示用户到设置页面授权
 */
public final class PermissionSetting {

    private final Context mContext;

    public PermissionSetting(Context context) {
        this.mContext = context;
    }

    public void showSetting(final int requestCode, final Activity activity, final List<String> permissions) {
        List<String> permissionNames = Permission.transformText(mContext, permissions);
        // Back presses and outside touches cannot dismiss it, so the user must pick a button;
        // cancel only dismisses.
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("您拒绝了以下权限，请在设置中打开：\n" + TextUtils.join("\n", permissionNames))
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opened for result, so the outcome returns to this activity's
                        // onActivityResult under requestCode.
                        AndPermission.with(activity).runtime().setting().start(requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
