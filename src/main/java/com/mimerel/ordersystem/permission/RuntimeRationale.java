/*
 * Rationale callback that AndPermission calls before re-requesting denied permissions. It shows a
 * dialog naming them and resumes or aborts the pending request through the executor; since the
 * dialog cannot be dismissed any other way, closing it always runs either execute or cancel.
 */
package com.mimerel.ordersystem.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * 用户拒绝过的权限再次申请前，先说明用途
 */
public final class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        List<String> permissionNames = Permission.transformText(context, permissions);
        // AlertDialog needs a context that can host a window, such as an Activity.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("需要以下权限才能继续：\n" + TextUtils.join("\n", permissionNames))
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resumes the suspended request so the system permission prompt appears.
                        executor.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the pending request without asking the system again.
                        executor.cancel();
                    }
                })
                .show();
    }
}
