package app.actions;

import android.app.Activity;

import app.update.checker.core.TaskBuilder;

/**
 * Pairs an activity with an index. Both are fixed at construction.
 */
public final class ActivityHolder
        implements TaskBuilder.Listener
{
    public final Activity activity;
    public final int      index;

    public ActivityHolder( Activity activity , int index) {
        this.activity=activity;
        this.index=index;
    }
}
