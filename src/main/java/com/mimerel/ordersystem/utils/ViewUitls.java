/*
 * Provides static lookups of the child views inside a loading-overlay FrameLayout, plus show and
 * hide for the overlay itself. Each getter searches the given frame by id and returns null when
 * that id is not in it.
 */
package com.mimerel.ordersystem.utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimerel.ordersystem.R;

/**
 * 页面加载遮罩（loadingfragmentall）里的控件：无网络布局（提示文字、重试按钮）与空数据布局（图片、文字）。
 */
public class ViewUitls {

    public static RelativeLayout getLayoutNoData(FrameLayout loading) {
        return loading.findViewById(R.id.layoutnodata);
    }

    public static TextView getNo_data_one(FrameLayout loading) {
        return loading.findViewById(R.id.textviewnodataone);
    }

    public static TextView getButtonTryAgain(FrameLayout loading) {
        return loading.findViewById(R.id.buttontryagain);
    }

    public static RelativeLayout getLayoutNullData(FrameLayout loading) {
        return loading.findViewById(R.id.layoutnulldata);
    }

    public static ImageView getImageViewErrorNull(FrameLayout loading) {
        return loading.findViewById(R.id.imageviewerrornull);
    }

    public static TextView getTextViewErrorNull(FrameLayout loading) {
        return loading.findViewById(R.id.textviewerrornull);
    }

    /**
     * A null frame is ignored, so callers with no loading overlay can still call these.
     */
    public static void LoadingGone(FrameLayout loading) {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    public static void LoadingVisible(FrameLayout loading) {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }
}
