/*
 * Builds a bottom-sheet dialog fragment by chaining setters on the instance from create, then
 * show() passes the stored FragmentManager to the inherited show(FragmentManager). The layout, dim
 * amount, cancel-outside flag and tag reach the base class through the overridden getters.
 * bindView forwards the inflated view to the ViewListener when one was set, and onDismiss notifies
 * an external listener after the base handling. Only the layout resource is written to the
 * saved-instance Bundle; the manager, listeners and other settings are plain fields that start at
 * their defaults in a recreated instance.
 */
package com.mimerel.ordersystem.bottomdialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

/**
 * 链式创建的底部弹出框：BottomDialog.create(fm).setLayoutRes(..).setViewListener(..).show()。
 */
public class BottomDialog extends BaseBottomDialog {

    /**
     * Bundle key that carries mLayoutRes across recreation, written in onSaveInstanceState and
     * read in onCreate.
     */
    private static final String KEY_LAYOUT_RES = "bottom_layout_res";
    private FragmentManager mFragmentManager;
    private boolean mIsCancelOutside = true;
    private String mTag = "bottom_dialog";
    private float mDimAmount = 0.2f;
    @LayoutRes
    private int mLayoutRes;
    private ViewListener mViewListener;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.setFragmentManager(manager);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Falls back to the current field value when the key is absent, so a Bundle without it
            // leaves the layout unchanged.
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES, mLayoutRes);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
    }

    @Override
    public int getLayoutRes() {
        return mLayoutRes;
    }

    @Override
    public void bindView(View v) {
        if (mViewListener != null) {
            // With no listener set, the inflated view is left unbound.
            mViewListener.bindView(v);
        }
    }

    public BottomDialog setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
        return this;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    public BottomDialog setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public BottomDialog setCancelOutside(boolean cancel) {
        mIsCancelOutside = cancel;
        return this;
    }

    public BottomDialog setTag(String tag) {
        mTag = tag;
        return this;
    }

    public BottomDialog setDimAmount(float dim) {
        mDimAmount = dim;
        return this;
    }

    /**
     * 关闭时回调（show 之后设置也有效）
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // The field is read only when the dismissal happens, so replacing or clearing it later
        // takes effect for the next dismiss.
        mOnDismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Base dismissal runs first; the external listener then receives the same DialogInterface.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public float getDimAmount() {
        return mDimAmount;
    }

    @Override
    public boolean getCancelOutside() {
        return mIsCancelOutside;
    }

    @Override
    public String getFragmentTag() {
        return mTag;
    }

    public BaseBottomDialog show() {
        // Uses the manager given to create or setFragmentManager; the return type is the base
        // class, so chaining after show only reaches base-class methods.
        show(mFragmentManager);
        return this;
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
