/*
 * Decides whether to offer an update once FetchTask has read a store version. onVersion reads the
 * installed versionName and compares it with isNewer; when the store is ahead and the screen is
 * still open, it shows a dialog whose buttons get RateClickListener and DismissClickListener.
 * builder.activityHolder must be set before the task finishes, since it is dereferenced without a
 * check.
 */
package app.update.checker.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import app.actions.DismissClickListener;
import app.actions.RateClickListener;

/**
 * Shows the update dialog on the builder's screen when the store has a newer version than the one
 * installed; otherwise, and on failure, does nothing.
 */
public class TaskCallback {

    public final TaskBuilder builder;

    public TaskCallback(TaskBuilder builder) {
        this.builder = builder;
    }

    public void onVersion(String latestVersion) {
        Activity activity = builder.activityHolder.activity;
        String installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info there is no installed version to compare, so nothing is shown.
            return;
        }
        if (activity.isFinishing() || !isNewer(latestVersion, installed)) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setIcon(builder.activityHolder.iconResId)
                .setTitle("Update available")
                .setMessage("Version " + latestVersion + " is available on the store.")
                .setPositiveButton("Update", null)
                .setNegativeButton("Dismiss", null)
                .create();
        // The buttons are fetched only after show(), when AlertDialog returns them. The null
        // listeners given to the builder are replaced here, so clicks go to the app's listeners.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new RateClickListener(activity));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DismissClickListener(dialog));
    }

    public void onFailure() {
    }

    /**
     * Compares dotted versions number by number; a missing or non-numeric part counts as 0.
     */
    public static boolean isNewer(String latest, String installed) {
        String[] a = latest.split("\\.");
        String[] b = installed == null ? new String[0] : installed.split("\\.");
        // Runs to the longer length and pads with 0. For example, 1.10 against 1.9 compares 1=1,
        // then 10>9, giving true; 1.0 against 1.0.0 ends equal, giving false; with a null
        // installed name, any nonzero part makes latest newer.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
