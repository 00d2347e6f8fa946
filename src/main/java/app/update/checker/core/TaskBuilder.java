package app.update.checker.core;

import android.content.Context;

import app.actions.ActivityHolder;

/**
 * Holds the parts of one update check: the context, the screen that shows its dialog and the task.
 */
public class TaskBuilder {

    public final Context context;
    public ActivityHolder activityHolder;
    public FetchTask fetchTask;

    public TaskBuilder(Context context) {
        this.context = context;
    }

    /**
     * Marks what a TaskBuilder hands to its callback.
     */
    public interface Listener {
    }
}
