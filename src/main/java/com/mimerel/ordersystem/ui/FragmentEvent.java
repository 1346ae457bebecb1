/*
 * Fragment base that requires its host to implement OnEventListener; on attach it stores the host
 * as onEventlistener and throws if the host does not implement it. It also keeps the attach
 * context and returns it from getContext until onDetach clears it.
 */
package com.mimerel.ordersystem.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentEvent extends Fragment {

    private Context mAppContext;

    /**
     * Returns the context stored by onAttach(Context), so the result is null before attach and
     * after onDetach.
     */
    @Override
    public Context getContext() {
        return mAppContext;
    }

    @Override
    public void onDetach() {
        mAppContext = null;
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        //在每个方法中都有一段判断逻辑，是因为在api 23才增加了onAttach(Context context)的回调
        //这里就是对api的兼容
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            if (activity == null) {
                return;
            }
            if (activity instanceof OnEventListener) {
                try {
                    onEventlistener = (OnEventListener) activity;
                } catch (ClassCastException e) {
                    throw new ClassCastException(activity.toString() + "must implement " + OnEventListener.class);
                }
            } else {
                throw new ClassCastException(activity.toString() + "must implement " + OnEventListener.class);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        this.mAppContext = context;
        // A host that does not implement the listener fails attachment with a RuntimeException,
        // before super.onAttach runs.
        if (context instanceof OnEventListener) {
            onEventlistener = (OnEventListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnEventListener");
        }
        super.onAttach(context);
    }

    //事件回调，由宿主Activity实现
    protected OnEventListener onEventlistener = null;


    /**
     * Single callback through which fragments pass an event code, a bundle and an arbitrary object
     * to the host.
     */
    public interface OnEventListener {
        void onEvent(int eventType, Bundle eventBundle, Object eventObject);
    }
}
