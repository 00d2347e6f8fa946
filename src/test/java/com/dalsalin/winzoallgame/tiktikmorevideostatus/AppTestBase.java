package com.dalsalin.winzoallgame.tiktikmorevideostatus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalsalin.winzoallgame.tiktikmorevideostatus.ad.FB_Google_Intertitial;
import com.zensavia.animationeffect.lovephotoeffectwithmusic.frgament.FrgFunnyShortVideo;
import com.zensavia.animationeffect.lovephotoeffectwithmusic.frgament.FrgTiktikShortVideo;
import com.zensavia.animationeffect.lovephotoeffectwithmusic.frgament.FrgTrendingVideo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * Starts the stand-in server on a folder of made-up video files (clip01.mp4 …) for each test and
 * resets the app's static state; helpers start screens and wait for what the app does on other
 * threads. A phone-sized screen leaves the lists room beside the ads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class AppTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    public StandInServer server;
    public File videos;

    /** How many video files the server's folder holds. */
    public int videoCount() {
        return 12;
    }

    @Before
    public void startServer() throws Exception {
        videos = tmp.newFolder("videos");
        for (int i = 1; i <= videoCount(); i++) {
            Files.write(new File(videos, String.format("clip%02d.mp4", i)).toPath(), new byte[3000 + i]);
        }
        server = StandInServer.start(URI.create(System.getenv("SERVER_URL")).getPort(), videos, storeVersion());
        FB_Google_Intertitial.interstitialAd = null;
        FB_Google_Intertitial.adReady = false;
        FB_Google_Intertitial.adShown = false;
        FrgTiktikShortVideo.videoList.clear();
        FrgTrendingVideo.videoList.clear();
        FrgFunnyShortVideo.funnyVideos.clear();
        // FileProvider caches its roots statically, and each test has its own external storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The version the stand-in store reports. */
    public String storeVersion() {
        return "1.0";
    }

    /** Lets the feeds' requests and the pages they chain finish first, so none reaches the next test. */
    @After
    public void stopServer() {
        awaitRequests();
        server.stop();
    }

    /** Waits until no request is under way and its answer has been handled. */
    public static void awaitRequests() {
        waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().equals("com.loopj.android.http.AsyncHttpRequest"))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Idles the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The next screen the activity starts, also from a gate's timer thread. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Destroys the view of the screen's list fragment and builds it again on the same fragment. */
    public static void rebuildView(Activity screen) {
        FragmentManager fragments = ((AppCompatActivity) screen).getSupportFragmentManager();
        Fragment list = fragments.findFragmentById(R.id.flHomeq);
        fragments.beginTransaction().detach(list).commitNow();
        fragments.beginTransaction().attach(list).commitNow();
    }

    /** Starts the screen that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) throws Exception {
        return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }
}
