/*
 * Lazily created singleton that tracks open activities as weak references in a stack. It can
 * finish them one at a time, by class, or all at once. Callers push activities themselves, and the
 * first push creates the stack. getLastActivity and finishActivity(Class) therefore need at least
 * one earlier push. Weak references let activities that are already gone be collected, and entries
 * whose activity is null are skipped.
 */
package com.mimerel.ordersystem.listener;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public class MianTaskManager {

    private static MianTaskManager instance;
    private Context mContext;
    private Stack<WeakReference<Activity>> activityStack;

    private MianTaskManager(Context context) {
        // Only the application context is kept, so passing an activity here does not keep it alive
        // through the singleton.
        this.mContext = context.getApplicationContext();
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static MianTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new MianTaskManager(context);
        }
        return instance;
    }

    // 入栈

    public void pushOneActivity(WeakReference<Activity> activity) {
        // The stack is created lazily on the first push.
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 获取最后一个activity
     *
     * @return Activity
     */
    public WeakReference<Activity> getLastActivity() {
        // Throws when nothing was pushed yet or the stack is empty. It may return a reference
        // whose activity has already been collected.
        return activityStack.lastElement();
    }

    /**
     * 移出指定的Activity
     *
     * @param activity Activity
     */
    public void popOneActivity(WeakReference<Activity> activity) {
        if (activityStack != null && activityStack.size() > 0) {
            if (activity != null && activity.get() != null) {
                // remove matches with equals, which WeakReference does not override, so only the
                // same reference object pushed earlier leaves the stack; the activity is finished
                // either way.
                activityStack.remove(activity);
                activity.get().finish();
            }
        }
    }

    /**
     * 结束指定的Activity
     *
     * @param activity Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (activityStack != null) {
                Iterator<WeakReference<Activity>> it = activityStack.iterator();
                while (it.hasNext()) {
                    WeakReference<Activity> ref = it.next();
                    // Compares the activities by identity, so any reference that wraps this
                    // activity is removed, not just one particular reference object.
                    if (ref != null && ref.get() == activity) {
                        it.remove();
                    }
                }
            }
            // The activity is finished even if it was never pushed.
            activity.finish();
        }
    }

    /**
     * finish所有activity.
     */
    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        if (activityStack.size() > 0) {
            int len = activityStack.size();
            for (int i = 0; i < len; i++) {
                if (activityStack.get(i) != null && activityStack.get(i).get() != null)
                    activityStack.get(i).get().finish();
            }
        }
        // Clearing after the loop also drops entries whose activity was already collected.
        activityStack.clear();
    }

    /**
     * 结束指定类名的Activity.
     *
     * @param clazz Class
     */
    public void finishActivity(Class<?> clazz) {
        // Loops over a copy because finishActivity removes entries from the live stack; the class
        // must match exactly, so subclasses are left open.
        for (WeakReference<Activity> activity : new ArrayList<>(activityStack)) {
            Activity target = activity.get();
            if (target != null && target.getClass().equals(clazz)) {
                finishActivity(target);
            }
        }
    }
}
