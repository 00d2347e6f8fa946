/*
 * Shows the files in the app's folder on external storage as a two-column grid, newest first. Each
 * time the fragment resumes it loads the list, unless it is on API 23 or above without
 * write-storage permission; then it requests permission on the host activity and loads when a
 * result with request code 1 reaches this fragment. When the folder has no files or cannot be
 * listed, an error text is shown instead.
 */
package app.trending;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.adapters.VideoFilesAdapter;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class VideoListFragment extends Fragment {
    /**
     * Set in onCreateView and used as the context for loading, permission requests and the
     * adapter, so loading relies on the view having been created.
     */
    public Activity activity;
    /**
     * Replaced by a new list on every load.
     */
    public ArrayList<File> videoFiles = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView errorView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without a parent, so the root's layout parameters from XML are not applied.
        View view = View.inflate(getContext(), R.layout.frg_popular, null);
        this.activity = getActivity();
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rvVideo);
        this.errorView = (TextView) view.findViewById(R.id.tvError);

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches the request made in onResume(). The list loads on any result for it,
        // whether or not access was granted.
        if (requestCode == 1) {
            loadVideos();
        }
    }

    @Override
    public void onResume() {
        boolean hasPermission = true;
        super.onResume();
        // On API 23 and above without storage permission, loading waits for the permission result.
        // Otherwise it loads at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // ask for storage access; the list is loaded from the permission result
            ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            hasPermission = false;
        }
        if (hasPermission) {
            loadVideos();
        }
    }

    public void loadVideos() {
        Context context = this.activity;
        // The folder sits at the external storage root and is named after the app_name string
        // resource.
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + context.getString(R.string.app_name) + "/");

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        ArrayList arrayList = new ArrayList();
        // listFiles returns null when the folder is missing or unreadable, and both uses below
        // check for that.
        File[] listFiles = file.listFiles();
        // Sorting is skipped for zero or one entries, where the order cannot change.
        if (listFiles != null && listFiles.length > 1) {
            Arrays.sort(listFiles, new FileDateComparator());
        }
        if (listFiles != null) {
            for (File videoFile : listFiles) {
                // Skips File entries already in the list while keeping the sorted order.
                if (!arrayList.contains(videoFile)) {
                    arrayList.add(videoFile);
                }
            }
        }
        this.videoFiles = arrayList;
        // A new layout manager and adapter are built on every non-empty load, replacing any from
        // an earlier resume.
        if (arrayList.size() > 0) {
            this.errorView.setVisibility(View.GONE);
            this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
            VideoFilesAdapter videoFilesAdapter = new VideoFilesAdapter(this.activity, this.videoFiles);
            this.recyclerView.setAdapter(videoFilesAdapter);
            return;
        }
        // With no files the grid is left as it was and only the error text becomes visible.
        this.errorView.setVisibility(View.VISIBLE);
    }
}
