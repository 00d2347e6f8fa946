package app.update.checker.core;

import android.content.Context;
import android.os.AsyncTask;

import app.update.checker.core.enums.StoreSource;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the store page of a package and hands the latest version to the callback, or a failure.
 */
public class FetchTask extends AsyncTask<Void, Void, String> {

    private static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\">\\s*([^<\\s]+)\\s*<");

    public final Context context;
    public final StoreSource source;
    public final String packageName;
    public final TaskCallback callback;

    /**
     * @param ignored     the caller's flag; the check behaves the same either way
     * @param packageName the package to look up, or null for this app's own
     */
    public FetchTask(Context context, Boolean ignored, StoreSource source, String packageName, TaskCallback callback) {
        this.context = context;
        this.source = source;
        this.packageName = packageName != null ? packageName : context.getPackageName();
        this.callback = callback;
    }

    /**
     * The base address of the feed, store and game servers: the SERVER_URL setting, else the
     * app's server_url.
     */
    public static String serverUrl(Context context) {
        String url = System.getenv("SERVER_URL");
        return url != null && !url.isEmpty() ? url : context.getString(R.string.server_url);
    }

    @Override
    public String doInBackground(Void... voids) {
        try {
            URL url = new URL(serverUrl(context) + "/store/apps/details?id=" + packageName);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    page.write(buffer, 0, n);
                }
            }
            Matcher matcher = VERSION.matcher(page.toString("UTF-8"));
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(String latestVersion) {
        if (latestVersion != null) {
            callback.onVersion(latestVersion);
        } else {
            callback.onFailure();
        }
    }
}
