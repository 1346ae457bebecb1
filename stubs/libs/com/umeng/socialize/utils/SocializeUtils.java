// Stand-in for umeng share's SocializeUtils (com.umeng.socialize.utils): closes a dialog if it shows.
package com.umeng.socialize.utils;

import android.app.Dialog;

public class SocializeUtils {

    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // The window was already gone.
            }
        }
    }
}
