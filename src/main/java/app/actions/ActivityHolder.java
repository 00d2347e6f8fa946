package app.actions;

import android.app.Activity;

import app.update.checker.core.TaskBuilder;

/**
 * Pairs an activity with the icon of its update dialog. Both are fixed at construction.
 */
public final class ActivityHolder
        implements TaskBuilder.Listener
{
    public final Activity activity;
    public final int      iconResId;

    public ActivityHolder( Activity activity , int iconResId) {
        this.activity=activity;
        this.iconResId=iconResId;
    }
}
