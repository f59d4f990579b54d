/*
 * Keeps one process-wide list of activities in the order they were added, reached through a lazily
 * created singleton; the list is static, so it is shared no matter how it is reached. Callers add
 * an activity when it is created and remove it when it exits, and finishAll finishes every tracked
 * activity from the newest back.
 */
package app.activitystack;

import android.app.Activity;

import java.util.LinkedList;

public class ActivityStack {
    private static LinkedList<Activity> activities = new LinkedList<>();
    private static ActivityStack instance;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public synchronized void addActivity(Activity mActivity) {
        activities.add(mActivity);
    }

    public synchronized void finishAll() {
        // The index is read again from the size on each pass. removeActivity drops one entry
        // before finish runs, so the list shrinks by one per pass and the loop ends when it is
        // empty, even when the same activity was added twice.
        for (int i = activities.size() - 1; i > -1; i = activities.size() - 1) {
            Activity activity = activities.get(i);
            removeActivity(activity);
            activity.finish();
        }
    }

    public synchronized void removeActivity(Activity mActivity) {
        if (activities.contains(mActivity)) {
            activities.remove(mActivity);
        }
    }

    public int getActivityCount() {
        return activities.size();
    }
}
