/*
 * Confirms with a dialog and then deletes the video file at the bound position of a
 * VideoFilesAdapter. After the delete attempts, the code checks whether the file still exists. If
 * it is gone, the entry is removed from the adapter's list and the whole list is redrawn. If it is
 * still there, the media store row with the same path is deleted instead and the list is left
 * unchanged.
 */
package app.gallery.adapters;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

public class DeleteClickListener implements View.OnClickListener {
    public final VideoFilesAdapter adapter;
    /**
     * This is the index into adapter.files taken when the row was bound.
     */
    public final int position;

    public DeleteClickListener(VideoFilesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setTitle("Delete Video");
        builder.setMessage("are you sure you want to delete ?");
        // Setting a positive button and its listener
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed first, so it closes whatever the delete steps below do.
                dialog.dismiss();
                Context context = adapter.activity;
                File file = adapter.files.get(position);
                // The media store's _data column holds a file's absolute path, so this argument
                // selects the row for this exact file.
                String[] selectionArgs = {file.getAbsolutePath()};
                ContentResolver contentResolver = context.getContentResolver();
                Uri contentUri = MediaStore.Files.getContentUri("external");
                file.delete();
                file.deleteOnExit();
                file.delete();
                // This existence check decides the branch: the list is only changed when the file
                // is really gone from storage.
                if (file.exists()) {
                    // the file could not be removed directly, remove it through the media store
                    contentResolver.delete(contentUri, "_data=?", selectionArgs);
                } else {
                    // The entry is removed only after the file is gone, so the list stays in step
                    // with storage.
                    adapter.files.remove(position);
                    // A full refresh rebinds every row, so rows after the removed one get
                    // listeners with their new, shifted positions.
                    adapter.notifyDataSetChanged();
                }
                file.exists();
            }
        });

        // Setting a negative button and its listener
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }
}
